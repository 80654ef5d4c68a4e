package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a short text on how the app is used.
 */
public class Help extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);

        // A failure while setting up the action bar is only printed, and the help text still
        // shows.
        try {
            final ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true); // show the up button
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Handles the action bar's up button.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up button. It acts like back and returns true so the item
        // counts as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
