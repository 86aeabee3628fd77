/*
 * Checks that the location picker's map fragment fills its search box from the launch extras,
 * turns typed text into place suggestions from its geocoder, and returns the tapped suggestion to
 * the caller. The test sets the geocoder's answer through the Robolectric shadow and lays out the
 * suggestion list so rows exist. It taps one row, checks the result intent, then clears the text.
 */
package com.pelmetro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.AppTestBase;
import com.pelmetro.R;
import com.pelmetro.activity.SelectLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest extends AppTestBase {

    /**
     * Builds a geocoder result in the default locale with one address line and the given
     * coordinates.
     */
    private static Address place(String line, double lat, double lng) {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, line);
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    @Test
    public void suggestsPlacesForTheTypedTextAndReturnsThePickedOne() {
        signIn(SELLER);
        Intent start = new Intent().putExtra("selected_lat", "25.2048493").putExtra("selected_long", "55.2707828")
                .putExtra("selected_place", "Downtown, Dubai");
        SelectLocationActivity activity = Robolectric.buildActivity(SelectLocationActivity.class,
                start.setClassName("com.pelmetro", SelectLocationActivity.class.getName())).setup().get();
        MapFragment map = (MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map_container);
        EditText search = activity.findViewById(R.id.search_text);
        assertEquals("Downtown, Dubai", search.getText().toString());

        // The shadow's list becomes what the geocoder returns, so the suggestions come from these
        // two addresses, listed in this order.
        shadowOf(map.geocoder).setFromLocation(Arrays.asList(
                place("Dubai Marina, Dubai", 25.0805, 55.1403),
                place("Marina Walk, Dubai", 25.0770, 55.1380)));
        search.setText("Marina");
        settle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Without measure and layout the RecyclerView creates no view holders, and the lookups
        // below would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.search_location);
        assertEquals("Marina Walk, Dubai", second.getText().toString());

        // Tapping a suggestion finishes the screen with RESULT_OK and hands back that suggestion's
        // text and coordinates.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Marina Walk, Dubai", result.getStringExtra("selected_place"));
        // Coordinates come back as text without trailing zeros, matching what Double.toString
        // gives: 25.0770 becomes "25.077" and 55.1380 becomes "55.138".
        assertEquals("25.077", result.getStringExtra("selected_lat"));
        assertEquals("55.138", result.getStringExtra("selected_long"));

        // Emptying the search must drop the suggestions to zero rows.
        search.setText("");
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
