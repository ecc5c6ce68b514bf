// Stand-in for the Radius Networks Android iBeacon Library (com.radiusnetworks.ibeacon.IBeaconConsumer): what binds to the beacon manager.
package com.radiusnetworks.ibeacon;

/** A component (an activity or service) that binds to {@link IBeaconManager}. */
public interface IBeaconConsumer {

	/** Called once the manager is ready: monitoring and ranging may start from here. */
	void onIBeaconServiceConnect();
}
