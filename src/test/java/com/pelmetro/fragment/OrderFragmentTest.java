/*
 * Checks the orders list that MainActivity shows on start-up, for a buyer and a seller: paging,
 * filtering, sorting, searching and where a tapped row leads. rows() turns every adapter position
 * into one pipe-joined line of name, category, status, type and price, so whole lists can be
 * compared at once. scrollToEnd() gives the list a fixed 480 by 300 size, so scrolling has an end
 * and the fragment can ask for the next page. The filter and sort dialogs are driven through their
 * own views and through the items of the newest alert dialog.
 */
package com.pelmetro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.AppTestBase;
import com.pelmetro.R;
import com.pelmetro.activity.MainActivity;
import com.pelmetro.activity.OrderSummeryActivity;
import com.pelmetro.activity.RequestSummaryActivity;
import com.pelmetro.model.OrderResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest extends AppTestBase {

    /**
     * Set by open() in each test; recycle is looked up again whenever the fragment is replaced.
     */
    MainActivity activity;
    RecyclerView recycle;

    void open(String user) {
        signIn(user);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        recycle = activity.findViewById(R.id.recycle);
    }

    /** The name, category, status and type of every row the list holds, one line each. */
    List<String> rows() {
        RecyclerView.Adapter adapter = recycle.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder for each position means every row is read, not only the ones on screen,
            // and no text is left over from an earlier bind.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycle, 0);
            adapter.bindViewHolder(holder, i);
            rows.add(text(holder.itemView, R.id.username) + "|" + text(holder.itemView, R.id.category_name) + "|"
                    + text(holder.itemView, R.id.status) + "|" + text(holder.itemView, R.id.order_type) + "|" + text(holder.itemView, R.id.basic_value));
        }
        return rows;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Searches inside the fragment container, so the filter and sort buttons are the order
     * fragment's own.
     */
    View fragmentView(int id) {
        return activity.findViewById(R.id.container).findViewById(id);
    }

    void scrollToEnd() {
        // Exact measure specs give the list a real 300-pixel height; the very large scroll then
        // stops at the last row, where the next page is asked for.
        recycle.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        recycle.layout(0, 0, 480, 300);
        recycle.scrollBy(0, 100000);
        settle();
    }

    void tapRow(int position) {
        // Binds a fresh holder so a row can be tapped whether or not it is laid out; the click
        // goes to parent_layout, the row's view that reacts to taps.
        RecyclerView.ViewHolder holder = recycle.getAdapter().createViewHolder(recycle, 0);
        recycle.getAdapter().bindViewHolder(holder, position);
        holder.itemView.findViewById(R.id.parent_layout).performClick();
    }

    @Test
    public void listsTheBuyersOrdersPageByPage() {
        open(BUYER);
        assertEquals("My orders", MainActivity.toolbar_title.getText().toString());
        List<String> rows = rows();
        // The first page holds 8 orders.
        assertEquals(8, rows.size());
        assertEquals("Nadia Farouk|Satellite|Refund started|Posted job|200", rows.get(0));
        assertEquals("Khalid Mansour|Carpenter|Paid|Posted job|90", rows.get(4));

        // Scrolling on at the end before the page answers asks for it once.
        recycle.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        recycle.layout(0, 0, 480, 300);
        recycle.scrollBy(0, 100000);
        // The scroll back and forth fires the scroll listener twice more before settle() lets the
        // first request answer; an offset of 1 afterwards shows only one more page was asked for.
        recycle.scrollBy(0, -10);
        recycle.scrollBy(0, 10);
        settle();
        assertEquals(1, ((OrderFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).offset);
        rows = rows();
        // The second page added 4 rows, 8 + 4 = 12, and the last of them is at index 11.
        assertEquals(12, rows.size());
        assertEquals("Lina Saleh|Plumber|Not paid|Request now|50", rows.get(11));

        // Scrolling to the end again loads nothing: the count stays at 12 and the fragment shows a
        // toast that no orders remain.
        scrollToEnd();
        assertEquals(12, rows().size());
        assertEquals("No more orders", ShadowToast.getTextOfLatestToast());

        // Picking the menu item again rebuilds the fragment, so recycle has to be looked up again,
        // and the list starts over at the first page of 8.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_my_orders));
        settle();
        recycle = activity.findViewById(R.id.recycle);
        assertEquals(8, rows().size());
    }

    @Test
    public void sellerSeesTheOrdersMadeWithThemUnderTheBuyersName() {
        open(SELLER);
        List<String> rows = rows();
        // All four of the seller's rows show the buyer's name, not the seller's own.
        assertEquals(4, rows.size());
        for (String row : rows) {
            assertTrue(row, row.startsWith("Omar Haddad|"));
        }
    }

    @Test
    public void filterSortAndSearchChangeTheRows() {
        open(BUYER);
        fragmentView(R.id.filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.select_status).performClick();
        // Status item 1 is Not paid; after apply, the list holds the three unpaid orders across
        // all order types.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Not paid", ((TextView) filter.findViewById(R.id.select_status)).getText().toString());
        filter.findViewById(R.id.apply).performClick();
        settle();
        assertEquals(List.of("Lina Saleh|Plumber|Not paid|Posted job|150", "Khalid Mansour|Carpenter|Not paid|Scheduled|80",
                "Lina Saleh|Plumber|Not paid|Request now|50"), rows());

        fragmentView(R.id.filter).performClick();
        filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.select_order_type).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The reopened dialog shows no status once an order type is picked, and the applied filter
        // keeps Scheduled rows of every status, so the earlier status choice no longer applies.
        assertEquals("", ((TextView) filter.findViewById(R.id.select_status)).getText().toString());
        filter.findViewById(R.id.apply).performClick();
        settle();
        assertEquals(List.of("Lina Saleh|Electrician|Cancelled|Scheduled|50", "Khalid Mansour|Carpenter|In progress|Scheduled|80",
                "Khalid Mansour|Carpenter|Not paid|Scheduled|80"), rows());

        fragmentView(R.id.filter).performClick();
        // Clear drops the filters before sorting, so the sort runs over the full list.
        ShadowDialog.getLatestDialog().findViewById(R.id.clear).performClick();
        settle();
        fragmentView(R.id.sort).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        // Sorting by price puts the highest first: 200, then 150, then 120.
        sort.findViewById(R.id.price_layout).performClick();
        sort.findViewById(R.id.submit).performClick();
        settle();
        List<String> rows = rows();
        assertEquals("Nadia Farouk|Satellite|Refund started|Posted job|200", rows.get(0));
        assertEquals("Lina Saleh|Plumber|Not paid|Posted job|150", rows.get(1));
        assertEquals("Khalid Mansour|Painter|Cancelled by seller|Request now|120", rows.get(2));

        ((SearchView) activity.findViewById(R.id.search)).setQuery("carpenter", false);
        // The main looper is idled so anything the query posted to the main thread runs before
        // settle(); the rows that remain keep the price order, 90 before 80.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        settle();
        rows = rows();
        assertEquals(List.of("Khalid Mansour|Carpenter|Paid|Posted job|90", "Khalid Mansour|Carpenter|In progress|Scheduled|80"), rows);
        for (String row : rows) {
            assertTrue(row, row.contains("|Carpenter|"));
        }
    }

    @Test
    public void aRowOpensTheScreenItsStatusSays() {
        open(BUYER);
        fragmentView(R.id.filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.select_category).performClick();
        // Category item 0 leaves just the two Plumber orders.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        filter.findViewById(R.id.apply).performClick();
        settle();
        assertEquals(List.of("Lina Saleh|Plumber|Not paid|Posted job|150", "Lina Saleh|Plumber|Not paid|Request now|50"), rows());

        // Row 1, the unpaid Request now order, opens RequestSummaryActivity with from_my_order and
        // the parcelled OrderResponse, whose package name and two reviews survive the parcel.
        tapRow(1);
        Intent summary = shadowOf(activity).getNextStartedActivity();
        assertEquals(RequestSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertTrue(summary.getBooleanExtra("from_my_order", false));
        assertEquals("101", summary.getStringExtra("req_id"));
        assertEquals("0", summary.getStringExtra("req_type"));
        assertEquals("5", summary.getStringExtra("processing_fee"));
        OrderResponse order = summary.getParcelableExtra("seller_data");
        assertEquals("Basic", order.getPackage_name());
        assertEquals(2, order.getAllreviews().size());

        fragmentView(R.id.filter).performClick();
        filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.select_status).performClick();
        // The first row left by status item 5 opens OrderSummeryActivity for request 108.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        filter.findViewById(R.id.apply).performClick();
        settle();
        tapRow(0);
        Intent paid = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderSummeryActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("108", paid.getStringExtra("req_id"));

        fragmentView(R.id.filter).performClick();
        filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.select_status).performClick();
        // The first row left by status item 0 is still waiting for the seller to accept; tapping
        // it only shows a dialog and starts no activity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        filter.findViewById(R.id.apply).performClick();
        settle();
        tapRow(0);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertEquals("Please wait until Nadia Farouk accepts your job.", ((TextView) wait.findViewById(android.R.id.message)).getText().toString());
        assertFalse(shadowOf(activity).getNextStartedActivity() != null);
    }
}
