/*
 * Runs as a foreground service that takes GPS fixes at most every 500 ms and writes them into the
 * shared trip record from Maps.getData(), then refreshes its ongoing notification with the
 * distance so far. onCreate builds the tap intent and notification manager, shows the first
 * notification, and only then registers for location updates. Each fix is ignored while the record
 * reports it is not running. Otherwise distance, speed and altitude are stored and data.update()
 * is called. The last counted point is kept in fields between fixes, so distance is measured from
 * that point rather than from the previous fix.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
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

public class ServiceMaps extends Service implements LocationListener {
    /**
     * Reused scratch object whose coordinates are overwritten with lastLat/lastLon before each
     * distance measurement.
     */
    Location lastlocation = new Location("last");

    double currentLon = 0;
    double currentLat = 0;

    /**
     * Coordinates of the last point counted toward distance. They move only when a fix is
     * accepted, so small drift keeps adding up until it exceeds the accuracy.
     */
    double lastLon = 0;
    double lastLat = 0;
    GnssStatus.Callback mGnssStatusCallback;

    private LocationManager mLocationManager;
    int notificationId = 1;
    NotificationManager notificationManager;
    PendingIntent contentIntent;
    String channelId = "channelForGPSAnalog";
    String channelName = "GPSspeedoAnalog";
    private SharedPreferences sharedPreferences;
    ImportantDwala data;

    @Override
    public void onCreate() {

        Intent notificationIntent = new Intent(this, Maps.class);
        // Together these flags bring an existing Maps instance forward instead of stacking a new
        // one when the notification is tapped.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Android 12 and later require a PendingIntent to declare its mutability, so older
        // releases get UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        } else {
            contentIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        }




        mGnssStatusCallback = new GnssStatus.Callback() {

        };

        try {
            notificationManager = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // The false branch never reads sharedPreferences, which is assigned only below, and it
            // calls startForeground with placeholder text.
            updateNotification(false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());

        try {
            mLocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            mLocationManager.registerGnssStatusCallback(mGnssStatusCallback);
            // Uses only the GPS provider, with a 500 ms minimum interval and a 0 m minimum
            // distance, so all filtering happens in onLocationChanged.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 0, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLocationChanged(Location location) {
        // GPS报告的位置已经改变

        try {
            // Fetched anew on each fix; a null record throws and is caught by the outer handler.
            data = Maps.getData();
            if (!data.isRunning())
                return;

            currentLat = location.getLatitude();
            currentLon = location.getLongitude();

            // On the first fix the anchor is set to the fix itself, so the first measured distance
            // is 0 rather than the distance from 0,0.
            if (data.isFirstTime()) {
                lastLat = currentLat;
                lastLon = currentLon;
                data.setFirstTime(false);
            }
            lastlocation.setLatitude(lastLat);
            lastlocation.setLongitude(lastLon);
            // Result is in metres.
            double distanceAddon = lastlocation.distanceTo(location);
            // Only count movement larger than the reported accuracy
            if (location.getAccuracy() < distanceAddon) {
                // Example: with 12 m accuracy, a 15 m move is added and the anchor moves, but an 8
                // m move is ignored and the anchor stays put.
                data.addDistance(distanceAddon);
                lastLat = currentLat;
                lastLon = currentLon;
            }

            try {
                if (location.hasSpeed() && location.hasAccuracy()) {
                    // getSpeed is in m/s, and multiplying by 3.6 gives km/h, so 10 m/s is stored
                    // as 36.
                    data.setCurSpeed(location.getSpeed() * 3.6);

                }
            } catch (Exception e) {
                e.printStackTrace();
                // Returning here also skips altitude, data.update() and the notification refresh
                // for this fix.
                return;
            }

            try {
                if (location.hasAltitude()) {

                    data.setAlti(location.getAltitude());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            data.update();
            updateNotification(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProviderDisabled(String arg0) {
    }

    @Override
    public void onProviderEnabled(String arg0) {
    }

    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Binding is not supported; the service is only started.
        return null;
    }

    /**
     * With withDistance set to false a placeholder icon and "0" are shown; with true the distance
     * is shown in the "Unit" preference's unit (0 = km, 1 = miles, 2 = knots). Any other value
     * leaves the text empty.
     */
    public void updateNotification(boolean withDistance) {

        try {
// for 26
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Runs on every refresh, but creating a channel with an existing id does not add a
                // second channel.
                NotificationChannel channel = new NotificationChannel(channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder noti = new NotificationCompat.Builder(getBaseContext(), channelId)
                    .setContentTitle(getResources().getString(R.string.running))
                    .setContentIntent(contentIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Shows the notification at once instead of letting Android 12+ defer it.
                noti.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
            }
            if (withDistance) {
                noti.setSmallIcon(R.drawable.pushnoti);
              if (sharedPreferences.getInt("Unit", 0) == 1) {
                    // The format receives an empty string followed by the distance in the chosen
                    // unit.
                    noti.setContentText(String.format(getString(R.string.notification), "", data.getDistanceMiles()));
                } else if (sharedPreferences.getInt("Unit", 0) == 0) {
                    noti.setContentText(String.format(getString(R.string.notification), "", data.getDistance()));
                } else if (sharedPreferences.getInt("Unit", 0) == 2) {
                    noti.setContentText(String.format(getString(R.string.notification), "", data.getDistanceKnot()));
                }

            } else {
                noti.setSmallIcon(R.drawable.a0);
                noti.setContentText(String.format(getString(R.string.notification), "", "0"));
            }
            // Each call reuses the same id, so the existing notification is replaced rather than a
            // new one posted.
            startForeground(R.string.noti_id, noti.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

        try {
            // Stops the location updates and the GNSS callback before the notification is removed.
            mLocationManager.removeUpdates(this);
            mLocationManager.unregisterGnssStatusCallback(mGnssStatusCallback);
            stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service if it is killed; the intent, which may then be
        // null, is not read.
        return START_STICKY;
    }
}
