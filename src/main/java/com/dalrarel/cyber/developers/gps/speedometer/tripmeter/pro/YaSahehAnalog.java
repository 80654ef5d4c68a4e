/*
 * Drives a GPS speedometer screen. Fixes from the platform LocationManager move an analog dial and
 * a large speed readout, while a static trip object (data) supplies distance, maximum, average
 * speed and altitude through its getters, and its elapsed time is kept in step with a Chronometer.
 * Start and stop toggle a service and the chronometer; stopping reveals a reset button, and a
 * dialog saves the shown readings through SQLiteHandler. The trip is stored as Gson JSON in shared
 * preferences in onPause and read back in onResume when no trip is running. Orientation changes
 * swap layouts by hand, and a disabled GPS provider leads to a Play services location-settings
 * prompt whose success restarts the delayed reveal of the readings.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * Acts as its own LocationListener for raw GPS fixes and as the connection listener for the
 * GoogleApiClient built in gpsEnableNowDia; the three GoogleApiClient callbacks have empty bodies.
 */
public class YaSahehAnalog extends Activity implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Static, so one trip object outlives any single instance of this screen and is reachable
     * through getData(). It is replaced in onCreate, in onResume when a stored copy is loaded or
     * none exists, and in resetData.
     */
    private static ImportantDwala data;

    /**
     * Assigned only on API 24 and above by newGnssCaller; onResume and onPause register and
     * unregister it only under the same version check, so it is never passed to the
     * LocationManager while null.
     */
    GnssStatus.Callback mGnssStatusCallback;

    /**
     * Counts back presses. It is never reset, so after the first press shows the toast, every
     * later back press finishes the activity.
     */
    int count = 0;
    Context context;

    private LocationManager mLocationManager;
    private ProgressBar progressBarCircularIndeterminate;
    private ImportantDwala.onGpsServiceUpdate onGpsServiceUpdate;
    /**
     * True until a fix carrying an accuracy value arrives; onLocationChanged then calls
     * showStartReadings once and clears it. onResume, a fix without accuracy and a drop to zero
     * used satellites all set it back to true.
     */
    private boolean firstfix;

    private Button fab;
    private TextView currentSpeed;
    private TextView distance;
    private TextView Altitude;
    private TextView maxSpeed;
    private TextView averageSpeed;
    private Chronometer time;
    private TextView satellite;
    private TextView status;
    private TextView accuracy;
    private Button refresh;

    private TextView titleDistance, titleTime, titleMaxspeed, titleAverageSpeed, titleAltitude;
    View b1, b2, b3, b4;

    LinearLayout back_mainer ;

    private SharedPreferences sharedPreferences;
    private Button save_data;

    SpeedometerView speedometer ;
    /**
     * startisOn and refreshVisible record the start/stop state so that onConfigurationChanged can
     * restore the button label and the reset button's visibility on the freshly inflated layout.
     */
    boolean startisOn = false;
    boolean refreshVisible = false ;

    /**
     * Plays the over-speed sound in onLocationChanged and is released in onDestroy.
     */
    MediaPlayer mP ;

    SQLiteHandler db;

    /**
     * One editor shared by both colour selectors; each choice calls apply() on it right away, so
     * the choice is persisted at once.
     */
    SharedPreferences.Editor editor;

    Button orientation ;

    LocationRequest locationRequest ;
    LocationSettingsRequest.Builder locationSettingsRequest ;
    PendingResult<LocationSettingsResult> pendingResult ;
    /**
     * Request code passed to startResolutionForResult in mResult and matched in onActivityResult.
     */
    public static final int REQUEST_LOCATION = 1;
    /**
     * Rebuilt on every gpsEnableNowDia call, which first disconnects the previous client;
     * onDestroy disconnects the last one.
     */
    GoogleApiClient googleApiClient ;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait layout is always inflated first, whatever the current orientation;
        // onConfigurationChanged swaps layouts later.
        setContentView(R.layout.saheh_analog_p);

        try {
            context = getApplicationContext();
        }catch (Exception e) {
            e.printStackTrace();
        }

        // onGpsServiceUpdate is still null at this point because the listener is built further
        // down; onResume hands the listener to whichever trip object ends up in data.
        data = new ImportantDwala(onGpsServiceUpdate);
        db = new SQLiteHandler(this);

        // Keys read in this class: Unit (0 metric, 1 miles, 2 knots), auto_average, speedLimit,
        // OverSpeed, speedocolor, bk_color, and data for the serialised trip.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPreferences.edit();

        save_data = findViewById(R.id.save_data);

        fab = findViewById(R.id.fab);
        // The start button and the reset button stay hidden until showStartReadings runs, either
        // after the startup timer or on the first fix that has an accuracy value.
        fab.setVisibility(View.INVISIBLE);
        Altitude = findViewById(R.id.altitude);
        refresh = findViewById(R.id.refresh);
        refresh.setVisibility(View.INVISIBLE);
        speedometer = findViewById(R.id.speedometer);
        titleAltitude = findViewById(R.id.textAltitude);
        titleAverageSpeed = findViewById(R.id.titleAverageSpeed);
        titleDistance = findViewById(R.id.titleDistance);
        titleTime = findViewById(R.id.titleTime);
        titleMaxspeed = findViewById(R.id.titleMaxSpeed);

        b1 = findViewById(R.id.border1);
        b2 = findViewById(R.id.border2);
        b3 = findViewById(R.id.border3);
        b4 = findViewById(R.id.border4);

        try {
            // Dial set up with a top of 250, major ticks every 20 and green up to 140, a one-unit
            // yellow band, then red to 260. The same unit-agnostic scale is used whether the
            // needle shows km/h, mph or knots.
            speedometer.setMaxSpeed(250);
            speedometer.setMajorTickStep(20);
            speedometer.setMinorTicks(1);
            speedometer.addColoredRange(-10, 140, Color.GREEN);
            speedometer.addColoredRange(140, 141, Color.YELLOW);
            speedometer.addColoredRange(141, 260, Color.RED);
        }catch (Exception e) {
            e.printStackTrace();
        }



        // Labels show the tick value rounded to a whole number, so a progress of 139.6 is labelled
        // "140".
        speedometer.setLabelConverter(new SpeedometerView.LabelConverter() {
            @Override
            public String getLabelFor(double progress, double maxProgress) {
                return String.valueOf((int) Math.round(progress));
            }
        });

        // Must run before onResume so the GNSS callback exists when it is registered there.
        newGnssCaller();

        try {
            // Called back by the trip object to refresh the derived fields. The Unit preference
            // picks the getter family: 1 uses the Miles getters, 0 (the default) the plain ones, 2
            // the Knot getters; any other value leaves the fields unchanged. The same branching is
            // repeated in setValues.
            onGpsServiceUpdate = new ImportantDwala.onGpsServiceUpdate() {
                public void update() {
                    // refresh UI
                    try {
                        if (sharedPreferences.getInt("Unit", 0) == 1) {
                            // Altitude in metres times 3.28084, truncated to a whole number by the
                            // long cast before rounding; 100 m gives 328.084, then 328, shown as
                            // "328.0 ft AMSL".
                            long FeetMSL = (long) (data.getAlti() * 3.28084);
                            Altitude.setText(String.valueOf(round(FeetMSL, 2)) + " ft AMSL");
                            maxSpeed.setText(data.getMaxSpeedMiles());
                            distance.setText(data.getDistanceMiles());
                            // With auto_average on, the "Motion" average getter is shown instead
                            // of the plain average.
                            if (sharedPreferences.getBoolean("auto_average",false)) {
                                averageSpeed.setText(data.getAverageSpeedMotionMiles());
                            }else {
                                averageSpeed.setText(data.getAverageSpeedMiles());
                            }

                        }else if (sharedPreferences.getInt("Unit", 0) == 0) {
                            // Metric altitude keeps two decimals; 12.3456 m shows as "12.35m
                            // AMSL".
                            Altitude.setText(String.valueOf(round(data.getAlti(), 2)) + "m AMSL");
                            maxSpeed.setText(data.getMaxSpeed());
                            distance.setText(data.getDistance());
                            if (sharedPreferences.getBoolean("auto_average",false)) {
                                averageSpeed.setText(data.getAverageSpeedMotion());
                            }else {
                                averageSpeed.setText(data.getAverageSpeed());
                            }
                        }else if (sharedPreferences.getInt("Unit", 0) == 2) {
                            // Knots mode still reports altitude in feet, computed the same way as
                            // in miles mode.
                            long KNFTMSL = (long) (data.getAlti() * 3.28084);
                            Altitude.setText(String.valueOf(round(KNFTMSL, 2)) + " ft AMSL");
                            maxSpeed.setText(data.getMaxSpeedKnot());
                            distance.setText(data.getDistanceKnot());
                            if (sharedPreferences.getBoolean("auto_average",false)) {
                                averageSpeed.setText(data.getAverageSpeedMotionKnot());
                            }else {
                                averageSpeed.setText(data.getAverageSpeedKnot());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The LocationManager is needed below for the provider check at the end of onCreate
            // and in onResume and onPause; the view lookups sharing this try must also finish
            // before applyColor runs.
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            back_mainer = findViewById(R.id.back_mainer);
            orientation = findViewById(R.id.changeOrientation);

            satellite = findViewById(R.id.satellite);
            status = findViewById(R.id.status);

            accuracy = findViewById(R.id.accuracy);

            maxSpeed = findViewById(R.id.maxSpeed);
            averageSpeed = findViewById(R.id.averageSpeed);
            distance = findViewById(R.id.distance);
            time = findViewById(R.id.time);
            currentSpeed = findViewById(R.id.currentSpeed);
            progressBarCircularIndeterminate = findViewById(R.id.progressBarCircularIndeterminate);
            // Loads the italic font from the app assets for the large speed readout only.
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/italic.ttf");
            currentSpeed.setTypeface(myTypeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Prepares the over-speed sound once per activity; it is reused for every alert.
            mP = MediaPlayer.create(this,  R.raw.audiofull);
        }catch (Exception e) {
            e.printStackTrace();
        }



        // Starts at zero until the first tick replaces the text from the trip's stored time.
        time.setText("00:00:00");

        // Replaces the Chronometer's own text with an HH:MM:SS value derived from the trip, so the
        // display keeps the trip time even while the meter is stopped.
        time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            int hours, minutes, seconds;
            String sec, min, hur;

            boolean isPair = true;

            @Override
            public void onChronometerTick(Chronometer chronometer) {


                try {
                    long myElapsedMillis;
                    // While running, elapsed time is measured from the chronometer base and
                    // written into the trip; while stopped, the stored trip time is shown
                    // unchanged.
                    if (data.isRunning()) {
                        myElapsedMillis = SystemClock.elapsedRealtime() - chronometer.getBase();
                        data.setTime(myElapsedMillis);
                    } else {
                        myElapsedMillis = data.getTime();
                    }

                    // Splits milliseconds into fields; 3,725,000 ms gives hours 1, minutes
                    // (3,725,000 − 3,600,000) / 60,000 = 2 and seconds 5,000 / 1,000 = 5, shown as
                    // "01:02:05".
                    hours = (int) (myElapsedMillis / (3600 * 1000));
                    minutes = (int) (myElapsedMillis - hours * 3600 * 1000) / (60 * 1000);
                    seconds = (int) (myElapsedMillis - hours * 3600 * 1000 - minutes * 60 * 1000) / 1000;

                    // Pads single digits with a leading zero; hours of 100 or more simply print
                    // with three digits.
                    if (hours < 10) hur = "0" + hours + "";
                    else hur = hours + "";
                    if (minutes < 10) min = "0" + minutes + "";
                    else min = minutes + "";
                    if (seconds < 10) sec = "0" + seconds;
                    else sec = seconds + "";
                    chronometer.setText(hur + ":" + min + ":" + sec);
                    // While stopped, isPair flips on every tick and the same text is written again
                    // on ticks where it was true.
                    if (data.isRunning()) {
                        chronometer.setText(hur + ":" + min + ":" + sec);
                    } else if (isPair) {
                        isPair = false;
                        chronometer.setText(hur + ":" + min + ":" + sec);
                    } else isPair = true;
                } catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        // Flips the requested orientation based on the measured window shape rather than the
        // configuration; onConfigurationChanged then inflates the matching layout.
        orientation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Needs every view that applyColor and applyColor_bk touch to be looked up first;
        // Color.parseColor throws on a string it cannot parse.
        applyColor(sharedPreferences.getString("speedocolor","#ffffff"));
        applyColor_bk(sharedPreferences.getString("bk_color","#000000"));

        // With GPS already on, the controls appear after the 3.5 s timer; otherwise they stay
        // hidden until a fix with accuracy arrives or the settings prompt returns RESULT_OK.
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            initialTimer();
        }
    }

    /**
     * Takes a View so it can serve as a click handler. Opens a dialog prefilled with the texts
     * currently shown, lets the user name the trip and saves it on confirm.
     */
    public void Trip_Data_save (View v) {

        try {
            final AlertDialog.Builder alert = new AlertDialog.Builder(this);
            View view1 = getLayoutInflater().inflate(R.layout.trip_save,null);

            alert.setCancelable(true);

            Button save = view1.findViewById(R.id.yes);
            TextView Time_show = view1.findViewById(R.id.time_dialog);
            TextView Distance_show = view1.findViewById(R.id.distance_dialog);
            TextView Average_show = view1.findViewById(R.id.average_dialog);
            TextView Max_show = view1.findViewById(R.id.max_dialog);
            TextView Altitude_show = view1.findViewById(R.id.alti_dialog);

            // Copies the already formatted display strings, so the dialog and the saved record use
            // the same units as the screen.
            Time_show.setText(time.getText().toString());
            Distance_show.setText(distance.getText().toString());
            Average_show.setText(averageSpeed.getText().toString());
            Max_show.setText(maxSpeed.getText().toString());
            Altitude_show.setText(Altitude.getText().toString());


            EditText title = view1.findViewById(R.id.title_d);

            alert.setView(view1);
            final AlertDialog alertDialog = alert.create();

            title.requestFocus();
            // Forces the soft keyboard open for the title field; a failure here is caught so the
            // dialog still appears.
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }catch (Exception e) {
                e.printStackTrace();
            }


            alertDialog.show();


            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // A blank title is replaced with "...." before saving, so the stored
                        // heading never starts with an empty line.
                        if (title.getText().toString().isEmpty() || title.getText().toString().equals("")) {
                            title.setText("....");
                        }
                        Date today = new Date();
                        // Pattern gives day, short month name and year, then a 12-hour time with
                        // seconds and an AM/PM marker, using the device locale.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat date = new SimpleDateFormat(
                                "d MMM yyyy  hh:mm:ss a", Locale.getDefault());
                        String dateToStr = date.format(today);


                        // The first argument is the title and timestamp on two lines; the second
                        // is one "label = value" line each for time, max speed, distance and
                        // average speed. Altitude appears in the dialog but is not part of the
                        // saved text.
                        db.add(title.getText().toString() + "\n" + dateToStr, getResources().getString(R.string.time) + " = " + time.getText().toString() + "\n" +
                                getResources().getString(R.string.max_speed) + " = " + maxSpeed.getText().toString() + "\n" +
                                getResources().getString(R.string.distance) + " = " + distance.getText().toString() + "\n" +
                                getResources().getString(R.string.average_speed) + " = " + averageSpeed.getText().toString());

                        Toast.makeText(context,getResources().getString(R.string.save), Toast.LENGTH_SHORT).show();

                        // Hides the keyboard that was forced open for the title before the dialog
                        // closes.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        alertDialog.dismiss();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the API 24+ satellite callback; on older versions nothing is created and satellite
     * counts come only from onGpsStatusChanged.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private void newGnssCaller() {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mGnssStatusCallback = new GnssStatus.Callback() {
                    @Override
                    public void onSatelliteStatusChanged(GnssStatus status) { //get updated status on satellite change
                        try {
                            // Shows satellites used in the fix over all reported ones; 7 of 12
                            // used gives "7/12".
                            int satCount = status.getSatelliteCount();

                            int usedInFixCount = 0;
                            for (int i = 0; i < satCount; i++) {
                                if (status.usedInFix(i)) {
                                    usedInFixCount++;
                                }
                            }
                            satellite.setText(usedInFixCount + "/" + satCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            }
        }catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Decides the orientation from the display's pixel size: width smaller than height is
     * portrait, and a square display or any failure counts as landscape.
     */
    public int getScreenOrientation()
    {

        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            int orientation = 0;
            if (width < height) {
                orientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
            return orientation;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Takes a View so it can serve as a click handler. Toggles between running and stopped,
     * keeping the chronometer, the service and the buttons in step with the trip's running flag.
     */
    public void onFabClick(View v) {
        try {
            if (!data.isRunning()) {
                startisOn = true;
                fab.setText(R.string.workScreenStopMeter);
                data.setRunning(true);
                // Sets the base back by the stored trip time so counting resumes instead of
                // restarting; a stored 60,000 ms puts the base one minute ago and the display
                // continues from 00:01:00.
                time.setBase(SystemClock.elapsedRealtime() - data.getTime());
                time.start();
                // setFirstTime(true) and startService are called on every start, including a
                // restart after a stop.
                data.setFirstTime(true);
                startService(new Intent(getBaseContext(), ServicesVonAnalog.class));
                refresh.setVisibility(View.INVISIBLE);

            } else {
                startisOn = false;
                // After a stop the reset button is shown, and refreshVisible keeps it visible
                // across a layout swap.
                refreshVisible = true ;
                fab.setText(R.string.workScreenStartMeter);
                data.setRunning(false);
                status.setText("");

                // stop the tracking service
                stopService(new Intent(getBaseContext(), ServicesVonAnalog.class));
                refresh.setVisibility(View.VISIBLE);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a View so it can serve as a click handler. Clears the trip through resetData and stops
     * the service, which may already be stopped.
     */
    public void onRefreshClick(View v) {

        try {
            refreshVisible = false ;
            resetData();
            // stop the tracking service
            stopService(new Intent(getBaseContext(), ServicesVonAnalog.class));
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reattaches the trip and its listener, then subscribes to GPS fixes and satellite status for
     * as long as the screen is in the foreground.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onResume() {

        try {
            // Each resume hides nothing itself, but the next fix with accuracy will call
            // showStartReadings again.
            firstfix = true ;
            try {
                // A running trip is kept in memory as is; a stopped one is replaced by the copy
                // stored in onPause. Gson returns null for the empty default string, which the
                // null check below handles.
                if (!data.isRunning()) {
                    data = new Gson().fromJson(sharedPreferences.getString("data", ""), ImportantDwala.class);
                }
                // Whichever object is now in data gets the update listener built in onCreate.
                if (data == null) {
                    data = new ImportantDwala(onGpsServiceUpdate);
                } else {
                    data.setOnGpsServiceUpdate(onGpsServiceUpdate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // register GPS location
            if (mLocationManager.getAllProviders().indexOf(LocationManager.GPS_PROVIDER) >= 0) {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 0, this);
            } else {
                Log.w("Mainvity", "No GPS location found. ");
            }

            // get satellite status updates
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                mLocationManager.registerGnssStatusCallback(mGnssStatusCallback);
        }catch (Exception e) {
            e.printStackTrace();
        }



        super.onResume();
    }

    /**
     * Stops all location and satellite callbacks, then persists the trip so onResume can restore
     * it.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onPause() {
        try {
            // stop receiving locations updates
            mLocationManager.removeUpdates(this);

            // Unregister callback
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                mLocationManager.unregisterGnssStatusCallback(mGnssStatusCallback);

            // store current global data obj in shared preferences object
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Stores the whole trip as JSON under "data"; this is the copy onResume reads when no
            // trip is running.
            editor.putString("data", new Gson().toJson(data));
            editor.apply();
            // The static trip drops this screen's listener; onResume attaches it again.
            data.setOnGpsServiceUpdate(null);
        }catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }

    /**
     * Disconnects the settings client if one was built and releases the sound player.
     */
    @Override
    public void onDestroy() {
        try {
            if (googleApiClient != null) googleApiClient.disconnect();
            mP.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Reached when the GPS provider is switched off while updates are requested; starts the
     * location-settings prompt.
     */
    @Override
    public void onProviderDisabled(String provider) {
        // show gps activate dia here
        gpsEnableNowDia ();
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Waits 3.5 s (ticks every second are ignored) and then reveals the controls and readings with
     * showStartReadings.
     */
    private void initialTimer() {

        try {
            new CountDownTimer(3500, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                   showStartReadings();
                }
            }.start();
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reveals the start and save buttons, hides the spinner, fills the derived fields and shows a
     * zero speed in the selected unit. It is called after the startup timer, on the first fix with
     * accuracy and after a layout swap.
     */
    private void showStartReadings() {
        try {
            status.setText("");
            fab.setVisibility(View.VISIBLE);
            save_data.setVisibility(View.VISIBLE);
            // The reset button is shown only while stopped and when the max speed text is not
            // equal to the empty string.
            if (!data.isRunning() && !maxSpeed.getText().equals("")) {
                refresh.setVisibility(View.VISIBLE);
            }
            // The accuracy text is reset to "0m" until the next fix supplies a real value.
            accuracy.setText("0m");

            progressBarCircularIndeterminate.setVisibility(View.GONE);

            // setting units from shared prefs
            setValues();
            // The unit suffix is drawn at a quarter of the size: "0 mph" shrinks its last 4
            // characters " mph", "0 km/h" its last 4 "km/h", and "0 kn" its last 2 "kn".
            if (sharedPreferences.getInt("Unit", 0) == 1) {
                SpannableString ss1 = new SpannableString(String.format("%.0f", 0.00) + " mph");
                ss1.setSpan(new RelativeSizeSpan(0.25f), ss1.length() - 4, ss1.length(), 0); // set size
                currentSpeed.setText(ss1);
            }else if (sharedPreferences.getInt("Unit", 0) == 0) {
                SpannableString ss1 = new SpannableString(String.format("%.0f", 0.00) + " km/h");
                ss1.setSpan(new RelativeSizeSpan(0.25f), ss1.length() - 4, ss1.length(), 0); // set size
                currentSpeed.setText(ss1);
            }else if (sharedPreferences.getInt("Unit", 0) == 2) {
                SpannableString ss2 = new SpannableString(String.format("%.0f", 0.00) + " kn");
                ss2.setSpan(new RelativeSizeSpan(0.25f), ss2.length() - 2, ss2.length(), 0); // set size
                currentSpeed.setText(ss2);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Handles each GPS fix: updates accuracy, reveals the readings on the first fix with accuracy,
     * and moves the dial and text only for fixes that have both speed and accuracy.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onLocationChanged(Location location) {

        try {
            // Accuracy is rounded to whole metres with the "m" drawn at three-quarter size; 4.6
            // gives "5m".
            if (location.hasAccuracy()) {
                SpannableString ss1 = new SpannableString(String.format("%.0f", location.getAccuracy()) + "m");
                ss1.setSpan(new RelativeSizeSpan(0.75f), ss1.length() - 1, ss1.length(), 0); // set size
                accuracy.setText(ss1);
                if (firstfix) {
                    //first location change show readings
                    showStartReadings();
                    firstfix = false;
                }
            } else {
                // A fix without accuracy re-arms firstfix, so the next fix that has it calls
                // showStartReadings again.
                firstfix = true;
            }

            // Fixes without a speed value, or without accuracy, leave the dial and the speed text
            // as they were.
            if (location.hasSpeed() && location.hasAccuracy()) {
                try {
                    progressBarCircularIndeterminate.setVisibility(View.GONE);
                    if (sharedPreferences.getInt("Unit", 0) == 1) {
                        // Speed in m/s becomes km/h with ×3.6 and miles with ×0.621371; 10 m/s
                        // gives 36 km/h, about 22.37, shown as "22.mph" with ".mph" at quarter
                        // size.
                        SpannableString ss2 = new SpannableString(String.format("%.0f", location.getSpeed() * 3.6 * 0.621371) + ".mph");
                        try {
                            // check if over speed limit
                            if (sharedPreferences.getBoolean("speedLimit", false)) {
                                // The limit is one number compared in the currently selected unit,
                                // with 250 as the default.
                                long overSpeedLimit = sharedPreferences.getInt("OverSpeed", 250);
                                if (location.getSpeed() * 3.6 * 0.621371 > overSpeedLimit) {
                                    status.setText(getResources().getString(R.string.overSpeeding));
                                    mP.start();
                                    // The warning text is cleared 4 s later on this thread's
                                    // looper; each further fast fix plays the sound again and
                                    // queues another clear.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            status.setText("");
                                        }
                                    }, 4000);

                                }
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        speedometer.setSpeed(location.getSpeed() * 3.6 * 0.621371,true);
                        ss2.setSpan(new RelativeSizeSpan(0.25f), ss2.length() - 4, ss2.length(), 0); // set size
                        currentSpeed.setText(ss2);
                    } else if (sharedPreferences.getInt("Unit", 0) == 0) {
                        // Metric speed is m/s × 3.6; the unit text comes from a string resource,
                        // and the last 4 characters of the result are shrunk.
                        SpannableString ss2 = new SpannableString(String.format("%.0f", location.getSpeed() * 3.6) + getResources().getString(R.string.KMHr));
                        try {
                            // check if over speed limit
                            if (sharedPreferences.getBoolean("speedLimit", false)) {
                                long overSpeedLimit = sharedPreferences.getInt("OverSpeed", 250);
                                if (location.getSpeed() * 3.6 > overSpeedLimit) {
                                    status.setText(getResources().getString(R.string.overSpeeding));
                                    mP.start();
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {

                                            status.setText("");
                                        }
                                    }, 4000);

                                }
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        speedometer.setSpeed(location.getSpeed() * 3.6,true);
                        ss2.setSpan(new RelativeSizeSpan(0.25f), ss2.length() - 4, ss2.length(), 0); // set size
                        currentSpeed.setText(ss2);
                    }else if (sharedPreferences.getInt("Unit", 0) == 2) {
                        // Knots use km/h × 0.53995; 10 m/s gives about 19.44, shown as "19 .kn"
                        // with " .kn" at quarter size.
                        SpannableString ss3 = new SpannableString(String.format("%.0f", location.getSpeed() * 3.6 * 0.53995) + " .kn");
                        try {
                            // check if over speed limit
                            if (sharedPreferences.getBoolean("speedLimit", false)) {
                                long overSpeedLimit = sharedPreferences.getInt("OverSpeed", 250);
                                if (location.getSpeed() * 3.6 * 0.53995 > overSpeedLimit) {
                                    status.setText(getResources().getString(R.string.overSpeeding));
                                    mP.start();
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {

                                            status.setText("");
                                        }
                                    }, 4000);

                                }
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        speedometer.setSpeed(location.getSpeed() * 3.6 * 0.53995,true);
                        ss3.setSpan(new RelativeSizeSpan(0.25f), ss3.length() - 4, ss3.length(), 0); // set size
                        currentSpeed.setText(ss3);
                    }

                }catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }


    /** Reacts to GPS stop and satellite status events
     * @param event
     */
    public void onGpsStatusChanged(int event) {
        // Uses the older GpsStatus events: a stop event checks whether the provider is off, and a
        // status event recounts satellites.
        try {
            switch (event) {
                case GpsStatus.GPS_EVENT_STOPPED://check if gps is on
                    try {
                        // Only a provider that is really disabled triggers the settings prompt; a
                        // stop with GPS still enabled is ignored.
                        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) { //if gps is off

                            gpsEnableNowDia();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case GpsStatus.GPS_EVENT_SATELLITE_STATUS://show satellite information,
                    try {
                        int satsInView = 0;
                        int satsUsed = 0;
                        // Reads the satellite list from the older GpsStatus API and counts the
                        // ones in view and those used in the fix.
                        @SuppressLint("MissingPermission") Iterable<GpsSatellite> sats = mLocationManager.getGpsStatus(null).getSatellites();
                        Iterator<GpsSatellite> it = sats.iterator();
                        while (it.hasNext()) {
                            GpsSatellite sat = it.next();
                            satsInView++;
                            if (sat.usedInFix()) {
                                satsUsed++;
                            }
                        }
                        satellite.setText(String.valueOf(satsUsed) + "/" + String.valueOf(satsInView));

                        // With no satellite in the fix the meter is stopped and its service ended,
                        // the buttons are hidden and a waiting message is shown; resetting
                        // firstfix lets the next fix with accuracy reveal the controls again.
                        if (satsUsed == 0) {
                            // no satellites in fix: stop the meter
                            fab.setText(R.string.workScreenStartMeter);
                            data.setRunning(false);
                            status.setText("");

                            stopService(new Intent(getBaseContext(), ServicesVonAnalog.class));

                            fab.setVisibility(View.INVISIBLE);
                            refresh.setVisibility(View.INVISIBLE);
                            accuracy.setText("");
                            status.setText(R.string.workScreenGPSconnectingPlzWait);

                            firstfix = true;


                        }

                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds half up to the given number of decimals; round(3.14159, 2) scales to 314.159, rounds
     * to 314 and returns 3.14. A negative count throws IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Builds a fresh Play services client with the location API, asks it to connect and then runs
     * the settings check, whose outcome may show the system dialog to turn location on.
     */
    public void gpsEnableNowDia () {
        try {
            if (googleApiClient != null) googleApiClient.disconnect();
            googleApiClient =new GoogleApiClient.Builder(context).addApi(LocationServices.API)
                    .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
            googleApiClient.connect();
            mLocationSetting();
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Describes the wanted setting as high accuracy with one-second intervals; the check in
     * mResult asks whether the device can satisfy it.
     */
    public void mLocationSetting () {

        try {
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(1000);
            locationRequest.setFastestInterval(1000);
            locationSettingsRequest = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            mResult();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the settings check against the client and reacts asynchronously. Only
     * RESOLUTION_REQUIRED is handled, by launching the system resolution with REQUEST_LOCATION;
     * every other status code is ignored.
     */
    public void mResult () {
        try {
            pendingResult = LocationServices.SettingsApi.checkLocationSettings(googleApiClient,locationSettingsRequest.build());

            pendingResult.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {

                    final Status status = locationSettingsResult.getStatus();

                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                status.startResolutionForResult(YaSahehAnalog.this,REQUEST_LOCATION);

                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                            break;

                    }
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inside this method, data is the result Intent and shadows the static trip field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The parsed settings states are not kept; only the request and result codes decide
            // what happens.
            LocationSettingsStates.fromIntent(data);

            switch (requestCode) {

                case REQUEST_LOCATION:

                    switch (resultCode) {

                        // When the user accepts turning location on, the 3.5 s timer is started
                        // again to reveal the readings.
                        case Activity.RESULT_OK: {
                            initialTimer();
                            break;
                        }
                        default: {
                            break;
                        }

                    }
                    break;

            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the display and the trip to a fresh state: start label, hidden reset button, stopped
     * chronometer, empty fields and zero time.
     */
    public void resetData() {
        try {
            // start from beginning
            fab.setText(R.string.workScreenStartMeter);
            refresh.setVisibility(View.INVISIBLE);
            time.stop();
            maxSpeed.setText("");
            Altitude.setText("");
            averageSpeed.setText("");
            distance.setText("");
            time.setText("00:00:00");
            // A new trip object replaces the old one, carrying the current update listener.
            data = new ImportantDwala(onGpsServiceUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onConnected, onConnectionSuspended and onConnectionFailed have empty bodies; the settings
     * check in mResult does not wait for them.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {}

    @Override
    public void onConnectionSuspended(int i) {}

    /**
     * Gives other classes access to the shared trip object; it may be replaced at any time by
     * onResume or resetData.
     */
    public static ImportantDwala getData() {
        return data;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {}


    /**
     * Requires two presses to leave: the first shows a toast, and the second or any later press
     * finishes. If the toast fails, the activity finishes at once.
     */
    @Override
    public void onBackPressed() {


        try {
            if (count > 0) {
                finish();
            } else {
                count++;
                Toast.makeText(this, getResources().getString(R.string.PressAgainToGoBack), Toast.LENGTH_LONG).show();
            }
        }catch (Exception e) {
            e.printStackTrace();
            finish();
        }


    }


    /**
     * Rebuilds the screen by hand when the orientation changes: inflates the matching layout,
     * looks up every view again (the old references point to the discarded layout) and reattaches
     * listeners, colours, dial settings and button states.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // Landscape uses its own layout; every other orientation falls back to the portrait
            // layout.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setContentView(R.layout.sa_analog_land);

                save_data = findViewById(R.id.save_data);
                orientation = findViewById(R.id.changeOrientation);

                back_mainer = findViewById(R.id.back_mainer);

                satellite = findViewById(R.id.satellite);
                Altitude = findViewById(R.id.altitude);
                status = findViewById(R.id.status);

                accuracy = findViewById(R.id.accuracy);

                maxSpeed = findViewById(R.id.maxSpeed);
                averageSpeed = findViewById(R.id.averageSpeed);
                distance = findViewById(R.id.distance);
                time = findViewById(R.id.time);
                currentSpeed = findViewById(R.id.currentSpeed);
                progressBarCircularIndeterminate = findViewById(R.id.progressBarCircularIndeterminate);
                speedometer = findViewById(R.id.speedometer);
                titleAltitude = findViewById(R.id.textAltitude);
                titleAverageSpeed = findViewById(R.id.titleAverageSpeed);
                titleDistance = findViewById(R.id.titleDistance);
                titleTime = findViewById(R.id.titleTime);
                titleMaxspeed = findViewById(R.id.titleMaxSpeed);
                b1 = findViewById(R.id.border1);
                b2 = findViewById(R.id.border2);
                b3 = findViewById(R.id.border3);
                b4 = findViewById(R.id.border4);
                // Colours are reapplied only after all the views they touch have been looked up in
                // the new layout.
                applyColor(sharedPreferences.getString("speedocolor","#ffffff"));
                applyColor_bk(sharedPreferences.getString("bk_color","#000000"));

                // The new dial view starts unconfigured, so the scale, colour bands and label
                // converter from onCreate are set again.
                speedometer.setMaxSpeed(250);
                speedometer.setMajorTickStep(20);
                speedometer.setMinorTicks(1);
                speedometer.addColoredRange(-10, 140, Color.GREEN);
                speedometer.addColoredRange(140, 141, Color.YELLOW);
                speedometer.addColoredRange(141, 260, Color.RED);

                speedometer.setLabelConverter(new SpeedometerView.LabelConverter() {
                    @Override
                    public String getLabelFor(double progress, double maxProgress) {
                        return String.valueOf((int) Math.round(progress));
                    }
                });





                fab = findViewById(R.id.fab);

                Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/italic.ttf");
                currentSpeed.setTypeface(myTypeface);



                // Same HH:MM:SS tick logic as in onCreate, attached to the new Chronometer view.
                time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    int hours, minutes, seconds;
                    String sec, min, hur;

                    boolean isPair = true;

                    @Override
                    public void onChronometerTick(Chronometer chronometer) {

                        long myElapsedMillis;
                        if (data.isRunning()) {
                            myElapsedMillis = SystemClock.elapsedRealtime() - chronometer.getBase();
                            data.setTime(myElapsedMillis);
                        } else {
                            myElapsedMillis = data.getTime();
                        }

                        hours = (int) (myElapsedMillis / (3600 * 1000));
                        minutes = (int) (myElapsedMillis - hours * 3600 * 1000) / (60 * 1000);
                        seconds = (int) (myElapsedMillis - hours * 3600 * 1000 - minutes * 60 * 1000) / 1000;

                        if (hours < 10) hur = "0" + hours + "";
                        else hur = hours + "";
                        if (minutes < 10) min = "0" + minutes + "";
                        else min = minutes + "";
                        if (seconds < 10) sec = "0" + seconds;
                        else sec = seconds + "";
                        chronometer.setText(hur + ":" + min + ":" + sec);
                        if (data.isRunning()) {
                            chronometer.setText(hur + ":" + min + ":" + sec);
                        } else if (isPair) {
                            isPair = false;
                            chronometer.setText(hur + ":" + min + ":" + sec);
                        } else isPair = true;

                    }
                });

                // The chronometer is restarted from the stored trip time whether or not the meter
                // is running; while stopped, the tick listener keeps showing the stored time.
                time.setBase(SystemClock.elapsedRealtime() - data.getTime());
                time.start();


                refresh = findViewById(R.id.refresh);
                // Restores the reset button and the start/stop label from the flags recorded in
                // onFabClick and onRefreshClick.
                if (refreshVisible) {
                    refresh.setVisibility(View.VISIBLE);
                }else {
                    refresh.setVisibility(View.INVISIBLE);
                }

                if (startisOn) {
                    fab.setText(R.string.workScreenStopMeter);
                } else {
                    fab.setText(R.string.workScreenStartMeter);
                }

                // Makes the buttons and derived fields visible again on the new layout, since the
                // fresh views start with their layout defaults.
                showStartReadings();

                // Same toggle as in onCreate, without the surrounding try.
                orientation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                });


            } else {
                // Portrait branch: same rebuild steps as landscape with the portrait layout.
                setContentView(R.layout.saheh_analog_p);

                save_data = findViewById(R.id.save_data);
                back_mainer = findViewById(R.id.back_mainer);

                orientation = findViewById(R.id.changeOrientation);
                satellite = findViewById(R.id.satellite);
                status = findViewById(R.id.status);
                Altitude = findViewById(R.id.altitude);

                accuracy = findViewById(R.id.accuracy);

                maxSpeed = findViewById(R.id.maxSpeed);
                averageSpeed = findViewById(R.id.averageSpeed);
                distance = findViewById(R.id.distance);
                time = findViewById(R.id.time);
                currentSpeed = findViewById(R.id.currentSpeed);
                progressBarCircularIndeterminate = findViewById(R.id.progressBarCircularIndeterminate);
                fab = findViewById(R.id.fab);
                titleAltitude = findViewById(R.id.textAltitude);
                titleAverageSpeed = findViewById(R.id.titleAverageSpeed);
                titleDistance = findViewById(R.id.titleDistance);
                titleTime = findViewById(R.id.titleTime);
                titleMaxspeed = findViewById(R.id.titleMaxSpeed);

                b1 = findViewById(R.id.border1);
                b2 = findViewById(R.id.border2);
                b3 = findViewById(R.id.border3);
                b4 = findViewById(R.id.border4);
                // The font is loaded here but applied only once currentSpeed has been looked up.
                Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/italic.ttf");

                speedometer = findViewById(R.id.speedometer);
                applyColor(sharedPreferences.getString("speedocolor","#ffffff"));
                applyColor_bk(sharedPreferences.getString("bk_color","#000000"));

                speedometer.setMaxSpeed(250);
                speedometer.setMajorTickStep(20);
                speedometer.setMinorTicks(1);
                speedometer.addColoredRange(-10, 140, Color.GREEN);
                speedometer.addColoredRange(140, 141, Color.YELLOW);
                speedometer.addColoredRange(141, 260, Color.RED);
                speedometer.setLabelConverter(new SpeedometerView.LabelConverter() {
                    @Override
                    public String getLabelFor(double progress, double maxProgress) {
                        return String.valueOf((int) Math.round(progress));
                    }
                });

                currentSpeed.setTypeface(myTypeface);



                time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    int hours, minutes, seconds;
                    String sec, min, hur;

                    boolean isPair = true;

                    @Override
                    public void onChronometerTick(Chronometer chronometer) {

                        long myElapsedMillis;
                        if (data.isRunning()) {
                            myElapsedMillis = SystemClock.elapsedRealtime() - chronometer.getBase();
                            data.setTime(myElapsedMillis);
                        } else {
                            myElapsedMillis = data.getTime();
                        }

                        hours = (int) (myElapsedMillis / (3600 * 1000));
                        minutes = (int) (myElapsedMillis - hours * 3600 * 1000) / (60 * 1000);
                        seconds = (int) (myElapsedMillis - hours * 3600 * 1000 - minutes * 60 * 1000) / 1000;

                        if (hours < 10) hur = "0" + hours + "";
                        else hur = hours + "";
                        if (minutes < 10) min = "0" + minutes + "";
                        else min = minutes + "";
                        if (seconds < 10) sec = "0" + seconds;
                        else sec = seconds + "";
                        chronometer.setText(hur + ":" + min + ":" + sec);
                        if (data.isRunning()) {
                            chronometer.setText(hur + ":" + min + ":" + sec);
                        } else if (isPair) {
                            isPair = false;
                            chronometer.setText(hur + ":" + min + ":" + sec);
                        } else isPair = true;

                    }
                });

                // Resumes the display from the stored trip time, as in the landscape branch.
                time.setBase(SystemClock.elapsedRealtime() - data.getTime());
                time.start();


                refresh = findViewById(R.id.refresh);
                if (refreshVisible) {
                    refresh.setVisibility(View.VISIBLE);
                }else {
                    refresh.setVisibility(View.INVISIBLE);
                }

                if (startisOn) {
                    fab.setText(R.string.workScreenStopMeter);
                } else {
                    fab.setText(R.string.workScreenStartMeter);
                }

                // Reveals the controls and fills the fields on the new portrait layout.
                showStartReadings();

                orientation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                });

            }
        }catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Fills altitude, max speed, distance and average speed from the trip using the same unit and
     * auto_average branching as the update listener in onCreate.
     */
    private void setValues() {


        try {
            if (sharedPreferences.getInt("Unit", 0) == 1) {
                long FeetMSL = (long) (data.getAlti() * 3.28084);
                Altitude.setText(String.valueOf(round(FeetMSL, 2)) + " ft AMSL");
                maxSpeed.setText(data.getMaxSpeedMiles());
                distance.setText(data.getDistanceMiles());
                if (sharedPreferences.getBoolean("auto_average",false)) {
                    averageSpeed.setText(data.getAverageSpeedMotionMiles());
                }else {
                    averageSpeed.setText(data.getAverageSpeedMiles());
                }

            }else if(sharedPreferences.getInt("Unit", 0) == 0) {
                Altitude.setText(String.valueOf(round(data.getAlti(), 2)) + "m AMSL");
                maxSpeed.setText(data.getMaxSpeed());
                distance.setText(data.getDistance());
                if (sharedPreferences.getBoolean("auto_average",false)) {
                    averageSpeed.setText(data.getAverageSpeedMotion());
                }else {
                    averageSpeed.setText(data.getAverageSpeed());
                }

            }else if (sharedPreferences.getInt("Unit", 0) == 2) {
                long KNFTMSL = (long) (data.getAlti() * 3.28084);
                Altitude.setText(String.valueOf(round(KNFTMSL, 2)) + " ft AMSL");
                maxSpeed.setText(data.getMaxSpeedKnot());
                distance.setText(data.getDistanceKnot());
                if (sharedPreferences.getBoolean("auto_average",false)) {
                    averageSpeed.setText(data.getAverageSpeedMotionKnot());
                }else {
                    averageSpeed.setText(data.getAverageSpeedKnot());
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes a View so it can serve as a click handler. Each of the 8 swatches stores its hex value
     * under "speedocolor", recolours the readings at once and closes the dialog.
     */
    public void colorSelectora (View v) {

        try {
            final android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);
            View view1 = getLayoutInflater().inflate(R.layout.color_selector,null);

            alert.setCancelable(true);


            Button color1, color2, color3, color4, color5, color6, color7, color8;

            color1 = view1.findViewById(R.id.color1);
            color2 = view1.findViewById(R.id.color2);
            color3 = view1.findViewById(R.id.color3);
            color4 = view1.findViewById(R.id.color4);
            color5 = view1.findViewById(R.id.color5);
            color6 = view1.findViewById(R.id.color6);
            color7 = view1.findViewById(R.id.color7);
            color8 = view1.findViewById(R.id.color8);

            alert.setView(view1);
            final android.app.AlertDialog alertDialog = alert.create();

            alertDialog.show();
            color1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Persisting before applying means the choice survives recreation and is
                    // reapplied by onCreate and onConfigurationChanged.
                    editor.putString("speedocolor","#ffffff").apply();
                    applyColor("#ffffff");
                    alertDialog.dismiss();
                }
            });

            color2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    editor.putString("speedocolor","#FF1616").apply();
                    applyColor("#FF1616");
                    alertDialog.dismiss();
                }
            });

            color3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    editor.putString("speedocolor","#455DFF").apply();
                    applyColor("#455DFF");
                    alertDialog.dismiss();
                }
            });

            color4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    editor.putString("speedocolor","#FFC100").apply();
                    applyColor("#FFC100");
                    alertDialog.dismiss();
                }
            });

            color5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    editor.putString("speedocolor","#27FF21").apply();
                    applyColor("#27FF21");
                    alertDialog.dismiss();
                }
            });

            color6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    editor.putString("speedocolor","#FF6A1A").apply();
                    applyColor("#FF6A1A");
                    alertDialog.dismiss();
                }
            });

            color7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    editor.putString("speedocolor","#CF1CFF").apply();
                    applyColor("#CF1CFF");
                    alertDialog.dismiss();
                }
            });

            color8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    editor.putString("speedocolor","#000000").apply();
                    applyColor("#000000");
                    alertDialog.dismiss();
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes a View so it can serve as a click handler. Each of the 16 swatches stores its hex
     * value under "bk_color", repaints the background and closes the dialog.
     */
    public void bk_color_selector (View v) {
        try {

            final android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);
            View view1 = getLayoutInflater().inflate(R.layout.color_selector_2, null);

            alert.setCancelable(true);


            Button color1, color2, color3, color4, color5, color6, color7, color8, color9, color10, color11, color12, color13, color14, color15, color16;

            color1 = view1.findViewById(R.id.color1);
            color2 = view1.findViewById(R.id.color2);
            color3 = view1.findViewById(R.id.color3);
            color4 = view1.findViewById(R.id.color4);
            color5 = view1.findViewById(R.id.color5);
            color6 = view1.findViewById(R.id.color6);
            color7 = view1.findViewById(R.id.color7);
            color8 = view1.findViewById(R.id.color8);
            color9 = view1.findViewById(R.id.color9);
            color10 = view1.findViewById(R.id.color10);
            color11 = view1.findViewById(R.id.color11);
            color12 = view1.findViewById(R.id.color12);
            color13 = view1.findViewById(R.id.color13);
            color14 = view1.findViewById(R.id.color14);
            color15 = view1.findViewById(R.id.color15);
            color16 = view1.findViewById(R.id.color16);

            alert.setView(view1);
            final android.app.AlertDialog alertDialog = alert.create();

            alertDialog.show();
            color1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stored under "bk_color", which onCreate and onConfigurationChanged read to
                    // repaint the new layout.
                    editor.putString("bk_color","#ffffff").apply();
                    applyColor_bk("#ffffff");
                    alertDialog.dismiss();
                }
            });

            color2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    editor.putString("bk_color","#e0eee1").apply();
                    applyColor_bk("#e0eee1");
                    alertDialog.dismiss();
                }
            });

            color3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    editor.putString("bk_color","#115ed5").apply();
                    applyColor_bk("#115ed5");
                    alertDialog.dismiss();
                }
            });

            color4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    editor.putString("bk_color","#a9cdff").apply();
                    applyColor_bk("#a9cdff");
                    alertDialog.dismiss();
                }
            });

            color5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    editor.putString("bk_color","#000000").apply();
                    applyColor_bk("#000000");
                    alertDialog.dismiss();
                }
            });

            color6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    editor.putString("bk_color","#ffc5f3").apply();
                    applyColor_bk("#ffc5f3");
                    alertDialog.dismiss();
                }
            });

            color7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    editor.putString("bk_color","#b387ff").apply();
                    applyColor_bk("#b387ff");
                    alertDialog.dismiss();
                }
            });

            color8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    editor.putString("bk_color","#FF9800").apply();
                    applyColor_bk("#FF9800");
                    alertDialog.dismiss();
                }
            });

            color9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putString("bk_color","#eafec0").apply();
                    applyColor_bk("#eafec0");
                    alertDialog.dismiss();
                }
            });

            color10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putString("bk_color","#9f8600").apply();
                    applyColor_bk("#9f8600");
                    alertDialog.dismiss();
                }
            });

            color11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putString("bk_color","#996561").apply();
                    applyColor_bk("#996561");
                    alertDialog.dismiss();
                }
            });

            color12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putString("bk_color","#fe58a9").apply();
                    applyColor_bk("#fe58a9");
                    alertDialog.dismiss();
                }
            });

            color13.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putString("bk_color","#eef2f5").apply();
                    applyColor_bk("#eef2f5");
                    alertDialog.dismiss();
                }
            });

            color14.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putString("bk_color","#22216d").apply();
                    applyColor_bk("#22216d");
                    alertDialog.dismiss();
                }
            });

            color15.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putString("bk_color","#06a95a").apply();
                    applyColor_bk("#06a95a");
                    alertDialog.dismiss();
                }
            });

            color16.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putString("bk_color","#fdef6e").apply();
                    applyColor_bk("#fdef6e");
                    alertDialog.dismiss();
                }
            });

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repaints the main container; the selectors in this class always pass six-digit hex strings.
     */
    private void applyColor_bk (String a) {
        back_mainer.setBackgroundColor(Color.parseColor(a));
    }

    /**
     * Applies one colour to all reading texts, the titles and the four border views; any of these
     * views still unset throws, so it must run after all lookups.
     */
    public void applyColor(String a) {
        satellite.setTextColor(Color.parseColor(a));
        currentSpeed.setTextColor(Color.parseColor(a));
        distance.setTextColor(Color.parseColor(a));
        time.setTextColor(Color.parseColor(a));
        averageSpeed.setTextColor(Color.parseColor(a));
        maxSpeed.setTextColor(Color.parseColor(a));
        accuracy.setTextColor(Color.parseColor(a));
        accuracy.setTextColor(Color.parseColor(a));
        Altitude.setTextColor(Color.parseColor(a));

        titleAltitude.setTextColor(Color.parseColor(a));
        titleAverageSpeed.setTextColor(Color.parseColor(a));
        titleDistance.setTextColor(Color.parseColor(a));
        titleMaxspeed.setTextColor(Color.parseColor(a));
        titleTime.setTextColor(Color.parseColor(a));

        b1.setBackgroundColor(Color.parseColor(a));
        b2.setBackgroundColor(Color.parseColor(a));
        b3.setBackgroundColor(Color.parseColor(a));
        b4.setBackgroundColor(Color.parseColor(a));
    }

}
