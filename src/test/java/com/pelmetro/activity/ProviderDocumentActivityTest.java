/*
 * Checks the seller document screen. Opened from the seller's main menu, its three images must
 * finish loading from the backend, and the play icon must start the video player with the video
 * URL. Without a video the icon only toasts, and a rejected auth token sends the user to login
 * with the stored preferences wiped. loaded() polls an ImageView until Glide has set a real
 * bitmap.
 */
package com.pelmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.appunite.appunitevideoplayer.PlayerActivity;
import com.pelmetro.AppTestBase;
import com.pelmetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProviderDocumentActivityTest extends AppTestBase {

    /**
     * Waits for Glide to put a loaded bitmap into the view: one cut to the view's size, not the
     * 48-pixel placeholder it keeps when a load fails.
     */
    private static boolean loaded(ImageView view) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds; each round idles the main looper so
        // results posted to it are delivered, then sleeps so background loading can move on.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable drawable = view.getDrawable();
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() != 48) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void showsTheSellersDocumentsFromTheBackendAndPlaysTheVideo() throws Exception {
        signIn(SELLER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu tap only starts an intent; the screen is built from that intent so it gets the
        // same extras the menu gives it.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_my_documents));
        Intent next = shadowOf(main).getNextStartedActivity();
        ProviderDocumentActivity activity = Robolectric.buildActivity(ProviderDocumentActivity.class, next).setup().get();
        settle();
        assertTrue(loaded(activity.findViewById(R.id.provider_photo_img)));
        assertTrue(loaded(activity.findViewById(R.id.scan_photo_img)));
        assertTrue(loaded(activity.findViewById(R.id.provider_video_thum)));

        activity.findViewById(R.id.video_play_icon).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/files/lina_intro.mp4", player.getStringExtra(PlayerActivity.EXTRA_VIDEO_URL));
    }

    @Test
    public void withoutAVideoPlayOnlyToasts() {
        // The buyer's screen is started with no menu intent; the play icon must only show the
        // empty-video toast and start no activity.
        signIn(BUYER);
        ProviderDocumentActivity activity = Robolectric.setupActivity(ProviderDocumentActivity.class);
        settle();
        activity.findViewById(R.id.video_play_icon).performClick();
        assertEquals("Video file is empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aWrongAuthTokenEndsTheSession() {
        signIn(SELLER);
        // commit() stores the stale token before the screen is created, so its first backend call
        // uses it; the rejection must start LoginActivity with FLAG_ACTIVITY_CLEAR_TASK and leave
        // pelmetro_pref empty.
        context().getSharedPreferences("pelmetro_pref", Context.MODE_PRIVATE).edit().putString("auth_token", "stale").commit();
        ProviderDocumentActivity activity = Robolectric.setupActivity(ProviderDocumentActivity.class);
        settle();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flag is tested with a mask because other flags may be set along with it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(context().getSharedPreferences("pelmetro_pref", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
