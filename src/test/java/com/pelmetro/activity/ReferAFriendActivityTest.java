/*
 * Checks that the refer-a-friend screen shows the buyer's stored code and that the share button
 * sends exactly that code as plain text.
 */
package com.pelmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pelmetro.AppTestBase;
import com.pelmetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReferAFriendActivityTest extends AppTestBase {

    @Test
    public void showsStoredCodeAndSharesItAsPlainText() {
        signIn(BUYER);
        ReferAFriendActivity activity = Robolectric.setupActivity(ReferAFriendActivity.class);
        assertEquals("OMAR2026", ((TextView) activity.findViewById(R.id.refer_code_text)).getText().toString());

        // The share tap starts an ACTION_SEND intent whose EXTRA_TEXT must equal the code shown on
        // screen.
        activity.findViewById(R.id.share_intent).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("OMAR2026", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
