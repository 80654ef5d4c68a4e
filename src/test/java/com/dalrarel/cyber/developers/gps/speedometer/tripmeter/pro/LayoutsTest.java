/*
 * Checks that each speedometer screen can be built in portrait, rotated to landscape and rebuilt,
 * keeping the views the screens share and with every button's click handler present.
 * rotateAndClick drives one screen through that sequence with clickAll. The test runs it for the
 * analog screen, the map screen and the digital screen under each of its three design settings.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Clicks every button under the view: a handler the layout names and the screen lacks throws. */
    private static void clickAll(View view) {
        if (view instanceof Button) {
            view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickAll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Qualifiers are set before setup so the first layout inflates as portrait. Switching to land
     * and calling configurationChange then reinflates the screen from the landscape resources.
     */
    private static void rotateAndClick(Class<? extends Activity> type) {
        RuntimeEnvironment.setQualifiers("port");
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
        clickAll(controller.get().getWindow().getDecorView());
        RuntimeEnvironment.setQualifiers("land");
        controller.configurationChange();
        // The activity is read again after the change, since the controller can hold a recreated
        // instance.
        Activity screen = controller.get();
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, screen.getResources().getConfiguration().orientation);
        for (int id : new int[]{R.id.currentSpeed, R.id.satellite, R.id.accuracy, R.id.distance, R.id.time, R.id.fab, R.id.save_data}) {
            assertNotNull(type.getSimpleName(), screen.findViewById(id));
        }
        clickAll(screen.getWindow().getDecorView());
    }

    @Test
    public void everySpeedometerLayoutRebuildsOnRotationWithItsHandlers() {
        Gps.gps(true);
        rotateAndClick(YaSahehAnalog.class);
        rotateAndClick(Maps.class);
        for (int design = 1; design <= 3; design++) {
            // commit writes the design synchronously, so the YaSahehMaWala built right after sees
            // the new value.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("design", design).commit();
            rotateAndClick(YaSahehMaWala.class);
        }
    }
}
