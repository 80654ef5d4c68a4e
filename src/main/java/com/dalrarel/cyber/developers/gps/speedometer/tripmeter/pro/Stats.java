/*
 * Lists every saved trip from SQLiteHandler.getTrips, oldest first: each {title, details} pair is
 * joined with a newline and shown in R.id.tripList through a simple_list_item_1 ArrayAdapter. The
 * up button and the list are set up in separate try blocks, so a failing database read leaves the
 * list without rows while the up button still works.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Trip history: every trip saved with SQLiteHandler, its title line above its readings.
 */
public class Stats extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stats);

        try {
            final ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true); // show the up button
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            List<String> trips = new ArrayList<>();
            // A new handler is opened on each visit; with no saved trips the adapter receives an
            // empty list and no rows appear.
            for (String[] trip : new SQLiteHandler(this).getTrips()) {
                trips.add(trip[0] + "\n" + trip[1]);
            }
            ListView list = findViewById(R.id.tripList);
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, trips));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Handles the action bar's up button.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
