/*
 * Drives the buyer's waiting screen for a seller check-in on job 31 under Robolectric, and checks
 * what each answer does to the next screen and to the backend record. open() builds the activity
 * from an intent shaped like the check-in push. answer() clicks a dialog button and settles. job()
 * rereads the checkin_jobs row, so each assertion sees the state after the answer. The tests cover
 * accepting, rejecting from the app and from a push, a check-in that arrives as a local broadcast,
 * a repeated answer, and the shared-preference flags that hold only while the screen is resumed.
 */
package com.pelmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.pelmetro.AppTestBase;
import com.pelmetro.R;
import com.pelmetro.utils.SavePref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrackWorkActivityTest extends AppTestBase {

    /**
     * Action of the local broadcast that the screen listens for. broadcastCheckinShowsTheDialog
     * sends it and expects the check-in dialog, so this text must match the activity's receiver
     * filter exactly.
     */
    private static final String CHECKIN = "com.omorni.android.omorni.Message_Handle_Brodcast_Reciever.CHECKIN_JOB";

    /** Opens the waiting screen for job 31 as the seller's check-in push would. */
    private ActivityController<TrackWorkActivity> open(boolean withDialog, boolean fromPush) {
        // Sign-in must come before buildActivity, because setup() takes the activity through
        // create, start and resume in one call, and anything it reads on start-up has to be in
        // place already.
        signIn(BUYER);
        Intent intent = new Intent(context(), TrackWorkActivity.class)
                .putExtra("req_id", "31")
                .putExtra("seller_id", "2")
                .putExtra("from_push", fromPush)
                .putExtra("is_show_checkin_dialog", withDialog)
                .putExtra("message", "Lina is at your door and asks to check in.");
        return Robolectric.buildActivity(TrackWorkActivity.class, intent).setup();
    }

    /**
     * Clicks the given button on the newest dialog, then runs settle(), so the caller's assertions
     * come after it; returns the dialog for any further checks.
     */
    private static AlertDialog answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        settle();
        return dialog;
    }

    /**
     * Looks the row up again on every call, so values read after an answer come from the backend
     * as it stands then.
     */
    private JsonObject job() {
        return backend.find("checkin_jobs", "id", "31");
    }

    @Test
    public void acceptOpensTheStartedJob() {
        TrackWorkActivity activity = open(true, false).get();
        answer(AlertDialog.BUTTON_POSITIVE);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrackJobStartedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("31", next.getStringExtra("req_id"));
        assertEquals("Lina Saleh", next.getStringExtra("seller_name"));
        assertEquals("ORD-31", next.getStringExtra("order_id"));
        assertEquals("Kitchen sink leak", next.getStringExtra("post_title"));
        assertTrue(activity.isFinishing());
        assertEquals("1", job().get("job_started").getAsString());
        // checkin_time is compared with the stored value rather than a literal, since this test
        // never fixes it beforehand.
        assertEquals(job().get("checkin_time").getAsString(), next.getStringExtra("checkin_time"));

        // Builds the started screen from the very intent that was fired, to show the extras reach
        // its screen_details text, including package_name, which is not checked on the intent
        // itself.
        Activity started = Robolectric.buildActivity(TrackJobStartedActivity.class, next).setup().get();
        String shown = ((TextView) started.findViewById(R.id.screen_details)).getText().toString();
        assertTrue(shown, shown.contains("req_id: 31") && shown.contains("seller_name: Lina Saleh")
                && shown.contains("package_name: Basic") && shown.contains("checkin_time: " + job().get("checkin_time").getAsString()));
    }

    @Test
    public void rejectReturnsToTheCallerWithFromTrack() {
        TrackWorkActivity activity = open(true, false).get();
        answer(AlertDialog.BUTTON_NEGATIVE);

        assertTrue(activity.isFinishing());
        // Without from_push, a rejection returns RESULT_OK with from_track=true instead of
        // starting a screen, and stores checkin_answer "0" while job_started stays "0".
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("from_track", false));
        assertEquals("0", job().get("checkin_answer").getAsString());
        assertEquals("0", job().get("job_started").getAsString());
    }

    @Test
    public void broadcastCheckinShowsTheDialog() {
        TrackWorkActivity activity = open(false, false).get();
        // withDialog is false, so nothing may be showing yet; the check also passes when
        // getLatestDialog() is null because no dialog was ever created.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // The dialog must take its message from the broadcast, not from the launch intent's
        // different message extra.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(CHECKIN)
                .putExtra("seller_checkin_request", true)
                .putExtra("message", "Lina asks to check in."));
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Check-in request", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Lina asks to check in.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void rejectOrInfoFromAPushOpensTheOrderSummary() {
        // With fromPush=true a rejection opens OrderSummeryActivity with FLAG_ACTIVITY_CLEAR_TASK,
        // which clears the existing task, instead of returning a result.
        TrackWorkActivity activity = open(true, true).get();
        answer(AlertDialog.BUTTON_NEGATIVE);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderSummeryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("31", next.getStringExtra("req_id"));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        Activity summary = Robolectric.buildActivity(OrderSummeryActivity.class, next).setup().get();
        assertEquals("Request: 31", ((TextView) summary.findViewById(R.id.request_id_text)).getText().toString());

        // A second screen, opened without the dialog, gets a broadcast with no
        // seller_checkin_request extra; the positive button of the dialog that follows also leads
        // to the order summary when launched from a push.
        activity = open(false, true).get();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(CHECKIN)
                .putExtra("message", "The provider has cancelled the visit."));
        settle();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(OrderSummeryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondAnswerIsRefusedAndTheScreenStays() {
        // Marking the row as answered before the screen opens turns the next answer into a repeat,
        // which must be refused with a toast while the screen stays open.
        job().addProperty("checkin_answer", "1");
        TrackWorkActivity activity = open(true, false).get();
        answer(AlertDialog.BUTTON_NEGATIVE);

        assertEquals("This check-in has already been answered", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theRequestIsMarkedOnlineOnlyWhileTheScreenIsShown() {
        // setup() leaves the activity resumed, so both values are expected to be written at this
        // point.
        ActivityController<TrackWorkActivity> controller = open(false, false);
        SharedPreferences prefs = context().getSharedPreferences(SavePref.PREF_NAME, Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("online_for_track_work", false));
        assertEquals("31", prefs.getString("request_id", null));

        controller.pause();
        // The default of true means this passes only if false was really stored; and request_id
        // must read back as "", not the null default, so the key is overwritten rather than
        // removed.
        assertFalse(prefs.getBoolean("online_for_track_work", true));
        assertEquals("", prefs.getString("request_id", null));
    }
}
