/*
 * Lists the seller's uploaded documents in a three-column grid and uploads new ones. onCreate
 * fetches the current list with the stored auth token and user id. showDocuments parses every
 * document reply, from the fetch or from an upload, and refills photo_array in place so the shared
 * adapter list refreshes. popupPickImage offers camera or gallery; the camera path writes to a
 * temp file held in file_upload. onActivityResult turns either source into a file path for
 * uploadDocument, whose reply goes back through showDocuments.
 */
package com.pelmetro.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.R;
import com.pelmetro.adapter.PhotoAdapter;
import com.pelmetro.parser.AllFangApis;
import com.pelmetro.parser.AllFangParameters;
import com.pelmetro.parser.GetAsync;
import com.pelmetro.utils.ParameterClass;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The seller's document photos, with an "add" row after them that picks an image from the
 * camera or the gallery and uploads it.
 */
public class UploadDocumentActivity extends BaseActivity {

    /**
     * These request codes let onActivityResult tell a gallery pick from a camera capture;
     * REQUEST_PERMISSIONS tags the camera permission prompt.
     */
    private static final int GALLERY_DOCUMENT = 100;
    private static final int CAMERA_DOCUMENT = 101;
    private static final int REQUEST_PERMISSIONS = 20;

    RecyclerView recycler_view;
    PhotoAdapter adapter;
    /**
     * The list is shared with PhotoAdapter, so it is cleared and refilled rather than replaced.
     */
    ArrayList<String> photo_array = new ArrayList<>();
    SavePref savePref;
    /**
     * Set by openCamera before the capture starts and read back in onActivityResult; it is the
     * file the camera app writes into.
     */
    File file_upload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_document);
        savePref = new SavePref(this);
        initUi();
        getDocuments();
    }

    private void initUi() {
        recycler_view = findViewById(R.id.recycler_view);
        // The activity itself is passed to the adapter; popupPickImage is public and is not called
        // inside this class.
        adapter = new PhotoAdapter(this, photo_array, this);
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_view.setAdapter(adapter);
    }

    private void getDocuments() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken());
        builder.add(ParameterClass.USER_ID, savePref.getUserId());
        new GetAsync(this, AllFangApis.GET_DOCUMENTS, builder.build()) {
            @Override
            public void getValueParse(String result) {
                showDocuments(result);
            }

            @Override
            public void retry() {
            }
        }.execute();
    }

    private void showDocuments(String result) {
        // A null or empty reply is ignored, so the grid keeps what it already shows.
        if (result == null || result.isEmpty()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject status = jsonObject.getJSONObject("status");
            if (status.getString("code").equals("1")) {
                JSONArray body = jsonObject.getJSONArray("body");
                // Each "document" string of body becomes one grid cell; an empty body array
                // empties the grid.
                photo_array.clear();
                for (int i = 0; i < body.length(); i++) {
                    photo_array.add(body.getJSONObject(i).getString("document"));
                }
                adapter.notifyDataSetChanged();
            } else {
                // Any status code other than "1" goes to Utils.checkAuthToken with the reply's
                // auth token and message.
                Utils.checkAuthToken(this, status.getString("auth_token"), status.getString("message"), savePref);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void popupPickImage() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.add_photo))
                .setItems(getResources().getStringArray(R.array.photo_array), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the camera and item 1 the gallery; any further item closes the
                        // dialog.
                        if (which == 0) {
                            if (ContextCompat.checkSelfPermission(UploadDocumentActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                // The camera opens only after onRequestPermissionsResult sees the
                                // grant; a denial opens nothing.
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
                            } else {
                                openCamera();
                            }
                        } else if (which == 1) {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            startActivityForResult(intent, GALLERY_DOCUMENT);
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }

    private void openCamera() {
        try {
            // The temp file lives in the app's external pictures folder and is shared with the
            // camera app through the FileProvider authority, with read and write grants on the
            // URI.
            file_upload = File.createTempFile("document", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } catch (IOException e) {
            Utils.showToast(this, getString(R.string.select_image));
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.pelmetro.provider", file_upload));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CAMERA_DOCUMENT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here and uploads nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == GALLERY_DOCUMENT && data != null && data.getData() != null) {
            // Utils.getAbsolutePath turns the gallery URI into a file path; a null path ends in
            // the select-image toast inside uploadDocument.
            uploadDocument(Utils.getAbsolutePath(this, data.getData()));
        } else if (requestCode == CAMERA_DOCUMENT && file_upload != null) {
            uploadDocument(file_upload.getAbsolutePath());
        }
    }

    private void uploadDocument(String path) {
        if (path == null) {
            Utils.showToast(this, getString(R.string.select_image));
            return;
        }
        File file = new File(path);
        // The part's media type comes from the path's ending: a path ending in "png" is sent as
        // image/png, and anything else, such as a camera ".jpg", as image/jpeg.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(ParameterClass.AUTH_TOKEN, savePref.getAUthToken())
                .addFormDataPart(ParameterClass.USER_ID, savePref.getUserId())
                .addFormDataPart(ParameterClass.DOCUMENT, file.getName(),
                        RequestBody.create(MediaType.parse(path.endsWith("png") ? "image/png" : "image/jpeg"), file))
                .build();
        // The upload reply is parsed like the fetch reply, so on success the grid shows the
        // document list it carries.
        new GetAsync(this, AllFangApis.UPLOAD_DOCUMENT, body) {
            @Override
            public void getValueParse(String result) {
                showDocuments(result);
            }

            @Override
            public void retry() {
            }
        }.execute();
    }
}
