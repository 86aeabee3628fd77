/*
 * Drives the chat screen against the local backend: each test signs in, reaches ChatActivity
 * through MainActivity's chat menu item, waits with settle() for the thread to load, and reads
 * rows built straight from the list adapter. The row checks cover which side a message sits on for
 * the viewing user, image and video rows, and the intents their clicks start. Other tests change
 * the backend's data, the stored token or the network state and check the empty, signed-out and
 * offline outcomes.
 */
package com.pelmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetro.AppTestBase;
import com.pelmetro.R;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends AppTestBase {

    /**
     * Base that the expected file URLs start with; image and video rows must resolve their file
     * names against it.
     */
    private static final String FILES = "http://127.0.0.1:8089/files/";

    /** Opens the chat from MainActivity's menu and waits for the thread. */
    private ChatActivity openChat(String user) {
        // Sign-in comes first so the activities built below read this user's record from the
        // preferences.
        signIn(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_chat));
        Intent intent = shadowOf(main).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Without settling, the thread request may still be in flight and the list would be empty
        // or partial.
        settle();
        return chat;
    }

    private static View row(ChatActivity chat, int position) {
        ListView list = chat.findViewById(R.id.chat_list);
        // Asking the adapter for a fresh view at a position binds that row without the ListView
        // having to lay it out or scroll to it.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void buyerSeesLatestThreadOwnRowsRightOthersLeftAndOpensImageAndVideo() {
        ChatActivity chat = openChat(BUYER);
        assertEquals("Lina Saleh", text(chat.findViewById(android.R.id.content), R.id.title));
        assertEquals(5, ((ListView) chat.findViewById(R.id.chat_list)).getAdapter().getCount());

        View own = row(chat, 0);
        assertEquals(View.VISIBLE, own.findViewById(R.id.right_layout).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.left_layout).getVisibility());
        assertEquals("Hi Lina, the kitchen sink is leaking under the cabinet.", text(own, R.id.right_text));
        // The time text is compared with the app's own formatter applied to the message's
        // timestamp, so the check does not fix any format or zone.
        assertEquals(Utils.convertTimeStampDateTime(1767261600L), text(own, R.id.right_text_time));

        View other = row(chat, 1);
        assertEquals(View.GONE, other.findViewById(R.id.right_layout).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.left_text_layout).getVisibility());
        assertEquals("I can come tomorrow at 10. Could you send a photo?", text(other, R.id.left_text));

        View image = row(chat, 2);
        assertEquals(View.VISIBLE, image.findViewById(R.id.imageright_layout).getVisibility());
        assertEquals(View.GONE, image.findViewById(R.id.right_text_layout).getVisibility());
        assertEquals(View.GONE, image.findViewById(R.id.video_play_right).getVisibility());
        // Clicking an image opens a view intent on the file URL rather than one of the app's
        // activities.
        image.findViewById(R.id.imageright_layout).performClick();
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(FILES + "lina_id_scan.png", viewer.getDataString());

        View video = row(chat, 3);
        assertEquals(View.VISIBLE, video.findViewById(R.id.imageleft_layout).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_play_left).getVisibility());
        video.findViewById(R.id.video_play_left).performClick();
        Intent player = shadowOf(chat).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(FILES + "lina_intro.mp4", player.getStringExtra("url"));
    }

    @Test
    public void sellerSeesTheSameThreadFromTheOtherSide() {
        ChatActivity chat = openChat(SELLER);
        assertEquals("Omar Haddad", text(chat.findViewById(android.R.id.content), R.id.title));
        // Sides swap with the viewer: the buyer's own first message sits on the left for the
        // seller, and the video at row 3 on the right.
        assertEquals(View.VISIBLE, row(chat, 0).findViewById(R.id.left_layout).getVisibility());
        View video = row(chat, 3);
        assertEquals(View.VISIBLE, video.findViewById(R.id.right_layout).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_play_right).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.video_play_left).getVisibility());
    }

    @Test
    public void videoOfflineShowsInternetErrorAndStartsNothing() {
        ChatActivity chat = openChat(BUYER);
        ConnectivityManager cm = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline; it is set after the thread has
        // loaded, so only the click is affected.
        shadowOf(cm).setActiveNetworkInfo(null);
        row(chat, 3).findViewById(R.id.video_play_left).performClick();
        assertNull(shadowOf(chat).getNextStartedActivity());
        assertEquals(chat.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserWithoutMessagesSeesNoMessagesYet() {
        // Each test gets a fresh backend, so emptying its messages here affects this test only and
        // must happen before the chat opens.
        backend.list("chat_messages").asList().clear();
        ChatActivity chat = openChat(BUYER);
        assertEquals(0, ((ListView) chat.findViewById(R.id.chat_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void endedSessionSendsTheUserToSignIn() {
        signIn(BUYER);
        // Overwriting the stored token after signing in leaves the app sending one the backend
        // does not accept.
        context().getSharedPreferences(SavePref.PREF_NAME, Context.MODE_PRIVATE).edit().putString("auth_token", "stale").commit();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        settle();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // After the rejected call the app has cleared the stored user, so the user id reads back
        // empty.
        assertEquals("", new SavePref(chat).getUserId());
    }
}
