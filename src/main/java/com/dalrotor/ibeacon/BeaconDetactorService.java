/*
 * Runs a short background scan for iBeacons in one fixed proximity region and turns a steady
 * nearest beacon into a notification. onCreate binds the shared IBeaconManager and schedules
 * stopSelf after ten seconds. Once the manager connects, onIBeaconServiceConnect installs a
 * monitor notifier for region enter and exit, and a range notifier that picks the nearest beacon
 * on each callback. The range callback keeps its state across calls in the counter fields. When
 * the same minor is nearest for three callbacks in a row, it posts the matching message from
 * CannonData.beaconArray. onDestroy unbinds and hands the notifiers back to the home screen when
 * that screen is showing.
 */
package com.dalrotor.ibeacon;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrotor.activity.NauRecyclerActivity;
import com.dalrotor.activity.StartupActivity;
import com.dalrotor.asyncs.CannonData;
import com.dalrotor.model.BeaconModel;
import com.dalrotor.uecplp.R;
import com.radiusnetworks.ibeacon.IBeacon;
import com.radiusnetworks.ibeacon.IBeaconConsumer;
import com.radiusnetworks.ibeacon.IBeaconManager;
import com.radiusnetworks.ibeacon.MonitorNotifier;
import com.radiusnetworks.ibeacon.RangeNotifier;
import com.radiusnetworks.ibeacon.Region;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class BeaconDetactorService extends Service implements IBeaconConsumer {
    private IBeaconManager iBeaconManager;
    private Region region;

    private ListView list = null;
    private BeaconServiceUtility beaconUtil = null;

    /**
     * All start at 0, so the first callback that sees a beacon with a nonzero minor resets
     * sameBeaconCount rather than counting it.
     */
    private int sameBeaconCount, lastBeaconMajor, lastBeaconMinor, activeBeaconMajor, activeBeaconMinor;
    /**
     * Incremented before each catalogue notification, so the first id used is 1. It is an instance
     * field, so each new service starts again from 0.
     */
    private int MY_NOTIFICATION_ID = 0;
    private TextView three;
    private Context c;

    private ArrayList<Double> distance = new ArrayList<Double>();
    /**
     * Refilled on every range callback; kept alongside distance so one index addresses both lists.
     */
    private ArrayList<IBeacon> rangedBeacons = new ArrayList<IBeacon>();

    private LayoutInflater inflater;

    private Toolbar toolbar;
    private TextView menuBtn;
    private static String description = "Aceda em tempo real ao conte\u00fado digital do 36\u00b0 Congresso do PSD";
    private boolean beaconDisplayed;
    private int displayedBeacon;
    private int lastDisplayedBeaconMajor;
    private int lastDisplayedBeaconMinor;

    public BeaconDetactorService() {
        // Obtained per application, so this service and NauRecyclerActivity work with the same
        // manager instance and replace each other's notifiers.
        this.iBeaconManager = IBeaconManager.getInstanceForApplication(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if its process is killed while
        // started; the timer in onCreate then stops it again.
        return START_STICKY;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // bind only begins the connection. onIBeaconServiceConnect runs once it completes, so the
        // notifiers and scans are set up there rather than here.
        iBeaconManager.bind(this);

        String identifier = "";
        String proximityUUID = "EBEFD083-70A2-47C8-9837-E7B5634DF571";
        Integer major = null;
        Integer minor = null;
        // Null major and minor leave those fields open, so every beacon with this proximity UUID
        // falls inside the region.
        region = new Region(identifier,	proximityUUID, major, minor);
        // Kept for the range callback, which builds its notifications from this context.
        c = this;

        Handler handleBLE = new Handler();

        // Stops the service after the scan timeout
        Runnable stopBluetooth = new Runnable() {
            @Override
            public void run() {
                stopSelf();
            }
        };

        int timeout = 10000;
        // The Handler belongs to the thread running onCreate, so stopSelf runs there 10000 ms
        // later and onDestroy follows, whatever the scan has found by then.
        handleBLE.postDelayed(stopBluetooth, timeout);
    }

    public void onDestroy() {

        iBeaconManager.unBind(this);
        // The manager keeps one range and one monitor notifier, which this service took over from
        // the home screen: a shown home screen takes them back, so a stopped service gets no calls.
        if (NauRecyclerActivity.activity != null && !NauRecyclerActivity.background) {
            ((NauRecyclerActivity) NauRecyclerActivity.activity).onIBeaconServiceConnect();
        }
        super.onDestroy();
    }

    @Override
    public void onIBeaconServiceConnect() {

        // Enter and exit both post through generateNotification, which always uses id 0, so each
        // new event replaces the previous one.
        iBeaconManager.setMonitorNotifier(new MonitorNotifier() {

            @Override
            public void didEnterRegion(Region region) {
                Log.e("BeaconDetactorService", "didEnterRegion");
                generateNotification(BeaconDetactorService.this, region.getUniqueId() + ": just saw this iBeacon for the first time");
            }

            @Override
            public void didExitRegion(Region region) {
                Log.e("BeaconDetactorService", "didExitRegion");
                generateNotification(BeaconDetactorService.this, region.getUniqueId() + ": is no longer visible");
            }

            @Override
            public void didDetermineStateForRegion(int state, Region region) {
                Log.e("BeaconDetactorService", "didDetermineStateForRegion:" + state);
            }
        });

        try {
            iBeaconManager.startMonitoringBeaconsInRegion(region);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // The manager calls this with the beacons seen in the latest ranging cycle; the fields it
        // writes carry over to the next call.
        iBeaconManager.setRangeNotifier(new RangeNotifier() {

            @Override
            public void didRangeBeaconsInRegion(final Collection<IBeacon> iBeacons, final Region region) {

                for (IBeacon beacon : iBeacons) {
                    System.out.println("-----------------> "+beacon.getMajor());
                }

                // Stays -1 when the cycle saw no beacon; the active major and minor then keep
                // their previous values.
                int minIndex = -1;

                rangedBeacons.clear();
                distance.clear();
                // rangedBeacons and distance are parallel lists: distance[i] is the accuracy
                // estimate for rangedBeacons[i].
                rangedBeacons.addAll(iBeacons);

                for (IBeacon ibeacon : rangedBeacons) {
                    distance.add(ibeacon.getAccuracy());
                }

                if (distance.size() > 0) {
                    // Accuracy is the library's distance estimate, so the smallest value marks the
                    // nearest beacon. Example: accuracies 2.5, 0.8, 1.1 pick index 1.
                    minIndex = minIndex(distance);
                }

                if (minIndex > -1) {

                    int majorVal = rangedBeacons.get(minIndex).getMajor();
                    int minorVal = rangedBeacons.get(minIndex).getMinor();
                    activeBeaconMinor = minorVal;
                    activeBeaconMajor = majorVal;
                }

                //v -------------------------------- Notification Generator --------------------------------------------------------------------------------
                System.out.println("b-> k: "+sameBeaconCount);
                System.out.println("b-> last: "+lastBeaconMinor);
                System.out.println("b-> active: "+activeBeaconMinor);

                // Only minors are compared, so two beacons with the same minor and different
                // majors count as the same beacon. An empty cycle leaves the active minor
                // unchanged and also counts: minor 5 followed by two empty cycles gives 0, 1, 2
                // and posts.
                if (lastBeaconMinor == activeBeaconMinor){
                    sameBeaconCount++;
                }else{
                    sameBeaconCount=0;
                    if(activeBeaconMinor != displayedBeacon){
                        beaconDisplayed = false;
                    }else{
                        beaconDisplayed = true;
                    }
                }

                // Example: callbacks with minors 5, 5, 5 give sameBeaconCount = 0, 1, 2, so the
                // third posts. A fourth 5 gives 3 and does not post again.
                if (sameBeaconCount == 2){

                    try{
                        // Beacons are matched against the catalogue by the string form of their
                        // major and minor. Any exception ends the loop with no notification; it is
                        // printed.
                        for(BeaconModel beacon :CannonData.beaconArray){
                            // Every catalogue entry is checked. If two entries share the pair, the
                            // second posts only when its text differs from the one the first just
                            // stored.
                            if(beacon.getMajor().equals(String.valueOf(activeBeaconMajor)) && beacon.getMinor().equals(String.valueOf(activeBeaconMinor))){
                                // Compared with the static description, which survives across
                                // service instances: only a different text posts.
                                if(!description.equals(beacon.getPush_message())) {
                                    description = beacon.getPush_message();
                                    Bitmap icon = BitmapFactory.decodeResource(c.getResources(), R.drawable.icon);
                                    NotificationManager mNotificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
                                    // Request code 0 and flags 0 make each of these notifications
                                    // open StartupActivity as a single-top activity.
                                    PendingIntent contentIntent = PendingIntent.getActivity(c, 0, new Intent(c, StartupActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

                                    new ImageView(c);

                                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(c)
                                            .setSmallIcon(R.drawable.notification_icon)
                                            .setLargeIcon(icon)
                                            .setAutoCancel(true)
                                            .setContentTitle("PSD")
                                            .setContentText(description)
                                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                            .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
                                            .setContentIntent(contentIntent);

                                    // Ids run 1, 2, and so on up to 241. The next step gives 242,
                                    // which wraps to 237, so from then on only 237 to 241 repeat
                                    // and each new notification replaces the one posted five
                                    // before it.
                                    MY_NOTIFICATION_ID++;
                                    if (MY_NOTIFICATION_ID > 241) {
                                        MY_NOTIFICATION_ID = 237;
                                    }

                                    mNotificationManager.notify(MY_NOTIFICATION_ID, mBuilder.build());
                                }
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                // Stored after every callback, even an empty one, so the next call compares
                // against the last known nearest beacon.
                lastBeaconMinor = activeBeaconMinor;
                lastBeaconMajor = activeBeaconMajor;
            }
        });

        try {
            iBeaconManager.startMonitoringBeaconsInRegion(region);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        try {
            iBeaconManager.startRangingBeaconsInRegion(region);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first index of the smallest value, so ties go to the earlier beacon.
     * Collections.min throws on an empty list, which is why the caller checks the size first.
     */
    public static int minIndex(ArrayList<Double> list) {

        return list.indexOf(Collections.min(list));
    }

    /**
     * Opens NauRecyclerActivity, clearing the activities above it and reusing it if it is on top.
     * Id 0 lies outside the 1 to 241 range used for catalogue notifications.
     */
    private static void generateNotification(Context context, String message) {

        Intent launchIntent = new Intent(context , NauRecyclerActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher).setTicker(message)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(PendingIntent.getActivity(context, 0,
                        launchIntent, 0)).setAutoCancel(true);

        ((NotificationManager) context

                .getSystemService(Context.NOTIFICATION_SERVICE)).notify(0,
                builder.build());

    }

}
