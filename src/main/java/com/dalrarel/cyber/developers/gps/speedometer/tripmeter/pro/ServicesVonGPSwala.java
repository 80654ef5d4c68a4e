/*
 * Runs a started, unbound foreground service that listens for GPS fixes and feeds them into the
 * shared ImportantDwala object returned by YaSahehMaWala.getData(). onCreate builds the tap
 * intent, posts an idle notification and subscribes to GPS updates. Each fix then flows through
 * onLocationChanged, which adds travelled distance, stores speed and altitude, and calls
 * updateNotification(true). That method picks a small icon from the current speed and writes the
 * distance in the unit stored under the "Unit" preference. The data field is shared between the
 * two methods, so the notification shows speed only after a fix has set it, and onDestroy undoes
 * the subscriptions and removes the notification.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

/**
 * Implements LocationListener itself, so the same instance is passed to requestLocationUpdates and
 * later to removeUpdates; unsubscribing works only when both calls get that same object.
 */
public class ServicesVonGPSwala extends Service implements LocationListener {


    /**
     * Reusable point that holds the distance anchor. Only its latitude and longitude are set,
     * copied from lastLat and lastLon before each distanceTo call.
     */
    Location lastlocation = new Location("last");
    /**
     * Reassigned on every fix and null until the first one; updateNotification(true) reads it.
     */
    ImportantDwala data;
    NotificationManager notificationManager;
    /**
     * Opens YaSahehMaWala when the notification is tapped. It is built once in onCreate and
     * attached to every rebuilt notification.
     */
    PendingIntent contentIntent;
    private LocationManager mLocationManager;
    /**
     * Overrides no methods, so any status events it receives are ignored. onCreate registers it
     * and onDestroy unregisters it through this same reference.
     */
    GnssStatus.Callback mGnssStatusCallback;

