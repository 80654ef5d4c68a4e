/*
 * Checks two custom views on their own: the speedometer dial's needle and the rising number text.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import static org.junit.Assert.assertEquals;

import com.lormetro.risenumbertextview.RiseNumberTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @Test
    public void needleEndsAtTheSpeedWithinTheDial() {
        SpeedometerView dial = new SpeedometerView(RuntimeEnvironment.getApplication());
        dial.setMaxSpeed(250);
        // Animated changes settle only after idling. A speed of 300 on a dial with a 250 maximum
        // stops at 250, and -5 stops at 0.
        dial.setSpeed(120, true);
        Gps.idle(1000);
        assertEquals(120, dial.getSpeed(), 0.01);
        dial.setSpeed(300, false);
        assertEquals(250, dial.getSpeed(), 0);
        dial.setSpeed(-5, true);
        Gps.idle(1000);
        assertEquals(0, dial.getSpeed(), 0);
    }

    @Test
    public void numberRisesToTheEndWithItsDecimals() {
        RiseNumberTextView number = new RiseNumberTextView(RuntimeEnvironment.getApplication());
        number.setDecimalPlace(1);
        number.setDuration(800);
        // The number counts up from 10 to 36.5 over 800 ms with one decimal, so after idling the
        // full duration the text reads "36.5".
        number.setNum(10, 36.5f);
        number.run();
        Gps.idle(800);
        assertEquals("36.5", number.getText().toString());
    }
}
