/*
 * Exercises the settings screen: a trip saved from the digital speedometer must appear in the
 * history list, and the help and privacy policy entries must open the help screen and a web link.
 * Each settings entry is found by its text through Gps.withText and clicked. The started intent is
 * read back from the settings activity's shadow and, where it names an activity, used to build
 * that activity.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void historyListsTheTripSavedOnASpeedometer() {
        Gps.gps(true);
        YaSahehMaWala screen = Robolectric.buildActivity(YaSahehMaWala.class).setup().get();
        // This trip is what the history entry below must show as 0.11 km.
        Gps.trip(screen, ServicesVonGPSwala.class);
        screen.findViewById(R.id.save_data).performClick();
        // save_data opens a dialog; the latest one shown is taken so its title field and confirm
        // button can be used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.title_d)).setText("Commute");
        dialog.findViewById(R.id.yes).performClick();

        SettingsWala settings = Robolectric.buildActivity(SettingsWala.class).setup().get();
        Gps.withText(settings.getWindow().getDecorView(), R.string.history).performClick();
        Intent history = shadowOf(settings).getNextStartedActivity();
        assertEquals(Stats.class.getName(), history.getComponent().getClassName());

        ListView list = Robolectric.buildActivity(Stats.class, history).setup().get().findViewById(R.id.tripList);
        // There is exactly one entry, the saved trip, with its title on the first line.
        assertEquals(1, list.getAdapter().getCount());
        String trip = list.getAdapter().getItem(0).toString();
        assertTrue(trip.startsWith("Commute\n"));
        assertTrue(trip.contains(screen.getString(R.string.distance) + " = 0.11 km"));
    }

    @Test
    public void settingsOpenHelpAndThePrivacyPolicy() {
        SettingsWala settings = Robolectric.buildActivity(SettingsWala.class).setup().get();
        Gps.withText(settings.getWindow().getDecorView(), R.string.help).performClick();
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(Help.class.getName(), help.getComponent().getClassName());
        Help screen = Robolectric.buildActivity(Help.class, help).setup().get();
        TextView text = (TextView) Gps.withText(screen.getWindow().getDecorView(), R.string.help_text);
        assertTrue(text.isShown());

        Gps.withText(settings.getWindow().getDecorView(), R.string.privacy_policy).performClick();
        Intent policy = shadowOf(settings).getNextStartedActivity();
        // The policy opens as an ACTION_VIEW intent to an https address rather than as an app
        // screen.
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https", policy.getData().getScheme());
    }
}
