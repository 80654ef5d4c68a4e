/*
 * Robolectric tests of the YaSahehMaWala digital screen. They cover the readings after a fix, the
 * HUD mirror toggle, choosing a layout through DesignSelect, the two-press back exit that stops
 * ServicesVonGPSwala, and the delay before the start button appears once GPS is turned on. Each
 * test grants location through Gps.gps before the screen is built, and Gps.fix and Gps.idle
 * advance the main looper so that delayed work runs.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DigitalTest {

    @Test
    public void fixRisesToTheSpeedWithItsUnitAndSatellites() {
        Gps.gps(true);
        YaSahehMaWala screen = Robolectric.buildActivity(YaSahehMaWala.class).setup().get();
        Gps.fix(51.5, 10, 4);
        Gps.satellites();

        // Number and unit sit in two views: currentSpeed holds only 36, and unita holds km/h.
        assertEquals("36", Gps.text(screen, R.id.currentSpeed));
        assertEquals("km/h", Gps.text(screen, R.id.unita));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.unita).getVisibility());
        assertEquals("2/3", Gps.text(screen, R.id.satellite));
    }

    @Test
    public void hudMirrorsTheReadingsAndTogglesBack() {
        Gps.gps(true);
        YaSahehMaWala screen = Robolectric.buildActivity(YaSahehMaWala.class).setup().get();
        // The first pass expects scaleX -1 (mirrored) and the second expects 1, since pressing HUD
        // again undoes the mirror. Each pass opens the settings row first because pressing HUD
        // hides it.
        for (float scale : new float[]{-1, 1}) {
            Gps.withText(screen.findViewById(R.id.layoutSettings), R.string.settings).performClick();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.allBtLayout).getVisibility());
            Gps.withText(screen.findViewById(R.id.allBtLayout), R.string.hud).performClick();
            assertEquals(View.GONE, screen.findViewById(R.id.allBtLayout).getVisibility());
            assertEquals(scale, screen.findViewById(R.id.currentSpeed).getScaleX(), 0);
            assertEquals(scale, screen.findViewById(R.id.titleDistance).getScaleX(), 0);
        }
    }

    @Test
    public void designChosenInDesignSelectRebuildsTheScreen() {
        Gps.gps(true);
        ActivityController<YaSahehMaWala> controller = Robolectric.buildActivity(YaSahehMaWala.class).setup();
        YaSahehMaWala screen = controller.get();
        Gps.withText(screen.findViewById(R.id.allBtLayout), R.string.design).performClick();
        Intent design = shadowOf(screen).getNextStartedActivity();
        assertEquals(DesignSelect.class.getName(), design.getComponent().getClassName());

        DesignSelect select = Robolectric.buildActivity(DesignSelect.class, design).setup().get();
        select.findViewById(R.id.select2).performClick();
        // The same activity is only paused and resumed, so the chosen design must take effect in
        // that cycle, with no recreation.
        controller.pause().resume();

        // digi_2 puts the readings above the speed
        assertEquals(R.id.border1, ((ViewGroup) screen.findViewById(R.id.back_mainer)).getChildAt(0).getId());
    }

    @Test
    public void firstBackWarnsAndSecondStopsTheTripAndLeaves() {
        Gps.gps(true);
        YaSahehMaWala screen = Robolectric.buildActivity(YaSahehMaWala.class).setup().get();
        // The first press only shows the toast, and the activity keeps running.
        screen.onBackPressed();
        assertEquals(screen.getString(R.string.PressAgainToGoBack), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // The second press must also stop the trip service, which the test reads from the
        // application's queue of stopped services.
        assertEquals(ServicesVonGPSwala.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void turnedOnGpsShowsTheStartReadingsAfterTheTimer() {
        Gps.gps(false);
        YaSahehMaWala screen = Robolectric.buildActivity(YaSahehMaWala.class).setup().get();
        // With GPS off, the start button stays invisible even after 4 s.
        Gps.idle(4000);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.fab).getVisibility());

        // Simulates the user coming back from location settings with RESULT_OK, under the screen's
        // own REQUEST_LOCATION code.
        screen.onActivityResult(YaSahehMaWala.REQUEST_LOCATION, Activity.RESULT_OK, new Intent());
        // Another 4 s of looper time lets the screen's timer fire before fab and the 0m accuracy
        // become visible.
        Gps.idle(4000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fab).getVisibility());
        assertEquals("0m", Gps.text(screen, R.id.accuracy));
    }
}
