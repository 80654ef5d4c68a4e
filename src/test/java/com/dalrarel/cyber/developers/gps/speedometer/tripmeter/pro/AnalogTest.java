/*
 * Robolectric tests of the YaSahehAnalog screen, driven through the Gps helper. A simulated fix at
 * 10 m/s must move the SpeedometerView needle and the text readings. A limit saved in OverSpeed
 * must decide whether the warning shows and playback starts. The save dialog must write trips that
 * SQLiteHandler reads back. Each test grants location and switches GPS on before building the
 * screen.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalogTest {

    @Test
    public void fixMovesTheGaugeAndShowsSpeedAccuracyAndSatellites() {
        Gps.gps(true);
        YaSahehAnalog screen = Robolectric.buildActivity(YaSahehAnalog.class).setup().get();
        // 10 m/s is 36 km/h, the speed every assertion below expects.
        Gps.fix(51.5, 10, 4);
        Gps.fix(51.5, 10, 4); // the first fix's start readings show 0m
        Gps.satellites();

        // Gps.fix idles the looper for 1000 ms, longer than the 500 ms needle animation, so even
        // an animated swing has reached 36 by now.
        assertEquals(36, ((SpeedometerView) screen.findViewById(R.id.speedometer)).getSpeed(), 0.01);
        assertEquals("36km/h", Gps.text(screen, R.id.currentSpeed));
        assertEquals("4m", Gps.text(screen, R.id.accuracy));
        // Gps.satellites reports three satellites in view with two used in the fix, shown here as
        // used over total.
        assertEquals("2/3", Gps.text(screen, R.id.satellite));
    }

    @Test
    public void overSpeedWarnsAndPlaysOnlyAboveTheSavedLimit() {
        // Gives the app's audiofull resource a 5000 ms duration, so Robolectric's MediaPlayer can
        // prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.audiofull), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Gps.gps(true);
        // 30 lies below the fix's 36 km/h and 50 lies above it, so the loop checks both sides of
        // the saved limit.
        for (int limit : new int[]{30, 50}) {
            OverSpeed settings = Robolectric.buildActivity(OverSpeed.class).setup().get();
            ((SeekBar) settings.findViewById(R.id.seekBar)).setProgress(limit);
            settings.findViewById(R.id.saveValue).performClick();

            YaSahehAnalog screen = Robolectric.buildActivity(YaSahehAnalog.class).setup().get();
            Gps.fix(51.5, 10, 4); // 36 km/h
            boolean over = limit < 36;
            assertEquals(over ? screen.getString(R.string.overSpeeding) : "", Gps.text(screen, R.id.status));
            assertEquals(over, screen.mP.isPlaying());
        }
    }

    @Test
    public void saveDialogStoresTheReadingsUnderTheTitle() {
        Gps.gps(true);
        YaSahehAnalog screen = Robolectric.buildActivity(YaSahehAnalog.class).setup().get();
        // Gps.trip feeds the service fixes 0.001 degrees of latitude apart, about 111 m, which is
        // where the 0.11 km below comes from.
        Gps.trip(screen, ServicesVonAnalog.class);
        // The empty title tests the fallback: the second saved trip's title must then start with
        // four dots.
        for (String title : new String[]{"Morning run", ""}) {
            screen.findViewById(R.id.save_data).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.title_d)).setText(title);
            dialog.findViewById(R.id.yes).performClick();
            assertFalse(dialog.isShowing());
        }

        List<String[]> trips = new SQLiteHandler(screen).getTrips();
        assertEquals(2, trips.size());
        // A saved title is the typed text, a newline, then more text, so only the prefix is
        // compared.
        assertTrue(trips.get(0)[0].startsWith("Morning run\n"));
        assertTrue(trips.get(1)[0].startsWith("....\n"));
        assertTrue(trips.get(0)[1].contains(screen.getString(R.string.distance) + " = 0.11 km"));
        assertTrue(trips.get(0)[1].contains(screen.getString(R.string.max_speed) + " = 36.0 km/h"));
    }
}
