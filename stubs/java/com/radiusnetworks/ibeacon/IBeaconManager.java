// Stand-in for the Radius Networks Android iBeacon Library (com.radiusnetworks.ibeacon.IBeaconManager): the beacon scanner, without a radio.
package com.radiusnetworks.ibeacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * One per process. Consumers bind to it and are told, on the main thread after bind returns, that it
 * is ready. It keeps the notifiers and the regions being monitored and ranged while any consumer is
 * bound. There is no radio: nothing is seen, entered or ranged unless handed to the notifiers.
 */
public class IBeaconManager {

	private static IBeaconManager instance;

	private final List<IBeaconConsumer> consumers = new ArrayList<IBeaconConsumer>();
	private final List<Region> monitoredRegions = new ArrayList<Region>();
	private final List<Region> rangedRegions = new ArrayList<Region>();
	private MonitorNotifier monitorNotifier;
	private RangeNotifier rangeNotifier;

	private IBeaconManager() {
	}

	/** The context is not kept: without a scanning service there is nothing to start with it. */
	public static synchronized IBeaconManager getInstanceForApplication(Context context) {
		if (instance == null) {
			instance = new IBeaconManager();
		}
		return instance;
	}

	public void bind(final IBeaconConsumer consumer) {
		if (consumers.contains(consumer)) {
			return;
		}
		consumers.add(consumer);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (consumers.contains(consumer)) {
					consumer.onIBeaconServiceConnect();
				}
			}
		});
	}

	/** When the last consumer leaves, monitoring and ranging end. */
	public void unBind(IBeaconConsumer consumer) {
		consumers.remove(consumer);
		if (consumers.isEmpty()) {
			monitoredRegions.clear();
			rangedRegions.clear();
		}
	}

	public void setMonitorNotifier(MonitorNotifier notifier) {
		monitorNotifier = notifier;
	}

	public void setRangeNotifier(RangeNotifier notifier) {
		rangeNotifier = notifier;
	}

	public void startMonitoringBeaconsInRegion(Region region) throws RemoteException {
		requireBound();
		if (!monitoredRegions.contains(region)) {
			monitoredRegions.add(region);
		}
	}

	public void startRangingBeaconsInRegion(Region region) throws RemoteException {
		requireBound();
		if (!rangedRegions.contains(region)) {
			rangedRegions.add(region);
		}
	}

	public void stopRangingBeaconsInRegion(Region region) throws RemoteException {
		requireBound();
		rangedRegions.remove(region);
	}

	private void requireBound() throws RemoteException {
		if (consumers.isEmpty()) {
			throw new RemoteException("The IBeaconManager is not bound");
		}
	}
}
