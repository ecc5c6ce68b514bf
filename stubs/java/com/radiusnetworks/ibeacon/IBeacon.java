// Stand-in for the Radius Networks Android iBeacon Library (com.radiusnetworks.ibeacon.IBeacon): one beacon seen by a scan.
package com.radiusnetworks.ibeacon;

/** A beacon sighting: its major and minor numbers and its estimated distance in metres. */
public class IBeacon {

	private final int major;
	private final int minor;
	private final double accuracy;

	public IBeacon(int major, int minor, double accuracy) {
		this.major = major;
		this.minor = minor;
		this.accuracy = accuracy;
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	/** Estimated distance in metres. */
	public double getAccuracy() {
		return accuracy;
	}
}
