/*
 * Checks that GPS fixes reaching the map screen draw a route line, a start flag and a
 * current-position marker, and update the speed and satellite readings. A mock GoogleMap is handed
 * to onMapReady. Static BitmapDescriptorFactory is mocked for the whole try block, so every
 * drawing call can be counted.
 */
package com.dalrarel.cyber.developers.gps.speedometer.tripmeter.pro;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    @Test
    public void fixesDrawTheRouteStartFlagAndPosition() {
        Gps.gps(true);
        // Play services is absent here: a mock GoogleMap and icon factory stand in for it
        try (MockedStatic<BitmapDescriptorFactory> icons = Mockito.mockStatic(BitmapDescriptorFactory.class)) {
            Maps screen = Robolectric.buildActivity(Maps.class).setup().get();
            GoogleMap map = mock(GoogleMap.class);
            screen.onMapReady(map);
            // The second argument is speed in metres per second: 10 m/s times 3.6 gives the 36
            // km/h checked as "36" below. The two fixes are 0.001 degrees of latitude apart.
            Gps.fix(51.5, 10, 4);
            Gps.fix(51.501, 10, 4);
            Gps.satellites();

            ArgumentCaptor<PolylineOptions> line = ArgumentCaptor.forClass(PolylineOptions.class);
            // Two fixes give two addPolyline calls and four addMarker calls, a start flag and a
            // position marker per fix. The captured value is the last line, which holds both
            // points.
            verify(map, times(2)).addPolyline(line.capture());
            assertEquals(2, line.getValue().getPoints().size());
            assertEquals(Color.RED, line.getValue().getColor());
            verify(map, times(4)).addMarker(any(MarkerOptions.class));
            icons.verify(() -> BitmapDescriptorFactory.fromResource(R.drawable.startflag), times(2));
            icons.verify(() -> BitmapDescriptorFactory.fromResource(R.drawable.nowlocation), times(2));
            assertEquals("36", Gps.text(screen, R.id.currentSpeed));
            assertEquals("2/3", Gps.text(screen, R.id.satellite));
        }
    }
}
