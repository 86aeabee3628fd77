/*
 * Checks the seller's document screen: it lists what the backend holds, and its footer row lets a
 * picked gallery image be uploaded and shown. The one test lays the list out by hand so view
 * holders exist. It follows the chooser dialog to an ACTION_PICK request and feeds back a file
 * written to the cache directory. Then it fetches the uploaded file over its URL and compares the
 * bytes.
 */
package com.pelmetro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelmetro.AppTestBase;
import com.pelmetro.R;
import com.pelmetro.adapter.PhotoAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UploadDocumentActivityTest extends AppTestBase {

    @Test
    public void listsTheDocumentsAndTheFooterAddsAPickedOne() throws Exception {
        signIn(SELLER);
        UploadDocumentActivity activity = Robolectric.buildActivity(UploadDocumentActivity.class).setup().get();
        settle();
        // The count of 2 includes the footer row, which sits at position 1 after the single listed
        // document.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        PhotoAdapter adapter = (PhotoAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("http://127.0.0.1:8089/files/lina_id_scan.png", adapter.getItem(0));

        // RecyclerView creates view holders only during layout, so the list is measured and laid
        // out before a row can be found and clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        byte[] content = {4, 2, 4, 2};
        File picked = new File(activity.getCacheDir(), "permit.jpg");
        Files.write(picked.toPath(), content);
        // Returning RESULT_OK with the file's URI to the pick request is what makes the screen
        // upload the image.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        settle();

        // The new document takes position 1, ahead of the footer, and matches the second stored
        // record, which belongs to the seller.
        assertEquals(3, adapter.getItemCount());
        JsonObject added = backend.list("documents").get(1).getAsJsonObject();
        assertEquals(SELLER, added.get("user_id").getAsString());
        assertEquals(added.get("document").getAsString(), adapter.getItem(1));
        // Reading the stored URL back shows the server kept the picked bytes, not only a record of
        // them.
        try (InputStream in = new URL(adapter.getItem(1)).openStream()) {
            assertArrayEquals(content, in.readAllBytes());
        }
    }
}
