/*
 * Plain JUnit tests of ImportantDwala that need no Android runtime. They cover the unit
 * conversions, the running maximum, both averages with and without stopped time, and a Gson round
 * trip that must keep the readings but drop the listener.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Locale;

public class ImportantDwalaTest {

    static {
        // String.format uses the default locale, so fixing it to US keeps a dot as the decimal
        // mark in every expected string.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void readingsInEachUnit() {
        ImportantDwala trip = new ImportantDwala(null);
        trip.addDistance(600);
        trip.addDistance(400);
        trip.setCurSpeed(100);
        // 1000 m: 1 * 0.621371 = 0.621, which rounds to 0.62 mi, and 1 * 0.53995 = 0.540, which
        // rounds to 0.54 nmi.
        assertEquals("1.00 km", trip.getDistance());
        assertEquals("0.62 mi", trip.getDistanceMiles());
        assertEquals("0.54 nmi", trip.getDistanceKnot());
        assertEquals("100.0 km/h", trip.getMaxSpeed());
        assertEquals("62.1 mph", trip.getMaxSpeedMiles());
        assertEquals("54.0 kn", trip.getMaxSpeedKnot());
    }

    @Test
    public void maximumKeepsTheFastestSpeed() {
        ImportantDwala trip = new ImportantDwala(null);
        trip.setCurSpeed(50);
        trip.setCurSpeed(20);
        assertEquals(20, trip.getCurSpeed(), 0);
        assertEquals("50.0 km/h", trip.getMaxSpeed());
    }

    @Test
    public void averagesOverTripTimeAndOverTimeInMotion() {
        ImportantDwala trip = new ImportantDwala(null);
        assertEquals("0.0 km/h", trip.getAverageSpeed());
        assertEquals("0.0 km/h", trip.getAverageSpeedMotion());
        // curSpeed is still 0 at this call, so the whole 1800000 ms counts as stopped time.
        trip.setTime(1800000); // half an hour standing
        trip.setCurSpeed(60);
        trip.addDistance(30000);
        // curSpeed is now 60, so nothing is added as stopped. Overall: 30000 m / 3600000 ms * 3600
        // = 30 km/h. In motion: 30000 / 1800000 * 3600 = 60 km/h.
        trip.setTime(3600000); // then half an hour at 60 km/h
        assertEquals("30.0 km/h", trip.getAverageSpeed());
        // 30 * 0.621371 = 18.64 shows as 18.6, and 30 * 0.53995 = 16.2; the motion figures are
        // twice these, 37.3 and 32.4.
        assertEquals("18.6 mph", trip.getAverageSpeedMiles());
        assertEquals("16.2 kn", trip.getAverageSpeedKnot());
        assertEquals("60.0 km/h", trip.getAverageSpeedMotion());
        assertEquals("37.3 mph", trip.getAverageSpeedMotionMiles());
        assertEquals("32.4 kn", trip.getAverageSpeedMotionKnot());
    }

    @Test
    public void gsonKeepsTheTripAndDropsTheListener() {
        int[] updates = {0};
        ImportantDwala trip = new ImportantDwala(() -> updates[0]++);
        trip.setRunning(true);
        trip.addDistance(1500);
        trip.setCurSpeed(80);
        trip.setAlti(120.5);
        trip.setTime(60000);
        trip.update();
        assertEquals(1, updates[0]);

        String json = new Gson().toJson(trip);
        // The transient listener field is left out of the JSON altogether, so its name never
        // appears.
        assertFalse(json.contains("onGpsServiceUpdate"));
        ImportantDwala back = new Gson().fromJson(json, ImportantDwala.class);
        assertTrue(back.isRunning());
        assertEquals("1.50 km", back.getDistance());
        assertEquals("80.0 km/h", back.getMaxSpeed());
        assertEquals(120.5, back.getAlti(), 0);
        assertEquals(60000, back.getTime());
        back.update(); // no listener until a screen sets one
        assertEquals(1, updates[0]);
    }
}
