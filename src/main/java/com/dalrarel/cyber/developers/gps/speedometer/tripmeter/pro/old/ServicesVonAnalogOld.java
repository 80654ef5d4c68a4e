/*
 * Runs a started, sticky foreground service that takes GPS fixes at most every 500 ms and feeds
 * them into the shared ImportantDwala object returned by YaSahehAnalogOld.getData(). Each fix that
 * arrives while that object reports running does four things: it adds accepted movement to the
 * distance, stores speed in km/h and altitude, calls update(), and rebuilds the ongoing
 * notification. The notification's small icon is picked from a ladder of drawables by the current
 * speed. Its text shows the distance in the unit chosen by the integer preference "Unit". onCreate
 * must run first, because it sets the notification manager, the preferences and the location
 * registration that the other methods read; onDestroy removes that registration and the
 * notification.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro.old;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro.ImportantDwala;
import com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro.R;

/**
 * Registers as both a LocationListener and a GpsStatus.Listener, but only position fixes are acted
 * on, since the status and provider callbacks are empty. The service keeps no trip totals of its
 * own, only the anchor coordinates used to measure distance; totals live in the shared data
 * object.
 */
public class ServicesVonAnalogOld extends Service
        implements LocationListener, GpsStatus.Listener {
    /**
     * Shared trip data, fetched again from YaSahehAnalogOld.getData() on every fix rather than
     * kept from onCreate. It is not assigned before the first fix arrives, which is why the
     * start-up notification path must not read it.
     */
    ImportantDwala data;
    /**
     * Default shared preferences, read on each speed notification for the "Unit" choice. It is
     * assigned in onCreate after the first notification, which does not need it.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Fetched in onCreate before the first updateNotification call, because on Android O and later
     * that call uses it to create the notification channel.
     */
    NotificationManager notificationManager;
    /**
     * Scratch Location reused for every fix. Its coordinates are overwritten with the anchor point
     * before distanceTo, so its provider name and other fields play no part in the result.
     */
    Location lastlocation = new Location("last");
    /**
     * lastLat/lastLon are the anchor point that movement is measured from, and they change only
     * when a fix counts as real movement; currentLat/currentLon hold the latest fix. The zero
     * start values are replaced by the first fix through the isFirstTime check.
     */
    double currentLon = 0, currentLat = 0, lastLon = 0, lastLat = 0;
    /**
     * Opens YaSahehAnalogOld when the notification is tapped. It is built once in onCreate and
     * attached again on every rebuild.
     */
    PendingIntent contentIntent;
    int notificationId = 1;
    /**
     * Channel id and visible name used on Android O and later; NotificationCompat also receives
     * the id on older versions, where channels do not exist and it has no effect.
     */
    String channelId = "channelForGPSAnalog";
    String channelName = "GPSspeedoAnalog";

    /**
     * Binding is not supported, so the service runs only in started mode.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Set in onCreate; onDestroy uses it to unregister both listeners.
     */
    private LocationManager mLocationManager;

    /**
     * The order here matters. The tap intent is built before the first notification so it can be
     * attached. The notification manager is fetched before updateNotification uses it, and the
     * service goes foreground through updateNotification(false) before location work begins. Each
     * stage has its own try, so a failed notification still lets location updates be registered.
     */
    @Override
    public void onCreate() {
        Log.e("Callled", "OLC CALLEDdDDDDDDDDDDDDDDDDD");
        Intent notificationIntent = new Intent(ServicesVonAnalogOld.this,
                YaSahehAnalogOld.class);
        // SINGLE_TOP together with CLEAR_TOP brings an existing YaSahehAnalogOld instance to the
        // front on a tap instead of stacking a new copy of it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with no flags, so the same PendingIntent for this activity is reused on
        // each rebuild.
        contentIntent = PendingIntent.getActivity(ServicesVonAnalogOld.this,
                0, notificationIntent,
                0);
        try {
            notificationManager =
                    (NotificationManager) this.getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // The false path shows the zero-speed icon and a literal "0" distance, and it reads
            // neither data nor sharedPreferences; neither of those is assigned yet at this point.
            updateNotification(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        try {
            mLocationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
            // Also registers for GPS status events, although onGpsStatusChanged ignores them.
            mLocationManager.addGpsStatusListener(this);
            // Asks the GPS provider for fixes at most every 500 ms with no minimum distance, so
            // even tiny moves produce callbacks and the accuracy check in onLocationChanged
            // decides what counts. Any exception here, such as a missing location permission, is
            // printed, and the service keeps running without fixes.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,

                    500, 0, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed. The intent, which
     * can be null on such a restart, is never read, so that case needs no handling.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return START_STICKY;
    }

    /**
     * Turns one GPS fix into updates on the shared data object. Distance is measured from the
     * anchor point, not from the previous fix, and counts only when it exceeds the fix's accuracy
     * radius. Example: with accuracy 8 m and the device moving 5 m per fix, the first fix 5 m from
     * the anchor is ignored and the anchor stays put. The next fix is 10 m away, so 10 m is added
     * and the anchor jumps to that fix. Slow movement therefore adds up instead of being lost.
     */
    @Override
    public void onLocationChanged(Location location) {
        double tempDistance;
        try {
            // The data object is fetched and checked first. When it is not running, or fetching it
            // throws, the fix is dropped entirely: the anchor does not move and the notification
            // is not refreshed.
            data = YaSahehAnalogOld.getData();
            if (!data.isRunning())
                return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // Coordinates are copied into fields so the anchor can later be set from them without
            // keeping a reference to this Location.
            currentLat = location.getLatitude();
            currentLon = location.getLongitude();

            // On the first fix after isFirstTime is set, the anchor is placed on this fix. The
            // measured distance is then 0, and because a reported accuracy is never below 0,
            // nothing is added. Clearing the flag stops later fixes from resetting the anchor.
            if (data.isFirstTime()) {
                lastLat = currentLat;
                lastLon = currentLon;
                data.setFirstTime(false);

            }
            lastlocation
                    .setLatitude(lastLat);
            lastlocation
                    .setLongitude(lastLon);
            // distanceTo returns metres between the anchor and this fix, so addDistance receives a
            // value in metres.
            tempDistance = lastlocation
                    .distanceTo(location);
            // Only count movement that exceeds the fix's accuracy radius
            if (location.getAccuracy() < tempDistance) {
                // A fix without accuracy reports 0, so any non-zero step passes the check above.
                // After the step is added, the anchor moves to this fix and the next step is
                // measured from here.
                data.addDistance(tempDistance);
                lastLat = currentLat;
                lastLon = currentLon;

            }

            // Speed is taken only when the fix carries both speed and accuracy; otherwise the
            // previous current speed stays in data and still drives the icon. Example: 16 m/s
            // becomes 57.6 km/h, which the icon ladder maps to a57. If setCurSpeed throws, the
            // method returns before altitude, update() and the notification refresh.
            if (location.hasSpeed() && location.hasAccuracy()) {
                try {
                    // m/s to km/h
                    data.setCurSpeed(location.getSpeed()
                            * 3.6);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

            }
            try {
                // A failure while storing altitude is printed but does not stop update() and the
                // notification refresh below.
                if (location.hasAltitude())
                    data.setAlti(location.getAltitude());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // update() runs before the notification rebuild, so the icon and text read the values
            // as they stand after it.
            data.update();
            // Rebuilds the notification for every fix processed while running, so at most about
            // every 500 ms.
            updateNotification(true);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

    }

    /**
     * The provider and GPS status callbacks exist only because the two listener interfaces require
     * them, and they do nothing. Disabling GPS therefore leaves the last notification and stored
     * values as they were.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Receives events from the addGpsStatusListener registration in onCreate but takes no action
     * on them.
     */
    @Override
    public void onGpsStatusChanged(int event) {

    }

    /**
     * Builds the ongoing notification and posts it through startForeground. Because the same id
     * R.string.noti_id is used every time, each call replaces the previous notification. With
     * withSpeed true it reads data and sharedPreferences, so that form belongs after a fix has set
     * data; with false it shows a fixed zero state. Any exception is printed and the previous
     * notification stays.
     */
    public void updateNotification(boolean withSpeed) {
        try {
            // Channels exist only from Android O. Creating one again with an existing id does not
            // add a duplicate, so repeating it on every rebuild does no harm.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel chan = new NotificationChannel(
                        channelId, channelName,
                        NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(chan);
            }
            // The title comes from R.string.running, and a tap opens the activity through
            // contentIntent. The small icon and text are filled in below, and every path sets a
            // small icon before build.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getBaseContext(), channelId)

                    .setContentTitle(
                            getResources().getString(R.string.running))
                    .setContentIntent(contentIntent);

            // The small icon shows the current speed
            if (withSpeed) {
                // Speed is in km/h as stored by onLocationChanged. Values below 1, negative ones
                // included, give a0. From 1 up to 121, each 1 km/h band [N, N+1) picks aN; for
                // example, 57.6 gives a57. Since the branches are tested in order, each repeated
                // lower bound is already guaranteed by the branch before it.
                if (data.getCurSpeed() < 1) {
                    builder.setSmallIcon(R.drawable.a0);
                } else if (data.getCurSpeed() < 2 && data.getCurSpeed() >= 1) {
                    builder.setSmallIcon(R.drawable.a1);
                } else if (data.getCurSpeed() < 3 && data.getCurSpeed() >= 2) {
                    builder.setSmallIcon(R.drawable.a2);
                } else if (data.getCurSpeed() < 4 && data.getCurSpeed() >= 3) {
                    builder.setSmallIcon(R.drawable.a3);
                } else if (data.getCurSpeed() < 5 && data.getCurSpeed() >= 4) {
                    builder.setSmallIcon(R.drawable.a4);
                } else if (data.getCurSpeed() < 6 && data.getCurSpeed() >= 5) {
                    builder.setSmallIcon(R.drawable.a5);
                } else if (data.getCurSpeed() < 7 && data.getCurSpeed() >= 6) {
                    builder.setSmallIcon(R.drawable.a6);
                } else if (data.getCurSpeed() < 8 && data.getCurSpeed() >= 7) {
                    builder.setSmallIcon(R.drawable.a7);
                } else if (data.getCurSpeed() < 9 && data.getCurSpeed() >= 8) {
                    builder.setSmallIcon(R.drawable.a8);
                } else if (data.getCurSpeed() < 10 && data.getCurSpeed() >= 9) {
                    builder.setSmallIcon(R.drawable.a9);
                } else if (data.getCurSpeed() < 11 && data.getCurSpeed() >= 10) {
                    builder.setSmallIcon(R.drawable.a10);
                } else if (data.getCurSpeed() < 12 && data.getCurSpeed() >= 11) {
                    builder.setSmallIcon(R.drawable.a11);
                } else if (data.getCurSpeed() < 13 && data.getCurSpeed() >= 12) {
                    builder.setSmallIcon(R.drawable.a12);
                } else if (data.getCurSpeed() < 14 && data.getCurSpeed() >= 13) {
                    builder.setSmallIcon(R.drawable.a13);
                } else if (data.getCurSpeed() < 15 && data.getCurSpeed() >= 14) {
                    builder.setSmallIcon(R.drawable.a14);
                } else if (data.getCurSpeed() < 16 && data.getCurSpeed() >= 15) {
                    builder.setSmallIcon(R.drawable.a15);
                } else if (data.getCurSpeed() < 17 && data.getCurSpeed() >= 16) {
                    builder.setSmallIcon(R.drawable.a16);
                } else if (data.getCurSpeed() < 18 && data.getCurSpeed() >= 17) {
                    builder.setSmallIcon(R.drawable.a17);
                } else if (data.getCurSpeed() < 19 && data.getCurSpeed() >= 18) {
                    builder.setSmallIcon(R.drawable.a18);
                } else if (data.getCurSpeed() < 20 && data.getCurSpeed() >= 19) {
                    builder.setSmallIcon(R.drawable.a19);
                } else if (data.getCurSpeed() < 21 && data.getCurSpeed() >= 20) {
                    builder.setSmallIcon(R.drawable.a20);
                } else if (data.getCurSpeed() < 22 && data.getCurSpeed() >= 21) {
                    builder.setSmallIcon(R.drawable.a21);
                } else if (data.getCurSpeed() < 23 && data.getCurSpeed() >= 22) {
                    builder.setSmallIcon(R.drawable.a22);
                } else if (data.getCurSpeed() < 24 && data.getCurSpeed() >= 23) {
                    builder.setSmallIcon(R.drawable.a23);
                } else if (data.getCurSpeed() < 25 && data.getCurSpeed() >= 24) {
                    builder.setSmallIcon(R.drawable.a24);
                } else if (data.getCurSpeed() < 26 && data.getCurSpeed() >= 25) {
                    builder.setSmallIcon(R.drawable.a25);
                } else if (data.getCurSpeed() < 27 && data.getCurSpeed() >= 26) {
                    builder.setSmallIcon(R.drawable.a26);
                } else if (data.getCurSpeed() < 28 && data.getCurSpeed() >= 27) {
                    builder.setSmallIcon(R.drawable.a27);
                } else if (data.getCurSpeed() < 29 && data.getCurSpeed() >= 28) {
                    builder.setSmallIcon(R.drawable.a28);
                } else if (data.getCurSpeed() < 30 && data.getCurSpeed() >= 29) {
                    builder.setSmallIcon(R.drawable.a29);
                } else if (data.getCurSpeed() < 31 && data.getCurSpeed() >= 30) {
                    builder.setSmallIcon(R.drawable.a30);
                } else if (data.getCurSpeed() < 32 && data.getCurSpeed() >= 31) {
                    builder.setSmallIcon(R.drawable.a31);
                } else if (data.getCurSpeed() < 33 && data.getCurSpeed() >= 32) {
                    builder.setSmallIcon(R.drawable.a32);
                } else if (data.getCurSpeed() < 34 && data.getCurSpeed() >= 33) {
                    builder.setSmallIcon(R.drawable.a33);
                } else if (data.getCurSpeed() < 35 && data.getCurSpeed() >= 34) {
                    builder.setSmallIcon(R.drawable.a34);
                } else if (data.getCurSpeed() < 36 && data.getCurSpeed() >= 35) {
                    builder.setSmallIcon(R.drawable.a35);
                } else if (data.getCurSpeed() < 37 && data.getCurSpeed() >= 36) {
                    builder.setSmallIcon(R.drawable.a36);
                } else if (data.getCurSpeed() < 38 && data.getCurSpeed() >= 37) {
                    builder.setSmallIcon(R.drawable.a37);
                } else if (data.getCurSpeed() < 39 && data.getCurSpeed() >= 38) {
                    builder.setSmallIcon(R.drawable.a38);
                } else if (data.getCurSpeed() < 40 && data.getCurSpeed() >= 39) {
                    builder.setSmallIcon(R.drawable.a39);
                } else if (data.getCurSpeed() < 41 && data.getCurSpeed() >= 40) {
                    builder.setSmallIcon(R.drawable.a40);
                } else if (data.getCurSpeed() < 42 && data.getCurSpeed() >= 41) {
                    builder.setSmallIcon(R.drawable.a41);
                } else if (data.getCurSpeed() < 43 && data.getCurSpeed() >= 42) {
                    builder.setSmallIcon(R.drawable.a42);
                } else if (data.getCurSpeed() < 44 && data.getCurSpeed() >= 43) {
                    builder.setSmallIcon(R.drawable.a43);
                } else if (data.getCurSpeed() < 45 && data.getCurSpeed() >= 44) {
                    builder.setSmallIcon(R.drawable.a44);
                } else if (data.getCurSpeed() < 46 && data.getCurSpeed() >= 45) {
                    builder.setSmallIcon(R.drawable.a45);
                } else if (data.getCurSpeed() < 47 && data.getCurSpeed() >= 46) {
                    builder.setSmallIcon(R.drawable.a46);
                } else if (data.getCurSpeed() < 48 && data.getCurSpeed() >= 47) {
                    builder.setSmallIcon(R.drawable.a47);
                } else if (data.getCurSpeed() < 49 && data.getCurSpeed() >= 48) {
                    builder.setSmallIcon(R.drawable.a48);
                } else if (data.getCurSpeed() < 50 && data.getCurSpeed() >= 49) {
                    builder.setSmallIcon(R.drawable.a49);
                } else if (data.getCurSpeed() < 51 && data.getCurSpeed() >= 50) {
                    builder.setSmallIcon(R.drawable.a50);
                } else if (data.getCurSpeed() < 52 && data.getCurSpeed() >= 51) {
                    builder.setSmallIcon(R.drawable.a51);
                } else if (data.getCurSpeed() < 53 && data.getCurSpeed() >= 52) {
                    builder.setSmallIcon(R.drawable.a52);
                } else if (data.getCurSpeed() < 54 && data.getCurSpeed() >= 53) {
                    builder.setSmallIcon(R.drawable.a53);
                } else if (data.getCurSpeed() < 55 && data.getCurSpeed() >= 54) {
                    builder.setSmallIcon(R.drawable.a54);
                } else if (data.getCurSpeed() < 56 && data.getCurSpeed() >= 55) {
                    builder.setSmallIcon(R.drawable.a55);
                } else if (data.getCurSpeed() < 57 && data.getCurSpeed() >= 56) {
                    builder.setSmallIcon(R.drawable.a56);
                } else if (data.getCurSpeed() < 58 && data.getCurSpeed() >= 57) {
                    builder.setSmallIcon(R.drawable.a57);
                } else if (data.getCurSpeed() < 59 && data.getCurSpeed() >= 58) {
                    builder.setSmallIcon(R.drawable.a58);
                } else if (data.getCurSpeed() < 60 && data.getCurSpeed() >= 59) {
                    builder.setSmallIcon(R.drawable.a59);
                } else if (data.getCurSpeed() < 61 && data.getCurSpeed() >= 60) {
                    builder.setSmallIcon(R.drawable.a60);
                } else if (data.getCurSpeed() < 62 && data.getCurSpeed() >= 61) {
                    builder.setSmallIcon(R.drawable.a61);
                } else if (data.getCurSpeed() < 63 && data.getCurSpeed() >= 62) {
                    builder.setSmallIcon(R.drawable.a62);
                } else if (data.getCurSpeed() < 64 && data.getCurSpeed() >= 63) {
                    builder.setSmallIcon(R.drawable.a63);
                } else if (data.getCurSpeed() < 65 && data.getCurSpeed() >= 64) {
                    builder.setSmallIcon(R.drawable.a64);
                } else if (data.getCurSpeed() < 66 && data.getCurSpeed() >= 65) {
                    builder.setSmallIcon(R.drawable.a65);
                } else if (data.getCurSpeed() < 67 && data.getCurSpeed() >= 66) {
                    builder.setSmallIcon(R.drawable.a66);
                } else if (data.getCurSpeed() < 68 && data.getCurSpeed() >= 67) {
                    builder.setSmallIcon(R.drawable.a67);
                } else if (data.getCurSpeed() < 69 && data.getCurSpeed() >= 68) {
                    builder.setSmallIcon(R.drawable.a68);
                } else if (data.getCurSpeed() < 70 && data.getCurSpeed() >= 69) {
                    builder.setSmallIcon(R.drawable.a69);
                } else if (data.getCurSpeed() < 71 && data.getCurSpeed() >= 70) {
                    builder.setSmallIcon(R.drawable.a70);
                } else if (data.getCurSpeed() < 72 && data.getCurSpeed() >= 71) {
                    builder.setSmallIcon(R.drawable.a71);
                } else if (data.getCurSpeed() < 73 && data.getCurSpeed() >= 72) {
                    builder.setSmallIcon(R.drawable.a72);
                } else if (data.getCurSpeed() < 74 && data.getCurSpeed() >= 73) {
                    builder.setSmallIcon(R.drawable.a73);
                } else if (data.getCurSpeed() < 75 && data.getCurSpeed() >= 74) {
                    builder.setSmallIcon(R.drawable.a74);
                } else if (data.getCurSpeed() < 76 && data.getCurSpeed() >= 75) {
                    builder.setSmallIcon(R.drawable.a75);
                } else if (data.getCurSpeed() < 77 && data.getCurSpeed() >= 76) {
                    builder.setSmallIcon(R.drawable.a76);
                } else if (data.getCurSpeed() < 78 && data.getCurSpeed() >= 77) {
                    builder.setSmallIcon(R.drawable.a77);
                } else if (data.getCurSpeed() < 79 && data.getCurSpeed() >= 78) {
                    builder.setSmallIcon(R.drawable.a78);
                } else if (data.getCurSpeed() < 80 && data.getCurSpeed() >= 79) {
                    builder.setSmallIcon(R.drawable.a79);
                } else if (data.getCurSpeed() < 81 && data.getCurSpeed() >= 80) {
                    builder.setSmallIcon(R.drawable.a80);
                } else if (data.getCurSpeed() < 82 && data.getCurSpeed() >= 81) {
                    builder.setSmallIcon(R.drawable.a81);
                } else if (data.getCurSpeed() < 83 && data.getCurSpeed() >= 82) {
                    builder.setSmallIcon(R.drawable.a82);
                } else if (data.getCurSpeed() < 84 && data.getCurSpeed() >= 83) {
                    builder.setSmallIcon(R.drawable.a83);
                } else if (data.getCurSpeed() < 85 && data.getCurSpeed() >= 84) {
                    builder.setSmallIcon(R.drawable.a84);
                } else if (data.getCurSpeed() < 86 && data.getCurSpeed() >= 85) {
                    builder.setSmallIcon(R.drawable.a85);
                } else if (data.getCurSpeed() < 87 && data.getCurSpeed() >= 86) {
                    builder.setSmallIcon(R.drawable.a86);
                } else if (data.getCurSpeed() < 88 && data.getCurSpeed() >= 87) {
                    builder.setSmallIcon(R.drawable.a87);
                } else if (data.getCurSpeed() < 89 && data.getCurSpeed() >= 88) {
                    builder.setSmallIcon(R.drawable.a88);
                } else if (data.getCurSpeed() < 90 && data.getCurSpeed() >= 89) {
                    builder.setSmallIcon(R.drawable.a89);
                } else if (data.getCurSpeed() < 91 && data.getCurSpeed() >= 90) {
                    builder.setSmallIcon(R.drawable.a90);
                } else if (data.getCurSpeed() < 92 && data.getCurSpeed() >= 91) {
                    builder.setSmallIcon(R.drawable.a91);
                } else if (data.getCurSpeed() < 93 && data.getCurSpeed() >= 92) {
                    builder.setSmallIcon(R.drawable.a92);
                } else if (data.getCurSpeed() < 94 && data.getCurSpeed() >= 93) {
                    builder.setSmallIcon(R.drawable.a93);
                } else if (data.getCurSpeed() < 95 && data.getCurSpeed() >= 94) {
                    builder.setSmallIcon(R.drawable.a94);
                } else if (data.getCurSpeed() < 96 && data.getCurSpeed() >= 95) {
                    builder.setSmallIcon(R.drawable.a95);
                } else if (data.getCurSpeed() < 97 && data.getCurSpeed() >= 96) {
                    builder.setSmallIcon(R.drawable.a96);
                } else if (data.getCurSpeed() < 98 && data.getCurSpeed() >= 97) {
                    builder.setSmallIcon(R.drawable.a97);
                } else if (data.getCurSpeed() < 99 && data.getCurSpeed() >= 98) {
                    builder.setSmallIcon(R.drawable.a98);
                } else if (data.getCurSpeed() < 100 && data.getCurSpeed() >= 99) {
                    builder.setSmallIcon(R.drawable.a99);
                } else if (data.getCurSpeed() < 101 && data.getCurSpeed() >= 100) {
                    builder.setSmallIcon(R.drawable.a100);
                } else if (data.getCurSpeed() < 102 && data.getCurSpeed() >= 101) {
                    builder.setSmallIcon(R.drawable.a101);
                } else if (data.getCurSpeed() < 103 && data.getCurSpeed() >= 102) {
                    builder.setSmallIcon(R.drawable.a102);
                } else if (data.getCurSpeed() < 104 && data.getCurSpeed() >= 103) {
                    builder.setSmallIcon(R.drawable.a103);
                } else if (data.getCurSpeed() < 105 && data.getCurSpeed() >= 104) {
                    builder.setSmallIcon(R.drawable.a104);
                } else if (data.getCurSpeed() < 106 && data.getCurSpeed() >= 105) {
                    builder.setSmallIcon(R.drawable.a105);
                } else if (data.getCurSpeed() < 107 && data.getCurSpeed() >= 106) {
                    builder.setSmallIcon(R.drawable.a106);
                } else if (data.getCurSpeed() < 108 && data.getCurSpeed() >= 107) {
                    builder.setSmallIcon(R.drawable.a107);
                } else if (data.getCurSpeed() < 109 && data.getCurSpeed() >= 108) {
                    builder.setSmallIcon(R.drawable.a108);
                } else if (data.getCurSpeed() < 110 && data.getCurSpeed() >= 109) {
                    builder.setSmallIcon(R.drawable.a109);
                } else if (data.getCurSpeed() < 111 && data.getCurSpeed() >= 110) {
                    builder.setSmallIcon(R.drawable.a110);
                } else if (data.getCurSpeed() < 112 && data.getCurSpeed() >= 111) {
                    builder.setSmallIcon(R.drawable.a111);
                } else if (data.getCurSpeed() < 113 && data.getCurSpeed() >= 112) {
                    builder.setSmallIcon(R.drawable.a112);
                } else if (data.getCurSpeed() < 114 && data.getCurSpeed() >= 113) {
                    builder.setSmallIcon(R.drawable.a113);
                } else if (data.getCurSpeed() < 115 && data.getCurSpeed() >= 114) {
                    builder.setSmallIcon(R.drawable.a114);
                } else if (data.getCurSpeed() < 116 && data.getCurSpeed() >= 115) {
                    builder.setSmallIcon(R.drawable.a115);
                } else if (data.getCurSpeed() < 117 && data.getCurSpeed() >= 116) {
                    builder.setSmallIcon(R.drawable.a116);
                } else if (data.getCurSpeed() < 118 && data.getCurSpeed() >= 117) {
                    builder.setSmallIcon(R.drawable.a117);
                } else if (data.getCurSpeed() < 119 && data.getCurSpeed() >= 118) {
                    builder.setSmallIcon(R.drawable.a118);
                } else if (data.getCurSpeed() < 120 && data.getCurSpeed() >= 119) {
                    builder.setSmallIcon(R.drawable.a119);
                } else if (data.getCurSpeed() < 121 && data.getCurSpeed() >= 120) {
                    builder.setSmallIcon(R.drawable.a120);
                } else if (data.getCurSpeed() < 123 && data.getCurSpeed() >= 121) {
                    // From 121 km/h the bands widen to 2 km/h and use the even number inside each
                    // band: [121,123) gives a122, [129,131) gives a130, and so on up to [219,221),
                    // which gives a220.
                    builder.setSmallIcon(R.drawable.a122);
                } else if (data.getCurSpeed() < 125 && data.getCurSpeed() >= 123) {
                    builder.setSmallIcon(R.drawable.a124);
                } else if (data.getCurSpeed() < 127 && data.getCurSpeed() >= 125) {
                    builder.setSmallIcon(R.drawable.a126);
                } else if (data.getCurSpeed() < 129 && data.getCurSpeed() >= 127) {
                    builder.setSmallIcon(R.drawable.a128);
                } else if (data.getCurSpeed() < 131 && data.getCurSpeed() >= 129) {
                    builder.setSmallIcon(R.drawable.a130);
                } else if (data.getCurSpeed() < 133 && data.getCurSpeed() >= 131) {
                    builder.setSmallIcon(R.drawable.a132);
                } else if (data.getCurSpeed() < 135 && data.getCurSpeed() >= 133) {
                    builder.setSmallIcon(R.drawable.a134);
                } else if (data.getCurSpeed() < 137 && data.getCurSpeed() >= 135) {
                    builder.setSmallIcon(R.drawable.a136);
                } else if (data.getCurSpeed() < 139 && data.getCurSpeed() >= 137) {
                    builder.setSmallIcon(R.drawable.a138);
                } else if (data.getCurSpeed() < 141 && data.getCurSpeed() >= 139) {
                    builder.setSmallIcon(R.drawable.a140);
                } else if (data.getCurSpeed() < 143 && data.getCurSpeed() >= 141) {
                    builder.setSmallIcon(R.drawable.a142);
                } else if (data.getCurSpeed() < 145 && data.getCurSpeed() >= 143) {
                    builder.setSmallIcon(R.drawable.a144);
                } else if (data.getCurSpeed() < 147 && data.getCurSpeed() >= 145) {
                    builder.setSmallIcon(R.drawable.a146);
                } else if (data.getCurSpeed() < 149 && data.getCurSpeed() >= 147) {
                    builder.setSmallIcon(R.drawable.a148);
                } else if (data.getCurSpeed() < 151 && data.getCurSpeed() >= 149) {
                    builder.setSmallIcon(R.drawable.a150);
                } else if (data.getCurSpeed() < 153 && data.getCurSpeed() >= 151) {
                    builder.setSmallIcon(R.drawable.a152);
                } else if (data.getCurSpeed() < 155 && data.getCurSpeed() >= 153) {
                    builder.setSmallIcon(R.drawable.a154);
                } else if (data.getCurSpeed() < 157 && data.getCurSpeed() >= 155) {
                    builder.setSmallIcon(R.drawable.a156);
                } else if (data.getCurSpeed() < 159 && data.getCurSpeed() >= 157) {
                    builder.setSmallIcon(R.drawable.a158);
                } else if (data.getCurSpeed() < 161 && data.getCurSpeed() >= 159) {
                    builder.setSmallIcon(R.drawable.a160);
                } else if (data.getCurSpeed() < 163 && data.getCurSpeed() >= 161) {
                    builder.setSmallIcon(R.drawable.a162);
                } else if (data.getCurSpeed() < 165 && data.getCurSpeed() >= 163) {
                    builder.setSmallIcon(R.drawable.a164);
                } else if (data.getCurSpeed() < 167 && data.getCurSpeed() >= 165) {
                    builder.setSmallIcon(R.drawable.a166);
                } else if (data.getCurSpeed() < 169 && data.getCurSpeed() >= 167) {
                    builder.setSmallIcon(R.drawable.a168);
                } else if (data.getCurSpeed() < 171 && data.getCurSpeed() >= 169) {
                    builder.setSmallIcon(R.drawable.a170);
                } else if (data.getCurSpeed() < 173 && data.getCurSpeed() >= 171) {
                    builder.setSmallIcon(R.drawable.a172);
                } else if (data.getCurSpeed() < 175 && data.getCurSpeed() >= 173) {
                    builder.setSmallIcon(R.drawable.a174);
                } else if (data.getCurSpeed() < 177 && data.getCurSpeed() >= 175) {
                    builder.setSmallIcon(R.drawable.a176);
                } else if (data.getCurSpeed() < 179 && data.getCurSpeed() >= 177) {
                    builder.setSmallIcon(R.drawable.a178);
                } else if (data.getCurSpeed() < 181 && data.getCurSpeed() >= 179) {
                    builder.setSmallIcon(R.drawable.a180);
                } else if (data.getCurSpeed() < 183 && data.getCurSpeed() >= 181) {
                    builder.setSmallIcon(R.drawable.a182);
                } else if (data.getCurSpeed() < 185 && data.getCurSpeed() >= 183) {
                    builder.setSmallIcon(R.drawable.a184);
                } else if (data.getCurSpeed() < 187 && data.getCurSpeed() >= 185) {
                    builder.setSmallIcon(R.drawable.a186);
                } else if (data.getCurSpeed() < 189 && data.getCurSpeed() >= 187) {
                    builder.setSmallIcon(R.drawable.a188);
                } else if (data.getCurSpeed() < 191 && data.getCurSpeed() >= 189) {
                    builder.setSmallIcon(R.drawable.a190);
                } else if (data.getCurSpeed() < 193 && data.getCurSpeed() >= 191) {
                    builder.setSmallIcon(R.drawable.a192);
                } else if (data.getCurSpeed() < 195 && data.getCurSpeed() >= 193) {
                    builder.setSmallIcon(R.drawable.a194);
                } else if (data.getCurSpeed() < 197 && data.getCurSpeed() >= 195) {
                    builder.setSmallIcon(R.drawable.a196);
                } else if (data.getCurSpeed() < 199 && data.getCurSpeed() >= 197) {
                    builder.setSmallIcon(R.drawable.a198);
                } else if (data.getCurSpeed() < 201 && data.getCurSpeed() >= 199) {
                    builder.setSmallIcon(R.drawable.a200);
                } else if (data.getCurSpeed() < 203 && data.getCurSpeed() >= 201) {
                    builder.setSmallIcon(R.drawable.a202);
                } else if (data.getCurSpeed() < 205 && data.getCurSpeed() >= 203) {
                    builder.setSmallIcon(R.drawable.a204);
                } else if (data.getCurSpeed() < 207 && data.getCurSpeed() >= 205) {
                    builder.setSmallIcon(R.drawable.a206);
                } else if (data.getCurSpeed() < 209 && data.getCurSpeed() >= 207) {
                    builder.setSmallIcon(R.drawable.a208);
                } else if (data.getCurSpeed() < 211 && data.getCurSpeed() >= 209) {
                    builder.setSmallIcon(R.drawable.a210);
                } else if (data.getCurSpeed() < 213 && data.getCurSpeed() >= 211) {
                    builder.setSmallIcon(R.drawable.a212);
                } else if (data.getCurSpeed() < 215 && data.getCurSpeed() >= 213) {
                    builder.setSmallIcon(R.drawable.a214);
                } else if (data.getCurSpeed() < 217 && data.getCurSpeed() >= 215) {
                    builder.setSmallIcon(R.drawable.a216);
                } else if (data.getCurSpeed() < 219 && data.getCurSpeed() >= 217) {
                    builder.setSmallIcon(R.drawable.a218);
                } else if (data.getCurSpeed() < 221 && data.getCurSpeed() >= 219) {
                    builder.setSmallIcon(R.drawable.a220);
                } else {
                    // At 221 km/h and above the a2201 drawable is used. The same happens for a NaN
                    // speed, because every comparison above is then false.
                    builder.setSmallIcon(R.drawable.a2201);
                }
            }
            if (withSpeed) {
                // The "Unit" preference, default 0, picks the distance getter: 0 uses getDistance,
                // 1 getDistanceMiles and 2 getDistanceKnot. For any other stored value no content
                // text is set, and the notification shows only its title. In each case the format
                // string gets an empty string as its first argument and the distance as its
                // second.
                if (sharedPreferences.getInt("Unit", 0) == 1) {
                    builder.setContentText(String.format(
                            getString(R.string.notification), "",
                            data.getDistanceMiles()));

                } else if (sharedPreferences.getInt("Unit", 0) == 0) {
                    builder.setContentText(String.format(
                            getString(R.string.notification), "",
                            data.getDistance()));
                } else if (sharedPreferences.getInt("Unit", 0) == 2) {
                    builder.setContentText(String.format(
                            getString(R.string.notification), "",
                            data.getDistanceKnot()));
                }

            } else {
                // Start-up state used from onCreate before any fix: the zero-speed icon and a
                // literal "0" passed where the distance would go.
                builder.setSmallIcon(R.drawable.a0);
                builder.setContentText(String.format(
                        getString(R.string.notification), "", "0"));
            }

            // Reusing R.string.noti_id as the notification id keeps a single notification that
            // each call replaces. When called from onCreate, this also puts the service in the
            // foreground before location work begins.
            startForeground(R.string.noti_id, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unregisters both listeners before dropping the foreground state; stopForeground(true) also
     * removes the notification from the shade. Trip totals live in the shared data object, so the
     * service has nothing of its own to save here.
     */
    @Override
    public void onDestroy() {
        try {
            mLocationManager.removeUpdates(this);
            mLocationManager.removeGpsStatusListener(this);
            stopForeground(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
