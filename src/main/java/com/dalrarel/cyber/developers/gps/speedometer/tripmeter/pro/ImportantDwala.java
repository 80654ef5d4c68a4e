package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

/**
 * The trip shared by a speedometer screen and its trip service: running state, distance in
 * metres, speeds in km/h, altitude in metres and trip time in ms. The screens save it with Gson
 * under the preference "data"; the listener is transient, so it is not written.
 */
public class ImportantDwala {

    /**
     * Called through update(). The speedometer screens pass a listener that redraws the trip
     * values.
     */
    public interface onGpsServiceUpdate {
        void update();
    }

    private transient onGpsServiceUpdate onGpsServiceUpdate;

    private boolean isRunning;
    private boolean isFirstTime;
    private double distance;
    private double curSpeed;
    private double maxSpeed;
    private double alti;
    private long time;
    /**
     * Trip time spent below 1 km/h, the speed the notification shows as 0. The averages "in
     * motion" leave it out.
     */
    private long timeStopped;

    public ImportantDwala(onGpsServiceUpdate onGpsServiceUpdate) {
        this.onGpsServiceUpdate = onGpsServiceUpdate;
    }

    public void setOnGpsServiceUpdate(onGpsServiceUpdate onGpsServiceUpdate) {
        this.onGpsServiceUpdate = onGpsServiceUpdate;
    }

    /**
     * With no listener set, as after the screen's onPause, the call does nothing.
     */
    public void update() {
        if (onGpsServiceUpdate != null) {
            onGpsServiceUpdate.update();
        }
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public boolean isFirstTime() {
        return isFirstTime;
    }

    public void setFirstTime(boolean firstTime) {
        isFirstTime = firstTime;
    }

    public void addDistance(double metres) {
        distance += metres;
    }

    /**
     * The maximum only grows. A later, lower reading leaves it as it is, and only a new instance
     * starts it again at 0.
     */
    public void setCurSpeed(double kmh) {
        curSpeed = kmh;
        if (kmh > maxSpeed) {
            maxSpeed = kmh;
        }
    }

    public double getCurSpeed() {
        return curSpeed;
    }

    public void setAlti(double metres) {
        alti = metres;
    }

    public double getAlti() {
        return alti;
    }

    /**
     * Takes the whole trip time so far; the part added since the last call counts as stopped
     * time while the current speed is under 1 km/h.
     */
    public void setTime(long ms) {
        // The ms > time guard keeps a smaller total from adding negative stopped time. At 0.5
        // km/h, going from 10 000 to 12 000 ms adds 2000 ms stopped.
        if (curSpeed < 1 && ms > time) {
            timeStopped += ms - time;
        }
        time = ms;
    }

    public long getTime() {
        return time;
    }

    public String getDistance() {
        // String.format uses the default locale, so the decimal separator may be a comma. 1500 m
        // shows as "1.50 km".
        return String.format("%.2f km", distance / 1000);
    }

    public String getDistanceMiles() {
        // 0.621371 miles per km, so 1500 m shows as "0.93 mi".
        return String.format("%.2f mi", distance / 1000 * 0.621371);
    }

    public String getDistanceKnot() {
        // 0.53995 nautical miles per km.
        return String.format("%.2f nmi", distance / 1000 * 0.53995);
    }

    public String getMaxSpeed() {
        return String.format("%.1f km/h", maxSpeed);
    }

    public String getMaxSpeedMiles() {
        // 100 km/h shows as "62.1 mph".
        return String.format("%.1f mph", maxSpeed * 0.621371);
    }

    public String getMaxSpeedKnot() {
        return String.format("%.1f kn", maxSpeed * 0.53995);
    }

    public String getAverageSpeed() {
        return String.format("%.1f km/h", kmPerHour(time));
    }

    public String getAverageSpeedMiles() {
        return String.format("%.1f mph", kmPerHour(time) * 0.621371);
    }

    public String getAverageSpeedKnot() {
        return String.format("%.1f kn", kmPerHour(time) * 0.53995);
    }

    public String getAverageSpeedMotion() {
        // When all trip time was stopped time, kmPerHour gets 0 and returns 0.
        return String.format("%.1f km/h", kmPerHour(time - timeStopped));
    }

    public String getAverageSpeedMotionMiles() {
        return String.format("%.1f mph", kmPerHour(time - timeStopped) * 0.621371);
    }

    public String getAverageSpeedMotionKnot() {
        return String.format("%.1f kn", kmPerHour(time - timeStopped) * 0.53995);
    }

    /**
     * The trip distance over the given time: metres per ms times 3600 is km/h. No time gives 0.
     */
    private double kmPerHour(long ms) {
        if (ms <= 0) {
            return 0;
        }
        // 2000 m over 600 000 ms is 2000 / 600 000 * 3600 = 12 km/h.
        return distance / ms * 3600;
    }
}
