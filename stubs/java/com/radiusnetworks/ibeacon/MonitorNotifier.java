// Stand-in for the Radius Networks Android iBeacon Library (com.radiusnetworks.ibeacon.MonitorNotifier): told when a monitored region is entered or left.
package com.radiusnetworks.ibeacon;

/** Told when beacons of a monitored region come into or go out of sight. */
public interface MonitorNotifier {

	void didEnterRegion(Region region);

	void didExitRegion(Region region);

	/** state says whether the device is now inside or outside the region. */
	void didDetermineStateForRegion(int state, Region region);
}
