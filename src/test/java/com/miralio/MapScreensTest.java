/*
 * Checks that the map screen takes its map type, markers, caption and title from the screen
 * document, and falls back to a default map when the place is the text null. Also checks that a
 * placeholder screen reports that it is under construction. The map is read back through the
 * SupportMapFragment with id map.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.miralio.activities.aveHotelTaskView;
import com.miralio.activities.aveMapView;
import com.miralio.mobi6277490940.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {
    @Before
    public void setUp() throws Exception {
        AppRun.begin(AppRun.DATA);
    }

    @Test
    public void mapShowsTheDocumentsPlaceTypeAndFlags() throws Exception {
        // Screen 115's document asks for a hybrid map with two places, and the markers follow the
        // document's order.
        aveMapView map = AppRun.start(aveMapView.class, ListScreenTest.screen(aveMapView.class, 115));
        GoogleMap google = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, google.getMapType());
        assertEquals(2, google.getMarkers().size());
        assertEquals("Office", google.getMarkers().get(0).getTitle());
        assertEquals("Old town", google.getMarkers().get(1).getSnippet());
        // The caption is matched against the joined text of all views, so it may be split over
        // several views.
        assertTrue(AppRun.texts(map.getWindow().getDecorView()).toString().contains("Hybrid map at 41.03"));
        assertEquals("Map", map.getActionBar().getTitle());
    }

    @Test
    public void textNullPlaceOpensTheDefaultMap() throws Exception {
        // lattitude is the key as spelled in the document; setting it to the text null must give
        // the satellite map with no markers.
        String json = new org.json.JSONObject(ListScreenTest.screen(aveMapView.class, 115).getStringExtra("jObj")).put("lattitude", "null").toString();
        aveMapView map = AppRun.start(aveMapView.class, new android.content.Intent(RuntimeEnvironment.getApplication(), aveMapView.class).putExtra("screenId", 115).putExtra("jObj", json));
        GoogleMap google = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, google.getMapType());
        assertEquals(0, google.getMarkers().size());
    }

    @Test
    public void placeholderShowsUnderConstruction() throws Exception {
        // Screen 117 is opened with aveHotelTaskView, and its text must include the
        // under_construction string.
        Activity hotel = AppRun.start(aveHotelTaskView.class, ListScreenTest.screen(aveHotelTaskView.class, 117));
        assertTrue(AppRun.texts(hotel.getWindow().getDecorView()).contains(hotel.getString(R.string.under_construction)));
    }
}
