/*
 * Tests step 3 of the seller form (SellerThirdFromFragment). The step is reached by opening step 1
 * from the menu and saving steps 1 and 2 with the seller's saved answers. The tests cover the rule
 * on the description's length, picking a place through SelectLocationActivity, the prompt that
 * leads to the location settings when location is off, and saving the description after the step's
 * data failed to load. Location permission and the GPS fix are set on the shadow LocationManager
 * before the step opens.
 */
package com.pelmetro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.pelmetro.AppTestBase;
import com.pelmetro.R;
import com.pelmetro.activity.MainActivity;
import com.pelmetro.activity.SelectLocationActivity;
import com.pelmetro.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SellerThirdFromFragmentTest extends AppTestBase {

    MainActivity activity;

    /** Goes through steps 1 and 2 with the seller's saved answers, to step 3. */
    private void openStepThree() {
        signIn(SELLER);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_become_seller));
        settle();
        // Saving steps 1 and 2 unchanged moves to step 3, with a settle() after each save so that
        // save's request finishes before the next click.
        activity.findViewById(R.id.save).performClick();
        settle();
        activity.findViewById(R.id.save).performClick();
        settle();
    }

    @Test
    public void picksAPlaceAndPostsItWithTheDescription() {
        // Permission, the GPS provider and a last known fix are all in place before the step is
        // opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.1972);
        fix.setLongitude(55.2744);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        openStepThree();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SellerThirdFromFragment);
        EditText description = activity.findViewById(R.id.basic_description);
        assertTrue(description.getText().toString().startsWith("Fixing leaks"));

        // "Leaks fixed" is 11 characters, under the 30-character minimum.
        description.setText("Leaks fixed");
        activity.findViewById(R.id.save).performClick();
        assertEquals("The description needs at least 30 characters", ShadowToast.getTextOfLatestToast());

        // No current place is found here, so the saved one is shown and used.
        assertFalse(((ToggleButton) activity.findViewById(R.id.switch_duty)).isChecked());
        TextView place = activity.findViewById(R.id.service_location);
        assertEquals("Downtown, Dubai", place.getText().toString());
        place.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectLocationActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is given the place name currently shown.
        assertEquals("Downtown, Dubai", picker.intent.getStringExtra("selected_place"));
        Intent picked = new Intent()
                .putExtra("selected_lat", "25.0805")
                .putExtra("selected_long", "55.1403")
                .putExtra("selected_place", "Dubai Marina");
        // The result is applied without settle(), and the place text changes at once.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        assertEquals("Dubai Marina", place.getText().toString());

        // This description is 54 characters, enough to pass the check.
        description.setText("Leaks, drains and water heaters fixed on the same day.");
        activity.findViewById(R.id.save).performClick();
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SellerFourthFormFragment);
        JsonObject saved = backend.find("seller_forms", "user_id", SELLER);
        assertEquals("Dubai Marina", saved.get("service_location").getAsString());
        // The picked latitude and longitude are saved as the strings that came back from the
        // picker.
        assertEquals("25.0805", saved.get("service_lat").getAsString());
        assertEquals("55.1403", saved.get("service_lng").getAsString());
        assertEquals("Leaks, drains and water heaters fixed on the same day.", saved.get("job_description").getAsString());
    }

    @Test
    public void withoutALocationFixThePickerStaysClosedAndSettingsAreOffered() {
        // Without permission or a fix, tapping the place starts no picker and shows the
        // location-off alert instead.
        openStepThree();
        activity.findViewById(R.id.service_location).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Location is off. Do you want to turn it on in the settings?",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) alert).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aDescriptionIsSavedWhenTheStepFailedToLoad() {
        // Makes the backend fail the request for step 3's data, so the step opens without loaded
        // answers.
        backend.on("get_seller3_screen", (b, r) -> Backend.fail("Try again later"));
        openStepThree();
        ((EditText) activity.findViewById(R.id.basic_description)).setText("Drains cleared and taps fitted in a day.");
        activity.findViewById(R.id.save).performClick();
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SellerFourthFormFragment);
        assertEquals("Drains cleared and taps fitted in a day.", backend.find("seller_forms", "user_id", SELLER).get("job_description").getAsString());
    }
}
