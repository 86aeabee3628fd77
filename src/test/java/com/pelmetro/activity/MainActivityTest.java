/*
 * Checks that MainActivity, signed in as the seller, builds its container and toolbar, and that
 * the toolbar menu's refer-a-friend item starts ReferAFriendActivity.
 */
package com.pelmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.pelmetro.AppTestBase;
import com.pelmetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Test
    public void startsWithToolbarAndMenuOpensReferAFriend() {
        signIn(SELLER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertNotNull(activity.findViewById(R.id.container));
        // toolbar_title is a static field on MainActivity; it must point at this activity's own
        // toolbar title view, not one left over from an earlier instance.
        assertEquals(activity.findViewById(R.id.toolbar_title), MainActivity.toolbar_title);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertNotNull(menu.findItem(R.id.menu_refer_friend));

        // The item is handed to onOptionsItemSelected directly rather than clicked in the toolbar.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refer_friend));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReferAFriendActivity.class.getName(), next.getComponent().getClassName());
    }
}
