// Stand-in for the Radius Networks Android iBeacon Library (com.radiusnetworks.ibeacon.Region): a set of beacons to monitor or range.
package com.radiusnetworks.ibeacon;

/**
 * The beacons with one proximity UUID and, when given, one major and minor; a null major or minor
 * matches any value.
 */
public class Region {

	private final String uniqueId;
	private final String proximityUuid;
	private final Integer major;
	private final Integer minor;

	public Region(String uniqueId, String proximityUuid, Integer major, Integer minor) {
		this.uniqueId = uniqueId;
		this.proximityUuid = proximityUuid;
		this.major = major;
		this.minor = minor;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	@Override
	public String toString() {
		return uniqueId + " " + proximityUuid + " major " + major + " minor " + minor;
	}
}
