/*
 * Tests the seller profile screen opened with the extras the buyer's seller list passes. A detail
 * call fills a list whose first view is the profile header and whose other rows are reviews. The
 * tests cover the header fields, a package tile starting the selected-package screen, the reviews
 * dialog, an unknown seller's server message, the video link and its empty case, and
 * amount-before-currency under an Arabic locale. open() builds and settles the screen, header()
 * inflates the header, and text() reads a TextView under any root.
 */
package com.pelmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.appunite.appunitevideoplayer.PlayerActivity;
import com.pelmetro.AppTestBase;
import com.pelmetro.R;
import com.pelmetro.model.SellerDetailResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class SellerDetailActivityTest extends AppTestBase {

    /** Opens the profile as the buyer's seller list would, and waits for the detail call. */
    private SellerDetailActivity open(String sellerId, boolean serviceNow) {
        // The date, time, start_time and end_time extras are passed on to SelectedPackageActivity,
        // where they end up in its detail text.
        Intent intent = new Intent(context(), SellerDetailActivity.class)
                .putExtra("seller_id", sellerId)
                .putExtra("procesing_fee", "5")
                .putExtra("vat_tax", "15")
                .putExtra("title", "Plumbing")
                .putExtra("favourite", "1")
                .putExtra("service_now", serviceNow)
                .putExtra("req_lat", "24.71")
                .putExtra("req_lng", "46.67")
                .putExtra("date", "20 Dec 2026")
                .putExtra("time", "Morning")
                .putExtra("start_time", "09:00")
                .putExtra("end_time", "12:00");
        SellerDetailActivity activity = Robolectric.buildActivity(SellerDetailActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** The profile header, the list's first view. */
    private static View header(SellerDetailActivity activity) {
        ListView list = activity.findViewById(R.id.listView);
        // getView(0, null, list) inflates a new header on each call, so it can be read without the
        // list being laid out; clicks on its views still reach the activity, as the tests show.
        return list.getAdapter().getView(0, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsProfileAndPackagesAndATileOpensThatPackage() {
        signIn(BUYER);
        SellerDetailActivity activity = open("2", false);

        ListView list = activity.findViewById(R.id.listView);
        View header = header(activity);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The toolbar title and the header name both come from the detail response for seller 2.
        assertEquals("Lina Saleh", text(activity.findViewById(R.id.toolbar), R.id.title));
        assertEquals("Lina Saleh", text(header, R.id.seller_name));
        assertEquals("(2)", text(header, R.id.number_users));
        assertEquals(4.5f, ((AppCompatRatingBar) header.findViewById(R.id.rating)).getRating(), 0.01f);
        assertEquals("English Fluent,Arabic Native", text(header, R.id.languages));
        assertEquals("Category : Plumber", text(header, R.id.categeory_text));
        assertEquals("SubCategory : Leak repair", text(header, R.id.subcategeory_text));
        assertEquals("Licensed,Insured,Not certified", text(header, R.id.licencedata_text));
        // The default locale puts the currency first ("SAR 50"); the Arabic test below expects "50
        // SAR".
        assertEquals("SAR 50", text(header, R.id.sar_50_front));
        assertEquals("Standard package, up to 3 hour(s)", text(header, R.id.sar_80_first));
        assertEquals("Additional 30 SAR / 1 hour(s)", text(header, R.id.sar_120_second));
        // The header plus one row per review.
        assertEquals(3, list.getAdapter().getCount());

        // Tapping the 80 tile starts SelectedPackageActivity with package "80" and "Leak repair"
        // as title, not the "Plumbing" extra. It also passes the start time through and adds the
        // seller response as a parcelable carrying the fee of 5.
        header.findViewById(R.id.sar_80_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectedPackageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("80", next.getStringExtra("package"));
        assertTrue(next.getBooleanExtra("from_sellerdetail", false));
        assertEquals("Leak repair", next.getStringExtra("title"));
        assertEquals("09:00", next.getStringExtra("start_time"));
        SellerDetailResponse seller = next.getParcelableExtra("selected_package");
        assertEquals("5", seller.getOmorni_procesing_fee());

        // The selected-package screen joins the subcategory, the seller's name, the package line
        // and the date with its time window, one per line.
        SelectedPackageActivity selected = Robolectric.buildActivity(SelectedPackageActivity.class, next).setup().get();
        assertEquals("Leak repair\nLina Saleh\nStandard: SAR 80, 3 hour(s)\n20 Dec 2026 Morning (09:00 - 12:00)",
                text(selected.getWindow().getDecorView(), R.id.detail_text));
    }

    @Test
    public void reviewsDialogListsTheReviews() {
        signIn(BUYER);
        SellerDetailActivity activity = open("2", true);

        // The header's rating area opens a dialog of two reviews; row 1 is Omar's 4-star review,
        // and its date must not be blank.
        header(activity).findViewById(R.id.rating_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView reviews = dialog.findViewById(R.id.listView);
        assertEquals(2, reviews.getAdapter().getCount());
        View row = reviews.getAdapter().getView(1, null, reviews);
        assertEquals("Omar", text(row, R.id.username));
        assertEquals("On time, tidy work.", text(row, R.id.usercomment));
        assertEquals(4f, ((AppCompatRatingBar) row.findViewById(R.id.rating)).getRating(), 0.01f);
        assertFalse(text(row, R.id.date).isEmpty());
    }

    @Test
    public void unknownSellerShowsTheServerMessageAndKeepsTheListHidden() {
        signIn(BUYER);
        // Seller 99 is unknown to the backend: the screen toasts the server's message and leaves
        // the list GONE.
        SellerDetailActivity activity = open("99", true);

        assertEquals("Seller not found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.listView).getVisibility());
    }

    @Test
    public void videoThumbnailPlaysTheVideoOrSaysItIsEmpty() throws Exception {
        signIn(BUYER);
        SellerDetailActivity activity = open("2", true);
        header(activity).findViewById(R.id.video_thum).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        String video = player.getStringExtra(PlayerActivity.EXTRA_VIDEO_URL);
        assertTrue(video.endsWith("/files/lina_intro.mp4"));
        // The URL is opened for real to show the backend serves that file with status 200.
        assertEquals(200, ((HttpURLConnection) new URL(video).openConnection()).getResponseCode());

        // Blanking video_profile on the backend row and reopening makes the same tap toast instead
        // of starting the player.
        backend.find("seller_profiles", "id", "2").addProperty("video_profile", "");
        activity = open("2", true);
        header(activity).findViewById(R.id.video_thum).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Video file is empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "ar")
    public void rightToLeftPutsTheAmountBeforeTheCurrency() {
        // Under the "ar" qualifier both the 50 base price and the 120 amount are shown amount
        // first, "SAR" last.
        signIn(SELLER);
        View header = header(open("2", true));

        assertEquals("50 SAR", text(header, R.id.sar_50_front));
        assertEquals("120 SAR", text(header, R.id.sar_120_front));
    }
}
