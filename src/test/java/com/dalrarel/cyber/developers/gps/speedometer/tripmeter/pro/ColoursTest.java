/*
 * Checks that colours picked in a screen's dialogs tint the speed and distance texts and the
 * background on both speedometer screens. Each check is repeated on a freshly built copy of the
 * screen, which shows the choice outlives the activity. On Maps only the text colour is picked, so
 * null skips the background assertion.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ColoursTest {

    /** Presses the picker's button on the screen, then the colour in its dialog. */
    private static void pick(Activity screen, int button, int colour) {
        // The button is found by its label text anywhere in the window, not by an id.
        Gps.withText(screen.getWindow().getDecorView(), button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(colour).performClick();
    }

    private static void assertColours(Activity screen, String text, String background) {
        assertEquals(Color.parseColor(text), ((TextView) screen.findViewById(R.id.currentSpeed)).getCurrentTextColor());
        assertEquals(Color.parseColor(text), ((TextView) screen.findViewById(R.id.titleDistance)).getCurrentTextColor());
        if (background != null) {
            // The background must be a plain ColorDrawable; any other drawable makes this cast
            // throw and the test fail.
            assertEquals(Color.parseColor(background), ((ColorDrawable) screen.findViewById(R.id.back_mainer).getBackground()).getColor());
        }
    }

    @Test
    public void chosenColoursPaintTheScreensAndStayAfterARestart() {
        Gps.gps(true);
        Class<?>[] screens = {YaSahehAnalog.class, YaSahehMaWala.class};
        for (Class<?> type : screens) {
            Activity screen = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
            pick(screen, R.string.text_colour, R.id.color2);
            pick(screen, R.string.background_colour, R.id.color3);
            assertColours(screen, "#FF1616", "#115ed5");
            // A second activity of the same type, built after the picks, must read the saved
            // colours back.
            assertColours(Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get(), "#FF1616", "#115ed5");
        }

        Maps map = Robolectric.buildActivity(Maps.class).setup().get();
        pick(map, R.string.text_colour, R.id.color8);
        assertColours(map, "#1CDDFF", null);
    }
}
