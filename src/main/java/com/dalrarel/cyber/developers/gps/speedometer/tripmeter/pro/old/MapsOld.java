/*
 * Runs a map-based trip meter screen. GPS fixes from LocationManager drive a live speed readout,
 * the accuracy text, a red track with a start flag and an optional over-speed alert. Trip totals
 * come from the static data object, whose update callback refreshes the altitude, maximum, average
 * and distance texts through setValues. Start and stop run ServiceMaps and drive a chronometer
 * that resumes from the trip's stored elapsed time, and onPause saves data as JSON that onResume
 * reloads when no trip is running. Rotation swaps the layout and rebuilds view references,
 * listeners and HUD mirroring from the flags startisOn, refreshVisible and hudOn.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro.DesignSelect;
import com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro.ImportantDwala;
import com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro.R;
import com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro.SQLiteHandler;
import com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro.ServiceMaps;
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class MapsOld extends FragmentActivity implements OnMapReadyCallback, LocationListener, GpsStatus.Listener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code passed to startResolutionForResult in mResult and matched in onActivityResult,
     * so both places must use this same value.
     */
    public static final int REQUEST_LOCATION = 1;
    /**
     * Back presses so far; onBackPressed exits once this is above zero, and nothing in this class
     * sets it back to zero.
     */
    int count = 0;
    /**
     * Mirrors whether the meter was started, so the start/stop button text can be restored after a
     * layout swap creates a fresh button.
     */
    boolean startisOn = false;
    /**
     * True after the meter is stopped and until a reset, so the rebuilt layout shows the reset
     * button again after rotation.
     */
    boolean refreshVisible = false;
    /**
     * Last whole speed shown, in the chosen unit; the speed view animates from this value to the
     * new one, and then the new one replaces it.
     */
    int lastSpeed = 0;
    /**
     * Whether the readings are mirrored; initiateHud toggles it, and each layout swap applies it
     * again.
     */
    boolean hudOn = false;
    LinearLayout setings, AllBts;
    TextView unita;
    Context context;
    private LocationManager mLocationManager;
    private Button refresh;
    private TextView status;
    private TextView accuracy;
    private ProgressBar progressBarCircularIndeterminate;
    private TextView Altitude;
    private TextView satellite;
    private TextView maxSpeed, averageSpeed, distance;
    private Button save_data;
    private TextView titleAltitude, titleAverageSpeed, titleDistance, titleMaxspeed, titleTime;
    private Chronometer time;
    private TextView titleCurrentSpeed, titleAccuracy, titleSats;
    private RiseNumberTextView currentSpeed;
    private Button fab;
    /**
     * Counts fixes that got the fixed close-up zoom; after four, the camera follows the position
     * but keeps the zoom the user left.
     */
    int zoomTimes = 0;
    View b1, b2, b3, b4;
    /**
     * Static so getData can hand the current trip object to other classes; onResume and resetData
     * replace the instance, so a reference kept elsewhere can go stale.
     */
    private static ImportantDwala data;
    MediaPlayer mP;
    private SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    GoogleApiClient googleApiClient;
    LocationRequest locationRequest;
    LocationSettingsRequest.Builder locationSettingsRequest;
    PendingResult<LocationSettingsResult> pendingResult;
    /**
     * Every accepted fix position since the last reset, in order. The first entry is the start-flag
     * location.
     */
    List<LatLng> list;
    SupportMapFragment mapFragment;
    Location mLastLocation;
    Location mFirstLocation;
    /**
     * True until an accurate fix has been handled; it makes the first such fix reveal the hidden
     * controls, and is set again in onResume and whenever a fix lacks accuracy.
     */
    private boolean firstfix;
    /**
     * Callback given to data; its update runs setValues, so the total readings follow the trip
     * object.
     */
    private ImportantDwala.onGpsServiceUpdate onGpsServiceUpdate;
    Marker mCurrentMarker;
    Marker mStartmarker;
    SQLiteHandler db;

    private GoogleMap mMap;

    /**
     * Builds the screen in a fixed order: the map is requested asynchronously, views are bound
     * before anything touches them, the speed view gets whole numbers with an 800 ms animation,
     * and the chronometer listener is installed before it starts. Each step has its own try, so a
     * failure in one does not skip the rest. When the GPS provider is already on, the
     * start-readings timer runs; otherwise onResume opens the request to enable it.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPreferences.edit();
        setContentView(R.layout.map_layout_landscape);
        Log.e("Callled", "OLC CALLEDdDDDDDDDDDDDDDDDDD");
        try {
            this.mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
            mapFragment.getMapAsync(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            list = new ArrayList<>();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            context = getApplicationContext();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            data = new ImportantDwala(onGpsServiceUpdate);
            db = new SQLiteHandler(this);
            setFindViews();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            currentSpeed.setDecimalPlace(0);
            currentSpeed.setDuration(800);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            mP = MediaPlayer.create(MapsOld.this, R.raw.audiofull);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // onResume attaches this callback to whichever data instance is current at that time.
            onGpsServiceUpdate = new ImportantDwala.onGpsServiceUpdate() {
                @Override
                public void update() {
                    setValues();
                }
            };
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            mLocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            setTypeFace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Shows zero time straight away; the tick listener installed next rewrites it from the
        // stored trip time once the chronometer starts.
        time.setText("00:00:00");
        try {
            onChoroTickTime();
            setUnita();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            initialTimer();
        }

    }

    /**
     * Picks the unit label from the "Unit" preference: 0, the default, is km/h, 1 is mph and 2 is
     * knots; any other value leaves the label as the layout set it. The label is then hidden, and
     * onLocationChanged makes it visible on a fix with speed and accuracy.
     */
    private void setUnita() {
        try {
            if (sharedPreferences.getInt("Unit", 0) == 1) {
                unita.setText("mph");
            } else if (sharedPreferences.getInt("Unit", 0) == 0) {
                unita.setText(getResources().getString(R.string.KMHr));
            } else if (sharedPreferences.getInt("Unit", 0) == 2) {
                unita.setText("kn");

            }
            unita.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the altitude, maximum, distance and average texts from data, in the unit the "Unit"
     * preference selects; the speed and distance strings come ready-made from data's getters for
     * that unit. With "auto_average" on, the motion-only average replaces the overall one. Runs
     * from the data update callback and from showStartReadings.
     */
    private void setValues() {
        try {
            if (sharedPreferences.getInt("Unit", 0) == 1) {
                double m = data.getAlti();
                // Feet above sea level: metres times 3.28084, and the cast then drops the fraction
                // before round, so 100.7 m gives 330.38 ft, shown as "330.0 ft AMSL".
                m = m * 3.28084;
                long result = (long) m;
                Altitude.setText(String.valueOf(round(result, 2)) + " ft AMSL");
                maxSpeed.setText(data.getMaxSpeedMiles());
                distance.setText(data.getDistanceMiles());
                if (sharedPreferences.getBoolean("auto_average", false)) {
                    averageSpeed.setText(data.getAverageSpeedMotionMiles());
                } else {
                    averageSpeed.setText(data.getAverageSpeedMiles());
                }
            } else if (sharedPreferences.getInt("Unit", 0) == 0) {
                // Metric altitude keeps two decimals, so 123.456 m becomes "123.46m AMSL".
                Altitude.setText(String.valueOf(round(data.getAlti(), 2)) + "m AMSL");
                maxSpeed.setText(data.getMaxSpeed());
                distance.setText(data.getDistance());
                if (sharedPreferences.getBoolean("auto_average", false)) {
                    averageSpeed.setText(data.getAverageSpeedMotion());
                } else {
                    averageSpeed.setText(data.getAverageSpeed());
                }
            } else if (sharedPreferences.getInt("Unit", 0) == 2) {
                // Knots mode also shows altitude in feet, with the same conversion as the mph
                // branch.
                double m = data.getAlti();
                m = m * 3.28084;
                long result = (long) m;
                Altitude.setText(String.valueOf(round(result, 2)) + " ft AMSL");
                maxSpeed.setText(data.getMaxSpeedKnot());
                distance.setText(data.getDistanceKnot());
                if (sharedPreferences.getBoolean("auto_average", false)) {
                    averageSpeed.setText(data.getAverageSpeedMotionKnot());
                } else {
                    averageSpeed.setText(data.getAverageSpeedKnot());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setLandscapeContent() {
        if (sharedPreferences.getInt("design", 1) == 1) {
            setContentView(R.layout.saheh_ma_wala_land);
        } else if (sharedPreferences.getInt("design", 1) == 2) {
            setContentView(R.layout.digi_2_land);
        } else if (sharedPreferences.getInt("design", 1) == 3) {
            setContentView(R.layout.digi_3_land);
        }
    }

    /**
     * Judges orientation from the display's pixel size, not the configuration. Width below height
     * counts as portrait, so 1080 by 2340 is portrait; a square screen, or any failure, counts as
     * landscape.
     */
    public int getScreenOrientation() {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            int width = dm.widthPixels;
            int height = dm.heightPixels;

            return width < height ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        } catch (Exception e) {
            e.printStackTrace();
            return Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    /**
     * Toggles the meter on data's running flag. Starting sets the chronometer base to now minus
     * data's stored time, so a trip with 90,000 ms recorded resumes at 00:01:30; it also calls
     * data.setFirstTime(true), starts ServiceMaps and hides reset. Stopping clears the status,
     * stops the service and shows reset, and data keeps its totals.
     */
    public void onFabClick(View v) {
        try {
            if (!data.isRunning()) {
                startisOn = true;
                fab.setText(R.string.workScreenStopMeter);
                data.setRunning(true);
                time.setBase(SystemClock.elapsedRealtime() - data.getTime());
                time.start();
                data.setFirstTime(true);
                startService(new Intent(getBaseContext(), ServiceMaps.class));
                refresh.setVisibility(View.INVISIBLE);

            } else {
                startisOn = false;
                refreshVisible = true;
                fab.setText(R.string.workScreenStartMeter);
                data.setRunning(false);
                status.setText("");
                stopService(new Intent(getBaseContext(), ServiceMaps.class));
                refresh.setVisibility(View.VISIBLE);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Clears the trip through resetData, then stops ServiceMaps.
     */
    public void onRefreshClick(View v) {
        try {
            refreshVisible = false;
            resetData();
            stopService(new Intent(getBaseContext(), ServiceMaps.class));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Shows AllBts and hides setings; setHud and openDesign do the reverse.
     */
    public void settingsOpen(View v) {
        try {
            AllBts.setVisibility(View.VISIBLE);
            setings.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Reloads data from the "data" preference only when no trip is running, so the running trip in
     * the static field is not replaced by an older save. Gson returns null for an empty saved
     * string, and a fresh object is made in that case; otherwise the callback is attached again,
     * because onPause detached it. GPS updates are requested every 1000 ms with no minimum
     * distance, only when the device has a GPS provider, and a disabled provider opens the request
     * to enable it.
     */
    @Override
    protected void onResume() {
        try {
            // Lets the next accurate fix reveal the controls again after the user returns to the
            // screen.
            firstfix = true;
            try {
                Gson gson = new Gson();
                if (!data.isRunning()) {
                    data = gson.fromJson(sharedPreferences.getString("data", ""), ImportantDwala.class);
                }
                if (data == null) {
                    data = new ImportantDwala(onGpsServiceUpdate);
                } else {
                    data.setOnGpsServiceUpdate(onGpsServiceUpdate);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (mLocationManager.getAllProviders().indexOf(LocationManager.GPS_PROVIDER) >= 0) {
                mLocationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 1000, 0, this);
            }
            if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                gpsEnableNowDia();
            }
            mLocationManager.addGpsStatusListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Stops GPS and satellite updates and writes data as JSON under "data", the key onResume reads
     * back. apply saves in the background, so the write is not awaited.
     */
    @Override
    protected void onPause() {
        try {
            mLocationManager.removeUpdates(this);
            mLocationManager.removeGpsStatusListener(this);
            Gson gson = new Gson();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("data", gson.toJson(data));
            editor.apply();
            // The static trip drops this screen's listener; onResume attaches it again.
            data.setOnGpsServiceUpdate(null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Disconnects the settings client if one was built, then releases mP.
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
     * Handles each GPS fix in two stages. Any fix with accuracy updates the accuracy text and, if
     * it is the first such fix, reveals the controls; a fix without accuracy rearms that first-fix
     * step. Only fixes with both speed and accuracy extend the track, move the camera and update
     * the speed readout.
     */
    @Override
    public void onLocationChanged(Location location) {
        try {
            if (location.hasAccuracy()) {
                try {
                    // Accuracy is rounded to whole metres and the trailing "m" is drawn at 75%
                    // size, so 4.6 gives "5m" with a smaller unit letter.
                    SpannableString s = new SpannableString(String.format("%.0f", location.getAccuracy()) + "m");
                    s.setSpan(new RelativeSizeSpan(0.75f), s.length() - 1, s.length(), 0);
                    accuracy.setText(s);
                    if (firstfix) {
                        status.setText("");
                        save_data.setVisibility(View.VISIBLE);
                        fab.setVisibility(View.VISIBLE);
                        if (!data.isRunning()) {
                            // Reset is offered only when the meter is stopped and readings are on
                            // screen; an empty maximum text, as left by resetData, keeps it
                            // hidden.
                            if (!maxSpeed.getText().equals("")) {
                                refresh.setVisibility(View.VISIBLE);
                            }
                        }
                        firstfix = false;
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            } else {
                firstfix = true;
            }


            if (location.hasSpeed() && location.hasAccuracy()) {


                try {
                    mLastLocation = location;
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latLng);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.nowlocation));
                    // The point is kept even if the map is not ready yet, so the track drawn later
                    // still includes it.
                    list.add(latLng);
                    // Redrawing clears the map, so the current-position marker must be added after
                    // it; a marker added before would be wiped at once.
                    drawPolyLine(list);
                    mCurrentMarker = mMap.addMarker(markerOptions);
                    try {
                        // The first four accepted fixes zoom to 17, or to 16 on API 22 and below
                        // to match the zoom cap set in onMapReady. Later fixes re-centre at the
                        // zoom the user left.
                        if (zoomTimes < 4) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                            } else {
                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                            }
                            zoomTimes++;
                        } else {

                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, mMap.getCameraPosition().zoom));

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {


                    // The unit label and spinner switch to their reading state on the first fix
                    // that has a speed.
                    unita.setVisibility(View.VISIBLE);
                    progressBarCircularIndeterminate.setVisibility(View.GONE);
                    // Speed arrives in metres per second; times 3.6 gives km/h, and the mph and
                    // knot branches scale that by 0.621371 and 0.53995. At 20 m/s that is 72 km/h,
                    // 44 mph and 38 kn once the cast drops the fraction.
                    if (sharedPreferences.getInt("Unit", 0) == 1) {
                        try {
                            try {
                                // With "speedLimit" on, a speed above the "OverSpeed" preference,
                                // 250 when unset, shows the warning and starts mP; the limit is
                                // compared in the selected unit. The warning clears after 4000 ms,
                                // and each fast fix posts another clear.
                                if (sharedPreferences.getBoolean("speedLimit", false)) {
                                    if (location.getSpeed() * 3.6 * 0.621371 > sharedPreferences.getInt("OverSpeed", 250)) {
                                        status.setText(getResources().getString(R.string.overSpeeding));
                                        mP.start();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                status.setText("");
                                            }
                                        }, 4000);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // The readout animates from the previous whole speed to the new one,
                            // and lastSpeed then takes the new value for the next fix.
                            currentSpeed.setNum(lastSpeed, (int) (location.getSpeed() * 3.6 * 0.621371));
                            lastSpeed = (int) (location.getSpeed() * 3.6 * 0.621371);
                            currentSpeed.run();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (sharedPreferences.getInt("Unit", 0) == 0) {
                        try {
                            try {
                                if (sharedPreferences.getBoolean("speedLimit", false)) {
                                    if (location.getSpeed() * 3.6 > sharedPreferences.getInt("OverSpeed", 250)) {
                                        status.setText(getResources().getString(R.string.overSpeeding));
                                        mP.start();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                status.setText("");
                                            }
                                        }, 4000);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            currentSpeed.setNum(lastSpeed, (int) (location.getSpeed() * 3.6));
                            lastSpeed = (int) (location.getSpeed() * 3.6);
                            currentSpeed.run();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (sharedPreferences.getInt("Unit", 0) == 2) {
                        try {
                            try {
                                if (sharedPreferences.getBoolean("speedLimit", false)) {
                                    if (location.getSpeed() * 3.6 * 0.53995 > sharedPreferences.getInt("OverSpeed", 250)) {
                                        status.setText(getResources().getString(R.string.overSpeeding));
                                        mP.start();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                status.setText("");
                                            }
                                        }, 4000);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            currentSpeed.setNum(lastSpeed, (int) (location.getSpeed() * 3.6 * 0.53995));
                            lastSpeed = (int) (location.getSpeed() * 3.6 * 0.53995);
                            currentSpeed.run();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Losing GPS while the screen listens asks the user again to switch it on.
     */
    @Override
    public void onProviderDisabled(String provider) {
        gpsEnableNowDia();
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }


    /**
     * On each satellite status event, counts all reported satellites and those used in the fix,
     * shown as used over total, for example "7/11".
     */
    @Override
    public void onGpsStatusChanged(int i) {
        if (i == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            try {
                GpsStatus gpsStatus = mLocationManager.getGpsStatus(null);

                Iterable<GpsSatellite> sats = gpsStatus.getSatellites();
                Iterator<GpsSatellite> satI = sats.iterator();
                int totalnumOfSat = 0;
                int satellabit = 0;
                while (satI.hasNext()) {
                    GpsSatellite satellite = satI.next();
                    ++totalnumOfSat;
                    if (satellite.usedInFix()) {
                        ++satellabit;
                    }
                }
                satellite.setText(satellabit + "/" + totalnumOfSat);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Rounds to the given number of decimals by scaling with a power of ten: 3.14159 with 2 places
     * gives 314.159, rounded to 314, then 3.14. Negative places throw IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Waits 3500 ms, doing nothing on its 1000 ms ticks, then fills the start readings. Runs from
     * onCreate when GPS is on and from onActivityResult when the user turns GPS on.
     */
    private void initialTimer() {
        try {
            new CountDownTimer(3500, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    showStartReadings();
                }
            }.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Shows the controls and a zero reading without waiting for a fix: accuracy "0m", the spinner
     * hidden, totals from setValues and a zero speed with its unit. Each layout swap also runs it
     * to fill the new views.
     */
    private void showStartReadings() {
        try {
            status.setText("");
            fab.setVisibility(View.VISIBLE);
            save_data.setVisibility(View.VISIBLE);
            if (!data.isRunning()) {
                if (!maxSpeed.getText().equals("")) {
                    refresh.setVisibility(View.VISIBLE);
                }
            }
            accuracy.setText("0m");
            progressBarCircularIndeterminate.setVisibility(View.GONE);
            setValues();

            // The unit part is drawn at 25% size. The span covers the last four characters for mph
            // and km/h, that is " mph" with its space and "km/h" alone, and the last two
            // characters for "kn".
            if (sharedPreferences.getInt("Unit", 0) == 1) {
                SpannableString s = new SpannableString(String.format("%.0f", 0.0) + " mph");
                s.setSpan(new RelativeSizeSpan(0.25f), s.length() - 4, s.length(), 0);
                currentSpeed.setText(s);
            } else if (sharedPreferences.getInt("Unit", 0) == 0) {
                SpannableString s = new SpannableString(String.format("%.0f", 0.0) + " km/h");
                s.setSpan(new RelativeSizeSpan(0.25f), s.length() - 4, s.length(), 0);
                currentSpeed.setText(s);
            } else if (sharedPreferences.getInt("Unit", 0) == 2) {
                SpannableString s = new SpannableString(String.format("%.0f", 0.0) + " kn");
                s.setSpan(new RelativeSizeSpan(0.25f), s.length() - 2, s.length(), 0);
                currentSpeed.setText(s);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void gpsEnableNowDia() {
        try {
            // A new client replaces the previous one, which is disconnected, and the settings check
            // is issued right after connect() without waiting for onConnected.
            if (googleApiClient != null) googleApiClient.disconnect();
            // The client is built on the application context, with this activity registered for
            // connection callbacks and failures.
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            googleApiClient.connect();
            mLocationSetting();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Describes the accuracy wanted for the settings check: high accuracy at a 1000 ms interval,
     * the same interval onResume requests from LocationManager. This request is only used to ask
     * whether the device settings allow it.
     */
    public void mLocationSetting() {
        try {
            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(1000);
            locationRequest.setFastestInterval(1000);
            locationSettingsRequest = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);
            mResult();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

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
     * Installs a tick listener that formats elapsed time as hh:mm:ss, then starts the chronometer
     * from data's stored time. While the meter runs, each tick writes the elapsed time back to
     * data, so onPause saves it with the trip; while stopped, the stored time is shown. Each
     * layout swap calls this again, because the new chronometer view has no listener.
     */
    private void onChoroTickTime() {
        time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            boolean isPair = true;
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                long elapsedMillis = 0;

                if (data.isRunning()) {
                    elapsedMillis = SystemClock.elapsedRealtime() - chronometer.getBase();
                    data.setTime(elapsedMillis);
                } else {
                    elapsedMillis = data.getTime();
                }
                // Splits milliseconds into fields: 3,725,000 ms gives 1 hour, the remaining
                // 125,000 ms give 2 minutes, and the last 5,000 ms give 5 seconds, shown as
                // "01:02:05". Hours of 100 and above print with all their digits.
                int hours = (int) (elapsedMillis / (1000 * 60 * 60));
                int minutes = (int) (elapsedMillis - (1000 * 60 * 60 * hours)) / (1000 * 60);
                int seconds = (int) (elapsedMillis - (1000 * 60 * 60 * hours) - (1000 * 60 * minutes)) / 1000;

                String hh;

                if (hours < 10) {
                    hh = "0" + hours;
                } else {
                    hh = hours + "";
                }
                String mm;
                if (minutes < 10) {
                    mm = "0" + minutes;
                } else {
                    mm = minutes + "";
                }
                String ss;
                if (seconds < 10) {
                    ss = "0" + seconds;
                } else {
                    ss = seconds + "";
                }
                chronometer.setText(hh + ":" + mm + ":" + ss);
                if (data.isRunning()) {
                    chronometer.setText(hh + ":" + mm + ":" + ss);

                } else {
                    if(isPair) {
                        isPair =false;
                        chronometer.setText(hh + ":" + mm + ":" + ss);
                    }else {
                        isPair =true;
                    }

                }
            }
        });
        // The base is now minus the stored time, so the elapsed time continues from the trip's
        // total instead of from zero.
        time.setBase(SystemClock.elapsedRealtime() - data.getTime());
        time.start();
    }

    /**
     * Asks Play services whether the location settings meet the request. If they need a change the
     * user can make, the system dialog starts with REQUEST_LOCATION and its outcome arrives in
     * onActivityResult; if they already pass, nothing else happens.
     */
    public void mResult() {
        try {
            pendingResult = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, locationSettingsRequest.build());
            pendingResult.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                    final Status status = locationSettingsResult.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                status.startResolutionForResult(MapsOld.this, REQUEST_LOCATION);
                            } catch (IntentSender.SendIntentException e) {

                            }
                            break;

                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only an accepted GPS request restarts the start-readings timer; a declined one does nothing
     * here. The parameter named data hides the trip field inside this method.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            LocationSettingsStates.fromIntent(data);
            switch (requestCode) {
                case REQUEST_LOCATION:
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            initialTimer();
                            break;
                        case Activity.RESULT_CANCELED:
                            break;
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens a dialog showing the current time, distance, average, maximum and altitude texts
     * exactly as displayed, and forces the soft keyboard up for the title. Values are copied as
     * text, so a save records what the screen showed, not fresh values from data.
     */
    public void Trip_Data_save(View v) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(MapsOld.this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.trip_save, null);
            builder.setCancelable(true);
            Button yes = dialogLayout.findViewById(R.id.yes);
            TextView time_d = dialogLayout.findViewById(R.id.time_dialog);
            TextView distance_d = dialogLayout.findViewById(R.id.distance_dialog);
            TextView average_d = dialogLayout.findViewById(R.id.average_dialog);
            TextView max_d = dialogLayout.findViewById(R.id.max_dialog);
            TextView alti_d = dialogLayout.findViewById(R.id.alti_dialog);
            time_d.setText(time.getText().toString());
            distance_d.setText(distance.getText().toString());
            average_d.setText(averageSpeed.getText().toString());
            max_d.setText(maxSpeed.getText().toString());
            alti_d.setText(Altitude.getText().toString());
            final EditText title = dialogLayout.findViewById(R.id.title_d);
            builder.setView(dialogLayout);
            final AlertDialog alert = builder.create();
            title.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                // Shows the keyboard for the focused title field; it is hidden again after a save.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            alert.show();
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // An empty title is stored as "....". The first argument to db.add holds
                        // the title with a 12-hour timestamp and AM/PM marker on the next line;
                        // the second lists time, maximum, distance and average as "label = value"
                        // lines, without altitude.
                        if (title.getText().toString().isEmpty() || title.getText().toString().equals("")) {
                            title.setText("....");
                        }
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                "d MMM yyyy  hh:mm:ss a", Locale.getDefault());
                        Date date = new Date();
                        String date_title = dateFormat.format(date);
                        db.add(title.getText().toString() + "\n" + date_title, getResources().getString(R.string.time) + " = " + time.getText().toString() + "\n" + getResources().getString(R.string.max_speed) + " = " + maxSpeed.getText().toString() + "\n" + getResources().getString(R.string.distance) + " = " + distance.getText().toString() + "\n" + getResources().getString(R.string.average_speed) + " = " + averageSpeed.getText().toString());
                        Toast.makeText(context, getResources().getString(R.string.save), Toast.LENGTH_SHORT).show();
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        alert.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the screen and trip to zero: button text, hidden reset, stopped chronometer and
     * emptied texts. Clearing the maximum text matters because the reset button is shown only
     * while that text is non-empty.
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
            // A fresh data object drops all trip totals, and the track starts again at the next fix.
            data = new ImportantDwala(onGpsServiceUpdate);
            list.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Gives other classes the current trip object; read it each time, since onResume and resetData
     * replace the instance.
     */
    public static ImportantDwala getData() {
        return data;
    }


    /**
     * The first press only warns; any later press stops ServiceMaps and finishes. If showing the
     * warning fails, the screen finishes anyway.
     */
    @Override
    public void onBackPressed() {
        try {
            if (count > 0) {
                stopService(new Intent(getBaseContext(), ServiceMaps.class));
                finish();
            } else {
                count++;
                Toast.makeText(this, getResources().getString(R.string.PressAgainToGoBack), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }

    }


// Acess Views

    private void setFindViews() {
        // Binds every view of the current content view, and must run again after each
        // setContentView, or the fields would point at views of the replaced layout. The title and
        // border views have their own tries, so a failure among them leaves the main readings
        // bound.
        try {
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
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                b1 = findViewById(R.id.border1);
                b2 = findViewById(R.id.border2);
                b3 = findViewById(R.id.border3);
                b4 = findViewById(R.id.border4);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Loads the font from assets on each call and applies it only to the speed readout and the
     * unit label.
     */
    private void setTypeFace() {
        try {
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/italic.ttf");
            currentSpeed.setTypeface(font);
            unita.setTypeface(font);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Rebuilds the screen for portrait. The new layout brings fresh views, so bindings, unit
     * label, font and chronometer listener are set again. showStartReadings then refills the
     * readings, and the HUD state is applied again.
     */
    private void setAllForPortrait() {
        try {
            setContentView(R.layout.maps_portrait);
            setFindViews();
            setUnita();
            setTypeFace();
            setUnita();
            onChoroTickTime();
            // New views start from layout defaults, so these flags restore the reset button's
            // visibility and the start/stop text.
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
            if (hudOn) {
                HudDisplay(true);
            } else {
                HudDisplay(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Landscape counterpart of setAllForPortrait, with the same steps in the same order on the
     * landscape layout.
     */
    private void setAllForLandscape() {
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
            if (hudOn) {
                HudDisplay(true);
            } else {
                HudDisplay(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Picks the layout from the orientation in the resources once the superclass has applied the
     * new configuration; anything other than landscape gets the portrait layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            try {
                int x = getResources().getConfiguration().orientation;
                if (x == Configuration.ORIENTATION_LANDSCAPE) {
                    setAllForLandscape();
                } else {
                    setAllForPortrait();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Requests the orientation opposite to the current pixel shape, so a tall screen turns to
     * landscape and a wide one to portrait; each branch calls getScreenOrientation anew.
     */
    public void setOrientation1(View v) {
        try {
            if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows setings, hides AllBts, then flips the HUD mirroring.
     */
    public void setHud(View v) {
        try {
            setings.setVisibility(View.VISIBLE);
            AllBts.setVisibility(View.GONE);
            initiateHud();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Flips hudOn and applies it at once; the flag keeps the choice across layout swaps.
     */
    private void initiateHud() {
        try {
            if (hudOn) {
                hudOn = false;
                HudDisplay(false);
            } else {
                hudOn = true;
                HudDisplay(true);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Mirrors the readings horizontally for head-up display use
    private void HudDisplay(boolean inverse) {
        // A scale of -1 on the X axis draws each view mirrored about its centre, and 1 restores
        // it. The titles sit in separate tries, some one to a try, so a failing title does not
        // stop the others.
        try {
            if (inverse) {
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
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    titleAltitude.setScaleX(-1);
                    titleAverageSpeed.setScaleX(-1);
                    titleDistance.setScaleX(-1);
                    try {
                        titleTime.setScaleX(-1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    titleMaxspeed.setScaleX(-1);
                    try {
                        titleSats.setScaleX(-1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        titleAccuracy.setScaleX(-1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        titleCurrentSpeed.setScaleX(-1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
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
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    titleAltitude.setScaleX(1);
                    titleAverageSpeed.setScaleX(1);
                    titleDistance.setScaleX(1);
                    try {
                        titleTime.setScaleX(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    titleMaxspeed.setScaleX(1);
                    try {
                        titleSats.setScaleX(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        titleAccuracy.setScaleX(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        titleCurrentSpeed.setScaleX(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void openDesign(View v) {
        try {
            setings.setVisibility(View.VISIBLE);
            AllBts.setVisibility(View.GONE);
            startActivity(new Intent(this, DesignSelect.class));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Offers eight fixed colours in a dialog that cannot be cancelled, so it closes only when one
     * is picked. Each choice saves its value under "speedocolor" and applies it at once.
     */
    public void colorSelectora(View v) {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.color_selector, null);
            builder.setCancelable(false);
            Button color1 = dialogLayout.findViewById(R.id.color1);
            Button color2 = dialogLayout.findViewById(R.id.color2);
            Button color3 = dialogLayout.findViewById(R.id.color3);
            Button color4 = dialogLayout.findViewById(R.id.color4);
            Button color5 = dialogLayout.findViewById(R.id.color5);
            Button color6 = dialogLayout.findViewById(R.id.color6);
            Button color7 = dialogLayout.findViewById(R.id.color7);
            Button color8 = dialogLayout.findViewById(R.id.color8);
            builder.setView(dialogLayout);
            final android.app.AlertDialog alert = builder.create();
            alert.show();
            color1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putString("speedocolor", "#ffffff").apply();
                    applyColor("#ffffff");
                    alert.dismiss();
                }
            });
            color2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putString("speedocolor", "#FF1616").apply();
                    applyColor("#FF1616");
                    alert.dismiss();
                }
            });
            color3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putString("speedocolor", "#455DFF").apply();
                    applyColor("#455DFF");
                    alert.dismiss();
                }
            });
            color4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putString("speedocolor", "#FFC100").apply();
                    applyColor("#FFC100");
                    alert.dismiss();
                }
            });
            color5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putString("speedocolor", "#27FF21").apply();
                    applyColor("#27FF21");
                    alert.dismiss();
                }
            });
            color6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putString("speedocolor", "#FF6A1A").apply();
                    applyColor("#FF6A1A");
                    alert.dismiss();
                }
            });
            color7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putString("speedocolor", "#CF1CFF").apply();
                    applyColor("#CF1CFF");
                    alert.dismiss();
                }
            });
            color8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putString("speedocolor", "#1CDDFF").apply();
                    applyColor("#1CDDFF");
                    alert.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parses the colour string on each use and paints the readings, their titles and the four
     * border backgrounds. An unparseable string makes Color.parseColor throw
     * IllegalArgumentException at the first call of each group, which is caught, so every group is
     * left unchanged.
     */
    public void applyColor(String color) {
        try {
            try {
                satellite.setTextColor(Color.parseColor(color));
                currentSpeed.setTextColor(Color.parseColor(color));
                distance.setTextColor(Color.parseColor(color));
                time.setTextColor(Color.parseColor(color));
                averageSpeed.setTextColor(Color.parseColor(color));
                maxSpeed.setTextColor(Color.parseColor(color));
                accuracy.setTextColor(Color.parseColor(color));
                accuracy.setTextColor(Color.parseColor(color));
                unita.setTextColor(Color.parseColor(color));
                Altitude.setTextColor(Color.parseColor(color));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                titleAccuracy.setTextColor(Color.parseColor(color));
                titleSats.setTextColor(Color.parseColor(color));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                titleAltitude.setTextColor(Color.parseColor(color));
                titleAverageSpeed.setTextColor(Color.parseColor(color));
                titleDistance.setTextColor(Color.parseColor(color));
                titleMaxspeed.setTextColor(Color.parseColor(color));
                titleTime.setTextColor(Color.parseColor(color));
                titleCurrentSpeed.setTextColor(Color.parseColor(color));
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            try {
                b1.setBackgroundColor(Color.parseColor(color));
                b2.setBackgroundColor(Color.parseColor(color));
                b3.setBackgroundColor(Color.parseColor(color));
                b4.setBackgroundColor(Color.parseColor(color));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Stores the map once it is ready; until then mMap is null, and the map drawing in
     * onLocationChanged fails inside its tries while points still collect. The my-location layer
     * needs location permission, and its own try lets setup continue without it. On API 22 and
     * below, zoom is capped at 16 and buildings are turned off.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            mMap = googleMap;
            mMap.getUiSettings().setZoomControlsEnabled(true);
            try{
                mMap.setMyLocationEnabled(true);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                mMap.setMaxZoomPreference(16);
                mMap.setBuildingsEnabled(false);
            }
            // Returning true consumes marker taps, so the map's default tap handling for markers
            // does not run.
            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    return true;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void drawPolyLine(List<LatLng> list) {
        try {
            PolylineOptions options = new PolylineOptions();
            options.color(Color.RED);
            options.width(5);
            options.addAll(list);
            mMap.clear();
            mMap.addPolyline(options);
            LatLng latLng = list.get(0);


            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.startflag));

            mStartmarker = mMap.addMarker(markerOptions);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
