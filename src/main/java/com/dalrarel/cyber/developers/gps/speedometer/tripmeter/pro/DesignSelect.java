/*
 * Lets the user choose one of three designs, saved as the integer "design" (1 to 3) in the default
 * shared preferences and shown as three checkboxes kept mutually exclusive. onCreate reads the
 * saved value, defaulting to 1, and checks the matching box. Each selecter method, called with the
 * clicked View, saves its number and sets all three boxes so only its own stays checked. The
 * "adShow" intent extra is copied into adshow.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class DesignSelect extends AppCompatActivity {

    CheckBox ch1;
    CheckBox ch2;
    CheckBox ch3;
    SharedPreferences sharedPreferences;
    /**
     * Made once in onCreate and reused by every selecter call, so each call commits only the key
     * it just put.
     */
    SharedPreferences.Editor editor;

    boolean adshow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_design);

        try {
            // Get the ActionBar here to configure the way it behaves.
            final ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true); // show the up button
            }
        }catch (Exception e){e.printStackTrace();}

        ch1 = findViewById(R.id.select1);
        ch2 = findViewById(R.id.select2);
        ch3 = findViewById(R.id.select3);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPreferences.edit();

        // With nothing saved the default 1 checks the first box; a saved value outside 1 to 3
        // matches no branch and leaves the boxes as the layout set them.
        if (sharedPreferences.getInt("design", 1) == 1) {
            ch1.setChecked(true);
            ch2.setChecked(false);
            ch3.setChecked(false);

        } else if (sharedPreferences.getInt("design", 1) == 2) {
            ch1.setChecked(false);
            ch2.setChecked(true);
            ch3.setChecked(false);

        }
        // A plain if rather than else-if, but a value of 1 or 2 fails this test, so the outcome is
        // the same.
        if (sharedPreferences.getInt("design", 1) == 3) {
            ch1.setChecked(false);
            ch2.setChecked(false);
            ch3.setChecked(true);

        }

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // getBoolean gives false when the key is absent, so adshow stays false unless the
                // caller sets it.
                adshow = extras.getBoolean("adShow");
                //The key argument here must match that used in the other activity
            }
        }catch (Exception e){
            e.printStackTrace();}

    }

    public void selecter1(View v){
        // apply writes in the background; the checkbox state is set by hand here, not reread from
        // preferences.
        editor.putInt("design", 1).apply();
        ch1.setChecked(true);
        ch2.setChecked(false);
        ch3.setChecked(false);
    }
    public void selecter2(View v){
        editor.putInt("design", 2).apply();
        ch1.setChecked(false);
        ch2.setChecked(true);
        ch3.setChecked(false);
    }

    public void selecter3(View v){
        editor.putInt("design", 3).apply();
        ch1.setChecked(false);
        ch2.setChecked(false);
        ch3.setChecked(true);
    }





    // Handles the action bar's up button.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handled as a back press; returning true marks the item handled, and
        // other items go to the superclass.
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
