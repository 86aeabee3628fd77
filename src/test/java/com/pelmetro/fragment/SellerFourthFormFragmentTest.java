/*
 * Tests step 4 of the seller form (SellerFourthFormFragment) for a buyer applying to become a
 * seller. Publishing needs an ID number, a picture and a scan of the ID, and these are checked in
 * that order. Pictures come from the gallery and pass through the image cropper; once the form is
 * published, the backend record holds the ID and the downloadable images, and a confirmation
 * dialog is shown. The second test shows that a video over 45 MB is refused and the form is
 * published without it. openStepFour puts the fragment straight into MainActivity's container,
 * file() writes test files to the cache directory, and pickFromGallery drives the chain from the
 * picture dialog through the gallery to the crop screen.
 */
package com.pelmetro.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.pelmetro.AppTestBase;
import com.pelmetro.R;
import com.pelmetro.activity.MainActivity;
import com.pelmetro.activity.UploadDocumentActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SellerFourthFormFragmentTest extends AppTestBase {

    MainActivity activity;

    /** Step 4 for the buyer becoming a seller, shown in MainActivity as step 3 shows it. */
    private void openStepFour() {
        signIn(BUYER);
        // A static field keeps its value across tests in the same JVM, so it is set here to make
        // step 4 run as a new application.
        SellerFirstFormFragment.is_update_service = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new SellerFourthFormFragment()).commitNow();
        settle();
    }

    static File file(String name, byte[] content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content);
        return file;
    }

    /** Chooses the gallery in the picture's dialog, picks the file there and lets the cropper return it. */
    private void pickFromGallery(int pictureId, File picked) {
        activity.findViewById(pictureId).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The gallery answers with a file Uri for the picked file, which the fragment then sends
        // to the cropper.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        settle();
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Runs the cropper on the intent it was started with and hands its result code and intent
        // back to MainActivity, so the fragment receives the cropped file.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        settle();
    }

    /**
     * The saved image fields hold URLs, so the bytes are fetched to compare them with what was
     * picked.
     */
    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void croppedPicturesArePublishedOnceTheIdIsGiven() throws Exception {
        openStepFour();
        assertEquals("Become a seller", MainActivity.toolbar_title.getText().toString());
        activity.findViewById(R.id.publish).performClick();
        assertEquals("Please enter your ID number", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.id)).setText("784-1988-7654321-2");
        activity.findViewById(R.id.publish).performClick();
        assertEquals("Please add your picture", ShadowToast.getTextOfLatestToast());

        byte[] face = {1, 2, 3, 4, 5};
        byte[] scan = {9, 8, 7};
        pickFromGallery(R.id.camera, file("face.png", face));
        activity.findViewById(R.id.publish).performClick();
        // With the picture added, the scan is the next missing item.
        assertEquals("Please add a scan of your ID", ShadowToast.getTextOfLatestToast());
        pickFromGallery(R.id.scan_picture, file("scan.png", scan));

        activity.findViewById(R.id.publish).performClick();
        settle();
        JsonObject saved = backend.find("seller_forms", "user_id", BUYER);
        assertEquals("784-1988-7654321-2", saved.get("seller_ID").getAsString());
        // The uploaded files match the picked bytes exactly: {1, 2, 3, 4, 5} for the face and {9,
        // 8, 7} for the scan.
        assertArrayEquals(face, download(saved.get("user_image").getAsString()));
        assertArrayEquals(scan, download(saved.get("ID_scan").getAsString()));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Your request to become a seller is being processed",
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());

        activity.findViewById(R.id.upload_document_text).performClick();
        // After publishing, the upload-document link starts UploadDocumentActivity.
        assertEquals(UploadDocumentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVideoRefusedAsTooLargeIsNotUploaded() throws Exception {
        openStepFour();
        // Recording starts even where the video folder cannot be made (its name links under a plain file).
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        Files.createSymbolicLink(new File(pictures, "MyCameraVideo").toPath(), new File(file("plain", new byte[0]), "videos").toPath());
        activity.findViewById(R.id.video_thum_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The record intent is started anyway.
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        ((EditText) activity.findViewById(R.id.id)).setText("784-1988-7654321-2");
        // Gives the ID, the picture and the scan, so only the video decides the outcome.
        pickFromGallery(R.id.camera, file("face.png", new byte[]{1}));
        pickFromGallery(R.id.scan_picture, file("scan.png", new byte[]{2}));
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "long.mp4");
        try (RandomAccessFile out = new RandomAccessFile(video, "rw")) {
            // 47 * 1024 * 1024 = 49,283,072 bytes, which is over the 45 MB limit of 47,185,920
            // bytes.
            out.setLength(47L * 1024 * 1024);
        }

        activity.findViewById(R.id.video_thum_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult videos = shadowOf(activity).getNextStartedActivityForResult();
        // No settle() is needed: the size check runs as soon as the result arrives, and shows the
        // toast.
        shadowOf(activity).receiveResult(videos.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertEquals("The video is too large: at most 45 MB", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.publish).performClick();
        settle();
        JsonObject saved = backend.find("seller_forms", "user_id", BUYER);
        assertEquals("784-1988-7654321-2", saved.get("seller_ID").getAsString());
        // The published record has no video_profile field.
        assertFalse(saved.has("video_profile"));
        // Removes the large file and checks that the removal succeeded.
        assertTrue(video.delete());
    }
}
