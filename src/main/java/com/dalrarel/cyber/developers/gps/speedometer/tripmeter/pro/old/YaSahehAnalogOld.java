/*
 * Shows a live analog dial and numeric readings for a GPS trip, taking fixes from LocationManager
 * and summary figures from a static ImportantDwala object that every instance of the screen
 * shares. onCreate binds the views and styles the dial. onResume reloads the trip from JSON in the
 * default SharedPreferences when it is not running and registers for GPS fixes and satellite
 * status; onPause unregisters and writes the trip back. Start and stop presses flip the trip's
 * running flag and start or stop ServicesVonAnalogOld, while the chronometer tick keeps the trip's
 * elapsed time in step. Readings follow the "Unit" preference (km/h, mph or knots), and
 * onConfigurationChanged inflates the layout for the new orientation and binds everything again.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro.old;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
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

import com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro.ImportantDwala;
import com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro.R;
import com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro.SQLiteHandler;
import com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro.SpeedometerView;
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
 * The activity is itself the GPS fix listener, the satellite status listener and the Play services
 * connection listener. The three connection callbacks are empty, so the client only serves the
 * location settings check started from onProviderDisabled.
 */
public class YaSahehAnalogOld extends Activity implements LocationListener, GpsStatus.Listener , GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Four views from the border ids, kept so applyColor can give them the chosen foreground color
     * as their background.
     */
    View b1, b2, b3, b4;
    /**
     * Created from R.raw.audiofull in onCreate, started on each over-speed fix and released in
     * onDestroy.
     */
    MediaPlayer mP;
    TextView titleAltitude, titleAverageSpeed, titleDistance, titleTime, titleMaxspeed;
    /**
     * Built fresh by gpsEnableNowDia after disconnecting any earlier client, and disconnected
     * again in onDestroy.
     */
    GoogleApiClient googleApiClient;
    LocationRequest locationRequest;
    LinearLayout back_mainer;
    /**
     * Holds the settings check from mResult; its callback is the only consumer.
     */
    PendingResult<LocationSettingsResult> pendingResult;
    /**
     * Filled by mLocationSetting and built inside mResult, so mResult depends on mLocationSetting
     * having run first, as it does when called from there.
     */
    LocationSettingsRequest.Builder locationSettingsRequest;
    /**
     * Application context, used to build the Play services client and for the save toast, so
     * neither holds the activity itself.
     */
    Context context;
    SpeedometerView speedometer;
    /**
     * Request code sent with startResolutionForResult and matched again in onActivityResult.
     */
    public static final int REQUEST_LOCATION = 1;
    Button orientation;
    /**
     * Back presses seen so far; 0 shows a hint toast and any higher value closes the screen.
     * Nothing resets it, so after one press the next one at any later time closes.
     */
    int count = 0;
    /**
     * fab starts invisible and appears once showStartReadings runs or the first fix with accuracy
     * arrives; its text switches between the start and stop strings.
     */
    private Button fab, save_data;

    /**
     * Receives the saved trip summaries from the save dialog through db.add.
     */
    SQLiteHandler db;
    /**
     * Default preferences hold Unit, auto_average, speedLimit, OverSpeed, speedocolor, bk_color
     * and the trip JSON under "data"; most reads go straight to them, so a changed setting applies
     * on the next update.
     */
    private SharedPreferences sharedPreferences;
    /**
     * One editor shared by both color pickers; each pick calls putString then apply on it.
     */
    SharedPreferences.Editor editor;

    /**
     * Chronometer whose base is kept so that elapsedRealtime minus base equals the trip's stored
     * time while running.
     */
    private Chronometer time;
    private TextView maxSpeed;
    private TextView accuracy;
    private TextView distance;
    private TextView averageSpeed;
    private TextView satellite;
    private ProgressBar progressBarCircularIndeterminate;
    private TextView status;
    private TextView currentSpeed;
    private Button refresh;
    /**
     * True after onResume or after any fix lacking accuracy; the next fix with accuracy reveals
     * the buttons once and clears it.
     */
    private boolean firstfix;
    /**
     * Static, so it outlives a single activity instance and getData can return it without one.
     * onCreate, onResume and resetData can each replace the object it refers to.
     */
    private static ImportantDwala data;
    private LocationManager mLocationManager;
    private TextView Altitude;

    /**
     * Callback the trip calls to redraw altitude, max speed, distance and average speed in the
     * unit chosen by the Unit preference.
     */
    private ImportantDwala.onGpsServiceUpdate onGpsServiceUpdate;


    /**
     * Order matters here: every view that applyColor touches must be bound before it runs, and
     * onGpsServiceUpdate must exist before onResume hands it to the trip.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saheh_analog_p);
        Log.e("Callled", "OLC CALLEDdDDDDDDDDDDDDDDDDD");

        // Only the application context is kept, which stays valid after this activity is
        // destroyed.
        try {
            context = getApplicationContext();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each creation replaces the static trip with a new object; onResume then loads the saved
        // JSON copy over it if this one is not running.
        data = new ImportantDwala(onGpsServiceUpdate);
        db = new SQLiteHandler(this);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPreferences.edit();
        save_data = findViewById(R.id.save_data);
        fab = findViewById(R.id.fab);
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

        // Sets a dial from 0 to 250 with a major tick every 20 and one minor tick between, green
        // up to 140, a one-unit yellow band at 140 and red above 141. The same scale is used
        // whatever unit is selected. A failure here is printed and onCreate carries on.
        try {
            speedometer.setMaxSpeed(250);
            speedometer.setMajorTickStep(20);
            speedometer.setMinorTicks(1);
            speedometer.addColoredRange(-10, 140, Color.GREEN);
            speedometer.addColoredRange(140, 141, Color.YELLOW);
            speedometer.addColoredRange(141, 260, Color.RED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Labels each tick with its value rounded to a whole number, so a tick at 139.6 reads
        // "140".
        speedometer.setLabelConverter(new SpeedometerView.LabelConverter() {
            @Override
            public String getLabelFor(double progress, double maxProgress) {
                return String.valueOf((int) Math.round(progress));
            }
        });
        try {
            // Runs whenever the trip reports new figures. Unit 0 means metric, 1 miles and 2
            // knots; any other stored value leaves the fields as they were.
            onGpsServiceUpdate = new ImportantDwala.onGpsServiceUpdate() {

                @Override
                public void update() {
                    try {
                        if (sharedPreferences.getInt("Unit", 0) == 1) {
                            // Converts meters to feet; the long cast drops the fraction before
                            // round, so 100 m gives 328.084, then 328, shown as "328.0 ft AMSL".
                            long alti1 = (long) (data.getAlti() * 3.28084);
                            YaSahehAnalogOld.this.Altitude.setText(String.valueOf(round(alti1, 2)) + " ft AMSL");
                            YaSahehAnalogOld.this.maxSpeed.setText(data.getMaxSpeedMiles());
                            distance.setText(data.getDistanceMiles());
                            // auto_average picks the trip's in-motion average over its overall
                            // average; the false default means the overall average unless the
                            // setting is on.
                            if(sharedPreferences.getBoolean("auto_average",false))
                            {
                                averageSpeed.setText(data.getAverageSpeedMotionMiles());
                            }else {
                                averageSpeed.setText(data.getAverageSpeedMiles());
                            }

                        } else if (sharedPreferences.getInt("Unit", 0) == 0) {
                            // Metric altitude keeps two decimals, so 123.456 m is shown as
                            // "123.46m AMSL".
                            Altitude.setText(String.valueOf(round(data.getAlti(), 2)) + "m AMSL");
                            maxSpeed.setText(data.getMaxSpeed());
                            distance.setText(data.getDistance());
                            if(sharedPreferences.getBoolean("auto_average",false))
                            {
                                averageSpeed.setText(data.getAverageSpeedMotion());
                            }else {
                                averageSpeed.setText(data.getAverageSpeed());
                            }
                        } else if (sharedPreferences.getInt("Unit", 0) == 2) {
                            // Knots mode also shows altitude in feet, with the same whole-foot
                            // result as the miles branch.
                            long alti = (long) (data.getAlti() * 3.28084);
                            Altitude.setText(String.valueOf(round(alti, 2)) + " ft AMSL");
                            maxSpeed.setText(data.getMaxSpeedKnot());
                            distance.setText(data.getDistanceKnot());
                            if(sharedPreferences.getBoolean("auto_average",false))
                            {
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

        // Binds the reading views; applyColor, the tick listener and the GPS callbacks all
        // dereference these fields, so they must be set before any of them runs.
        try {
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            orientation = findViewById(R.id.changeOrientation);
            back_mainer = findViewById(R.id.back_mainer);

            this.satellite = findViewById(R.id.satellite);
            this.status = findViewById(R.id.status);
            this.accuracy = findViewById(R.id.accuracy);

            this.maxSpeed = findViewById(R.id.maxSpeed);
            this.averageSpeed = findViewById(R.id.averageSpeed);
            this.distance = findViewById(R.id.distance);
            this.time = findViewById(R.id.time);

            currentSpeed = findViewById(R.id.currentSpeed);
            progressBarCircularIndeterminate = findViewById(R.id.progressBarCircularIndeterminate);
            // The italic font is loaded from the app's assets and used only for the large current
            // speed text.
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/italic.ttf");
            currentSpeed.setTypeface(face);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A failure to create the player is printed and leaves mP null.
            mP = MediaPlayer.create(this, R.raw.audiofull);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows a zeroed time before the first tick rewrites it.
        this.time.setText("00:00:00");

        // While the trip runs, the elapsed time is read from the chronometer and stored in the
        // trip; while stopped, the stored time is shown, so the display stays frozen even though
        // the chronometer keeps ticking.
        time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer cArg) {
                try {
                    long t;
                    if (data.isRunning()) {
                        t = (SystemClock.elapsedRealtime() - cArg.getBase());
                        data.setTime(t);
                    } else {
                        t = data.getTime();
                    }
                    // Splits milliseconds into two-digit fields; for 3,725,000 ms, h = 1, m =
                    // 125,000 / 60,000 = 2 and s = 5,000 / 1,000 = 5, giving "01:02:05". Hours of
                    // 100 or more print three digits.
                    int h = (int) (t / 3600000);
                    int m = (int) (t - h * 3600000) / 60000;
                    int s = (int) (t - h * 3600000 - m * 60000) / 1000;
                    String hh = h < 10 ? "0" + h : h + "";
                    String mm = m < 10 ? "0" + m : m + "";
                    String ss = s < 10 ? "0" + s : s + "";
                    cArg.setText(hh + ":" + mm + ":" + ss);
                    if (data.isRunning()) {
                        cArg.setText(hh + ":" + mm + ":" + ss);
                    } else if (isPair) {
                        isPair = false;
                        cArg.setText(hh + ":" + mm + ":" + ss);
                    } else {
                        isPair = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Field of the anonymous listener; it flips on every tick while the trip is stopped
            // and is left as is while it runs.
            boolean isPair = true;
        });

        // Switches to the other orientation using the pixel comparison in getScreenOrientation, so
        // a square screen, which counts as landscape there, is sent to portrait.
        this.orientation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (YaSahehAnalogOld.this.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                        YaSahehAnalogOld.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else if (YaSahehAnalogOld.this.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                        YaSahehAnalogOld.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Colors are applied only after every target view was bound above, because applyColor and
        // applyColor_bk write to those fields directly.
        String color_ = sharedPreferences.getString("speedocolor", "#ffffff");//get old selected color
        applyColor(color_);//apply saved color
        String bk_color = sharedPreferences.getString("bk_color", "#000000");//get old selected color
        applyColor_bk(bk_color);//apply saved color


        //checking gps
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // When GPS is already on, the buttons and zeroed readings appear after a 3.5 s delay;
            // otherwise they wait for the first fix with accuracy or for onActivityResult.
            initialTimer();

        }

    }

    /**
     * Opens a dialog that copies the on-screen time, distance, average, max speed and altitude
     * texts, so it saves what is displayed and not a fresh reading from the trip.
     */
    public void Trip_Data_save(View view) {
        try {

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View v = getLayoutInflater().inflate(R.layout.trip_save, null);
            builder.setCancelable(true);
            final Button save = v.findViewById(R.id.yes);
            final TextView tv_time = v.findViewById(R.id.time_dialog);
            final TextView tv_distance = v.findViewById(R.id.distance_dialog);
            final TextView tv_average = v.findViewById(R.id.average_dialog);
            final TextView tv_max = v.findViewById(R.id.max_dialog);
            final TextView tv_alti = v.findViewById(R.id.alti_dialog);

            tv_time.setText(time.getText().toString());
            tv_distance.setText(distance.getText().toString());
            tv_average.setText(averageSpeed.getText().toString());
            tv_max.setText(maxSpeed.getText().toString());
            tv_alti.setText(Altitude.getText().toString());

            final EditText title = v.findViewById(R.id.title_d);

            builder.setView(v);
            final AlertDialog alertDialog = builder.create();
            // Focusing the title field and forcing the soft keyboard lets the user type a name at
            // once; a keyboard failure is printed and the dialog still opens.
            title.requestFocus();
            final InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            try {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            alertDialog.show();
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A blank title is replaced by a placeholder, so the first line of the
                        // saved entry is never empty.
                        if (title.getText().toString().isEmpty() || title.getText().toString().equals("")) {
                            title.setText("....");
                        }
                        // Formats the save moment as day, short month name, year, two spaces, then
                        // 12-hour time with seconds and an AM/PM marker, in the device locale.
                        SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy  hh:mm:ss a", Locale.getDefault());
                        String currentDateandTime = sdf.format(new Date());
                        // The first argument is the title and timestamp on two lines. The second
                        // lists time, max speed, distance and average speed, each prefixed by its
                        // localized label and separated by newlines; the altitude shown in the
                        // dialog is not included.
                        db.add(title.getText().toString() + "\n" + currentDateandTime, getResources().getString(R.string.time) + " = " + time.getText().toString() + "\n" +
                                getResources().getString(R.string.max_speed) + " = " + maxSpeed.getText().toString() + "\n" +
                                getResources().getString(R.string.distance) + " = " + distance.getText().toString() + "\n" +
                                getResources().getString(R.string.average_speed) + " = " + averageSpeed.getText().toString());
                        Toast.makeText(context, getResources().getString(R.string.save), Toast.LENGTH_SHORT).show();
                        // Hides the keyboard opened for the title before the dialog closes.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        alertDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs the delayed start readings again when GPS is on, which makes the buttons visible
        // and redraws the figures about 3.5 s later.
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            initialTimer();

        }

    }

    /**
     * Decides orientation from the pixel size, so a square screen counts as landscape, as does a
     * failure.
     */
    public int getScreenOrientation() {
        try {
            // Metrics of the default display reflect its current rotation; for example, 1080 by
            // 1920 pixels gives portrait.
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;

            if (width < height) {
                return Configuration.ORIENTATION_PORTRAIT;
            } else {
                return Configuration.ORIENTATION_LANDSCAPE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Start and Stop share one button, and the trip's running flag decides which action runs.
     */
    public void onFabClick(View view) {

        try {
            if (!data.isRunning()) {
                // startisOn and refreshVisible mirror the button state so onConfigurationChanged
                // can restore it after inflating a new layout.
                startisOn = true;
                fab.setText(R.string.workScreenStopMeter);
                data.setRunning(true);
                // Backdates the base by the time already stored, so the count resumes instead of
                // restarting; with 90,000 ms stored, the first tick shows "00:01:30".
                time.setBase(SystemClock.elapsedRealtime()-data.getTime());
                time.start();
                data.setFirstTime(true);
                startService(new Intent(getBaseContext(), ServicesVonAnalogOld.class));
                refresh.setVisibility(View.INVISIBLE);
            } else {
                // On stop the chronometer keeps running; the tick listener shows the trip's frozen
                // time because the trip is no longer running.
                startisOn = false;
                refreshVisible = true;
                fab.setText(R.string.workScreenStartMeter);
                data.setRunning(false);
                status.setText("");
                // Stops the service before offering Refresh, which lets the user clear the
                // figures.
                stopService(new Intent(getBaseContext(), ServicesVonAnalogOld.class));
                refresh.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read only by onConfigurationChanged, to pick the fab text for the new layout.
     */
    boolean startisOn = false;
    /**
     * Set by a stop and cleared by a refresh, then read by onConfigurationChanged to set the new
     * refresh button's visibility.
     */
    boolean refreshVisible = false;

    /**
     * Clears the figures and the trip through resetData, then stops the service in case it is
     * still running.
     */
    public void onRefreshClick(View view) {
        try {
            refreshVisible = false;
            resetData();
            stopService(new Intent(getBaseContext(), ServicesVonAnalogOld.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Marks the next fix with accuracy as the first one, so the buttons are revealed again after a
     * pause.
     */
    protected void onResume() {
        try {
            firstfix = true;
            try {
                // A running trip is kept in memory as is; a stopped one is replaced by the copy
                // saved in onPause, which preserves its figures across restarts of the screen.
                if (!data.isRunning()) {
                    Gson gson = new Gson();

                    data = gson.fromJson(this.sharedPreferences.getString("data", ""), ImportantDwala.class);
                }
                // A failed or empty read leaves the field null, so a new trip is made; otherwise
                // the parsed copy gets this screen's callback, which the JSON does not carry.
                if (data == null) {
                    data = new ImportantDwala(onGpsServiceUpdate);
                } else {
                    data.setOnGpsServiceUpdate(onGpsServiceUpdate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Checks that a GPS provider exists, not that it is enabled; updates are asked for at
            // most every 500 ms with no minimum distance.
            if (mLocationManager.getAllProviders().indexOf(LocationManager.GPS_PROVIDER) >= 0) {
                this.mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        500, 0.0F, this);
            } else {
                Log.w("MainActivity", "No GPS location provider found. GPS data display will not be available.");
            }

            // Satellite status events feed onGpsStatusChanged and its used/total count.
            this.mLocationManager.addGpsStatusListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }

    /**
     * Stops fix and satellite updates while the screen is hidden and saves the trip as JSON under
     * "data". apply writes in the background, so the save does not block the pause.
     */
    protected void onPause() {
        try {
            this.mLocationManager.removeUpdates(this);

            this.mLocationManager.removeGpsStatusListener(this);

            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();

            Gson gson = new Gson();

            String json = gson.toJson(data);

            prefsEditor.putString("data", json);
            prefsEditor.apply();
            // The static trip drops this screen's listener; onResume attaches it again.
            data.setOnGpsServiceUpdate(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }


    /**
     * Disconnects any settings client and frees the alert sound; an exception in either is printed
     * and the destroy continues.
     */
    public void onDestroy() {
        try {
            if (googleApiClient != null) googleApiClient.disconnect();
            mP.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void onProviderEnabled(String provider) {
    }

    /**
     * Turning off the location provider starts the flow that asks the user to turn it back on.
     */
    public void onProviderDisabled(String provider) {
        gpsEnableNowDia();
    }

    /**
     * Same unit switch as the trip callback, but called directly by showStartReadings, so the
     * figures appear without waiting for the trip's next update.
     */
    private void setValues() {
        try {
            if (this.sharedPreferences.getInt("Unit", 0) == 1) {
                // Feet are truncated to a whole number before rounding, as in the callback.
                long alti1 = (long) (this.data.getAlti() * 3.28084);
                this.Altitude.setText(String.valueOf(round(alti1, 2)) + " ft AMSL");
                this.maxSpeed.setText(this.data.getMaxSpeedMiles());
                this.distance.setText(this.data.getDistanceMiles());
                if(sharedPreferences.getBoolean("auto_average",false))
                {
                    averageSpeed.setText(this.data.getAverageSpeedMotionMiles());
                }else {
                    averageSpeed.setText(this.data.getAverageSpeedMiles());
                }

            } else if (this.sharedPreferences.getInt("Unit", 0) == 0) {
                this.Altitude.setText(String.valueOf(round(this.data.getAlti(), 2)) + "m AMSL");
                this.maxSpeed.setText(this.data.getMaxSpeed());
                this.distance.setText(this.data.getDistance());
                if(sharedPreferences.getBoolean("auto_average",false))
                {
                    averageSpeed.setText(this.data.getAverageSpeedMotion());
                }else
                {
                    averageSpeed.setText(this.data.getAverageSpeed());
                }
            } else if (this.sharedPreferences.getInt("Unit", 0) == 2) {
                long alti = (long) (this.data.getAlti() * 3.28084);
                this.Altitude.setText(String.valueOf(round(alti, 2)) + " ft AMSL");
                this.maxSpeed.setText(this.data.getMaxSpeedKnot());
                this.distance.setText(this.data.getDistanceKnot());
                if(sharedPreferences.getBoolean("auto_average",false))
                {
                    averageSpeed.setText(this.data.getAverageSpeedMotionKnot());
                }else
                {
                    averageSpeed.setText(this.data.getAverageSpeedKnot());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits 3.5 s, with 1 s ticks that do nothing, then shows the start readings. Each call starts
     * its own timer, so repeated calls each fire once.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reveals the controls and shows a zero speed in the selected unit. Refresh appears only when
     * the trip is stopped and max speed already has text; resetData empties that text, which keeps
     * Refresh hidden after a reset.
     */
    private void showStartReadings() {
        try {
            this.status.setText("");
            fab.setVisibility(View.VISIBLE);
            save_data.setVisibility(View.VISIBLE);
            if (!data.isRunning() && !maxSpeed.getText().equals(""))
                refresh.setVisibility(View.VISIBLE);
            // Accuracy reads "0m" until a real fix replaces it.
            this.accuracy.setText("0m");
            this.progressBarCircularIndeterminate.setVisibility(View.GONE);
            setValues();
            if (sharedPreferences.getInt("Unit", 0) == 1) {
                // "0 mph" is five characters, so the last four, " mph", are drawn at a quarter of
                // the size.
                SpannableString spanString = new SpannableString(String.format("%.0f", 0.0) + " mph");
                spanString.setSpan(new RelativeSizeSpan(0.25f), spanString.length() - 4, spanString.length(), 0);
                this.currentSpeed.setText(spanString);
            } else if (sharedPreferences.getInt("Unit", 0) == 0) {
                // In "0 km/h" the last four characters are "km/h", which get the quarter size.
                SpannableString spanString = new SpannableString(String.format("%.0f", 0.0) + " km/h");
                spanString.setSpan(new RelativeSizeSpan(0.25f), spanString.length() - 4, spanString.length(), 0);
                this.currentSpeed.setText(spanString);
            } else if (sharedPreferences.getInt("Unit", 0) == 2) {
                // "0 kn" has a two-letter suffix, so only the last two characters are shrunk.
                SpannableString spanString = new SpannableString(String.format("%.0f", 0.0) + " kn");
                spanString.setSpan(new RelativeSizeSpan(0.25f), spanString.length() - 2, spanString.length(), 0);
                this.currentSpeed.setText(spanString);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Updates accuracy on every fix, then speed only when the fix carries one. All speed branches
     * start from meters per second: 3.6 gives km/h, 0.621371 more gives mph and 0.53995 gives
     * knots. For 10 m/s that is 36 km/h, about 22.37 mph ("22.mph") or about 19.44 kn ("19 .kn").
     */
    public void onLocationChanged(Location location) {
        try {
            if (location.hasAccuracy() && location.hasAccuracy()) {
                // Accuracy in meters is rounded to a whole number with a smaller "m", so 4.6 shows
                // as "5m".
                SpannableString spanString = new SpannableString(String.format("%.0f", location.getAccuracy()) + "m");
                spanString.setSpan(new RelativeSizeSpan(0.75f), spanString.length() - 1, spanString.length(), 0);
                this.accuracy.setText(spanString);
                if (firstfix) {
                    this.status.setText("");

                    save_data.setVisibility(View.VISIBLE);
                    fab.setVisibility(View.VISIBLE);
                    if (!data.isRunning() && !maxSpeed.getText().equals(""))
                        refresh.setVisibility(View.VISIBLE);
                    firstfix = false;
                }

            } else {
                // A fix without accuracy re-arms the first-fix step so the next accurate fix
                // reveals the buttons.
                firstfix = true;
            }
            // Fixes without speed leave the dial and speed text as they were.
            if (!location.hasSpeed()) return;
            try {
                // The progress bar is hidden on the first fix with speed, if the start readings
                // have not already hidden it.
                progressBarCircularIndeterminate.setVisibility(View.GONE);

                String speedFinal;


                SpannableString spanString;

                if (sharedPreferences.getInt("Unit", 0) == 1) {

                    // The 4-character ".mph" suffix is what the quarter-size span below covers.
                    speedFinal = String.format("%.0f", location.getSpeed() * 3.6 * 0.621371) + ".mph";
                    spanString = new SpannableString(speedFinal);
                    // a failing over-speed alert must not stop the speed display
                    try {
                        if (sharedPreferences.getBoolean("speedLimit", false)) {
                            // The limit is stored as an int with a default of 250 and compared in
                            // the selected unit, so a limit of 100 in km/h mode trips at 28 m/s
                            // (100.8 km/h).
                            long overSp = sharedPreferences.getInt("OverSpeed", 250);

                            if (location.getSpeed() * 3.6 * 0.621371 > overSp) {
                                status.setText(getResources().getString(R.string.overSpeeding));
                                // Each fix over the limit restarts the sound and schedules its own
                                // clear of the status text 4 s later; with fixes every 500 ms, a
                                // steady over-speed keeps the warning up.
                                mP.start();
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        status.setText("");
                                    }
                                }, 4000);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The dial gets the speed in the selected unit, with the true flag passed to
                    // setSpeed, on the same 0 to 250 scale in every mode.
                    this.speedometer.setSpeed(location.getSpeed() * 3.6 * 0.621371, true);
                    spanString.setSpan(new RelativeSizeSpan(0.25f), spanString.length() - 4, spanString.length(), 0);
                    this.currentSpeed.setText(spanString);
                } else if (sharedPreferences.getInt("Unit", 0) == 0) {
                    // The km/h suffix comes from the KMHr string resource, and the span below
                    // shrinks its last four characters, whatever that resource holds.
                    speedFinal = String.format("%.0f", location.getSpeed() * 3.6) + getResources().getString(R.string.KMHr);
                    spanString = new SpannableString(speedFinal);
                    try {
                        if (sharedPreferences.getBoolean("speedLimit", false)) {
                            long overSp = sharedPreferences.getInt("OverSpeed", 250);

                            if (location.getSpeed() * 3.6 > overSp) {
                                status.setText(getResources().getString(R.string.overSpeeding));
                                mP.start();
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        status.setText("");
                                    }
                                }, 4000);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.speedometer.setSpeed(location.getSpeed() * 3.6, true);
                    spanString.setSpan(new RelativeSizeSpan(0.25f), spanString.length() - 4, spanString.length(), 0);
                    this.currentSpeed.setText(spanString);
                } else if (sharedPreferences.getInt("Unit", 0) == 2) {
                    // The knots suffix " .kn" is four characters, matching the span below.
                    speedFinal = String.format("%.0f", location.getSpeed() * 3.6 * 0.53995) + " .kn";
                    spanString = new SpannableString(speedFinal);
                    try {
                        if (sharedPreferences.getBoolean("speedLimit", false)) {
                            long overSp = sharedPreferences.getInt("OverSpeed", 250);

                            if (location.getSpeed() * 3.6 * 0.53995 > overSp) {
                                status.setText(getResources().getString(R.string.overSpeeding));
                                mP.start();
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        status.setText("");
                                    }
                                }, 4000);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.speedometer.setSpeed(location.getSpeed() * 3.6 * 0.53995, true);
                    spanString.setSpan(new RelativeSizeSpan(0.25f), spanString.length() - 4, spanString.length(), 0);
                    this.currentSpeed.setText(spanString);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only satellite status events are handled; other GPS events are ignored.
     */
    public void onGpsStatusChanged(int event) {
        if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            try {
                // Reads a fresh status snapshot, then counts every satellite listed and those used
                // in the fix; 7 of 11 shows as "7/11". The local count hides the back-press field
                // of the same name.
                GpsStatus mstatus = this.mLocationManager.getGpsStatus(null);
                Iterable<GpsSatellite> list = mstatus.getSatellites();
                int count = 0;
                int inFix = 0;
                Iterator<GpsSatellite> iterator = list.iterator();

                while (iterator.hasNext()) {
                    GpsSatellite item = iterator.next();
                    ++count;
                    if (item.usedInFix()) {
                        ++inFix;
                    }
                }

                this.satellite.setText(inFix + "/" + count);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Scales by 10 to the power of places, rounds to a long and scales back. For 12.345 with 2
     * places: 1234.5, which Math.round takes up to 1235, giving 12.35. Negative places throw
     * IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) {
            throw new IllegalArgumentException();
        } else {
            long factor = (long) Math.pow(10.0D, places);
            value *= factor;
            long tmp = Math.round(value);
            return (double) tmp / factor;
        }
    }

    /**
     * Any earlier client is disconnected so that only one exists at a time. The new one uses the
     * application context and this activity's callbacks, and connect() is followed straight away
     * by the settings request.
     */
    public void gpsEnableNowDia() {
        try {
            if (googleApiClient != null) googleApiClient.disconnect();
            googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();

            googleApiClient.connect();
            mLocationSetting();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Describes the need as high-accuracy updates every second, with the fastest interval also one
     * second, which the settings check compares against the device state.
     */
    public void mLocationSetting() {
        try {
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            locationRequest.setInterval(1 * 1000);
            locationRequest.setFastestInterval(1 * 1000);

            locationSettingsRequest = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

            mResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only RESOLUTION_REQUIRED is acted on; it shows the system dialog, whose answer returns to
     * onActivityResult under REQUEST_LOCATION. Success and other codes do nothing here.
     */
    public void mResult() {
        try {
            pendingResult = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, locationSettingsRequest.build());
            pendingResult.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                    final Status status = locationSettingsResult.getStatus();
                    if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            status.startResolutionForResult(YaSahehAnalogOld.this, REQUEST_LOCATION);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter named data hides the static trip field inside this method.
     */
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        try {
            LocationSettingsStates.fromIntent(data);
            switch (requestCode) {
                // After the user accepts the settings change, the delayed start readings reveal
                // the controls; a refusal leaves them hidden.
                case REQUEST_LOCATION:
                    switch (resultCode) {
                        case Activity.RESULT_OK:

                            initialTimer();
                            break;
                        default:
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Returns the screen to its zero state and puts a new trip in the static field. The new trip
     * reaches preferences only at the next onPause, so the old figures stay saved until then.
     */
    public void resetData() {
        try {
            fab.setText(R.string.workScreenStartMeter);
            refresh.setVisibility(View.INVISIBLE);
            // Stopping the chronometer keeps the zeroed text from being rewritten by further
            // ticks.
            time.stop();

            // Emptying maxSpeed matters beyond the display: showStartReadings and
            // onLocationChanged read an empty max speed as nothing to refresh.
            maxSpeed.setText("");
            Altitude.setText("");
            averageSpeed.setText("");
            distance.setText("");
            time.setText("00:00:00");
            data = new ImportantDwala(onGpsServiceUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the current static trip; onResume and resetData can swap in a new object, so a
     * reference held across those calls may no longer be current.
     */
    public static ImportantDwala getData() {
        return data;
    }

    /**
     * The connection callbacks need no work; settings results are handled in mResult's callback.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    /**
     * The first press only warns; a later press stops ServicesVonAnalogOld and closes, which ends
     * a running trip's service too. If the warning throws, the screen closes anyway.
     */
    @Override
    public void onBackPressed() {
        try {
            if (count > 0) {
                stopService(new Intent(getBaseContext(), ServicesVonAnalogOld.class));
                finish();
            } else {
                count++;
                Toast.makeText(this, getResources().getString(R.string.PressAgainToGoBack), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * A new layout replaces the whole view tree, so every view field is bound again and every
     * listener, color and dial setting is reapplied. Fields left unbound would still point at
     * detached views from the old layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape uses sa_analog_land; any other orientation falls through to the
                // portrait layout.
                setContentView(R.layout.sa_analog_land);
                save_data = findViewById(R.id.save_data);
                orientation = findViewById(R.id.changeOrientation);
                back_mainer = findViewById(R.id.back_mainer);
                this.satellite = findViewById(R.id.satellite);
                this.Altitude = findViewById(R.id.altitude);
                this.status = findViewById(R.id.status);
                this.accuracy = findViewById(R.id.accuracy);

                this.maxSpeed = findViewById(R.id.maxSpeed);
                this.averageSpeed = findViewById(R.id.averageSpeed);
                this.distance = findViewById(R.id.distance);
                this.time = findViewById(R.id.time);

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
                // Colors are applied only after all text and border fields point at the new views.
                String color_ = sharedPreferences.getString("speedocolor", "#ffffff");//get old selected color
                applyColor(color_);//apply saved color
                String bk_color = sharedPreferences.getString("bk_color", "#000000");//get old selected color
                applyColor_bk(bk_color);//apply saved color

                // The new dial starts unconfigured, so it gets the same scale, colored ranges and
                // labels as in onCreate.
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
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/italic.ttf");
                currentSpeed.setTypeface(face);

                // The new layout's Chronometer is a different object, so it needs its own tick
                // listener; the formatting matches onCreate's.
                time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    @Override
                    public void onChronometerTick(Chronometer cArg) {
                        long t;
                        if (data.isRunning()) {
                            t = (SystemClock.elapsedRealtime() - cArg.getBase());
                            data.setTime(t);
                        } else {
                            t = data.getTime();

                        }
                        int h = (int) (t / 3600000);
                        int m = (int) (t - h * 3600000) / 60000;
                        int s = (int) (t - h * 3600000 - m * 60000) / 1000;
                        String hh = h < 10 ? "0" + h : h + "";
                        String mm = m < 10 ? "0" + m : m + "";
                        String ss = s < 10 ? "0" + s : s + "";
                        cArg.setText(hh + ":" + mm + ":" + ss);
                        if (data.isRunning()) {
                            cArg.setText(hh + ":" + mm + ":" + ss);
                        } else if (isPair) {
                            isPair = false;
                            cArg.setText(hh + ":" + mm + ":" + ss);
                        } else {
                            isPair = true;
                        }
                    }

                    boolean isPair = true;
                });
                // Restarts the count from the stored trip time; with 90,000 ms stored the first
                // tick shows "00:01:30". When the trip is stopped the tick listener still shows
                // the frozen stored time.
                time.setBase(SystemClock.elapsedRealtime()-data.getTime());
                time.start();
                refresh = findViewById(R.id.refresh);
                // Restores Refresh as it was left by the last stop or refresh press.
                refresh.setVisibility(refreshVisible ? View.VISIBLE : View.INVISIBLE);

                if (startisOn)
                    fab.setText(R.string.workScreenStopMeter);
                else
                    fab.setText(R.string.workScreenStartMeter);
                // Fills the new views with figures and a zero speed right away, instead of waiting
                // for the next fix.
                showStartReadings();


                // The new button needs the same orientation toggle as the old one.
                this.orientation.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        if (YaSahehAnalogOld.this.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                            YaSahehAnalogOld.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else if (YaSahehAnalogOld.this.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                            YaSahehAnalogOld.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                });

            } else {
                // Portrait branch; it repeats every landscape step against saheh_analog_p.
                setContentView(R.layout.saheh_analog_p);
                save_data = findViewById(R.id.save_data);
                back_mainer = findViewById(R.id.back_mainer);
                orientation = findViewById(R.id.changeOrientation);

                this.satellite = findViewById(R.id.satellite);
                this.status = findViewById(R.id.status);
                Altitude = findViewById(R.id.altitude);

                this.accuracy = findViewById(R.id.accuracy);

                this.maxSpeed = findViewById(R.id.maxSpeed);
                this.averageSpeed = findViewById(R.id.averageSpeed);
                this.distance = findViewById(R.id.distance);
                this.time = findViewById(R.id.time);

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
                // The typeface is loaded here and applied once currentSpeed and the dial are set
                // up.
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/italic.ttf");
                speedometer = findViewById(R.id.speedometer);
                String color_ = sharedPreferences.getString("speedocolor", "#ffffff");//get old selected color
                applyColor(color_);//apply saved color
                String bk_color = sharedPreferences.getString("bk_color", "#000000");//get old selected color
                applyColor_bk(bk_color);//apply saved color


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

                currentSpeed.setTypeface(face);

                time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    @Override
                    public void onChronometerTick(Chronometer cArg) {
                        long t;
                        if (data.isRunning()) {
                            t = (SystemClock.elapsedRealtime() - cArg.getBase());
                            data.setTime(t);
                        } else {
                            t = data.getTime();
                        }
                        int h = (int) (t / 3600000);
                        int m = (int) (t - h * 3600000) / 60000;
                        int s = (int) (t - h * 3600000 - m * 60000) / 1000;
                        String hh = h < 10 ? "0" + h : h + "";
                        String mm = m < 10 ? "0" + m : m + "";
                        String ss = s < 10 ? "0" + s : s + "";
                        cArg.setText(hh + ":" + mm + ":" + ss);
                        if (data.isRunning()) {
                            cArg.setText(hh + ":" + mm + ":" + ss);
                        } else if (isPair) {
                            isPair = false;
                            cArg.setText(hh + ":" + mm + ":" + ss);
                        } else {
                            isPair = true;
                        }
                    }

                    boolean isPair = true;
                });
                // Same restart from stored time as the landscape branch.
                time.setBase(SystemClock.elapsedRealtime()-data.getTime());
                time.start();
                refresh = findViewById(R.id.refresh);
                refresh.setVisibility(refreshVisible ? View.VISIBLE : View.INVISIBLE);

                if (startisOn)
                    fab.setText(R.string.workScreenStopMeter);
                else
                    fab.setText(R.string.workScreenStartMeter);
                showStartReadings();

                this.orientation.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        if (YaSahehAnalogOld.this.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                            YaSahehAnalogOld.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else if (YaSahehAnalogOld.this.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                            YaSahehAnalogOld.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each of the eight swatches stores its hex string under "speedocolor", applies it at once and
     * closes the dialog; onCreate and onConfigurationChanged read the same key back.
     */
    public void colorSelectora(View view) {
        try {
            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            View v = getLayoutInflater().inflate(R.layout.color_selector, null);
            builder.setCancelable(true);
            final Button color1 = v.findViewById(R.id.color1);
            final Button color2 = v.findViewById(R.id.color2);
            final Button color3 = v.findViewById(R.id.color3);
            final Button color4 = v.findViewById(R.id.color4);
            final Button color5 = v.findViewById(R.id.color5);
            final Button color6 = v.findViewById(R.id.color6);
            final Button color7 = v.findViewById(R.id.color7);
            final Button color8 = v.findViewById(R.id.color8);

            builder.setView(v);
            final android.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // Each listener captures its own string, so changing a swatch means changing only that
            // listener.
            color1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#ffffff";
                    editor.putString("speedocolor", color_selected).apply();
                    applyColor(color_selected);
                    alertDialog.dismiss();
                }
            });
            color2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#FF1616";
                    editor.putString("speedocolor", color_selected).apply();
                    applyColor(color_selected);
                    alertDialog.dismiss();
                }
            });
            color3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#455DFF";
                    editor.putString("speedocolor", color_selected).apply();
                    applyColor(color_selected);
                    alertDialog.dismiss();
                }
            });
            color4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#FFC100";
                    editor.putString("speedocolor", color_selected).apply();
                    applyColor(color_selected);
                    alertDialog.dismiss();
                }
            });
            color5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#27FF21";
                    editor.putString("speedocolor", color_selected).apply();
                    applyColor(color_selected);
                    alertDialog.dismiss();
                }
            });
            color6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#FF6A1A";
                    editor.putString("speedocolor", color_selected).apply();
                    applyColor(color_selected);
                    alertDialog.dismiss();
                }
            });
            color7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#CF1CFF";
                    editor.putString("speedocolor", color_selected).apply();
                    applyColor(color_selected);
                    alertDialog.dismiss();
                }
            });
            color8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#000000";
                    editor.putString("speedocolor", color_selected).apply();
                    applyColor(color_selected);
                    alertDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as colorSelectora, with sixteen swatches stored under "bk_color" and applied to
     * the main container's background.
     */
    public void bk_color_selector(View view) {
        try {
            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            View v = getLayoutInflater().inflate(R.layout.color_selector_2, null);
            builder.setCancelable(true);
            final Button color1 = v.findViewById(R.id.color1);
            final Button color2 = v.findViewById(R.id.color2);
            final Button color3 = v.findViewById(R.id.color3);
            final Button color4 = v.findViewById(R.id.color4);
            final Button color5 = v.findViewById(R.id.color5);
            final Button color6 = v.findViewById(R.id.color6);
            final Button color7 = v.findViewById(R.id.color7);
            final Button color8 = v.findViewById(R.id.color8);
            final Button color9 = v.findViewById(R.id.color9);
            final Button color10 = v.findViewById(R.id.color10);
            final Button color11 = v.findViewById(R.id.color11);
            final Button color12 = v.findViewById(R.id.color12);
            final Button color13 = v.findViewById(R.id.color13);
            final Button color14 = v.findViewById(R.id.color14);
            final Button color15 = v.findViewById(R.id.color15);
            final Button color16 = v.findViewById(R.id.color16);
            builder.setView(v);
            final android.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
            color1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#ffffff";
                    editor.putString("bk_color", color_selected).apply();
                    applyColor_bk(color_selected);
                    alertDialog.dismiss();
                }
            });
            color2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#e0eee1";
                    editor.putString("bk_color", color_selected).apply();
                    applyColor_bk(color_selected);
                    alertDialog.dismiss();
                }
            });
            color3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#115ed5";
                    editor.putString("bk_color", color_selected).apply();
                    applyColor_bk(color_selected);
                    alertDialog.dismiss();
                }
            });
            color4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#a9cdff";
                    editor.putString("bk_color", color_selected).apply();
                    applyColor_bk(color_selected);
                    alertDialog.dismiss();
                }
            });
            color5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#000000";
                    editor.putString("bk_color", color_selected).apply();
                    applyColor_bk(color_selected);
                    alertDialog.dismiss();
                }
            });
            color6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#ffc5f3";
                    editor.putString("bk_color", color_selected).apply();
                    applyColor_bk(color_selected);
                    alertDialog.dismiss();
                }
            });
            color7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#b387ff";
                    editor.putString("bk_color", color_selected).apply();
                    applyColor_bk(color_selected);
                    alertDialog.dismiss();
                }
            });
            color8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#FF9800";
                    editor.putString("bk_color", color_selected).apply();
                    applyColor_bk(color_selected);
                    alertDialog.dismiss();
                }
            });
            color9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#eafec0";
                    editor.putString("bk_color", color_selected).apply();
                    applyColor_bk(color_selected);
                    alertDialog.dismiss();
                }
            });
            color10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#9f8600";
                    editor.putString("bk_color", color_selected).apply();
                    applyColor_bk(color_selected);
                    alertDialog.dismiss();
                }
            });
            color11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#996561";
                    editor.putString("bk_color", color_selected).apply();
                    applyColor_bk(color_selected);
                    alertDialog.dismiss();
                }
            });
            color12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#fe58a9";
                    editor.putString("bk_color", color_selected).apply();
                    applyColor_bk(color_selected);
                    alertDialog.dismiss();
                }
            });
            color13.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#eef2f5";
                    editor.putString("bk_color", color_selected).apply();
                    applyColor_bk(color_selected);
                    alertDialog.dismiss();
                }
            });
            color14.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#22216d";
                    editor.putString("bk_color", color_selected).apply();
                    applyColor_bk(color_selected);
                    alertDialog.dismiss();
                }
            });
            color15.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#06a95a";
                    editor.putString("bk_color", color_selected).apply();
                    applyColor_bk(color_selected);
                    alertDialog.dismiss();
                }
            });
            color16.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String color_selected = "#fdef6e";
                    editor.putString("bk_color", color_selected).apply();
                    applyColor_bk(color_selected);
                    alertDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the back_mainer container changes; the picker stores #RRGGBB strings, which
     * Color.parseColor accepts.
     */
    private void applyColor_bk(String colorSelected) {
        this.back_mainer.setBackgroundColor(Color.parseColor(colorSelected));
    }

    /**
     * Gives one color to the text of every reading and title, and to the background of the four
     * border views; the dial is not recolored.
     */
    public void applyColor(String color_selected) {
        this.satellite.setTextColor(Color.parseColor(color_selected));

        this.currentSpeed.setTextColor(Color.parseColor(color_selected));
        this.distance.setTextColor(Color.parseColor(color_selected));
        this.time.setTextColor(Color.parseColor(color_selected));
        this.averageSpeed.setTextColor(Color.parseColor(color_selected));
        this.maxSpeed.setTextColor(Color.parseColor(color_selected));
        this.accuracy.setTextColor(Color.parseColor(color_selected));
        this.accuracy.setTextColor(Color.parseColor(color_selected));
        this.Altitude.setTextColor(Color.parseColor(color_selected));
        this.titleAltitude.setTextColor(Color.parseColor(color_selected));
        this.titleAverageSpeed.setTextColor(Color.parseColor(color_selected));
        this.titleDistance.setTextColor(Color.parseColor(color_selected));
        this.titleMaxspeed.setTextColor(Color.parseColor(color_selected));
        this.titleTime.setTextColor(Color.parseColor(color_selected));
        this.b1.setBackgroundColor(Color.parseColor(color_selected));
        this.b2.setBackgroundColor(Color.parseColor(color_selected));
        this.b3.setBackgroundColor(Color.parseColor(color_selected));
        this.b4.setBackgroundColor(Color.parseColor(color_selected));
    }


}
