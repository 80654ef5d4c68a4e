/*
 * Tests a speedometer trip end to end. The screen's start button and its trip service count
 * distance, maximum and average speed and altitude, and update the foreground notification and its
 * icon. The trip keeps its data across rotation and recreation, and its readings convert to the
 * unit chosen in settings. Most tests start the trip through Gps.trip, which hands back the
 * service, then read the screen's text views and the service's last foreground notification.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.content.res.Configuration;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TripTest {

    /**
     * Returns the text line of the last foreground notification the service posted, such as
     * "Distance: 0.11 km". It throws if the service has posted none.
     */
    private static String notificationText(Service service) {
        return shadowOf(service).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void tripServiceCountsTheTripAndRefreshClearsIt() {
        Gps.gps(true);
        YaSahehAnalog screen = Robolectric.buildActivity(YaSahehAnalog.class).setup().get();
        ServicesVonAnalog service = Gps.trip(screen, ServicesVonAnalog.class);
        screen.findViewById(R.id.fab).performClick(); // stop

        assertEquals(screen.getString(R.string.workScreenStartMeter), ((Button) screen.findViewById(R.id.fab)).getText().toString());
        // Readings stay on screen after stopping, and the same 0.11 km appears in the notification
        // text.
        assertEquals("0.11 km", Gps.text(screen, R.id.distance));
        assertEquals("36.0 km/h", Gps.text(screen, R.id.maxSpeed));
        assertNotEquals("0.0 km/h", Gps.text(screen, R.id.averageSpeed));
        assertEquals("100.0m AMSL", Gps.text(screen, R.id.altitude));
        assertEquals(R.drawable.a36, shadowOf(service).getLastForegroundNotification().getSmallIcon().getResId());
        assertEquals("Distance: 0.11 km", notificationText(service));

        // Refresh blanks the distance view and resets the trip data read through the static
        // getData to 0.00 km.
        screen.findViewById(R.id.refresh).performClick();
        assertEquals("", Gps.text(screen, R.id.distance));
        assertEquals("0.00 km", YaSahehAnalog.getData().getDistance());
    }

    @Test
    public void distanceCountsOnlyPastTheFixAccuracy() {
        Gps.gps(true);
        YaSahehAnalog screen = Robolectric.buildActivity(YaSahehAnalog.class).setup().get();
        // A first fix comes before the trip starts. The service is then created directly instead
        // of through Gps.trip.
        Gps.fix(51.5, 10, 4);
        screen.findViewById(R.id.fab).performClick();
        Robolectric.buildService(ServicesVonAnalog.class).create();
        // The third argument is the fix accuracy. At 30 m an 11 m move adds nothing, and distance
        // grows only once a fix lies 33 m from the counted point, shown as 0.03 km.
        Gps.fix(51.5, 10, 30);
        Gps.fix(51.5001, 10, 30); // 11 m, inside 30 m
        assertEquals("0.00 km", Gps.text(screen, R.id.distance));
        Gps.fix(51.5003, 10, 30); // 33 m from the first
        assertEquals("0.03 km", Gps.text(screen, R.id.distance));
    }

    @Test
    public void notificationIconFollowsTheSpeedBands() {
        Gps.gps(true);
        YaSahehMaWala screen = Robolectric.buildActivity(YaSahehMaWala.class).setup().get();
        ServicesVonGPSwala service = Gps.trip(screen, ServicesVonGPSwala.class);
        // Times 3.6 these are 0.72, 121.32, 220.32 and 252 km/h, one speed per expected icon.
        float[] metresPerSecond = {0.2f, 33.7f, 61.2f, 70};
        int[] icons = {R.drawable.a0, R.drawable.a122, R.drawable.a220, R.drawable.a2201};
        for (int i = 0; i < icons.length; i++) {
            Gps.fix(51.5, metresPerSecond[i], 4);
            assertEquals(icons[i], shadowOf(service).getLastForegroundNotification().getSmallIcon().getResId());
        }
    }

    @Test
    public void tripSurvivesRotationAndLeavingTheScreen() {
        Gps.gps(true);
        ActivityController<YaSahehMaWala> controller = Robolectric.buildActivity(YaSahehMaWala.class).setup();
        YaSahehMaWala screen = controller.get();
        Gps.trip(screen, ServicesVonGPSwala.class);

        // +land adds landscape to the current qualifiers instead of replacing them.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, screen.getResources().getConfiguration().orientation);
        // The landscape layout lays the main container out horizontally. The running trip's
        // distance and the stop label must survive the rebuild.
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) screen.findViewById(R.id.back_mainer)).getOrientation());
        assertEquals("0.11 km", Gps.text(screen, R.id.distance));
        assertEquals(screen.getString(R.string.workScreenStopMeter), ((Button) screen.findViewById(R.id.fab)).getText().toString());

        screen.findViewById(R.id.fab).performClick(); // stop
        // The activity is fully torn down after stopping, so the new screen must get the trip back
        // from stored data. Its readings are checked only after Gps.idle(4000).
        controller.pause().stop().destroy();
        YaSahehMaWala again = Robolectric.buildActivity(YaSahehMaWala.class).setup().get();
        Gps.idle(4000);
        assertEquals("0.11 km", Gps.text(again, R.id.distance));
        assertEquals("36.0 km/h", Gps.text(again, R.id.maxSpeed));
    }

    @Test
    public void unitChosenInSettingsChangesReadingsAndNotification() {
        Gps.gps(true);
        int[] buttons = {R.id.radioButtonMph, R.id.radioButtonKnot};
        String[] units = {"mph", "kn"};
        String[] distances = {"0.07 mi", "0.06 nmi"};
        String[] maxima = {"22.4 mph", "19.4 kn"};
        // Each round picks a unit in a fresh settings screen, then runs the same trip. 0.111 km is
        // 0.07 mi and 0.06 nmi, and 36 km/h is 22.4 mph and 19.4 kn.
        for (int i = 0; i < buttons.length; i++) {
            SettingsWala settings = Robolectric.buildActivity(SettingsWala.class).setup().get();
            settings.findViewById(buttons[i]).performClick();

            YaSahehMaWala screen = Robolectric.buildActivity(YaSahehMaWala.class).setup().get();
            ServicesVonGPSwala service = Gps.trip(screen, ServicesVonGPSwala.class);
            assertEquals(units[i], Gps.text(screen, R.id.unita));
            assertEquals(distances[i], Gps.text(screen, R.id.distance));
            assertEquals(maxima[i], Gps.text(screen, R.id.maxSpeed));
            assertEquals("Distance: " + distances[i], notificationText(service));
            // The service is destroyed so the next round starts its own.
            service.onDestroy();
        }
    }
}
