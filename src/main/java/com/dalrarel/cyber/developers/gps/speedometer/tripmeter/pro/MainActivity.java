/*
 * Start screen whose four button handlers each launch one activity: YaSahehMaWala, YaSahehAnalog,
 * Maps or SettingsWala. On creation it asks for fine location, with request code 1, only when that
 * permission is not yet granted. Every handler catches and prints any exception from
 * startActivity, so a failed launch leaves the user on this screen instead of crashing.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The start screen: opens the digital, analog and map speedometers and the settings, and asks
 * for the location permission that every speedometer needs.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        try {
            // The request is shown only while the permission is missing, so once it is granted
            // later launches go straight to the buttons.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public with a single View parameter, the signature a layout's onClick attribute needs; v
     * itself is not read.
     */
    public void openDigital(View v) {
        try {
            startActivity(new Intent(this, YaSahehMaWala.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openAnalog(View v) {
        try {
            startActivity(new Intent(this, YaSahehAnalog.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openMap(View v) {
        try {
            startActivity(new Intent(this, Maps.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openSettings(View v) {
        try {
            startActivity(new Intent(this, SettingsWala.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
