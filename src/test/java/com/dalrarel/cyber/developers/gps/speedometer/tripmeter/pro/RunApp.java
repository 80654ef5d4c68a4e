package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric and prints what its start screen shows. Not one of the tests
 * (surefire runs *Test classes): run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void start() {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Screen: " + start.getTitle());
        print(start.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Hidden views are skipped together with their whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Only text views with text are printed, so empty labels add no noise.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
