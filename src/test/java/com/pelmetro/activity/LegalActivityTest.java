/*
 * Covers the legal pages: LegalActivity, reached from MainActivity's menu, lists three pages, and
 * a row click opens PrivacyActivity with that page's id and title, which then fetches and shows
 * the page text. A page id the backend does not have leaves the text empty and shows a toast.
 */
package com.pelmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.AppTestBase;
import com.pelmetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LegalActivityTest extends AppTestBase {

    @Test
    public void aRowOpensPrivacyActivityWhichShowsThePageText() {
        signIn(BUYER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_legal));
        LegalActivity legal = Robolectric.buildActivity(LegalActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = legal.findViewById(R.id.legal_list);
        assertEquals(3, list.getAdapter().getItemCount());

        // Position 1 is the second row; a holder is found only because setup() has laid the list
        // out.
        RecyclerView.ViewHolder privacy = list.findViewHolderForAdapterPosition(1);
        assertEquals("Privacy policy", ((TextView) privacy.itemView.findViewById(R.id.legal_row_title)).getText().toString());
        privacy.itemView.performClick();
        Intent intent = shadowOf(legal).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        // The id and title both travel as string extras, read by PrivacyActivity below.
        assertEquals("2", intent.getStringExtra("id"));
        assertEquals("Privacy policy", intent.getStringExtra("title"));

        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        // The page text arrives from the backend, so the looper must settle before it is read.
        settle();
        assertEquals("Privacy policy", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.privacy_text)).getText().toString().startsWith("We keep your name"));
    }

    @Test
    public void aPageTheBackendLacksShowsItsMessage() {
        signIn(BUYER);
        // The page is opened directly with an id and title of its own, bypassing the list.
        Intent intent = new Intent(context(), PrivacyActivity.class).putExtra("id", "9").putExtra("title", "Cookies");
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        settle();
        assertEquals("This page is not available", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) page.findViewById(R.id.privacy_text)).getText().toString());
    }
}
