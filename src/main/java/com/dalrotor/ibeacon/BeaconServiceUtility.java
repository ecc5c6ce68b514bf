package com.dalrotor.ibeacon;

import android.content.Context;

import com.radiusnetworks.ibeacon.IBeaconConsumer;
import com.radiusnetworks.ibeacon.IBeaconManager;

/**
 * Binds a screen to the iBeacon service while it is started and unbinds it when it stops.
 */
public class BeaconServiceUtility {

    private Context context;

    public BeaconServiceUtility(Context context) {
        this.context = context;
    }

    public void onStart(IBeaconManager iBeaconManager, IBeaconConsumer consumer) {
        iBeaconManager.bind(consumer);
    }

    public void onStop(IBeaconManager iBeaconManager, IBeaconConsumer consumer) {
        iBeaconManager.unBind(consumer);
    }
}
