/*
 * Checks the country code picker reached from MainActivity's menu: a click on the code field opens
 * a dialog listing countries, and picking a row writes its ISO name and dial code into the field
 * and closes the dialog.
 */
package com.pelmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetro.AppTestBase;
import com.pelmetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CountryCodeActivityTest extends AppTestBase {

    @Test
    public void pickingACountryWritesIsoAndCodeAndClosesTheDialog() {
        signIn(BUYER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_country_code));
        Intent intent = shadowOf(main).getNextStartedActivity();
        CountryCodeActivity activity = Robolectric.buildActivity(CountryCodeActivity.class, intent).setup().get();
        TextView countryCode = activity.findViewById(R.id.country_code);

        countryCode.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.country_list);
        int uae = -1;
        // The whole list is scanned and the last row whose full name matches is kept; if none
        // matches, uae stays -1, which is no valid position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.fullname)).getText().toString().equals("United Arab Emirates")) {
                uae = i;
            }
        }
        // The row is built again from the adapter so the click listener on it is the one bound for
        // that position.
        View row = list.getAdapter().getView(uae, null, list);
        assertEquals("(AE)", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("+971", ((TextView) row.findViewById(R.id.code)).getText().toString());

        row.findViewById(R.id.parent).performClick();
        // Both parts of the chosen row are joined with one space in the field.
        assertEquals("(AE) +971", countryCode.getText().toString());
        assertFalse(dialog.isShowing());
    }
}
