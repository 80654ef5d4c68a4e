/*
 * Checks that each of the four buttons on the start screen, found by its text, opens its screen.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startScreenOpensTheFourScreens() {
        Gps.gps(true);
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        // buttons and screens are parallel arrays. getNextStartedActivity removes each intent as
        // it is read, so each click is checked only against the intent it started.
        int[] buttons = {R.string.digital, R.string.analog, R.string.map, R.string.settings};
        Class<?>[] screens = {YaSahehMaWala.class, YaSahehAnalog.class, Maps.class, SettingsWala.class};
        for (int i = 0; i < buttons.length; i++) {
            Gps.withText(start.getWindow().getDecorView(), buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
