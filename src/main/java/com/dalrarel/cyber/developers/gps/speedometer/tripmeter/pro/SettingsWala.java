/*
 * Lets the user choose the distance unit and open other screens. The choice is saved as the int
 * "Unit" in the default shared preferences, with 0 for km, 1 for miles and 2 for knots. These are
 * the same key and codes that ServiceMaps reads when it writes its notification text. onCreate
 * looks up the radio buttons and checks the one matching the stored value before it attaches the
 * change listener. Each public method that takes a View launches another activity or an external
 * page, and catches and prints any failure.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class SettingsWala extends AppCompatActivity {


    RadioGroup group;

    RadioButton mph, km, knot;

    SharedPreferences sharedPreferences;

    SharedPreferences.Editor editor;

    /**
     * Set to 1 before DesignSelect is opened and 2 before OverSpeed is opened.
     */
    int designer = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.settings_wala);
            try {
                ActionBar actionBar = getSupportActionBar();

                if (actionBar != null) {

                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                mph = findViewById(R.id.radioButtonMph);
                km = findViewById(R.id.radioButtonKm);
                knot = findViewById(R.id.radioButtonKnot);
                group = findViewById(R.id.radioGroup1);

                sharedPreferences = PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext());
                // A single editor is reused, and each apply() writes the new unit asynchronously.
                editor = sharedPreferences.edit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A stored value other than 0, 1 or 2 leaves every button unchecked.
                if (sharedPreferences.getInt("Unit", 0) == 0) {
                    km.setChecked(true);
                } else if (sharedPreferences.getInt("Unit", 0) == 1) {
                    mph.setChecked(true);
                } else if (sharedPreferences.getInt("Unit", 0) == 2) {
                    knot.setChecked(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Attached after the stored state is restored, so that restoring the buttons does
                // not write the preference again.
                group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Reads each button's state rather than checkedId, then writes 0, 1 or 2
                        // to match the order ServiceMaps checks.
                        if (km.isChecked()) {
                            editor.putInt("Unit", 0).apply();

                        } else if (mph.isChecked()) {
                            editor.putInt("Unit", 1).apply();

                        } else if (knot.isChecked()) {
                            editor.putInt("Unit", 2).apply();

                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void openOverSpeed(View v) {
        try {
            designer = 2;
            speedStarter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void speedStarter() {
        try {
            startActivity(new Intent(SettingsWala.this, OverSpeed.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openHistory(View v) {
        try {

            startActivity(new Intent(SettingsWala.this, Stats.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The action-bar up arrow behaves like the back button.
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void designStarter() {
        try {
            startActivity(new Intent(SettingsWala.this, DesignSelect.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openDesign(View v) {
        try {
            designer = 1;
            designStarter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void help(View v) {
        try {
            startActivity(new Intent(SettingsWala.this, Help.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openPrivacyPolicy(View v) {
        try {
            // If no app can handle ACTION_VIEW, the exception thrown is caught and printed.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
