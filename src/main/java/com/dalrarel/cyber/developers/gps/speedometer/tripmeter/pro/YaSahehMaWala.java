/*
 * Runs a GPS speedometer screen. Each GPS fix reaches onLocationChanged, which shows accuracy and
 * the current speed in the chosen unit and can sound an over-speed alert. Trip totals come from
 * the static ImportantDwala object, whose update callback calls setValues. The start/stop button
 * sets that object's running flag, drives a Chronometer whose base comes from the stored trip
 * time, and starts or stops ServicesVonGPSwala. The trip is saved as JSON in default
 * SharedPreferences on pause and restored on resume when stopped. Unit, layout design and colors
 * come from the same preferences and are reapplied whenever the layout is rebuilt.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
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

import androidx.appcompat.app.AlertDialog;

import com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro.DesignSelect;
import com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro.ImportantDwala;
import com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro.SQLiteHandler;
import com.lormetro.risenumbertextview.RiseNumberTextView;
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
import java.util.Locale;

/**
 * Is the GPS LocationListener registered in onResume, and the Play services connection callbacks
 * given to the client in gpsEnableNowDia. onGpsStatusChanged and the GnssStatus callback both
 * write the same used/total satellite text.
 */
public class YaSahehMaWala extends Activity implements
        LocationListener, GpsStatus.Listener ,GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{
    private LocationManager mLocationManager;
    /**
     * Built by newGnssCaller only on API 24 and above. onResume registers it and onPause
     * unregisters it under the same version check.
     */
    GnssStatus.Callback mGnssStatusCallback;
    private TextView titleAltitude,titleAverageSpeed,titleDistance,titleMaxspeed,titleTime,titleSats,
    titleAccuracy,titleCurrentSpeed,distance,maxSpeed,averageSpeed,Altitude,accuracy, satellite;
    private Button fab,refresh;
    private RiseNumberTextView currentSpeed;
    LinearLayout setings,AllBts,back_mainer;
    private Button save_data;
    /**
     * Static, so one trip object outlives this activity instance and other classes can reach it
     * through getData(). onResume may swap it for the copy saved under the "data" preference, and
     * resetData swaps it for a new one.
     */
    private static ImportantDwala data;
    private TextView status,unita;
    private Chronometer time;
    private ProgressBar progressBarCircularIndeterminate;
    /**
     * Counts back presses for onBackPressed. Nothing resets it.
     */
    int count=0;
    /**
     * startisOn, refreshVisible and hudOn record the button and mirror state, so setAllForPortrait
     * and setAllForLandscape can restore it on a newly inflated layout. openDesign sets
     * wentForNewStyle, and the next onResume reads it to rebuild the layout.
     */
    boolean startisOn=false,refreshVisible=false,hudOn=false,wentForNewStyle=false;
    MediaPlayer mP;
    Context context;
    /**
     * Last speed given to currentSpeed. It is already converted to the chosen unit and truncated,
     * so the next fix starts from it.
     */
    int lastSpeed=0;
    /**
     * Armed by onResume and by any fix without accuracy. The next fix that has accuracy calls
     * showStartReadings once and clears it.
     */
    private boolean firstfix;
    private ImportantDwala.onGpsServiceUpdate onGpsServiceUpdate;
    private SharedPreferences sharedPreferences;
    SQLiteHandler db;
    /**
     * Shared editor used by both color dialogs. Each choice is written with apply().
     */
    SharedPreferences.Editor editor ;
    View b1,b2,b3,b4;

    /**
     * Request code passed to startResolutionForResult and matched again in onActivityResult.
     */
    public static final int REQUEST_LOCATION = 1;
    /**
     * A new client is built on each gpsEnableNowDia call. Any previous one is disconnected first.
     */
    GoogleApiClient googleApiClient;
    LocationRequest locationRequest;
    /**
     * Holds the most recent settings check started by mResult.
     */
    PendingResult<LocationSettingsResult> pendingResult;
    LocationSettingsRequest.Builder locationSettingsRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Callled","OLC CALLEDdDDDDDDDDDDDDDDDDD1");
        // Preferences must be read before setPortraitContent because the "design" value picks the
        // layout. Views can only be found after a layout is set.
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor=sharedPreferences.edit();
        // Views are looked up in setFindViews, which runs after this call.
        setPortraitContent();

        try {
            context=getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            // data is built while onGpsServiceUpdate is still null. The listener created further
            // down is attached in onResume, which runs after onCreate.
            data=new ImportantDwala(onGpsServiceUpdate);
            db=new SQLiteHandler(YaSahehMaWala.this);
            setFindViews();
        }catch (Exception e){
            e.printStackTrace();
        }

           try{
               // The speed has no fractional digits because onLocationChanged passes whole-number
               // speeds.
               currentSpeed.setDecimalPlace(0);
               currentSpeed.setDuration(800);
           } catch (Exception e) {
               e.printStackTrace();
           }
        // Has to run before onResume registers mGnssStatusCallback.
        newGnssCaller();
        // Each trip update reported by data redraws altitude, max speed, distance and average
        // speed through setValues.
        onGpsServiceUpdate=new ImportantDwala.onGpsServiceUpdate() {
            @Override
            public void update() {
                setValues();
            }
        };
        try{
            // Used for GPS registration in onResume and for the provider check at the end of
            // onCreate.
            mLocationManager= (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            setTypeFace();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            time.setText("00:00:00");
            // Installs the tick formatter and starts the chronometer with a base taken from data's
            // stored time.
            onChoroTickTime();
            applyColor(sharedPreferences.getString("speedocolor","#ffffff"));
            applyColor_bk(sharedPreferences.getString("bk_color","#000000"));
            // The unit label is set here but hidden until a fix has both speed and accuracy.
            setUnita();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // Played by the over-speed check in onLocationChanged and released in onDestroy.
            mP=MediaPlayer.create(YaSahehMaWala.this, R.raw.audiofull);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When GPS is already on, the controls appear after the 3.5 s timer. Otherwise they wait
        // for the first fix with accuracy, or for the settings dialog to return RESULT_OK.
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            initialTimer();
        }
    }
    /**
     * Maps the "Unit" preference to the label: 0 (the default) is the km/h string resource, 1 is
     * mph and 2 is kn. The label is then hidden, and onLocationChanged shows it again once a fix
     * has both speed and accuracy.
     */
    private void setUnita() {
        try {
            if (sharedPreferences.getInt("Unit",0)==1){
                unita.setText("mph");
            }else if (sharedPreferences.getInt("Unit",0)==0){
                unita.setText(getResources().getString(R.string.KMHr));
            } else if (sharedPreferences.getInt("Unit", 0) == 2) {
                unita.setText("kn");

            }

            // Runs for every unit value, including ones outside 0 to 2.
            unita.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills altitude, max speed, distance and average speed using data's getters for the selected
     * unit. With "auto_average" on, the in-motion average getter is used instead of the plain one.
     * A "Unit" value other than 0, 1 or 2 leaves every field unchanged.
     */
    private void setValues() {
        try {
            if (sharedPreferences.getInt("Unit", 0) == 1) {
                // Feet come from meters times 3.28084, truncated to long, so round() receives a
                // whole number. For example, 100.7 m gives 330.38, truncated to 330, and is shown
                // as "330.0 ft AMSL".
                long lonAlti = (long) (data.getAlti() * 3.28084);
                Altitude.setText(round(lonAlti, 2) + " " + "ft AMSL");
                maxSpeed.setText(data.getMaxSpeedMiles());
                distance.setText(data.getDistanceMiles());
                if (sharedPreferences.getBoolean("auto_average", false)) {
                    averageSpeed.setText(data.getAverageSpeedMotionMiles());
                } else {
                    averageSpeed.setText(data.getAverageSpeedMiles());
                }
            } else if (sharedPreferences.getInt("Unit", 0) == 0) {
                // Meters keep two decimals. For example, 123.456 scales to 12345.6, rounds to
                // 12346 and is shown as "123.46m AMSL".
                Altitude.setText(round(data.getAlti(), 2) + "m AMSL");
                maxSpeed.setText(data.getMaxSpeed());
                distance.setText(data.getDistance());
                if (sharedPreferences.getBoolean("auto_average", false)) {
                    averageSpeed.setText(data.getAverageSpeedMotion());
                } else {
                    averageSpeed.setText(data.getAverageSpeed());
                }
            } else if (sharedPreferences.getInt("Unit", 0) == 2) {
                // Knots mode uses the same feet conversion and truncation for altitude as mph
                // mode.
                long lonAlti = (long) (data.getAlti() * 3.28084);
                Altitude.setText(round(lonAlti, 2) + " " + "ft AMSL");
                maxSpeed.setText(data.getMaxSpeedKnot());
                distance.setText(data.getDistanceKnot());
                if (sharedPreferences.getBoolean("auto_average", false)) {
                    averageSpeed.setText(data.getAverageSpeedMotionKnot());
                } else {
                    averageSpeed.setText(data.getAverageSpeedKnot());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Picks the portrait layout from the "design" preference, which defaults to 1. Only 1, 2 and 3
     * are mapped to layouts.
     */
    private void setPortraitContent() {
        try {
            if (sharedPreferences.getInt("design", 1) == 1) {
                setContentView(R.layout.saheh_ma_wala);
            } else if (sharedPreferences.getInt("design", 1) == 2) {
                setContentView(R.layout.digi_2);
            } else if (sharedPreferences.getInt("design", 1) == 3) {
                setContentView(R.layout.digi_3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Landscape counterparts of the setPortraitContent layouts, chosen by the same "design" value
     * and default.
     */
    private void setLandscapeContent() {
        try {
            if (sharedPreferences.getInt("design", 1) == 1) {
                setContentView(R.layout.saheh_ma_wala_land);
            } else if (sharedPreferences.getInt("design", 1) == 2) {
                setContentView(R.layout.digi_2_land);
            } else if (sharedPreferences.getInt("design", 1) == 3) {
                setContentView(R.layout.digi_3_land);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Works out the orientation by comparing the current display width and height in pixels, not
     * by reading the resource configuration.
     */
    public  int getScreenOrientation() {
        int orientation = Configuration.ORIENTATION_LANDSCAPE;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // A square screen counts as landscape, and landscape is also returned if the metrics
            // cannot be read.
            return width < height ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception e) {
e.printStackTrace();        }

        return orientation;
    }
    //Trip data save
    public void Trip_Data_save(View view) {
        try {
            final AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(YaSahehMaWala.this);

            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.trip_save, null);
            builder.setCancelable(true);
            Button save = dialogLayout.findViewById(R.id.yes);
            TextView time1 = dialogLayout.findViewById(R.id.time_dialog);
            TextView distance1 = dialogLayout.findViewById(R.id.distance_dialog);
            TextView average1 = dialogLayout.findViewById(R.id.average_dialog);
            TextView maxSpeed1 = dialogLayout.findViewById(R.id.max_dialog);
            TextView altitude1 = dialogLayout.findViewById(R.id.alti_dialog);
            time1.setText(time.getText().toString());
            distance1.setText(distance.getText().toString());
            average1.setText(averageSpeed.getText().toString());
            maxSpeed1.setText(maxSpeed.getText().toString());
            altitude1.setText(Altitude.getText().toString());
            final EditText title = dialogLayout.findViewById(R.id.title_d);
            builder.setView(dialogLayout);
            final AlertDialog alertDialog = builder.create();
            // Focuses the title field and forces the soft keyboard open. The save handler hides it
            // again through setSoftInputMode.
            title.requestFocus();
            InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            try{
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
            }catch (Exception e){
                e.printStackTrace();
            }
            alertDialog.show();

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // An empty title is saved as "....", so the heading still has a first line
                        // before the timestamp.
                        if (title.getText().toString().isEmpty() || title.getText().toString().equals("")) {
                            title.setText("....");
                        }

                        // The pattern pairs a 12-hour hour field with an AM/PM marker.
                        String mydateTime = new SimpleDateFormat("d MMM yyyy  hh:mm:ss a", Locale.getDefault()).format(new Date());

                        // The first argument is title, newline, timestamp. The second holds time,
                        // max speed, distance and average speed, one "label = value" line each,
                        // with localized labels. Altitude is shown in the dialog but not stored.
                        // The body reads the screen again at click time, so during a running trip
                        // it can differ from the figures copied when the dialog opened.
                        db.add(title.getText().toString()+ "\n" + mydateTime
                                        ,
                                getResources().getString(R.string.time) + " = "
                                        + time.getText().toString() + "\n" +
                                        getResources().getString(R.string.max_speed) + " = "
                                        + maxSpeed.getText().toString() + "\n" +
                                        getResources().getString(R.string.distance) + " = "
                                        + distance.getText().toString() + "\n" +
                                        getResources().getString(R.string.average_speed) + " = "
                                        + averageSpeed.getText().toString());

                        // Uses the application context saved in onCreate, so the toast does not
                        // depend on the dialog.
                        Toast.makeText(context, getResources().getString(R.string.save), Toast.LENGTH_SHORT).show();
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
    }


    /**
     * Toggles the meter. Starting resumes the chronometer from the stored time and starts
     * ServicesVonGPSwala; stopping stops the service and shows reset. startisOn and refreshVisible
     * record this so rebuilt layouts show the same button states.
     */
    public void onFabClick(View view){
        try{
            if (!data.isRunning()){
                startisOn=true;
                fab.setText(R.string.workScreenStopMeter);
                data.setRunning(true);
                // A base of now minus the stored time makes the chronometer continue from that
                // time. For example, a stored 90000 ms puts the base 90 s in the past, so the next
                // tick shows 00:01:30.
                time.setBase(SystemClock.elapsedRealtime()-data.getTime());
                time.start();
                data.setFirstTime(true);
                startService(new Intent(getBaseContext(),ServicesVonGPSwala.class));
                refresh.setVisibility(View.INVISIBLE);
            }else {
                startisOn=false;
                refreshVisible=true;
                fab.setText(R.string.workScreenStartMeter);
                data.setRunning(false);
                // Clears any over-speed message before the service stops.
                status.setText("");
                stopService(new Intent(getBaseContext(),ServicesVonGPSwala.class));
                refresh.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * Clears the totals on screen and replaces the trip with a new one through resetData, then
     * stops ServicesVonGPSwala.
     */
    public void onRefreshClick(View view) {
        try {
            refreshVisible = false;
            resetData();
            stopService(new Intent(getBaseContext(),ServicesVonGPSwala.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the panel of setting buttons and hides its opener. setOrientation1, setHud, openDesign
     * and colorSelectora all reverse this when used.
     */
    public void settingsOpen(View view){
        try{
            AllBts.setVisibility(View.VISIBLE);
            setings.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }


    }


    /**
     * Rebuilds the layout if a design was chosen, arms firstfix, restores or keeps the trip, then
     * registers for GPS updates. onPause removes the same registrations.
     */
    @Override
    protected void onResume() {
        try{
            // Set by openDesign, so the layout is inflated again with the "design" value chosen in
            // DesignSelect.
            if (wentForNewStyle) {
                if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    setAllForPortrait();
                } else if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                    setAllForLandscape();
                }
                wentForNewStyle=false;
            }
            firstfix = true;
        try {
            // A running trip stays as the static in-memory object. Only a stopped trip is reloaded
            // from the JSON saved by onPause. Gson returns null for the empty default string, and
            // the null check below turns that into a new trip.
            if (!data.isRunning()){
                Gson gson=new Gson();
                String json=sharedPreferences.getString("data","");
                data=gson.fromJson(json,ImportantDwala.class);
            }
            if (data!=null){
                // Attached on every resume because onPause detaches it.
                data.setOnGpsServiceUpdate(onGpsServiceUpdate);
            }else {
                data=new ImportantDwala(onGpsServiceUpdate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
            // GPS updates are requested only if the device lists a GPS provider. They arrive at
            // most every 500 ms with no minimum distance and go to onLocationChanged.
            if (mLocationManager.getAllProviders().indexOf(LocationManager.GPS_PROVIDER) >= 0) {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 0, this);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                mLocationManager.registerGnssStatusCallback(mGnssStatusCallback);
        }catch (Exception e){e.printStackTrace();}
        super.onResume();
    }

    @Override
    protected void onPause() {

        try{
            // Stops onLocationChanged and satellite callbacks while the screen is not in the
            // foreground.
            mLocationManager.removeUpdates(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                mLocationManager.unregisterGnssStatusCallback(mGnssStatusCallback);
            SharedPreferences.Editor editor=sharedPreferences.edit();
            Gson gson =new Gson();
            // The trip is serialized before its listener is cleared. onResume reads the same
            // "data" key.
            editor.putString("data",gson.toJson(data));
            editor.apply();
            // The static trip drops this screen's listener; onResume attaches it again.
            data.setOnGpsServiceUpdate(null);
        }catch (Exception e){e.printStackTrace();}
        super.onPause();

    }

    @Override
    public void onDestroy() {
        try {
            // googleApiClient exists only once gpsEnableNowDia has run.
            if (googleApiClient != null) googleApiClient.disconnect();
            mP.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Waits 3.5 s, ignoring its 1 s ticks, then calls showStartReadings. It is started from
     * onCreate when GPS is on, and from onActivityResult after the user agrees to enable location.
     */
    private void initialTimer() {
        try {
            CountDownTimer timer = new CountDownTimer(3500, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    showStartReadings();
                }
            };
            timer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Replaces the waiting state with the controls. It clears the status, shows the start and save
     * buttons, hides the spinner, resets accuracy to "0m", redraws the totals and shows zero speed
     * in the chosen unit. The refresh button appears only when the trip is not running and the
     * max-speed text does not equal the empty string.
     */
    private void showStartReadings() {
        try {
            status.setText("");
            fab.setVisibility(View.VISIBLE);
            save_data.setVisibility(View.VISIBLE);
            if (!data.isRunning() && !maxSpeed.getText().equals("")) {
                refresh.setVisibility(View.VISIBLE);
            }

            accuracy.setText("0m");
            progressBarCircularIndeterminate.setVisibility(View.GONE);
            setValues();
            if (sharedPreferences.getInt("Unit", 0) == 1) {
                // The unit suffix is shrunk to a quarter size. "0 mph" has length 5, so starting
                // at length minus 4 covers " mph" including the space.
                Spannable span = new SpannableString(String.format("%.0f", 0.0) + " mph");
                span.setSpan(new RelativeSizeSpan(0.25f), span.length() - 4, span.length(), 0);
                currentSpeed.setText(span);
            } else if (sharedPreferences.getInt("Unit", 0) == 0) {
                // For "0 km/h", length 6, the last four characters are "km/h", so the space keeps
                // full size.
                Spannable span = new SpannableString(String.format("%.0f", 0.0) + " km/h");
                span.setSpan(new RelativeSizeSpan(0.25f), span.length() - 4, span.length(), 0);
                currentSpeed.setText(span);
            } else if (sharedPreferences.getInt("Unit", 0) == 2) {
                Spannable span = new SpannableString(String.format("%.0f", 0.0) + " kn");
                // Only the last two characters, "kn", are shrunk.
                span.setSpan(new RelativeSizeSpan(0.25f), span.length() - 2, span.length(), 0);
                currentSpeed.setText(span);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLocationChanged(Location location) {
        try {
            if (location.hasAccuracy()) {
                // Accuracy in meters, rounded to a whole number, with the trailing "m" at
                // three-quarter size. For example, 4.6 becomes "5m".
                Spannable span = new SpannableString(String.format("%.0f", location.getAccuracy()) + "m");
                span.setSpan(new RelativeSizeSpan(0.75f), span.length() - 1, span.length(), 0);
                accuracy.setText(span);
                if (firstfix) {
                    showStartReadings();
                    firstfix = false;
                }
            } else {
                // A fix without accuracy re-arms firstfix, so the next accurate fix calls
                // showStartReadings again.
                firstfix = true;
            }
            // The spinner is hidden on the first fix with speed, even if the 3.5 s timer has not
            // finished.
            if (location.hasSpeed()&&location.hasAccuracy()) {
                try {
                    unita.setVisibility(View.VISIBLE);
                    progressBarCircularIndeterminate.setVisibility(View.GONE);
                    if (sharedPreferences.getInt("Unit", 0) == 1) {
                        try {
                        // The "OverSpeed" limit (default 250) is compared with the mph value
                        // before truncation. When the limit is exceeded, the status text is set,
                        // mP.start() is called and a clear is posted 4000 ms later. Each fix over
                        // the limit repeats this and posts its own clear.
                        if (sharedPreferences.getBoolean("speedLimit",false)){
                            if (sharedPreferences.getInt("OverSpeed",250) < location.getSpeed() * 3.6 * 0.621371) {
                                status.setText(getResources().getString(R.string.overSpeeding));
                                mP.start();
                                Handler handler=new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        status.setText("");
                                    }
                                },4000);
                            }
                        }

                        } catch (Exception e) {e.printStackTrace();}
                        // The previous and new mph values go to currentSpeed before lastSpeed is
                        // overwritten, then run() is called. The order matters because setNum
                        // needs the old value.
                        currentSpeed.setNum(lastSpeed,(int) (location.getSpeed() * 3.6 * 0.621371));
                        lastSpeed=(int) (location.getSpeed() * 3.6 * 0.621371);
                        currentSpeed.run();
                    } else if (sharedPreferences.getInt("Unit", 0) == 0) {
                        try {
                            if (sharedPreferences.getBoolean("speedLimit",false)){
                                // Same check in km/h. For example, a limit of 100 trips above
                                // 27.78 m/s.
                                if (sharedPreferences.getInt("OverSpeed",250) < location.getSpeed() * 3.6) {
                                    status.setText(getResources().getString(R.string.overSpeeding));
                                    mP.start();
                                    Handler handler=new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            status.setText("");
                                        }
                                    },4000);
                                }
                            }

                        } catch (Exception e) {e.printStackTrace();}
                        // Same hand-over in km/h: old value first, then lastSpeed is updated.
                        currentSpeed.setNum(lastSpeed,(int) (location.getSpeed() * 3.6));
                        lastSpeed=(int) (location.getSpeed() * 3.6);
                        currentSpeed.run();
                    }
                    else if (sharedPreferences.getInt("Unit", 0) == 2){
                        try {
                            if (sharedPreferences.getBoolean("speedLimit",false)){
                                // Same check in knots, using the same "OverSpeed" number as in the
                                // other units.
                                if (sharedPreferences.getInt("OverSpeed",250) < location.getSpeed() * 3.6*0.53995) {
                                    status.setText(getResources().getString(R.string.overSpeeding));
                                    mP.start();
                                    Handler handler=new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            status.setText("");
                                        }
                                    },4000);
                                }
                            }

                        } catch (Exception e) {e.printStackTrace();}
                        // Same hand-over in knots.
                        currentSpeed.setNum(lastSpeed,(int) (location.getSpeed() * 3.6*0.53995));
                        lastSpeed=(int)(location.getSpeed() * 3.6*0.53995);
                        currentSpeed.run();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
e.printStackTrace();        }
    }
    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
        // When GPS is switched off, starts the Play services settings check, which may prompt the
        // user to turn it back on. onProviderEnabled does nothing, and the readings come back
        // through onActivityResult or the next accurate fix.
        gpsEnableNowDia();
    }

    @Override
    public void onGpsStatusChanged(int event) {


        // Only satellite-status events are handled. The text is the number of satellites used in
        // the fix over all satellites that getGpsStatus reports; for example, 5 of 9 gives "5/9".
        switch (event) {
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:

                try {
                    GpsStatus status = mLocationManager.getGpsStatus(null);

                    int numberofsat = 0, usedinfix = 0;

                    for (GpsSatellite sat : status.getSatellites()) {
                        numberofsat++;
                        if (sat.usedInFix()) usedinfix++;
                    }
                    satellite.setText(usedinfix + "/" + numberofsat);


                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
        }

    }

    private void newGnssCaller() {
        try {
            // Below API 24, mGnssStatusCallback stays null. onResume and onPause use the same
            // version check, so it is never registered there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mGnssStatusCallback = new GnssStatus.Callback() {
                    @Override
                    public void onSatelliteStatusChanged(GnssStatus status) {
                        try {
                            // Satellites used in the fix over all reported, such as "7/12".
                            int satCount = status.getSatelliteCount();
                            int usedInFixCount = 0;
                            for (int i = 0; i < satCount; i++) {
                                if (status.usedInFix(i)) usedInFixCount++;
                            }
                            satellite.setText(usedInFixCount + "/" + satCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales by ten to the power of places, rounds to the nearest long with halves going toward
     * positive infinity, then scales back. For example, round(12.3456, 2) gives 1234.56, then
     * 1235, then 12.35. A negative places throws IllegalArgumentException. The result is a double,
     * so it is not an exact decimal.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }
    /**
     * Disconnects any earlier client, builds and connects a new one for LocationServices, then
     * starts the high-accuracy settings check. The connection callbacks further down do nothing.
     */
    public void gpsEnableNowDia(){
        try {
            if (googleApiClient != null) googleApiClient.disconnect();
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
            googleApiClient.connect();

            mLocationSetting();



        }catch (Exception e){
            e.printStackTrace();

        }
    }
    /**
     * Describes a high-accuracy request with 1 s intervals. Here it is only used to build
     * locationSettingsRequest for the check in mResult, not to receive locations.
     */
    public void mLocationSetting(){
        try {


            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(1000);
            locationRequest.setFastestInterval(1000);
            locationSettingsRequest = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

            mResult();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Required by GoogleApiClient.ConnectionCallbacks. The connection state is not used.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Replaces the chronometer text on every tick with hh:mm:ss computed from the trip time. While
     * running, the time since the base is written into data. When stopped, the stored time is
     * shown, so a paused trip keeps its total on screen.
     */
    private void onChoroTickTime(){
        try{
            time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                boolean isPair = true;

                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    long time;
                    if (data.isRunning()) {
                        time = SystemClock.elapsedRealtime() - chronometer.getBase();
                        data.setTime(time);
                    } else {
                        time = data.getTime();
                    }
                    // Splits milliseconds into hours, minutes and seconds. For example, 3725000
                    // gives h=1, m=(3725000-3600000)/60000=2 and s=5, shown as "01:02:05". Hours
                    // have no upper cap, and zero padding applies only below 10.
                    int h = (int) (time / 3600000);
                    int m = (int) (time - h * 3600000) / 60000;
                    int s = (int) (time - h * 3600000 - m * 60000) / 1000;
                    String hh = h < 10 ? "0" + h : h + "";
                    String mm = m < 10 ? "0" + m : m + "";
                    String ss = s < 10 ? "0" + s : s + "";
                    chronometer.setText(hh + ":" + mm + ":" + ss);

                    if (data.isRunning()){
                        chronometer.setText(hh + ":" + mm + ":" + ss);
                    }else {
                        if (isPair){
                            isPair=false;
                            chronometer.setText(hh + ":" + mm + ":" + ss);
                        }else {
                            isPair=true;
                        }
                    }
                }
            });
            // Started here as well as in onFabClick, so ticks, and with them the stored total, are
            // shown before any trip starts.
            time.setBase(SystemClock.elapsedRealtime() - data.getTime());
            time.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Asks Play services whether the current settings meet the request. Only RESOLUTION_REQUIRED
     * is handled: it shows the system dialog, whose answer returns to onActivityResult with
     * REQUEST_LOCATION. Other status codes, including success, take no action here.
     */
    public void mResult(){
        try{
            pendingResult = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, locationSettingsRequest.build());
            pendingResult.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                status.startResolutionForResult(YaSahehMaWala.this, REQUEST_LOCATION);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            LocationSettingsStates.fromIntent(data);
            switch (requestCode) {
                // Check for the integer request code originally supplied to startResolutionForResult().
                case REQUEST_LOCATION:
                    switch (resultCode) {
                        case Activity.RESULT_OK: {
                            // The user accepted, so the startup timer runs and the controls appear
                            // after 3.5 s.
                            initialTimer();
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the screen back to a new trip: start label, hidden refresh button, stopped chronometer,
     * empty totals, 00:00:00, and a new data object carrying the current listener. The chronometer
     * base is left alone, and onFabClick sets it from the new trip's time on the next start.
     */
    public void resetData() {
        try {
            fab.setText(R.string.workScreenStartMeter);
            refresh.setVisibility(View.INVISIBLE);
            time.stop();
            maxSpeed.setText("");
            Altitude.setText("");
            averageSpeed.setText("");
            distance.setText("");
            time.setText("00:00:00");
            data=new ImportantDwala(onGpsServiceUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Static access to the trip for other classes. A reference held by a caller goes stale when
     * onResume or resetData replaces the object.
     */
    public static ImportantDwala getData() {
        return data;
    }
    @Override
    public void onBackPressed() {
        try
    {

        // count is never reset. After the first press shows the hint, any later back press stops
        // ServicesVonGPSwala and finishes.
        if (count>0){
            // The second and any later press stops ServicesVonGPSwala and closes the screen.
            stopService(new Intent(getBaseContext(),ServicesVonGPSwala.class));
            finish();
        }else {
            count++;
            Toast.makeText(YaSahehMaWala.this, getResources().getString(R.string.PressAgainToGoBack), Toast.LENGTH_LONG).show();
        }
    }
        catch(Exception e)
    {
        e.printStackTrace();
        // The screen closes even when handling the back press throws.
        finish();
    }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) { }

    /**
     * Looks up every view in the current content view. It is called after each setContentView
     * because earlier references belong to the replaced layout. The three groups each have their
     * own try, so an exception in one still lets the other groups run.
     */
    private void setFindViews() {
        try {
            try {
                back_mainer=findViewById(R.id.back_mainer);
                save_data=findViewById(R.id.save_data);
                satellite=findViewById(R.id.satellite);
                status=findViewById(R.id.status);
                Altitude=findViewById(R.id.altitude);
                accuracy=findViewById(R.id.accuracy);
                maxSpeed=findViewById(R.id.maxSpeed);
                refresh=findViewById(R.id.refresh);
                averageSpeed=findViewById(R.id.averageSpeed);
                unita=findViewById(R.id.unita);
                distance=findViewById(R.id.distance);
                time=findViewById(R.id.time);
                setings=findViewById(R.id.layoutSettings);

                AllBts=findViewById(R.id.allBtLayout);
                currentSpeed=findViewById(R.id.currentSpeed);
                progressBarCircularIndeterminate=findViewById(R.id.progressBarCircularIndeterminate);
                fab=findViewById(R.id.fab);
            } catch (Exception e) {
e.printStackTrace();            }

            try {

                titleAltitude=findViewById(R.id.textAltitude);
                titleAverageSpeed=findViewById(R.id.titleAverageSpeed);
                titleDistance=findViewById(R.id.titleDistance);
                titleTime=findViewById(R.id.titleTime);
                titleMaxspeed=findViewById(R.id.titleMaxSpeed);
                titleSats=findViewById(R.id.titleSatellite);
                titleAccuracy=findViewById(R.id.titleAccuracy);
                titleCurrentSpeed=findViewById(R.id.textView);
            } catch (Exception e) {
e.printStackTrace();        }
            try {
                b1=findViewById(R.id.border1);
                b2=findViewById(R.id.border2);
                b3=findViewById(R.id.border3);
                b4=findViewById(R.id.border4);
            } catch (Exception e) {
e.printStackTrace();        }

        } catch (Exception e) {
e.printStackTrace();        }
    }

    /**
     * Loads fonts/italic.ttf from assets and applies it to the speed and unit views.
     * createFromAsset throws if the asset is missing, and the catch below handles that.
     */
    private void setTypeFace() {
        try {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/italic.ttf");
            currentSpeed.setTypeface(typeface);
            unita.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the portrait screen: new layout, new view references, then unit, colors, font and
     * chronometer listener, followed by the saved button states, start readings and mirroring.
     * Every step after setFindViews writes to the newly found views, so the order matters.
     */
    private void setAllForPortrait() {
        try {
            setPortraitContent();
            setFindViews();
            setUnita();
            applyColor(sharedPreferences.getString("speedocolor","#ffffff"));
            applyColor_bk(sharedPreferences.getString("bk_color","#000000"));
            setTypeFace();
            setUnita();
            onChoroTickTime();
            // Restores what onFabClick and onRefreshClick last set, because the new layout starts
            // with its default visibility.
            if (refreshVisible){
                refresh.setVisibility(View.VISIBLE);
            }else {
                refresh.setVisibility(View.INVISIBLE);
            }

            if (startisOn){
                fab.setText(R.string.workScreenStopMeter);
            }else {
                fab.setText(R.string.workScreenStartMeter);
            }
                // Runs immediately instead of waiting for the timer, so the rebuilt screen shows
                // controls, totals and zero speed at once.
                showStartReadings();
                if (hudOn){
                    HudDisplay(true);
                }else {
                    HudDisplay(false);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same sequence as setAllForPortrait, using the landscape layouts chosen by "design".
     */
    private void setAllForLandscape() {
        try {
            setLandscapeContent();
            setFindViews();
            setUnita();
            applyColor(sharedPreferences.getString("speedocolor","#ffffff"));
            applyColor_bk(sharedPreferences.getString("bk_color","#000000"));
            setTypeFace();
            onChoroTickTime();
            if (refreshVisible){
                refresh.setVisibility(View.VISIBLE);
            }else {
                refresh.setVisibility(View.INVISIBLE);
            }

            if (startisOn){
                fab.setText(R.string.workScreenStopMeter);
            }else {
                fab.setText(R.string.workScreenStartMeter);
            }
                showStartReadings();
            if (hudOn){
                HudDisplay(true);
            }else {
                HudDisplay(false);
            }
        } catch (Exception e) {
e.printStackTrace();        }
    }

    /**
     * Runs when the activity handles a configuration change itself instead of being recreated.
     * Fields and the trip survive, and only the views are rebuilt.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);

            Configuration config = getResources().getConfiguration();

            // Reads the resource configuration. Any orientation other than landscape gets the
            // portrait layout.
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setAllForLandscape();
            } else {
                setAllForPortrait();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Closes the settings panel and requests the opposite of the measured orientation. A square
     * screen counts as landscape, so it switches to portrait. The requested orientation stays
     * fixed until this is pressed again.
     */
    public void setOrientation1(View view) {
        try {
            setings.setVisibility(View.VISIBLE);
            AllBts.setVisibility(View.GONE);
            if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setHud(View view) {
        setings.setVisibility(View.VISIBLE);
        AllBts.setVisibility(View.GONE);
        initiateHud();
    }
    /**
     * Flips hudOn and then mirrors or un-mirrors the views. The flag lets a rebuilt layout get the
     * same mirroring.
     */
    private void initiateHud() {
        try {
            if(hudOn){
                hudOn=false;
                HudDisplay(false);
            }else {
                hudOn=true;
                HudDisplay(true);
            }
        } catch (Exception e) {
e.printStackTrace();        }
    }

    /**
     * A scaleX of -1 mirrors each value, button and title view horizontally about its center, and
     * 1 restores it. titleTime, titleSats, titleAccuracy and titleCurrentSpeed each have their own
     * try, so an exception on one does not skip the views after it.
     */
    private void HudDisplay(boolean isOn) {
        if (isOn){
            try{
                try {
                    satellite.setScaleX(-1);
                    status.setScaleX(-1);
                    Altitude.setScaleX(-1);
                    accuracy.setScaleX(-1);
                    maxSpeed.setScaleX(-1);
                    refresh.setScaleX(-1);
                    averageSpeed.setScaleX(-1);
                    unita.setScaleX(-1);
                    distance.setScaleX(-1);
                    time.setScaleX(-1);
                    currentSpeed.setScaleX(-1);
                    fab.setScaleX(-1);
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    titleAltitude.setScaleX(-1);
                    titleAverageSpeed.setScaleX(-1);
                    titleDistance.setScaleX(-1);

                    try{
                        titleTime.setScaleX(-1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    titleMaxspeed.setScaleX(-1);

                    try{
                        titleSats.setScaleX(-1);
                    }catch (Exception e){e.printStackTrace();}
                    try{
                        titleAccuracy.setScaleX(-1);
                    }catch (Exception e){e.printStackTrace();}
                    try{
                        titleCurrentSpeed.setScaleX(-1);
                    }catch (Exception e){e.printStackTrace();}
                }catch (Exception e){
                    e.printStackTrace();
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else {
            try{
                try {
                    satellite.setScaleX(1);
                    status.setScaleX(1);
                    Altitude.setScaleX(1);
                    accuracy.setScaleX(1);
                    maxSpeed.setScaleX(1);
                    refresh.setScaleX(1);
                    averageSpeed.setScaleX(1);
                    unita.setScaleX(1);
                    distance.setScaleX(1);
                    time.setScaleX(1);
                    currentSpeed.setScaleX(1);
                    fab.setScaleX(1);
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{

                    titleAltitude.setScaleX(1);
                    titleAverageSpeed.setScaleX(1);
                    titleDistance.setScaleX(1);

                    try{
                        titleTime.setScaleX(1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    titleMaxspeed.setScaleX(1);

                    try{
                        titleSats.setScaleX(1);
                    }catch (Exception e){e.printStackTrace();}
                    try{
                        titleAccuracy.setScaleX(1);
                    }catch (Exception e){e.printStackTrace();}
                    try{
                        titleCurrentSpeed.setScaleX(1);
                    }catch (Exception e){e.printStackTrace();}
                }catch (Exception e){
                    e.printStackTrace();
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Closes the panel and sets wentForNewStyle, so onResume rebuilds the layout with the possibly
     * changed "design" preference. Then opens DesignSelect with an "adShow" extra of true.
     */
    public void openDesign(View view) {
        try {
            setings.setVisibility(View.VISIBLE);
            AllBts.setVisibility(View.GONE);
            Bundle bundle= new Bundle();
            bundle.putBoolean("adShow",true);
            wentForNewStyle=true;
            startActivity(new Intent(YaSahehMaWala.this, DesignSelect.class).putExtras(bundle));
        } catch (Exception e) {
e.printStackTrace();        }

    }
    /**
     * Offers eight text colors. Each button stores its hex string under "speedocolor", applies it
     * at once and closes the dialog. onCreate and the layout rebuilds read the stored color back.
     */
    public void colorSelectora(View view){
        try {
            setings.setVisibility(View.VISIBLE);
            AllBts.setVisibility(View.GONE);
            android.app.AlertDialog.Builder builder;
            builder = new android.app.AlertDialog.Builder(YaSahehMaWala.this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.color_selector, null);
            builder.setCancelable(true);
            final Button color1 = dialogLayout.findViewById(R.id.color1);
            final Button color2 = dialogLayout.findViewById(R.id.color2);
            final Button color3 = dialogLayout.findViewById(R.id.color3);
            final Button color4 = dialogLayout.findViewById(R.id.color4);
            final Button color5 = dialogLayout.findViewById(R.id.color5);
            final Button color6 = dialogLayout.findViewById(R.id.color6);
            final Button color7 = dialogLayout.findViewById(R.id.color7);
            final Button color8 = dialogLayout.findViewById(R.id.color8);

            builder.setView(dialogLayout);
            final android.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();

            color1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // apply() writes to storage in the background, but the in-memory preferences
                    // already hold the new value for the next read.
                    editor.putString("speedocolor","#ffffff").apply();
                    applyColor("#ffffff");
                    alertDialog.dismiss();
                }
            });

            color2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("speedocolor","#FF1616").apply();
                    applyColor("#FF1616");
                    alertDialog.dismiss();
                }
            });

            color3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("speedocolor","#455DFF").apply();
                    applyColor("#455DFF");
                    alertDialog.dismiss();
                }
            });

            color4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("speedocolor","#FFC100").apply();
                    applyColor("#FFC100");
                    alertDialog.dismiss();
                }
            });
            color5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("speedocolor","#27FF21").apply();
                    applyColor("#27FF21");
                    alertDialog.dismiss();
                }
            });
            color6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("speedocolor","#FF6A1A").apply();
                    applyColor("#FF6A1A");
                    alertDialog.dismiss();
                }
            });
            color7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("speedocolor","#CF1CFF").apply();
                    applyColor("#CF1CFF");
                    alertDialog.dismiss();
                }
            });

            color8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("speedocolor","#000000").apply();
                    applyColor("#000000");
                    alertDialog.dismiss();
                }
            });

        } catch (Exception e) {
e.printStackTrace();        }

    }
    /**
     * Sixteen background choices, stored under "bk_color" and applied through applyColor_bk.
     * Unlike colorSelectora, it does not change the settings panel.
     */
    public void bk_color_selector(View view) {
        try {
            android.app.AlertDialog.Builder builder;
            builder = new android.app.AlertDialog.Builder(YaSahehMaWala.this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.color_selector_2, null);
            builder.setCancelable(true);
            final Button color1 = dialogLayout.findViewById(R.id.color1);
            final Button color2 = dialogLayout.findViewById(R.id.color2);
            final Button color3 = dialogLayout.findViewById(R.id.color3);
            final Button color4 = dialogLayout.findViewById(R.id.color4);
            final Button color5 = dialogLayout.findViewById(R.id.color5);
            final Button color6 = dialogLayout.findViewById(R.id.color6);
            final Button color7 = dialogLayout.findViewById(R.id.color7);
            final Button color8 = dialogLayout.findViewById(R.id.color8);
            final Button color9 = dialogLayout.findViewById(R.id.color9);
            final Button color10 = dialogLayout.findViewById(R.id.color10);
            final Button color11 = dialogLayout.findViewById(R.id.color11);
            final Button color12 = dialogLayout.findViewById(R.id.color12);
            final Button color13 = dialogLayout.findViewById(R.id.color13);
            final Button color14 = dialogLayout.findViewById(R.id.color14);
            final Button color15 = dialogLayout.findViewById(R.id.color15);
            final Button color16 = dialogLayout.findViewById(R.id.color16);

            builder.setView(dialogLayout);
            final android.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();

            color1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("bk_color","#ffffff").apply();
                    applyColor_bk("#ffffff");
                    alertDialog.dismiss();
                }
            });

            color2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("bk_color","#e0eee1").apply();
                    applyColor_bk("#e0eee1");
                    alertDialog.dismiss();
                }
            });

            color3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("bk_color","#115ed5").apply();
                    applyColor_bk("#115ed5");
                    alertDialog.dismiss();
                }
            });

            color4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("bk_color","#a9cdff").apply();
                    applyColor_bk("#a9cdff");
                    alertDialog.dismiss();
                }
            });
            color5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("bk_color","#000000").apply();
                    applyColor_bk("#000000");
                    alertDialog.dismiss();
                }
            });
            color6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("bk_color","#ffc5f3").apply();
                    applyColor_bk("#ffc5f3");
                    alertDialog.dismiss();
                }
            });
            color7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("bk_color","#b387ff").apply();
                    applyColor_bk("#b387ff");
                    alertDialog.dismiss();
                }
            });

            color8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("bk_color","#FF9800").apply();
                    applyColor_bk("#FF9800");
                    alertDialog.dismiss();
                }
            });
            color9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("bk_color","#eafec0").apply();
                    applyColor_bk("#eafec0");
                    alertDialog.dismiss();
                }
            });
            color10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("bk_color","#9f8600").apply();
                    applyColor_bk("#9f8600");
                    alertDialog.dismiss();
                }
            });
            color11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("bk_color","#996561").apply();
                    applyColor_bk("#996561");
                    alertDialog.dismiss();
                }
            });

            color12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("bk_color","#fe58a9").apply();
                    applyColor_bk("#fe58a9");
                    alertDialog.dismiss();
                }
            });
            color13.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("bk_color","#eef2f5").apply();
                    applyColor_bk("#eef2f5");
                    alertDialog.dismiss();
                }
            });

            color14.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("bk_color","#22216d").apply();
                    applyColor_bk("#22216d");
                    alertDialog.dismiss();
                }
            });
            color15.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("bk_color","#06a95a").apply();
                    applyColor_bk("#06a95a");
                    alertDialog.dismiss();
                }
            });
            color16.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putString("bk_color","#fdef6e").apply();
                    applyColor_bk("#fdef6e");
                    alertDialog.dismiss();
                }
            });
        } catch (Exception e) {
e.printStackTrace();        }

    }

    private void applyColor_bk(String background) {

        // Only back_mainer is colored. Color.parseColor throws IllegalArgumentException for a
        // string it cannot parse, and nothing here catches it, so callers' try blocks have to.
        back_mainer.setBackgroundColor(Color.parseColor(background));

    }

    /**
     * Uses one color for the text of the value and title views and for the backgrounds of b1 to
     * b4. Each of the three groups has its own try, so an exception stops only the rest of that
     * group.
     */
    public void applyColor(String background) {
        try{
            try{
                satellite.setTextColor(Color.parseColor(background));
                currentSpeed.setTextColor(Color.parseColor(background));
                distance.setTextColor(Color.parseColor(background));
                time.setTextColor(Color.parseColor(background));
                averageSpeed.setTextColor(Color.parseColor(background));
                maxSpeed.setTextColor(Color.parseColor(background));
                accuracy.setTextColor(Color.parseColor(background));
                accuracy.setTextColor(Color.parseColor(background));
                unita.setTextColor(Color.parseColor(background));
                Altitude.setTextColor(Color.parseColor(background));
                titleAccuracy.setTextColor(Color.parseColor(background));
                titleSats.setTextColor(Color.parseColor(background));
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
               titleAltitude.setTextColor(Color.parseColor(background));
                titleAverageSpeed.setTextColor(Color.parseColor(background));
                titleDistance.setTextColor(Color.parseColor(background));
                titleMaxspeed.setTextColor(Color.parseColor(background));
                titleTime.setTextColor(Color.parseColor(background));
                titleCurrentSpeed.setTextColor(Color.parseColor(background));
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                b1.setBackgroundColor(Color.parseColor(background));
                b2.setBackgroundColor(Color.parseColor(background));
                b3.setBackgroundColor(Color.parseColor(background));
                b4.setBackgroundColor(Color.parseColor(background));
            }catch (Exception e){
                e.printStackTrace();
            }

        }catch (Exception e){
e.printStackTrace();        }
    }
}
