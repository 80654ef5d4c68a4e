/*
 * Lets the user set an over-speed threshold with a seek bar, kept as the integer "OverSpeed" in
 * the default shared preferences with 250 as the default. Every progress change updates the label
 * and saves the value at once, so leaving the screen any way keeps the last position. The save
 * button only sets "speedLimit" to true, shows a toast and closes the screen. Back and the up
 * arrow both just finish the activity.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class OverSpeed extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    TextView value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.over_speed);

        try {
            // Get the ActionBar here to configure the way it behaves.
            final ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true); // show the up button
            }
        }catch (Exception e){e.printStackTrace();}

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPreferences.edit();

        SeekBar sb = findViewById(R.id.seekBar);
        value = findViewById(R.id.speedValue);
        Button saveValue = findViewById(R.id.saveValue);
        saveValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The threshold is already saved by the seek bar listener; this click only
                // switches the limit on.
                editor.putBoolean("speedLimit", true).apply();
                Toast.makeText(OverSpeed.this, getResources().getString(R.string.save)+" OK", Toast.LENGTH_SHORT).show();
                OverSpeed.this.finish();
            }
        });

        // This local shadows the value field, which is why the TextView is reached as this.value.
        int value;
        value = sharedPreferences.getInt("OverSpeed", 250);
        this.value.setText(value + "");
        // Done before the listener is attached, so setting the saved value does not write it back;
        // SeekBar clamps progress to its range, so a stored value past the maximum shows in the
        // text but not on the bar.
        sb.setProgress(value);

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {


                OverSpeed.this.value.setText(String.valueOf(progress).toString());
                // Runs for every step of a drag, each time writing preferences.
                editor.putInt("OverSpeed", progress).apply();


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    @Override
    public void onBackPressed() {
        try {
            // Finishes directly instead of calling the superclass back handling.
            finish();
        }catch (Exception e){e.printStackTrace();}
    }

    // Handles the action bar's up button.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it also just finishes; other items go to the
        // superclass.
        switch (item.getItemId()) {
            //When home is clicked
            case android.R.id.home:
            //so go Back
            onBackPressed();
            return true;
            default:
            return super.onOptionsItemSelected(item);
        }
    }

}
