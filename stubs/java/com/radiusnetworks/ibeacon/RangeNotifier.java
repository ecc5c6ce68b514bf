// Stand-in for the Radius Networks Android iBeacon Library (com.radiusnetworks.ibeacon.RangeNotifier): given the beacons of each ranging scan.
package com.radiusnetworks.ibeacon;

import java.util.Collection;

/** Given, after each ranging scan, the beacons of a ranged region that were seen. */
public interface RangeNotifier {

	void didRangeBeaconsInRegion(Collection<IBeacon> iBeacons, Region region);
}
