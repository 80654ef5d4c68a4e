package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Test helper: location permission, GPS fixes and satellites through Robolectric's LocationManager, and lookups by text. */
final class Gps {
    private Gps() {}

    static LocationManager manager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Location permission granted and GPS on (or off). */
    static void gps(boolean on) {
        // Permission is granted in both cases, so only the provider state differs between tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(manager()).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** A fix at the latitude (longitude 0) with the speed in m/s and the accuracy in metres. */
    static void fix(double latitude, float speed, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        // Longitude stays 0 and only latitude moves, so 0.001° apart is about 111 m.
        location.setLongitude(0);
        location.setSpeed(speed);
        location.setAccuracy(accuracy);
        location.setAltitude(100);
        location.setTime(SystemClock.elapsedRealtime()); // Robolectric drops fixes closer than the requested interval
        // The fix age is taken from the same clock that idle() advances.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager()).simulateLocation(location);
        // Advance one second so the next fix falls outside the requested interval, and run the
        // posted updates.
        idle(1000);
    }

    /** Three satellites in view, two used in the fix. */
    static void satellites() {
        GnssStatus.Builder builder = new GnssStatus.Builder();
        for (int i = 1; i <= 3; i++) {
            // Arguments: satellite ids 1 to 3, C/N0 30, elevation 45, azimuth 90. Only ids 1 and 2
            // are used in the fix (i < 3), which shows as "2/3".
            builder.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30, 45, 90, false, false, i < 3, false, 0, false, 0);
        }
        shadowOf(manager()).simulateGnssStatus(builder.build());
        // Runs the pending callbacks without moving the clock.
        idle(0);
    }

    /**
     * Shows the first fix, presses start, creates the trip service the screen started and feeds
     * it two fixes 111 m apart at 36 km/h.
     */
    static <T extends Service> T trip(Activity screen, Class<T> service) {
        // The first fix shows the start readings and enables the start button.
        fix(51.5, 10, 4);
        screen.findViewById(R.id.fab).performClick();
        assertEquals(service.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Robolectric records the start request but does not create the service, so it is built
        // here to receive the following fixes.
        T started = Robolectric.buildService(service).create().get();
        // Same position as the first fix, so distance counting begins at zero.
        fix(51.5, 10, 4);
        // Robolectric never shows the window as visible, so the trip clock does not tick by itself
        Chronometer clock = screen.findViewById(R.id.time);
        // One manual tick so the trip time is not zero when the readings are saved.
        clock.getOnChronometerTickListener().onChronometerTick(clock);
        fix(51.501, 10, 4);
        return started;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view under root whose text is the string resource. */
    static View withText(View root, int stringId) {
        String text = root.getContext().getString(stringId);
        // contentEquals compares against any CharSequence, including styled text. The search is
        // depth-first, returns the first match in child order, and returns null if nothing
        // matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), stringId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