    /**
     * lastLat and lastLon are the anchor from which distance is measured. They move only on the
     * first fix of a run or when a fix lands farther away than its own accuracy.
     */
    double currentLon = 0, currentLat = 0, lastLon = 0, lastLat = 0;
    int notificationId = 1;
    /**
     * The same id names the channel and is passed to the builder. They must match, or on Android 8
     * and later the notification is posted to a channel that was never created.
     */
    String channelId = "channelForGPSspeedo";
    String channelName = "GPSspeedoDigital";
    /**
     * Read only on the withSpeed path. It is assigned after the updateNotification(false) call in
     * onCreate, which works because that path never touches it.
     */
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {

        // CLEAR_TOP with SINGLE_TOP brings back an existing YaSahehMaWala instance and drops any
        // activities above it, instead of stacking a new copy.
        Intent notificationIntent = new Intent(this,YaSahehMaWala.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Android 12 and later require every PendingIntent to state its mutability, so the mutable
        // flag is added only there. UPDATE_CURRENT refreshes the extras of a matching pending
        // intent that already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        else
            contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mGnssStatusCallback = new GnssStatus.Callback() {};

        // The notification manager must be set before updateNotification runs, because that method
        // uses it to create the channel.
        try {
            notificationManager = (NotificationManager) getBaseContext().getSystemService(NOTIFICATION_SERVICE);
            // Posts the idle notification and enters the foreground at once, before any fix
            // exists, using the path that does not read data.
            updateNotification(false);
        } catch (Exception e){
            e.printStackTrace();
        }

        // Provides the "Unit" key that the withSpeed path reads from the app's default preferences
        // file.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Without location permission these calls throw SecurityException. The catch only logs it,
        // so the service stays in the foreground but never receives fixes.
        try {
            mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            mLocationManager.registerGnssStatusCallback(mGnssStatusCallback);
            // Asks the GPS provider for a fix about every 500 ms with no minimum movement, so
            // onLocationChanged fires even while standing still.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 0, this);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed. The intent, which can then
        // be null, is not read.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {

        try {
            // The shared data object is fetched again on every fix instead of being cached in
            // onCreate. updateNotification reads data, so it must have been set here first. A
            // call with true before any fix would throw, and the catch would only log it.
            data = YaSahehMaWala.getData();
            // While the shared state is not running, each fix is dropped entirely: no distance,
            // speed, altitude or notification update.
            if (!data.isRunning()) return;

            // The current coordinates are kept only to seed the anchor or move it forward.
            currentLat = location.getLatitude();
            currentLon = location.getLongitude();

            // On the first fix of a run the anchor is set to the fix itself, so the distance below
            // is zero and nothing is added. Without this the first segment would be measured from
            // 0,0 or from the last anchor of an earlier run.
            if (data.isFirstTime()) {
                lastLat = currentLat;
                lastLon = currentLon;

                data.setFirstTime(false);
            }

            lastlocation.setLatitude(lastLat);
            lastlocation.setLongitude(lastLon);

            // Distance in meters between the anchor and the new fix, as computed by
            // Location.distanceTo.
            double dis = lastlocation.distanceTo(location);

            // Counts a move only if it exceeds the fix's accuracy radius. With an accuracy of 8 m,
            // a 5 m jump is skipped and the anchor stays put. A later fix 12 m from that same
            // anchor then adds all 12 m in one step, so jitter around a fixed spot is never
            // summed.
            if (location.getAccuracy() < dis) {
                // Passes the raw meter value from distanceTo.
                data.addDistance(dis);
                // The anchor moves only on accepted fixes, so rejected short moves keep being
                // measured against the same starting point.
                lastLat = currentLat;
                lastLon = currentLon;
            }

            // Speed is written only when the fix carries both speed and accuracy. Otherwise the
            // previous speed stays in data and the icon keeps showing it.
            if (location.hasSpeed() && location.hasAccuracy()){

                // Converts meters per second to kilometers per hour: 10 m/s becomes 36.0.
                data.setCurSpeed(location.getSpeed() * 3.6);

            }

            // Altitude errors are caught separately so they cannot skip data.update() and the
            // notification refresh below.
            try{
                if (location.hasAltitude())
                data.setAlti(location.getAltitude());
            }catch (Exception e) {
                e.printStackTrace();
            }

            // Runs after every field of this fix is stored; the notification is then rebuilt from
            // the same values.
            data.update();
            updateNotification(true);

        } catch (Exception e) {
            // Any failure in the outer block ends handling of this fix after a log line, including
            // a null data. The next fix starts again from the top.
            e.printStackTrace();
        }
    }

    /**
     * Provider status changes are ignored; no state here reacts to them.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Nothing is reset when GPS is turned back on. The request from onCreate is still the only
     * subscription.
     */
    @Override
    public void onProviderEnabled(String provider) {

    }

    /**
     * Nothing is cleared when GPS is turned off, so speed and the notification keep their last
     * values until fixes resume.
     */
    @Override
    public void onProviderDisabled(String provider) {

    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind. The service runs only through start commands
        // and startForeground.
        return null;
    }

    /**
     * Rebuilds the foreground notification and posts it again under one fixed id. Passing false
     * shows the idle icon and a distance of "0" without reading data. Passing true needs data to
     * be non-null. The channel is created again on every call. Creating a channel that already
     * exists with the same id does nothing. Any failure is caught, so the notification can quietly
     * stay as it was.
     */
    public void updateNotification(boolean withSpeed) {
        try {
            // Notification channels exist only from Android 8. LOW importance posts the
            // notification without sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
            }
            // The title and tap intent are the same on every call; only the icon and the text
            // vary.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(getBaseContext(), channelId)
                            .setContentTitle(getResources().getString(R.string.running))
                            .setContentIntent(contentIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On Android 12 and later the system may delay showing a foreground-service
                // notification. IMMEDIATE asks for it to appear at once.
                mBuilder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
            }

            // Maps data.getCurSpeed() to a drawable using bands checked from low to high, so each
            // band is in effect decided by its upper bound. Up to 121 the bands are one unit wide
            // and named after their floor, so 36.0 picks a36. From 121 to 221 they are two units
            // wide and named after the integer between their bounds, so 121.5 picks a122 and 219.9
            // picks a220. Anything below 1, negatives included, gets a0, and 221 or more gets
            // a2201.
            if (withSpeed){
                // Small icon shows the current speed
                if (data.getCurSpeed() < 1) mBuilder.setSmallIcon(R.drawable.a0);
                else if (data.getCurSpeed() < 2 && data.getCurSpeed() >= 1) mBuilder.setSmallIcon(R.drawable.a1);
                else if (data.getCurSpeed() < 3 && data.getCurSpeed() >= 2) mBuilder.setSmallIcon(R.drawable.a2);
                else if (data.getCurSpeed() < 4 && data.getCurSpeed() >= 3) mBuilder.setSmallIcon(R.drawable.a3);
                else if (data.getCurSpeed() < 5 && data.getCurSpeed() >= 4) mBuilder.setSmallIcon(R.drawable.a4);
                else if (data.getCurSpeed() < 6 && data.getCurSpeed() >= 5) mBuilder.setSmallIcon(R.drawable.a5);
                else if (data.getCurSpeed() < 7 && data.getCurSpeed() >= 6) mBuilder.setSmallIcon(R.drawable.a6);
                else if (data.getCurSpeed() < 8 && data.getCurSpeed() >= 7) mBuilder.setSmallIcon(R.drawable.a7);
                else if (data.getCurSpeed() < 9 && data.getCurSpeed() >= 8) mBuilder.setSmallIcon(R.drawable.a8);
                else if (data.getCurSpeed() < 10 && data.getCurSpeed() >= 9) mBuilder.setSmallIcon(R.drawable.a9);
                else if (data.getCurSpeed() < 11 && data.getCurSpeed() >= 10) mBuilder.setSmallIcon(R.drawable.a10);
                else if (data.getCurSpeed() < 12 && data.getCurSpeed() >= 11) mBuilder.setSmallIcon(R.drawable.a11);
                else if (data.getCurSpeed() < 13 && data.getCurSpeed() >= 12) mBuilder.setSmallIcon(R.drawable.a12);
                else if (data.getCurSpeed() < 14 && data.getCurSpeed() >= 13) mBuilder.setSmallIcon(R.drawable.a13);
                else if (data.getCurSpeed() < 15 && data.getCurSpeed() >= 14) mBuilder.setSmallIcon(R.drawable.a14);
                else if (data.getCurSpeed() < 16 && data.getCurSpeed() >= 15) mBuilder.setSmallIcon(R.drawable.a15);
                else if (data.getCurSpeed() < 17 && data.getCurSpeed() >= 16) mBuilder.setSmallIcon(R.drawable.a16);
                else if (data.getCurSpeed() < 18 && data.getCurSpeed() >= 17) mBuilder.setSmallIcon(R.drawable.a17);
                else if (data.getCurSpeed() < 19 && data.getCurSpeed() >= 18) mBuilder.setSmallIcon(R.drawable.a18);
                else if (data.getCurSpeed() < 20 && data.getCurSpeed() >= 19) mBuilder.setSmallIcon(R.drawable.a19);
                else if (data.getCurSpeed() < 21 && data.getCurSpeed() >= 20) mBuilder.setSmallIcon(R.drawable.a20);
                else if (data.getCurSpeed() < 22 && data.getCurSpeed() >= 21) mBuilder.setSmallIcon(R.drawable.a21);
                else if (data.getCurSpeed() < 23 && data.getCurSpeed() >= 22) mBuilder.setSmallIcon(R.drawable.a22);
                else if (data.getCurSpeed() < 24 && data.getCurSpeed() >= 23) mBuilder.setSmallIcon(R.drawable.a23);
                else if (data.getCurSpeed() < 25 && data.getCurSpeed() >= 24) mBuilder.setSmallIcon(R.drawable.a24);
                else if (data.getCurSpeed() < 26 && data.getCurSpeed() >= 25) mBuilder.setSmallIcon(R.drawable.a25);
                else if (data.getCurSpeed() < 27 && data.getCurSpeed() >= 26) mBuilder.setSmallIcon(R.drawable.a26);
                else if (data.getCurSpeed() < 28 && data.getCurSpeed() >= 27) mBuilder.setSmallIcon(R.drawable.a27);
                else if (data.getCurSpeed() < 29 && data.getCurSpeed() >= 28) mBuilder.setSmallIcon(R.drawable.a28);
                else if (data.getCurSpeed() < 30 && data.getCurSpeed() >= 29) mBuilder.setSmallIcon(R.drawable.a29);
                else if (data.getCurSpeed() < 31 && data.getCurSpeed() >= 30) mBuilder.setSmallIcon(R.drawable.a30);
                else if (data.getCurSpeed() < 32 && data.getCurSpeed() >= 31) mBuilder.setSmallIcon(R.drawable.a31);
                else if (data.getCurSpeed() < 33 && data.getCurSpeed() >= 32) mBuilder.setSmallIcon(R.drawable.a32);
                else if (data.getCurSpeed() < 34 && data.getCurSpeed() >= 33) mBuilder.setSmallIcon(R.drawable.a33);
                else if (data.getCurSpeed() < 35 && data.getCurSpeed() >= 34) mBuilder.setSmallIcon(R.drawable.a34);
                else if (data.getCurSpeed() < 36 && data.getCurSpeed() >= 35) mBuilder.setSmallIcon(R.drawable.a35);
                else if (data.getCurSpeed() < 37 && data.getCurSpeed() >= 36) mBuilder.setSmallIcon(R.drawable.a36);
                else if (data.getCurSpeed() < 38 && data.getCurSpeed() >= 37) mBuilder.setSmallIcon(R.drawable.a37);
                else if (data.getCurSpeed() < 39 && data.getCurSpeed() >= 38) mBuilder.setSmallIcon(R.drawable.a38);
                else if (data.getCurSpeed() < 40 && data.getCurSpeed() >= 39) mBuilder.setSmallIcon(R.drawable.a39);
                else if (data.getCurSpeed() < 41 && data.getCurSpeed() >= 40) mBuilder.setSmallIcon(R.drawable.a40);
                else if (data.getCurSpeed() < 42 && data.getCurSpeed() >= 41) mBuilder.setSmallIcon(R.drawable.a41);
                else if (data.getCurSpeed() < 43 && data.getCurSpeed() >= 42) mBuilder.setSmallIcon(R.drawable.a42);
                else if (data.getCurSpeed() < 44 && data.getCurSpeed() >= 43) mBuilder.setSmallIcon(R.drawable.a43);
                else if (data.getCurSpeed() < 45 && data.getCurSpeed() >= 44) mBuilder.setSmallIcon(R.drawable.a44);
                else if (data.getCurSpeed() < 46 && data.getCurSpeed() >= 45) mBuilder.setSmallIcon(R.drawable.a45);
                else if (data.getCurSpeed() < 47 && data.getCurSpeed() >= 46) mBuilder.setSmallIcon(R.drawable.a46);
                else if (data.getCurSpeed() < 48 && data.getCurSpeed() >= 47) mBuilder.setSmallIcon(R.drawable.a47);
                else if (data.getCurSpeed() < 49 && data.getCurSpeed() >= 48) mBuilder.setSmallIcon(R.drawable.a48);
                else if (data.getCurSpeed() < 50 && data.getCurSpeed() >= 49) mBuilder.setSmallIcon(R.drawable.a49);
                else if (data.getCurSpeed() < 51 && data.getCurSpeed() >= 50) mBuilder.setSmallIcon(R.drawable.a50);
                else if (data.getCurSpeed() < 52 && data.getCurSpeed() >= 51) mBuilder.setSmallIcon(R.drawable.a51);
                else if (data.getCurSpeed() < 53 && data.getCurSpeed() >= 52) mBuilder.setSmallIcon(R.drawable.a52);
                else if (data.getCurSpeed() < 54 && data.getCurSpeed() >= 53) mBuilder.setSmallIcon(R.drawable.a53);
                else if (data.getCurSpeed() < 55 && data.getCurSpeed() >= 54) mBuilder.setSmallIcon(R.drawable.a54);
                else if (data.getCurSpeed() < 56 && data.getCurSpeed() >= 55) mBuilder.setSmallIcon(R.drawable.a55);
                else if (data.getCurSpeed() < 57 && data.getCurSpeed() >= 56) mBuilder.setSmallIcon(R.drawable.a56);
                else if (data.getCurSpeed() < 58 && data.getCurSpeed() >= 57) mBuilder.setSmallIcon(R.drawable.a57);
                else if (data.getCurSpeed() < 59 && data.getCurSpeed() >= 58) mBuilder.setSmallIcon(R.drawable.a58);
                else if (data.getCurSpeed() < 60 && data.getCurSpeed() >= 59) mBuilder.setSmallIcon(R.drawable.a59);
                else if (data.getCurSpeed() < 61 && data.getCurSpeed() >= 60) mBuilder.setSmallIcon(R.drawable.a60);
                else if (data.getCurSpeed() < 62 && data.getCurSpeed() >= 61) mBuilder.setSmallIcon(R.drawable.a61);
                else if (data.getCurSpeed() < 63 && data.getCurSpeed() >= 62) mBuilder.setSmallIcon(R.drawable.a62);
                else if (data.getCurSpeed() < 64 && data.getCurSpeed() >= 63) mBuilder.setSmallIcon(R.drawable.a63);
                else if (data.getCurSpeed() < 65 && data.getCurSpeed() >= 64) mBuilder.setSmallIcon(R.drawable.a64);
                else if (data.getCurSpeed() < 66 && data.getCurSpeed() >= 65) mBuilder.setSmallIcon(R.drawable.a65);
                else if (data.getCurSpeed() < 67 && data.getCurSpeed() >= 66) mBuilder.setSmallIcon(R.drawable.a66);
                else if (data.getCurSpeed() < 68 && data.getCurSpeed() >= 67) mBuilder.setSmallIcon(R.drawable.a67);
                else if (data.getCurSpeed() < 69 && data.getCurSpeed() >= 68) mBuilder.setSmallIcon(R.drawable.a68);
                else if (data.getCurSpeed() < 70 && data.getCurSpeed() >= 69) mBuilder.setSmallIcon(R.drawable.a69);
                else if (data.getCurSpeed() < 71 && data.getCurSpeed() >= 70) mBuilder.setSmallIcon(R.drawable.a70);
                else if (data.getCurSpeed() < 72 && data.getCurSpeed() >= 71) mBuilder.setSmallIcon(R.drawable.a71);
                else if (data.getCurSpeed() < 73 && data.getCurSpeed() >= 72) mBuilder.setSmallIcon(R.drawable.a72);
                else if (data.getCurSpeed() < 74 && data.getCurSpeed() >= 73) mBuilder.setSmallIcon(R.drawable.a73);
                else if (data.getCurSpeed() < 75 && data.getCurSpeed() >= 74) mBuilder.setSmallIcon(R.drawable.a74);
                else if (data.getCurSpeed() < 76 && data.getCurSpeed() >= 75) mBuilder.setSmallIcon(R.drawable.a75);
                else if (data.getCurSpeed() < 77 && data.getCurSpeed() >= 76) mBuilder.setSmallIcon(R.drawable.a76);
                else if (data.getCurSpeed() < 78 && data.getCurSpeed() >= 77) mBuilder.setSmallIcon(R.drawable.a77);
                else if (data.getCurSpeed() < 79 && data.getCurSpeed() >= 78) mBuilder.setSmallIcon(R.drawable.a78);
                else if (data.getCurSpeed() < 80 && data.getCurSpeed() >= 79) mBuilder.setSmallIcon(R.drawable.a79);
                else if (data.getCurSpeed() < 81 && data.getCurSpeed() >= 80) mBuilder.setSmallIcon(R.drawable.a80);
                else if (data.getCurSpeed() < 82 && data.getCurSpeed() >= 81) mBuilder.setSmallIcon(R.drawable.a81);
                else if (data.getCurSpeed() < 83 && data.getCurSpeed() >= 82) mBuilder.setSmallIcon(R.drawable.a82);
                else if (data.getCurSpeed() < 84 && data.getCurSpeed() >= 83) mBuilder.setSmallIcon(R.drawable.a83);
                else if (data.getCurSpeed() < 85 && data.getCurSpeed() >= 84) mBuilder.setSmallIcon(R.drawable.a84);
                else if (data.getCurSpeed() < 86 && data.getCurSpeed() >= 85) mBuilder.setSmallIcon(R.drawable.a85);
                else if (data.getCurSpeed() < 87 && data.getCurSpeed() >= 86) mBuilder.setSmallIcon(R.drawable.a86);
                else if (data.getCurSpeed() < 88 && data.getCurSpeed() >= 87) mBuilder.setSmallIcon(R.drawable.a87);
                else if (data.getCurSpeed() < 89 && data.getCurSpeed() >= 88) mBuilder.setSmallIcon(R.drawable.a88);
                else if (data.getCurSpeed() < 90 && data.getCurSpeed() >= 89) mBuilder.setSmallIcon(R.drawable.a89);
                else if (data.getCurSpeed() < 91 && data.getCurSpeed() >= 90) mBuilder.setSmallIcon(R.drawable.a90);
                else if (data.getCurSpeed() < 92 && data.getCurSpeed() >= 91) mBuilder.setSmallIcon(R.drawable.a91);
                else if (data.getCurSpeed() < 93 && data.getCurSpeed() >= 92) mBuilder.setSmallIcon(R.drawable.a92);
                else if (data.getCurSpeed() < 94 && data.getCurSpeed() >= 93) mBuilder.setSmallIcon(R.drawable.a93);
                else if (data.getCurSpeed() < 95 && data.getCurSpeed() >= 94) mBuilder.setSmallIcon(R.drawable.a94);
                else if (data.getCurSpeed() < 96 && data.getCurSpeed() >= 95) mBuilder.setSmallIcon(R.drawable.a95);
                else if (data.getCurSpeed() < 97 && data.getCurSpeed() >= 96) mBuilder.setSmallIcon(R.drawable.a96);
                else if (data.getCurSpeed() < 98 && data.getCurSpeed() >= 97) mBuilder.setSmallIcon(R.drawable.a97);
                else if (data.getCurSpeed() < 99 && data.getCurSpeed() >= 98) mBuilder.setSmallIcon(R.drawable.a98);
                else if (data.getCurSpeed() < 100 && data.getCurSpeed() >= 99) mBuilder.setSmallIcon(R.drawable.a99);
                else if (data.getCurSpeed() < 101 && data.getCurSpeed() >= 100) mBuilder.setSmallIcon(R.drawable.a100);
                else if (data.getCurSpeed() < 102 && data.getCurSpeed() >= 101) mBuilder.setSmallIcon(R.drawable.a101);
                else if (data.getCurSpeed() < 103 && data.getCurSpeed() >= 102) mBuilder.setSmallIcon(R.drawable.a102);
                else if (data.getCurSpeed() < 104 && data.getCurSpeed() >= 103) mBuilder.setSmallIcon(R.drawable.a103);
                else if (data.getCurSpeed() < 105 && data.getCurSpeed() >= 104) mBuilder.setSmallIcon(R.drawable.a104);
                else if (data.getCurSpeed() < 106 && data.getCurSpeed() >= 105) mBuilder.setSmallIcon(R.drawable.a105);
                else if (data.getCurSpeed() < 107 && data.getCurSpeed() >= 106) mBuilder.setSmallIcon(R.drawable.a106);
                else if (data.getCurSpeed() < 108 && data.getCurSpeed() >= 107) mBuilder.setSmallIcon(R.drawable.a107);
                else if (data.getCurSpeed() < 109 && data.getCurSpeed() >= 108) mBuilder.setSmallIcon(R.drawable.a108);
                else if (data.getCurSpeed() < 110 && data.getCurSpeed() >= 109) mBuilder.setSmallIcon(R.drawable.a109);
                else if (data.getCurSpeed() < 111 && data.getCurSpeed() >= 110) mBuilder.setSmallIcon(R.drawable.a110);
                else if (data.getCurSpeed() < 112 && data.getCurSpeed() >= 111) mBuilder.setSmallIcon(R.drawable.a111);
                else if (data.getCurSpeed() < 113 && data.getCurSpeed() >= 112) mBuilder.setSmallIcon(R.drawable.a112);
                else if (data.getCurSpeed() < 114 && data.getCurSpeed() >= 113) mBuilder.setSmallIcon(R.drawable.a113);
                else if (data.getCurSpeed() < 115 && data.getCurSpeed() >= 114) mBuilder.setSmallIcon(R.drawable.a114);
                else if (data.getCurSpeed() < 116 && data.getCurSpeed() >= 115) mBuilder.setSmallIcon(R.drawable.a115);
                else if (data.getCurSpeed() < 117 && data.getCurSpeed() >= 116) mBuilder.setSmallIcon(R.drawable.a116);
                else if (data.getCurSpeed() < 118 && data.getCurSpeed() >= 117) mBuilder.setSmallIcon(R.drawable.a117);
                else if (data.getCurSpeed() < 119 && data.getCurSpeed() >= 118) mBuilder.setSmallIcon(R.drawable.a118);
                else if (data.getCurSpeed() < 120 && data.getCurSpeed() >= 119) mBuilder.setSmallIcon(R.drawable.a119);
                else if (data.getCurSpeed() < 121 && data.getCurSpeed() >= 120) mBuilder.setSmallIcon(R.drawable.a120);

                else if (data.getCurSpeed() < 123 && data.getCurSpeed() >= 121) mBuilder.setSmallIcon(R.drawable.a122);
                else if (data.getCurSpeed() < 125 && data.getCurSpeed() >= 123) mBuilder.setSmallIcon(R.drawable.a124);
                else if (data.getCurSpeed() < 127 && data.getCurSpeed() >= 125) mBuilder.setSmallIcon(R.drawable.a126);
                else if (data.getCurSpeed() < 129 && data.getCurSpeed() >= 127) mBuilder.setSmallIcon(R.drawable.a128);
                else if (data.getCurSpeed() < 131 && data.getCurSpeed() >= 129) mBuilder.setSmallIcon(R.drawable.a130);
                else if (data.getCurSpeed() < 133 && data.getCurSpeed() >= 131) mBuilder.setSmallIcon(R.drawable.a132);
                else if (data.getCurSpeed() < 135 && data.getCurSpeed() >= 133) mBuilder.setSmallIcon(R.drawable.a134);
                else if (data.getCurSpeed() < 137 && data.getCurSpeed() >= 135) mBuilder.setSmallIcon(R.drawable.a136);
                else if (data.getCurSpeed() < 139 && data.getCurSpeed() >= 137) mBuilder.setSmallIcon(R.drawable.a138);
                else if (data.getCurSpeed() < 141 && data.getCurSpeed() >= 139) mBuilder.setSmallIcon(R.drawable.a140);
                else if (data.getCurSpeed() < 143 && data.getCurSpeed() >= 141) mBuilder.setSmallIcon(R.drawable.a142);
                else if (data.getCurSpeed() < 145 && data.getCurSpeed() >= 143) mBuilder.setSmallIcon(R.drawable.a144);
                else if (data.getCurSpeed() < 147 && data.getCurSpeed() >= 145) mBuilder.setSmallIcon(R.drawable.a146);
                else if (data.getCurSpeed() < 149 && data.getCurSpeed() >= 147) mBuilder.setSmallIcon(R.drawable.a148);
                else if (data.getCurSpeed() < 151 && data.getCurSpeed() >= 149) mBuilder.setSmallIcon(R.drawable.a150);
                else if (data.getCurSpeed() < 153 && data.getCurSpeed() >= 151) mBuilder.setSmallIcon(R.drawable.a152);
                else if (data.getCurSpeed() < 155 && data.getCurSpeed() >= 153) mBuilder.setSmallIcon(R.drawable.a154);
                else if (data.getCurSpeed() < 157 && data.getCurSpeed() >= 155) mBuilder.setSmallIcon(R.drawable.a156);
                else if (data.getCurSpeed() < 159 && data.getCurSpeed() >= 157) mBuilder.setSmallIcon(R.drawable.a158);
                else if (data.getCurSpeed() < 161 && data.getCurSpeed() >= 159) mBuilder.setSmallIcon(R.drawable.a160);
                else if (data.getCurSpeed() < 163 && data.getCurSpeed() >= 161) mBuilder.setSmallIcon(R.drawable.a162);
                else if (data.getCurSpeed() < 165 && data.getCurSpeed() >= 163) mBuilder.setSmallIcon(R.drawable.a164);
                else if (data.getCurSpeed() < 167 && data.getCurSpeed() >= 165) mBuilder.setSmallIcon(R.drawable.a166);
                else if (data.getCurSpeed() < 169 && data.getCurSpeed() >= 167) mBuilder.setSmallIcon(R.drawable.a168);
                else if (data.getCurSpeed() < 171 && data.getCurSpeed() >= 169) mBuilder.setSmallIcon(R.drawable.a170);
                else if (data.getCurSpeed() < 173 && data.getCurSpeed() >= 171) mBuilder.setSmallIcon(R.drawable.a172);
                else if (data.getCurSpeed() < 175 && data.getCurSpeed() >= 173) mBuilder.setSmallIcon(R.drawable.a174);
                else if (data.getCurSpeed() < 177 && data.getCurSpeed() >= 175) mBuilder.setSmallIcon(R.drawable.a176);
                else if (data.getCurSpeed() < 179 && data.getCurSpeed() >= 177) mBuilder.setSmallIcon(R.drawable.a178);
                else if (data.getCurSpeed() < 181 && data.getCurSpeed() >= 179) mBuilder.setSmallIcon(R.drawable.a180);
                else if (data.getCurSpeed() < 183 && data.getCurSpeed() >= 181) mBuilder.setSmallIcon(R.drawable.a182);
                else if (data.getCurSpeed() < 185 && data.getCurSpeed() >= 183) mBuilder.setSmallIcon(R.drawable.a184);
                else if (data.getCurSpeed() < 187 && data.getCurSpeed() >= 185) mBuilder.setSmallIcon(R.drawable.a186);
                else if (data.getCurSpeed() < 189 && data.getCurSpeed() >= 187) mBuilder.setSmallIcon(R.drawable.a188);
                else if (data.getCurSpeed() < 191 && data.getCurSpeed() >= 189) mBuilder.setSmallIcon(R.drawable.a190);
                else if (data.getCurSpeed() < 193 && data.getCurSpeed() >= 191) mBuilder.setSmallIcon(R.drawable.a192);
                else if (data.getCurSpeed() < 195 && data.getCurSpeed() >= 193) mBuilder.setSmallIcon(R.drawable.a194);
                else if (data.getCurSpeed() < 197 && data.getCurSpeed() >= 195) mBuilder.setSmallIcon(R.drawable.a196);
                else if (data.getCurSpeed() < 199 && data.getCurSpeed() >= 197) mBuilder.setSmallIcon(R.drawable.a198);
                else if (data.getCurSpeed() < 201 && data.getCurSpeed() >= 199) mBuilder.setSmallIcon(R.drawable.a200);
                else if (data.getCurSpeed() < 203 && data.getCurSpeed() >= 201) mBuilder.setSmallIcon(R.drawable.a202);
                else if (data.getCurSpeed() < 205 && data.getCurSpeed() >= 203) mBuilder.setSmallIcon(R.drawable.a204);
                else if (data.getCurSpeed() < 207 && data.getCurSpeed() >= 205) mBuilder.setSmallIcon(R.drawable.a206);
                else if (data.getCurSpeed() < 209 && data.getCurSpeed() >= 207) mBuilder.setSmallIcon(R.drawable.a208);
                else if (data.getCurSpeed() < 211 && data.getCurSpeed() >= 209) mBuilder.setSmallIcon(R.drawable.a210);
                else if (data.getCurSpeed() < 213 && data.getCurSpeed() >= 211) mBuilder.setSmallIcon(R.drawable.a212);
                else if (data.getCurSpeed() < 215 && data.getCurSpeed() >= 213) mBuilder.setSmallIcon(R.drawable.a214);
                else if (data.getCurSpeed() < 217 && data.getCurSpeed() >= 215) mBuilder.setSmallIcon(R.drawable.a216);
                else if (data.getCurSpeed() < 219 && data.getCurSpeed() >= 217) mBuilder.setSmallIcon(R.drawable.a218);
                else if (data.getCurSpeed() < 221 && data.getCurSpeed() >= 219) mBuilder.setSmallIcon(R.drawable.a220);
                else mBuilder.setSmallIcon(R.drawable.a2201);
            }


            // The text depends on the integer "Unit" preference, which defaults to 0. Value 0 uses
            // getDistance, 1 uses getDistanceMiles and 2 uses getDistanceKnot. Any other stored
            // value sets no content text.
            if (withSpeed){
                if(sharedPreferences.getInt("Unit", 0) == 1){
                    // The format string receives an empty string first and the distance second.
                    // What each slot shows depends on the notification string resource.
                    mBuilder.setContentText(String.format(getString(R.string.notification), "", data.getDistanceMiles()));
                }else if(sharedPreferences.getInt("Unit", 0) == 0){
                    mBuilder.setContentText(String.format(getString(R.string.notification), "", data.getDistance()));
                }else if(sharedPreferences.getInt("Unit", 0) == 2){
                    mBuilder.setContentText(String.format(getString(R.string.notification), "", data.getDistanceKnot()));
                }
            } else{
                // Idle path: the lowest speed icon and a fixed distance of "0", with no read of
                // data or the preferences.
                mBuilder.setSmallIcon(R.drawable.a0);
                mBuilder.setContentText(String.format(getString(R.string.notification), "", "0"));
            }
            // Passing the same id on every call replaces the previous notification instead of
            // adding a new one. The first call also moves the service into the foreground. The id
            // is the generated resource identifier R.string.noti_id.
            startForeground(R.string.noti_id, mBuilder.build());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // removeUpdates needs the same listener instance that onCreate registered. If
            // mLocationManager was never obtained, this call throws and the catch skips the
            // remaining steps, including stopForeground.
            mLocationManager.removeUpdates(this);
            mLocationManager.unregisterGnssStatusCallback(mGnssStatusCallback);
            // Passing true also removes the notification when the service leaves the foreground.
            stopForeground(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
