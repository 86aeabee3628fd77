/*
 * Tests the seller's sales screen opened from the main menu. Two spinners choose a period and a
 * package, a search tap reloads the rows, and a total line sums the listed sales. The helpers
 * start the screen, run a search with spinner positions, and read the total, the row count and a
 * row's text. A stale auth token must instead send the seller to login.
 */
package com.pelmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.AppTestBase;
import com.pelmetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SalesManagmentActivityTest extends AppTestBase {

    /**
     * Set by start(), which each test calls before any other helper.
     */
    private SalesManagmentActivity activity;

    /** Opens the screen from the main menu, as a person does. */
    private void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sales_management));
        Intent next = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(SalesManagmentActivity.class, next).setup().get();
        settle();
    }

    /** Picks a period and a package as a person would, then taps search. */
    private void search(int period, int packagePosition) {
        ((Spinner) activity.findViewById(R.id.week_earning)).setSelection(period);
        ((Spinner) activity.findViewById(R.id.basic_earning)).setSelection(packagePosition);
        // Settled after the selections and again after the tap, so the reloaded rows and total are
        // in place before they are read.
        settle();
        activity.findViewById(R.id.search).performClick();
        settle();
    }

    private String total() {
        return ((TextView) activity.findViewById(R.id.total_earning)).getText().toString();
    }

    private String rowText(int position, int id) {
        RecyclerView list = activity.findViewById(R.id.recycle);
        // Measuring and laying out into a 1000 by 4000 area binds holders for the rows; without
        // layout, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private int rows() {
        return ((RecyclerView) activity.findViewById(R.id.recycle)).getAdapter().getItemCount();
    }

    @Test
    public void periodAndPackageFiltersChangeTheRowsAndTheTotal() {
        signIn(SELLER);
        start();
        Spinner packages = activity.findViewById(R.id.basic_earning);
        assertEquals(5, packages.getCount());
        assertEquals("Posted jobs", packages.getItemAtPosition(4));
        // Last week, all packages: the sales of 0, 3 and 5 days ago.
        assertEquals(3, rows());
        assertEquals("Total sales: 297 SAR", total());
        assertEquals("Omar Haddad", rowText(0, R.id.name));
        assertEquals("45 SAR", rowText(0, R.id.price));

        // Period 3 with package 1 narrows the list to two rows totalling 90 SAR; period 2 with
        // package 4 ("Posted jobs") leaves one row of 180 SAR whose request type names that
        // package.
        search(3, 1);
        assertEquals(2, rows());
        assertEquals("Total sales: 90 SAR", total());

        search(2, 4);
        assertEquals(1, rows());
        assertEquals("Posted jobs", rowText(0, R.id.request_type));
        assertEquals("Total sales: 180 SAR", total());
    }

    @Test
    public void aPeriodWithNoSalesShowsTheEmptyText() {
        signIn(SELLER);
        start();
        // Period 0 with package 3 finds no sales: the empty layout shows, the list is hidden and
        // the total reads 0 SAR.
        search(0, 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycle).getVisibility());
        assertEquals("Total sales: 0 SAR", total());
    }

    @Test
    public void aWrongAuthTokenEndsTheSession() {
        signIn(SELLER);
        // The stale token is stored before start(), so the screen's first call is rejected,
        // LoginActivity starts with FLAG_ACTIVITY_CLEAR_TASK and the preferences end up empty.
        context().getSharedPreferences("pelmetro_pref", Context.MODE_PRIVATE).edit().putString("auth_token", "stale").commit();
        start();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(context().getSharedPreferences("pelmetro_pref", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
