/*
 * Runs a trip speedometer screen that shows live GPS readings over a Google map, draws the path
 * driven and lets the user start, stop, reset and save a trip. Fixes from the platform
 * LocationManager drive the current-speed readout, the over-speed alarm, the accuracy label and
 * the path. Trip totals come from the static ImportantDwala instance, whose update listener is
 * wired to setValues. That instance is stored as JSON in default SharedPreferences on pause and
 * read back on resume when no trip is running, and start and stop also start and stop ServiceMaps.
 * The Unit preference (0 km/h, 1 mph, 2 knots) picks the conversions and labels, and an
 * orientation change swaps layouts, so every view is looked up again and the start, refresh and
 * HUD state is restored from flags.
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
import androidx.fragment.app.FragmentActivity;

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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the map fragment's ready callback, the GPS LocationListener and the Play services
 * connection callbacks; the three connection callbacks have empty bodies.
 */
public
class
Maps
      extends
      FragmentActivity
      implements
      OnMapReadyCallback,
      LocationListener,
      GoogleApiClient.ConnectionCallbacks,
      GoogleApiClient.OnConnectionFailedListener {

    /**
     * Latest fix that had both speed and accuracy; onLocationChanged assigns it.
     */
    Location mLastLocation;
    Location mFirstLocation;
    /**
     * Platform location service. GPS updates are requested in onResume and removed in onPause, and
     * it is also checked in onCreate to decide whether the start-up timer runs.
     */
    private LocationManager mLocationManager;
    /**
     * Built by newGnssCaller only on API 24 and above; below that it stays null, and the register
     * and unregister calls are skipped by the same version check.
     */
    GnssStatus.Callback mGnssStatusCallback;
    /**
     * Null until onMapReady runs, and replaced when the rebuilt layout's map arrives after a
     * rotation; the map calls in onLocationChanged and drawPolyLine sit inside try blocks.
     */
    private GoogleMap mMap;
    SupportMapFragment mapFragment;
    /**
     * Both markers are wiped by mMap.clear in drawPolyLine on every fix and added again, so each
     * field only holds the marker from the latest redraw.
     */
    Marker mStartmarker;
    Marker mCurrentMarker;

    /**
     * Rebuilt on each gpsEnableNowDia call after the old one is disconnected; onDestroy
     * disconnects whichever one is current.
     */
    GoogleApiClient googleApiClient;
    LocationRequest locationRequest;
    LocationSettingsRequest.Builder locationSettingsRequest;
    PendingResult<LocationSettingsResult> pendingResult;

    /**
     * Editor taken once in onCreate and reused by the colour buttons; onPause takes its own editor
     * for the trip JSON.
     */
    SharedPreferences.Editor editor;

    /**
     * Request code for the location settings dialog that mResult starts; onActivityResult matches
     * it to restart the start-up timer.
     */
    public static final int REQUEST_LOCATION = 1;

    /**
     * True while the next fix with accuracy should reveal the controls; onResume and any fix
     * without accuracy set it back to true.
     */
    private boolean firstfix;

    /**
     * Listener handed to the trip object; its update() calls setValues so the totals on screen
     * follow the trip.
     */
    private ImportantDwala.onGpsServiceUpdate onGpsServiceUpdate;
    private TextView
          satellite,
          status,
          Altitude,
          titleAltitude,
          titleAverageSpeed,
          titleDistance,
          titleCurrentSpeed,
          accuracy,
          maxSpeed,
          averageSpeed,
          unita,
          distance;
    private Button refresh;
    private Chronometer time;
    private RiseNumberTextView currentSpeed;
    private Button fab;
    private ProgressBar progressBarCircularIndeterminate;
    /**
     * Two panels shown one at a time: settingsOpen shows AllBts and hides setings, while setHud
     * and openDesign do the reverse.
     */
    LinearLayout setings, AllBts;
    private TextView titleSats, titleAccuracy, titleMaxspeed, titleTime;
    private Button save_data;
    private SharedPreferences sharedPreferences;

    SQLiteHandler db;

    Context context;

    /**
     * Back presses so far; the first one only shows a toast, and once it is above zero a press
     * leaves the screen.
     */
    int count = 0;

    /**
     * Kept because the views are recreated on rotation: startisOn picks the fab text and
     * refreshVisible the refresh button's visibility in setAllForPortrait and setAllForLandscape.
     */
    boolean startisOn = false;
    boolean refreshVisible = false;


    //last shown speed, start value of the rise animation
    int lastSpeed = 0;

    /**
     * Static, so the same trip object outlives this activity instance and getData hands it out;
     * onResume, resetData and onCreate can replace it.
     */
    private static ImportantDwala
          data;

    View b1, b2, b3, b4;

    /**
     * Whether the readings are mirrored; initiateHud flips it and the rotation handlers re-apply
     * it to the new views.
     */
    boolean hudOn = false;

    MediaPlayer mP;

    /**
     * Counts the camera moves that used a fixed zoom level; after four the camera keeps the user's
     * zoom.
     */
    int zoomTimes=0;


    /**
     * Path points for this activity instance only. They are not saved, and resetData clears
     * them.
     */
    List<LatLng> list;

    /**
     * Sets up the activity in a fixed order: map request, trip object and database, view lookups,
     * animation settings, alarm sound, satellite callback, listener, fonts, chronometer and unit
     * label. Each step has its own try block, so one failing step does not stop the next. The
     * start-up timer runs only when the GPS provider is already on.
     */
    @Override
    protected
    void
    onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        editor = sharedPreferences.edit();

        // Always starts on the landscape layout; onConfigurationChanged swaps to the portrait one
        // when the device turns.
        setContentView(R.layout.map_layout_landscape);
        try {
            mapFragment = (SupportMapFragment) getSupportFragmentManager()
                  .findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        try {
            list = new ArrayList<>();
        } catch (Exception e){e.printStackTrace();}

        try {
            context = getApplicationContext();
        }
        catch (Exception e){e.printStackTrace();}


        try {
            // The trip object is built while onGpsServiceUpdate is still unassigned; onResume
            // later attaches the listener to whichever trip instance is then current.
            data = new ImportantDwala(onGpsServiceUpdate);
            db = new SQLiteHandler(this);

            setFindViews();
        }catch (Exception e){e.printStackTrace();}


        try {
            // Whole numbers only, and each change of speed rises over 800 ms, starting from
            // lastSpeed.
            currentSpeed.setDecimalPlace(0);
            currentSpeed.setDuration(800);
        }catch (Exception e){e.printStackTrace();}

        try {
            // Sound played by the over-speed alarm in onLocationChanged and released in onDestroy.
            mP = MediaPlayer.create(this, R.raw.audiofull);

        }catch (Exception e){e.printStackTrace();}


        // The satellite callback has to exist before onResume registers it, so it is built in
        // onCreate.
        newGnssCaller();

        try {
            onGpsServiceUpdate = new ImportantDwala.onGpsServiceUpdate() {
                public void update() {
                    Maps.this.setValues();
                }
            };
        }catch (Exception e){e.printStackTrace();}

        try {
            mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            setTypeFace();
        }catch (Exception e){e.printStackTrace();}

        // Placeholder until the chronometer's first tick writes the formatted trip time.
        time.setText("00:00:00");

      try {
            // Installs the tick listener and starts the chronometer from the stored trip time,
            // then sets the unit label to match the Unit preference.
            onChoroTickTime();
            setUnita();
      }catch (Exception e){e.printStackTrace();}

        // If GPS is off, this timer does not start; the readings appear later through
        // onActivityResult after the user turns GPS on, or through the first fix with accuracy.
        if (mLocationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ))
            initialTimer();
    }

    /**
     * On API 24 and above, builds a GNSS status callback that writes how many satellites are used
     * in the fix out of all those visible.
     */
    private
    void
    newGnssCaller() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mGnssStatusCallback = new GnssStatus.Callback() {
                    public
                    void
                    onSatelliteStatusChanged(GnssStatus status) {
                        try {
                            int satCount = status.getSatelliteCount();
                            int usedInFixCount = 0;
                            // Counts the satellites the receiver reports as used in the current
                            // fix; with 12 visible and 7 used the label reads "7/12".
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
        }catch (Exception e){e.printStackTrace();}


    }

    /**
     * Opens a dialog that copies the trip's time, distance, average, max speed and altitude as
     * shown and asks for a title. The Done button writes one entry through SQLiteHandler.add, and
     * the dialog can be cancelled without saving.
     */
    public
    void
    Trip_Data_save(View view) {

       try {

           AlertDialog.Builder builder = new AlertDialog.Builder(this);
           View alertview = getLayoutInflater().inflate(R.layout.trip_save, null);
           builder.setCancelable(true);
           final Button done = alertview.findViewById(R.id.yes);
           final TextView time_dialog, distance_dialog, max_dialog, alti_dialog, average_dialog;
           time_dialog = alertview.findViewById(R.id.time_dialog);
           distance_dialog = alertview.findViewById(R.id.distance_dialog);
           average_dialog = alertview.findViewById(R.id.average_dialog);
           max_dialog = alertview.findViewById(R.id.max_dialog);
           alti_dialog = alertview.findViewById(R.id.alti_dialog);
           // Copies the texts currently on screen, so the units and formats match whatever
           // setValues last wrote.
           time_dialog.setText(time.getText().toString());
           distance_dialog.setText(distance.getText().toString());
           average_dialog.setText(averageSpeed.getText().toString());
           max_dialog.setText(maxSpeed.getText().toString());
           alti_dialog.setText(Altitude.getText().toString());
           final EditText title;
           title = alertview.findViewById(R.id.title_d);

           builder.setView(alertview);
           final AlertDialog alert = builder.create();
           title.requestFocus();

           InputMethodManager imm;
           imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

           try {
               // Forces the soft keyboard open so the title field can be typed into at once.
               imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
           } catch (Exception e) {
               e.printStackTrace();
           }
           alert.show();

           done.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
               try {
                   // A blank title is replaced by "....", so every saved entry has visible text
                   // before its date.
                   if (title.getText().toString().isEmpty() || title.getText().toString().equals("")) {

                       title.setText("....");
                   }
                   // Day, short month name and year, two spaces, then 12-hour time with seconds
                   // and the AM/PM marker, in the device locale.
                   SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy  hh:mm:ss a", Locale.getDefault());
                   String date = sdf.format(new Date());

                   // The first argument is the title and the save date on two lines. The second is
                   // four "label = value" lines for time, max speed, distance and average speed;
                   // altitude appears only in the dialog, not in the saved entry.
                   db.add(title.getText().toString() + "\n" + date, getResources().getString(R.string.time) + " = " + time.getText().toString() + "\n" + getResources().getString(R.string.max_speed) + " = " + maxSpeed.getText().toString() + "\n" + getResources().getString(R.string.distance) + " = " + distance.getText().toString() + "\n" + getResources().getString(R.string.average_speed) + " = " + averageSpeed.getText().toString());

                   Toast.makeText(context, getResources().getString(R.string.save), Toast.LENGTH_SHORT).show();

                   // Hides the keyboard that was forced open above before the dialog closes.
                   getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                   alert.dismiss();
               }catch (Exception e){e.printStackTrace();}
               }
           });
       }catch (Exception e){e.printStackTrace();}
    }


    /**
     * Picks the unit label from the Unit preference: 1 gives mph, 0 (the default) the km/h string
     * resource, 2 gives kn. Any other value leaves the text unchanged. The label is then hidden
     * until onLocationChanged shows it on a usable fix.
     */
    private  void setUnita() {
        try {
            if (sharedPreferences.getInt("Unit", 0) == 1) {
                this.unita.setText("mph");
            } else if (sharedPreferences.getInt("Unit", 0) == 0) {
                unita.setText(getResources().getString(R.string.KMHr));
            } else if (sharedPreferences.getInt("Unit", 0) == 2) {
                unita.setText("kn");
            }
            this.unita.setVisibility(View.GONE);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Writes altitude, max speed, distance and average speed from the trip object in the unit
     * chosen by the Unit preference. Any other Unit value leaves the views untouched. It runs
     * through the trip's update listener and from showStartReadings.
     */
    private
    void
    setValues() {

      try {
            // For mph, altitude is converted from metres to feet and cast to long, so decimals are
            // dropped: 100.7 m gives 330.38 ft, shown as "330.0 ft AMSL".
            if (sharedPreferences.getInt("Unit", 0) == 1) {
                long alti = (long) (data.getAlti() * 3.28084);
                this.Altitude.setText(String.valueOf(round(alti, 2)) + " ft AMSL");
                this.maxSpeed.setText(data.getMaxSpeedMiles());
                this.distance.setText(data.getDistanceMiles());
                // With auto_average on, the average uses the trip's in-motion figure; otherwise it
                // uses the plain average.
                if (this.sharedPreferences.getBoolean("auto_average", false)) {
                    this.averageSpeed.setText(data.getAverageSpeedMotionMiles());
                } else {
                    this.averageSpeed.setText(data.getAverageSpeedMiles());
                }
            } else if (sharedPreferences.getInt("Unit", 0) == 0) {


                // Metres keep two decimals through round: an altitude of 123.456 shows as "123.46m
                // AMSL".
                this.Altitude.setText(String.valueOf(round(data.getAlti(), 2)) + "m AMSL");
                this.maxSpeed.setText(data.getMaxSpeed());
                this.distance.setText(data.getDistance());
                if (this.sharedPreferences.getBoolean("auto_average", false)) {
                    this.averageSpeed.setText(data.getAverageSpeedMotion());
                } else {
                    this.averageSpeed.setText(data.getAverageSpeed());
                }
            } else if (sharedPreferences.getInt("Unit", 0) == 2) {
                // Knots also show altitude in truncated feet, the same as the mph branch.
                long alti = (long) (data.getAlti() * 3.28084);
                this.Altitude.setText(String.valueOf(round(alti, 2)) + " ft AMSL");
                this.maxSpeed.setText(data.getMaxSpeedKnot());
                this.distance.setText(data.getDistanceKnot());
                if (this.sharedPreferences.getBoolean("auto_average", false)) {
                    this.averageSpeed.setText(data.getAverageSpeedMotionKnot());
                } else {
                    this.averageSpeed.setText(data.getAverageSpeedKnot());
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    public
    int
    getScreenOrientation() {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Portrait when the screen is taller than wide and landscape otherwise, so a square
            // screen counts as landscape. It also returns landscape if reading the metrics fails.
            return dm.widthPixels < dm.heightPixels ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        }catch (Exception e){e.printStackTrace();
        return Configuration.ORIENTATION_LANDSCAPE;}

    }

    /**
     * Toggles the trip. Starting marks it running, resumes the chronometer from the stored time,
     * flags the first time and starts ServiceMaps. Stopping clears the status, stops the service
     * and offers the refresh button. startisOn and refreshVisible record the result for the
     * rotation rebuild.
     */
    public
    void
    onFabClick(View view) {
     try {
         if (!Maps.data.isRunning()) {

             this.startisOn = true;
             this.fab.setText(R.string.workScreenStopMeter);
             Maps.data.setRunning(true);
             // Sets the base back by the time already stored so counting resumes: with 90000 ms
             // stored, the chronometer shows 00:01:30 at once and counts on.
             this.time.setBase(SystemClock.elapsedRealtime() - Maps.data.getTime());
             this.time.start();

             Maps.data.setFirstTime(true);

             startService(new Intent(getBaseContext(), ServiceMaps.class));

             // Refresh stays hidden while a trip runs and comes back after stopping.
             this.refresh.setVisibility(View.INVISIBLE);
         } else {

             this.startisOn = false;
             this.refreshVisible = true;
             this.fab.setText(R.string.workScreenStartMeter);
             Maps.data.setRunning(false);

             this.status.setText("");
             stopService(new Intent(getBaseContext(), ServiceMaps.class));

             this.refresh.setVisibility(View.VISIBLE);
         }
     }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Clears the screen and the trip through resetData, then stops ServiceMaps in case it is still
     * running.
     */
    public
    void
    onRefreshClick(View view) {

        try {
            refreshVisible = false;
            resetData();
            stopService(new Intent(getBaseContext(), ServiceMaps.class));
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Shows the button panel and hides the settings panel.
     */
    public
    void
    settingsOpen(View view) {
     try {
         AllBts.setVisibility(View.VISIBLE);
         setings.setVisibility(View.GONE);
     }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Restores the trip, attaches this screen's listener to it, then starts GPS updates every 1000
     * ms with no minimum distance, plus the satellite callback on API 24 and above.
     */
    @Override
    protected
    void
    onResume() {
       try {
           // The first fix with accuracy after resuming reveals the controls again.
           firstfix = true;

           try {
               // Only a stopped trip is read back from the saved JSON; a running trip keeps its
               // in-memory instance. When nothing usable is stored and the result is null, a fresh
               // trip is made below.
               if (!Maps.data.isRunning()) {
                   Maps.data = new Gson().fromJson(sharedPreferences.getString("data", ""), ImportantDwala.class);
               }
               if (Maps.data == null) {
                   Maps.data = new ImportantDwala(onGpsServiceUpdate);
               } else {
                   Maps.data.setOnGpsServiceUpdate(onGpsServiceUpdate);
               }
           } catch (Exception e) {
               e.printStackTrace();
           }

           // Requests updates only when the device lists a GPS provider at all.
           if (mLocationManager.getAllProviders().indexOf(LocationManager.GPS_PROVIDER) >= 0) {
               mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
           }

           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
               mLocationManager.registerGnssStatusCallback(mGnssStatusCallback);
       }catch (Exception e){e.printStackTrace();}

        super.onResume();
    }

    /**
     * Stops GPS and satellite updates, then stores the trip as JSON under "data", which onResume
     * reads back when the trip is not running.
     */
    @Override
    protected
    void
    onPause() {
       try {
           mLocationManager.removeUpdates(this);
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
               mLocationManager.unregisterGnssStatusCallback(mGnssStatusCallback);

           SharedPreferences.Editor editor = sharedPreferences.edit();
           editor.putString("data", new Gson().toJson(data));
           editor.apply();
           // The static trip drops this screen's listener; onResume attaches it again.
           data.setOnGpsServiceUpdate(null);
       }catch (Exception e) {e.printStackTrace();}
        super.onPause();
    }

    /**
     * Disconnects the Play services client if one was built and releases the alarm sound.
     */
    @Override
    public
    void
    onDestroy() {
        try {
            if (googleApiClient != null) googleApiClient.disconnect();
            mP.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Counts down 3500 ms with 1000 ms ticks that do nothing, so the only effect is onFinish
     * calling showStartReadings about three and a half seconds later.
     */
    private
    void
    initialTimer() {
      try {
          new CountDownTimer(3500, 1000) {

              public
              void
              onTick(long millisUntilFinished) {
              }

              public
              void
              onFinish() {
                  showStartReadings();
              }
          }.start();
      }catch (Exception e){e.printStackTrace();}
    }

    //Shows the idle readings and controls once the start-up timer has finished.
    private
    void
    showStartReadings() {
       try {
           this.status.setText("");
           this.fab.setVisibility(View.VISIBLE);

           save_data.setVisibility(View.VISIBLE);
           // Refresh appears only when the trip is stopped and max speed shows a value, so after
           // resetData clears that text it stays hidden.
           if (!Maps.data.isRunning() && !this.maxSpeed.getText().equals("")) {
               this.refresh.setVisibility(View.VISIBLE);
           }

           // Placeholder until a fix with accuracy writes the real value.
           accuracy.setText("0m");
           this.progressBarCircularIndeterminate.setVisibility(View.GONE);
           setValues();

           if (sharedPreferences.getInt("Unit", 0) == 1) {
               // The span shrinks the last four characters to a quarter of the size: in "0 mph"
               // that is " mph", in "0 km/h" it is "km/h", and for knots the last two, "kn".
               SpannableString span = new SpannableString(String.format("%.0f", 0D) + " mph");
               span.setSpan(new RelativeSizeSpan(0.25f), span.length() - 4, span.length(), 0);
               this.currentSpeed.setText(span);
           } else if (sharedPreferences.getInt("Unit", 0) == 0) {

               SpannableString span = new SpannableString(String.format("%.0f", 0D) + " km/h");
               span.setSpan(new RelativeSizeSpan(0.25f), span.length() - 4, span.length(), 0);
               this.currentSpeed.setText(span);

           } else if (sharedPreferences.getInt("Unit", 0) == 2) {
               SpannableString span = new SpannableString(String.format("%.0f", 0D) + " kn");
               span.setSpan(new RelativeSizeSpan(0.25f), span.length() - 2, span.length(), 0);
               this.currentSpeed.setText(span);
           }
       }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Handles each GPS fix. It updates the accuracy label and, on the first accurate fix, reveals
     * the controls. It returns early unless the fix has both speed and accuracy. Otherwise it
     * extends and redraws the path, moves the camera, then converts the speed from m/s to the
     * chosen unit for the alarm and the rising speed readout.
     */
    public
    void
    onLocationChanged(Location location) {

        try {

       LatLng latLng;

            if (location.hasAccuracy()) {
               try {
                    // Accuracy is shown as whole metres with a smaller "m": an accuracy of 4.6
                    // shows as "5m".
                    SpannableString span = new SpannableString(String.format("%.0f", location.getAccuracy()) + "m");
                    span.setSpan(new RelativeSizeSpan(0.75f), span.length() - 1, span.length(), 0);
                    this.accuracy.setText(span);

                    // Reveals the controls once per run of accurate fixes, the same way
                    // showStartReadings does, so they appear even if the start-up timer never ran.
                    if (firstfix) {
                        this.status.setText("");
                        this.fab.setVisibility(View.VISIBLE);

                        this.save_data.setVisibility(View.VISIBLE);
                        if (!Maps.data.isRunning() && !this.maxSpeed.getText().equals("")) {
                            this.refresh.setVisibility(View.VISIBLE);
                        }
                        firstfix = false;
                    }
                }catch (Exception e){e.printStackTrace();}
            } else {
                // A fix without accuracy re-arms the reveal for the next accurate fix.
                firstfix = true;
            }
            // Path, camera and speed readout need both speed and accuracy; other fixes only affect
            // the accuracy label and the reveal flag.
            if (!location.hasSpeed() || !location.hasAccuracy()) return;

           try {
               mLastLocation = location;
               latLng = new LatLng(location.getLatitude(), location.getLongitude());
               MarkerOptions options = new MarkerOptions();
               options.position(latLng);
               options.icon(BitmapDescriptorFactory.fromResource( R.drawable.nowlocation));
                // The point joins the path before drawing. If the map is not ready yet, the map
                // calls throw and are caught here, so the point is still kept and the speed
                // readout below still runs.
                list.add(latLng);
               drawPolyLine(list);
               // Added after drawPolyLine has cleared the map, so only this latest position marker
               // is left.
               mCurrentMarker = mMap.addMarker(options);

               try {
                   // The first four camera moves zoom to a fixed level, 17, or 16 on API 22 and
                   // below, where onMapReady caps the zoom at 16. Later moves only re-centre at
                   // the current zoom, so a zoom chosen by the user is kept.
                   if (zoomTimes<4) {
                       try {
                           if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                               mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                           } else {
                               mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                           }
                           zoomTimes++;

                       }catch (Exception e){e.printStackTrace();}
                   }
                   else
                   {
                       mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, mMap.getCameraPosition().zoom));
                   }
               }
               catch (Exception e){e.printStackTrace();}
           }
           catch (Exception e){e.printStackTrace();}


      try{
          // The unit label hidden by setUnita becomes visible on the first usable fix.
          this.unita.setVisibility(View.VISIBLE);
          this.progressBarCircularIndeterminate.setVisibility(View.GONE);

          if (sharedPreferences.getInt("Unit", 0) == 1) {
              try {
                  if (sharedPreferences.getBoolean("speedLimit", false)) {
                      // The threshold from OverSpeed, default 250, is compared in the chosen
                      // display unit.
                      long overSpeed = sharedPreferences.getInt("OverSpeed", 250);
                      // Converts m/s to mph: 30 m/s is 108 km/h, about 67.1 mph, so with OverSpeed
                      // at 60 the status shows the warning and the sound plays.
                      if (location.getSpeed() * 3.6 * 0.621371 > overSpeed) {

                          try {
                              status.setText(getResources().getString(R.string.overSpeeding));
                              mP.start();
                              // Each over-speed fix posts its own 4000 ms clear, so the warning
                              // stays while fixes keep exceeding the limit and disappears 4 s
                              // after the last one.
                              new Handler().postDelayed(new Runnable() {
                                  @Override
                                  public void run() {
                                      status.setText("");
                                  }
                              }, 4000);

                          } catch (Exception e) {
                              e.printStackTrace();
                          }

                      }
                  }
              }catch (Exception e){e.printStackTrace();}



              // Animates from the previous whole speed to the new one, cast to int so fractions
              // are dropped: 10 m/s gives 22 mph. lastSpeed is updated right after, so the next
              // animation starts from this value.
              currentSpeed.setNum(lastSpeed, (int) (location.getSpeed() * 3.6 * 0.621371));
              lastSpeed = (int) (location.getSpeed() * 3.6 * 0.621371);
              currentSpeed.run();
          } else if (sharedPreferences.getInt("Unit", 0) == 0) {

              try {
                  if (sharedPreferences.getBoolean("speedLimit", false)) {
                      long overSpeed = sharedPreferences.getInt("OverSpeed", 250);
                      // For km/h only the factor 3.6 applies: 25 m/s is 90 km/h.
                      if (location.getSpeed() * 3.6 > overSpeed) {
                          try {
                              status.setText(getResources().getString(R.string.overSpeeding));
                              mP.start();
                              new Handler().postDelayed(new Runnable() {
                                  @Override
                                  public void run() {
                                      status.setText("");
                                  }
                              }, 4000);

                          } catch (Exception e) {
                              e.printStackTrace();
                          }

                      }
                  }
              }catch (Exception e){e.printStackTrace();}


              // A speed of 12.9 m/s gives 46.44 km/h, shown as 46.
              currentSpeed.setNum(lastSpeed, (int) (location.getSpeed() * 3.6));
              lastSpeed = (int) (location.getSpeed() * 3.6);
              currentSpeed.run();


          } else if (sharedPreferences.getInt("Unit", 0) == 2) {


              try {
                  if (sharedPreferences.getBoolean("speedLimit", false)) {
                      long overSpeed = sharedPreferences.getInt("OverSpeed", 250);
                      // For knots, km/h is multiplied by 0.53995: 10 m/s is 36 km/h, about 19.4
                      // kn.
                      if (location.getSpeed() * 3.6 * 0.53995 > overSpeed) {
                          try {
                              status.setText(getResources().getString(R.string.overSpeeding));
                              mP.start();
                              new Handler().postDelayed(new Runnable() {
                                  @Override
                                  public void run() {
                                      status.setText("");
                                  }
                              }, 4000);

                          } catch (Exception e) {
                              e.printStackTrace();
                          }

                      }
                  }
              }catch (Exception e){e.printStackTrace();}


              // The knot value is truncated to an int for the animation, so 19.4 kn shows as 19.
              currentSpeed.setNum(lastSpeed, (int) (location.getSpeed() * 3.6 * 0.53995));
              lastSpeed = (int) (location.getSpeed() * 3.6 * 0.53995);
              currentSpeed.run();
          }
      }catch (Exception e){e.printStackTrace();}

        }catch (Exception e){e.printStackTrace();}
    }

    //This function rounds a given decimal to the decimal places specified.
    public static
    double
    round(double value, int places) {
        // Rounds half up by scaling by a power of ten: round(3.14159, 2) scales to 314.159, rounds
        // to 314 and divides back to 3.14. Negative places are rejected.
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

  /**
   * Replaces any previous Play services client with a new one, connects it and then runs the
   * location settings check through mLocationSetting.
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
    }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Builds a high-accuracy request with 1000 ms intervals, the same rate as the LocationManager
     * updates, wraps it in a settings request and hands it to mResult.
     */
    public void mLocationSetting(){

    try {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);

        locationSettingsRequest = new LocationSettingsRequest.Builder()
              .addLocationRequest(locationRequest);

        mResult();
    }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    //asks the user to turn location on again when the gps provider gets disabled
    @Override
    public
    void
    onProviderDisabled(String provider)
    {
        gpsEnableNowDia();
    }

    @Override
    public
    void onProviderEnabled(String provider) { }

    @Override
    public
    void onStatusChanged(String provider, int status, Bundle extras) { }

    /**
     * The first press only shows a toast. From then on, each press stops ServiceMaps and finishes
     * the activity.
     */
    @Override
    public
    void
    onBackPressed() {
       try {
           if (this.count > 0) {
               stopService(new Intent(getBaseContext(), ServiceMaps.class));
               finish();

           } else {

               this.count = this.count + 1;

               Toast.makeText(this, getResources().getString(R.string.PressAgainToGoBack), Toast.LENGTH_LONG).show();
           }
       }catch (Exception e){e.printStackTrace();
        // If the toast or service call throws, the screen still closes.
        finish();}
    }


    /**
     * Binds every view field to the current layout; it must run again after each setContentView.
     * findViewById returns null for ids that are missing from the current layout, and the uses of
     * the title views guard against that with their own try blocks.
     */
    private void setFindViews()
    { try {


        save_data = findViewById(R.id.save_data);
        satellite = findViewById(R.id.satellite);
        status = findViewById(R.id.status);
        Altitude = findViewById(R.id.altitude);
        accuracy = findViewById(R.id.accuracy);
        maxSpeed = findViewById(R.id.maxSpeed);
        refresh = findViewById(R.id.refresh);
        averageSpeed = findViewById(R.id.averageSpeed);
        unita = findViewById(R.id.unita);
        distance = findViewById(R.id.distance);
        time = findViewById(R.id.time);
        setings = findViewById(R.id.layoutSettings);
        AllBts = findViewById(R.id.allBtLayout);
        currentSpeed = findViewById(R.id.currentSpeed);
        progressBarCircularIndeterminate = findViewById(R.id.progressBarCircularIndeterminate);
        fab = findViewById(R.id.fab);

        try {
            titleAltitude = findViewById(R.id.textAltitude);
            titleAverageSpeed = findViewById(R.id.titleAverageSpeed);
            titleDistance = findViewById(R.id.titleDistance);
            titleTime = findViewById(R.id.titleTime);
            titleMaxspeed = findViewById(R.id.titleMaxSpeed);
            titleSats = findViewById(R.id.titleSatellite);
            titleAccuracy = findViewById(R.id.titleAccuracy);
            titleCurrentSpeed = findViewById(R.id.textView);
        }catch (Exception e){e.printStackTrace();}

        try {

            b1 = findViewById(R.id.border1);
            b2 = findViewById(R.id.border2);
            b3 = findViewById(R.id.border3);
            b4 = findViewById(R.id.border4);
        }catch (Exception e){e.printStackTrace();}
    }
    catch (Exception e){e.printStackTrace();}
    }

    /**
     * Applies the italic font from the app assets to the speed readout and unit label; without it
     * both keep the layout's default font.
     */
    private void setTypeFace()
    {try {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/italic.ttf");
        currentSpeed.setTypeface(typeface);
        unita.setTypeface(typeface);
    }catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Installs a tick listener that, while the trip runs, stores the elapsed time into the trip
     * and otherwise shows the stored time. It then starts the chronometer from that stored time.
     */
    private void onChoroTickTime()
    {
        time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            // Alternates between ticks while the trip is stopped.
            boolean isPair = true;

            @Override
            public void onChronometerTick(Chronometer cArg) {
                long time;
                if (data.isRunning()) {
                    time = SystemClock.elapsedRealtime() - cArg.getBase();
                    data.setTime(time);

                } else {
                    time = data.getTime();
                }
                // Splits milliseconds into zero-padded hours, minutes and seconds: 3725000 ms
                // gives 1 h, 2 min and 5 s, shown as "01:02:05".
                int h = (int) (time / 3600000);
                int m = (int) (time - h * 3600000) / 60000;
                int s = (int) (time - h * 3600000 - m * 60000) / 1000;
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
        });
        // Backdates the base by the stored time so the elapsed value the listener computes
        // continues from where the trip stood.
        time.setBase(SystemClock.elapsedRealtime() - data.getTime());
        time.start();
    }

    /**
     * Rebuilds the screen on the portrait layout. It re-binds the views, unit, fonts and
     * chronometer, restores the refresh and fab state from the flags, shows the idle readings and
     * re-applies the mirroring.
     */
    private void setAllForPortrait()
    {
        try {
            setContentView(R.layout.maps_portrait);
            setFindViews();
            setUnita();
            setTypeFace();
            setUnita();
            onChoroTickTime();

        if (refreshVisible) {
            refresh.setVisibility(View.VISIBLE);
        } else {
            refresh.setVisibility(View.INVISIBLE);
        }

            if (startisOn) {
                fab.setText(R.string.workScreenStopMeter);
            } else {
                fab.setText(R.string.workScreenStartMeter);
            }

            showStartReadings();
            if (hudOn)
            {
                HudDisplay(true);
            }
            else
            {
                HudDisplay(false);
            }
        }
        catch (Exception e){e.printStackTrace();}
    }

    /**
     * The landscape counterpart of setAllForPortrait, rebuilding the same state on the landscape
     * layout.
     */
    private void setAllForLandscape()
    {
        try {
            setContentView(R.layout.map_layout_landscape);
            setFindViews();
            setUnita();
            setTypeFace();
            onChoroTickTime();

        if (refreshVisible) {
            refresh.setVisibility(View.VISIBLE);
        } else {
            refresh.setVisibility(View.INVISIBLE);
        }

           if (startisOn) {
                fab.setText(R.string.workScreenStopMeter);
            } else {
                fab.setText(R.string.workScreenStartMeter);
            }

            showStartReadings();

            if (hudOn)
            {
                HudDisplay(true);
            }
            else
            {
                HudDisplay(false);
            }
        }
        catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            // The content view is replaced here, so every view field is looked up again. The flags
            // startisOn, refreshVisible and hudOn put the button texts and mirroring back. The map
            // fragment goes with the old layout, and the new layout's own map is asked for again.
            getSupportFragmentManager().beginTransaction().remove(mapFragment).commitNow();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                setAllForLandscape();

            } else {
                setAllForPortrait();
            }
            // The new layout holds its own map fragment; onMapReady replaces mMap, and the path in
            // list is drawn on it at the next fix.
            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Requests the opposite orientation from the one measured, so a square screen, which counts as
     * landscape, is turned to portrait.
     */
    public void setOrientation1(View view)
    {
        try {
            if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            } else if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Closes the button panel and toggles the mirrored head-up view.
     */
    public void setHud(View view)
    {
        try {
            setings.setVisibility(View.VISIBLE);
            AllBts.setVisibility(View.GONE);
            initiateHud();
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Flips hudOn and applies the new state, so repeated taps alternate between mirrored and
     * normal.
     */
    private void initiateHud()
    {
        try {
            if (hudOn) {
                hudOn = false;
                HudDisplay(false);
            } else {
                hudOn = true;
                HudDisplay(true);
            }
        }catch (Exception e){e.printStackTrace();}

    }

    //mirrors the readings horizontally for a head-up display
    private void HudDisplay(boolean yes)
    {
        // A horizontal scale of -1 mirrors each view in place and 1 restores it.
        try {
            if (yes)
            {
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
                }catch (Exception e){e.printStackTrace();}
                // titleTime, titleSats, titleAccuracy and titleCurrentSpeed each have their own
                // try block, so a failure on one of them does not stop the others; a failure on
                // titleAltitude, titleAverageSpeed, titleDistance or titleMaxspeed ends this
                // block.
                try {
                    titleAltitude.setScaleX(-1);
                    titleAverageSpeed.setScaleX(-1);
                    titleDistance.setScaleX(-1);
                    try {
                        titleTime.setScaleX(-1);
                    }catch (Exception e){e.printStackTrace();}
                    titleMaxspeed.setScaleX(-1);
                    try{
                        titleSats.setScaleX(-1);
                    }catch (Exception e){e.printStackTrace();}
                    try {
                        titleAccuracy.setScaleX(-1);
                    }catch (Exception e){e.printStackTrace();}
                    try {
                        titleCurrentSpeed.setScaleX(-1);
                    }catch (Exception e){e.printStackTrace();}
                }catch (Exception e){e.printStackTrace();}
            } else {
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
                }catch (Exception e){e.printStackTrace();}


                try {
                    titleAltitude.setScaleX(1);
                    titleAverageSpeed.setScaleX(1);
                    titleDistance.setScaleX(1);
                    try {
                        titleTime.setScaleX(1);
                    }catch (Exception e){e.printStackTrace();}
                    titleMaxspeed.setScaleX(1);
                    try {
                        titleSats.setScaleX(1);
                    }catch (Exception e){e.printStackTrace();}
                    try {
                        titleAccuracy.setScaleX(1);
                    }catch (Exception e){e.printStackTrace();}
                    try {
                        titleCurrentSpeed.setScaleX(1);
                    }catch (Exception e){e.printStackTrace();}
                }catch (Exception e){e.printStackTrace();}

            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Closes the button panel and opens the DesignSelect screen.
     */
    public void openDesign(View view)
    {
        try {
            setings.setVisibility(View.VISIBLE);
            AllBts.setVisibility(View.GONE);
            startActivity(new Intent(this, DesignSelect.class));
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Shows a colour picker of eight buttons. Each button stores its hex colour under
     * "speedocolor", applies it at once and closes the dialog.
     */
    public void colorSelectora(View view)
    {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            View alertview = getLayoutInflater().inflate(R.layout.color_selector, null);
            // Not cancelable, so the dialog only closes through one of the colour buttons.
            builder.setCancelable(false);
            final Button col1 = alertview.findViewById(R.id.color1);
            final Button col2 = alertview.findViewById(R.id.color2);
            final Button col3 = alertview.findViewById(R.id.color3);
            final Button col4 = alertview.findViewById(R.id.color4);
            final Button col5 = alertview.findViewById(R.id.color5);
            final Button col6 = alertview.findViewById(R.id.color6);
            final Button col7 = alertview.findViewById(R.id.color7);
            final Button col8 = alertview.findViewById(R.id.color8);



            builder.setView(alertview);
            final android.app.AlertDialog alert = builder.create();

            alert.show();

            col1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                        // apply writes the preference in the background, and the views are
                        // coloured right away by applyColor.
                        editor.putString("speedocolor", "#ffffff").apply();
                        applyColor("#ffffff");
                    alert.dismiss();
                }
            });

            col2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    editor.putString("speedocolor", "#FF1616").apply();
                    applyColor("#FF1616");
                    alert.dismiss();
                }
            });

            col3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    editor.putString("speedocolor", "#455DFF").apply();
                    applyColor("#455DFF");
                    alert.dismiss();
                }
            });

            col4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    editor.putString("speedocolor", "#FFC100").apply();
                    applyColor("#FFC100");
                    alert.dismiss();
                }
            });

            col5.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    editor.putString("speedocolor", "#27FF21").apply();
                    applyColor("#27FF21");
                    alert.dismiss();
                }
            });

            col6.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    editor.putString("speedocolor", "#FF6A1A").apply();
                    applyColor("#FF6A1A");
                    alert.dismiss();
                }
            });


            col7.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    editor.putString("speedocolor", "#CF1CFF").apply();
                    applyColor("#CF1CFF");
                    alert.dismiss();
                }
            });

            col8.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    editor.putString("speedocolor", "#1CDDFF").apply();
                    applyColor("#1CDDFF");
                    alert.dismiss();
                }
            });


        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Parses the hex colour and applies it as text colour to the readings and titles, and as
     * background colour to the views b1 to b4. Each group has its own try block, so a missing
     * title view does not keep the other groups from being coloured.
     */
    public void applyColor(String s)
    {
        try {

            this.satellite.setTextColor(Color.parseColor(s));
            this.currentSpeed.setTextColor(Color.parseColor(s));
            this.distance.setTextColor(Color.parseColor(s));
            this.time.setTextColor(Color.parseColor(s));
            this.averageSpeed.setTextColor(Color.parseColor(s));
            this.maxSpeed.setTextColor(Color.parseColor(s));
            this.accuracy.setTextColor(Color.parseColor(s));
            this.accuracy.setTextColor(Color.parseColor(s));
            this.unita.setTextColor(Color.parseColor(s));
            this.Altitude.setTextColor(Color.parseColor(s));
        }catch (Exception e){e.printStackTrace();}
        try {

            try {
                titleAccuracy.setTextColor(Color.parseColor(s));
            titleSats.setTextColor(Color.parseColor(s));
        }catch (Exception e){e.printStackTrace();}
        try {
            titleAltitude.setTextColor(Color.parseColor(s));
            titleAverageSpeed.setTextColor(Color.parseColor(s));
            titleDistance.setTextColor(Color.parseColor(s));
            titleMaxspeed.setTextColor(Color.parseColor(s));
            titleTime.setTextColor(Color.parseColor(s));
            titleCurrentSpeed.setTextColor(Color.parseColor(s));
        }catch (Exception e){e.printStackTrace();}
        try {
            b1.setBackgroundColor(Color.parseColor(s));
            b2.setBackgroundColor(Color.parseColor(s));
            b3.setBackgroundColor(Color.parseColor(s));
            b4.setBackgroundColor(Color.parseColor(s));
        }catch (Exception e){e.printStackTrace();}

        }catch (Exception e){e.printStackTrace();}
    }



    /**
     * Asks Play services whether the device settings meet the high-accuracy request. When the user
     * can fix them, the system dialog is started with REQUEST_LOCATION and its answer arrives in
     * onActivityResult; other results are ignored.
     */
    public
    void
    mResult() {
        try {
            pendingResult = LocationServices.SettingsApi.checkLocationSettings(
                  googleApiClient,
                  locationSettingsRequest.build());

            pendingResult.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public
                void
                onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            // Shows the system prompt to turn location on; if the prompt cannot be
                            // sent, nothing further happens.
                            status.startResolutionForResult(Maps.this, REQUEST_LOCATION);
                        } catch (IntentSender.SendIntentException ignored) {

                        }
                    }
                }
            });
        }catch (Exception e) {e.printStackTrace();}
    }

    //Called after the gps settings dialog; restarts the start-up timer when the user turned gps on
    @Override
    protected
    void
    onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            final LocationSettingsStates states = LocationSettingsStates.fromIntent(data);

            switch (requestCode) {
                case REQUEST_LOCATION:
                    switch (resultCode) {
                        // Once the user accepts, the start-up timer runs again, so the idle
                        // readings appear even though onCreate skipped the timer while GPS was
                        // off.
                        case Activity.RESULT_OK: {
                            // All required changes were successfully made

                            initialTimer();
                            break;
                        }
                        case Activity.RESULT_CANCELED: {
                            // The user was asked to change settings, but chose not to
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    break;
            }
        }catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Empties the readings and resets the button and chronometer; ServiceMaps is stopped by the
     * caller, onRefreshClick.
     */
    public
    void
    resetData() {
        try {
            fab.setText(R.string.workScreenStartMeter);
            refresh.setVisibility(View.INVISIBLE);
            // Stops the chronometer so ticks no longer come from the old base.
            time.stop();
            // With max speed empty, showStartReadings keeps the refresh button hidden.
            maxSpeed.setText("");
            Altitude.setText("");
            averageSpeed.setText("");
            distance.setText("");
            time.setText("00:00:00");
            // Replaces the shared static instance, so getData() callers see the reset trip, and the
            // path starts again at the next fix.
            data = new ImportantDwala(onGpsServiceUpdate);
            list.clear();
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Returns the current shared trip, which may be a new instance after resetData or onResume.
     */
    public static
    ImportantDwala getData() {
        return data;
    }

    /**
     * Redraws the whole path as a red polyline 5 px wide and puts the start flag on its first
     * point. It is called with a list that is never empty, since onLocationChanged adds a point
     * just before.
     */
    public void drawPolyLine(List<LatLng> latLngList) {
        try {
            PolylineOptions lineOptions = new PolylineOptions();
            lineOptions.color(Color.RED);
            lineOptions.width(5);
            lineOptions.addAll(latLngList);
            // clear also removes every marker, so the start flag is added again below and the
            // caller adds the current-position marker afterwards.
            mMap.clear();
            mMap.addPolyline(lineOptions);
            LatLng latLng = latLngList.get(0);
            MarkerOptions options1 = new MarkerOptions();
            options1.position(latLng);
            options1.icon(BitmapDescriptorFactory.fromResource( R.drawable.startflag));
            mStartmarker = mMap.addMarker(options1);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Keeps the map, turns on zoom buttons and the blue location dot, caps zoom and turns off
     * buildings on API 22 and below, and consumes marker taps.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            this.mMap = googleMap;
            mMap.getUiSettings().setZoomControlsEnabled(true);
            try {
                // Throws if location permission is missing; the exception is caught so the rest of
                // the setup still runs.
                this.mMap.setMyLocationEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                mMap.setMaxZoomPreference(16);
                mMap.setBuildingsEnabled(false);
            }
            // Returning true marks the tap as handled, so the map does not run its default marker
            // behaviour of opening an info window and centring on the marker.
            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {

                    return true;
                }
            });

        }catch (Exception e){e.printStackTrace();}
    }
}
