/*
 * Runs a step of a seller sign-up or update form. It loads the stored profile picture, ID scan,
 * video thumbnail and seller ID from the server. The user can replace the picture or the scan with
 * a camera shot or a gallery image, each passed through a crop screen, and can attach a recorded
 * or picked video. All of it is then posted as one multipart form. Server URLs live in image_uri
 * and scan_uri, and local files live in pic_path, selectedimage, selectedvideo and thumbnail_path.
 * Picking a new image clears the matching URL, which makes uploadData send the local file instead.
 * onClick sets image_type and is_my_picture, and every later camera, gallery and crop callback
 * reads them to decide which slot it fills.
 */
package com.pelmetro.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelmetro.R;
import com.pelmetro.activity.MainActivity;
import com.pelmetro.activity.UploadDocumentActivity;
import com.pelmetro.parser.AllFangApis;
import com.pelmetro.parser.AllFangParameters;
import com.pelmetro.parser.GetAsync;
import com.pelmetro.utils.ParameterClass;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for its own views through onClick, and receives the camera, gallery, video and
 * crop results in onActivityResult. There, requestCode alone tells the flows apart.
 */
public class SellerFourthFormFragment extends Fragment implements View.OnClickListener{
    /**
     * The four image request codes (100, 101, 200, 201) differ from the video codes 1 and 2. This
     * lets each image flow be recognised by requestCode without any other state.
     */
    private static int GALLERY_MY_PICTURE = 100;
    private static int CAMERA_MY_PICTURE = 101;
    private static int GALLERY_SCAN_PICTURE = 200;
    private static int CAMERA_SCAN_PICTURE = 201;
    private View view;
    ImageView header_image;
    private ImageView camera,scan_picture,video_thum_image;
    private TextView cancel,publish,upload_document_text;
    private EditText id;
    /**
     * Absolute path of the cropped profile picture, filled only when a crop finishes with
     * image_type 0. uploadData reads it only when image_uri is empty.
     */
    private String pic_path="";
    /**
     * Absolute path of the cropped ID scan, filled only when a crop finishes with image_type 1.
     * uploadData reads it only when scan_uri is empty.
     */
    private String selectedimage="";
    /**
     * Chosen in uploadData from the local path's ending: a path ending in "png" gets image/png,
     * and any other path gets image/jpeg.
     */
    private MediaType MEDIA_TYPE=null;
    private MediaType MEDIA_TYPE_SCAN=null;
    /**
     * Built in uploadData from pic_path and selectedimage just before they are attached as file
     * parts.
     */
    private File sourceFile;
    private File scanFile;
    /**
     * Server URL of the stored picture, set by getSeller4Data. A new camera or gallery pick resets
     * it to "", so that publish and uploadData fall back to the local pic_path.
     */
    private String image_uri="";
    private String scan_uri="";
    private String video_uri="";
    /**
     * Absolute path of the accepted video. While it is empty, uploadData adds no video_profile or
     * thumb parts.
     */
    private String selectedvideo="";
    /**
     * Path of the JPEG thumbnail written by getInsertedPath for the accepted video. uploadData
     * sends it as the thumb part.
     */
    private String thumbnail_path="";
    private SavePref savepref;
    /**
     * 0 means the profile picture slot and 1 means the ID scan slot. When the crop result arrives,
     * this value decides which path field and which ImageView receive the image.
     */
    private int image_type = 0;
    /**
     * Chooses the request code in openCamera and openGallery, and the temp file that
     * createImageFile fills. onClick sets it before each image pick.
     */
    boolean is_my_picture = false;
    private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 2;
    /**
     * Request code for picking a video from the device's video store.
     */
    private int VIDEO_PICKER_SELECT = 1 ;
    /**
     * Request code for the camera permission prompt. onRequestPermissionsResult opens the camera
     * on a full grant without reading the request code.
     */
    private static final int REQUEST_PERMISSIONS = 20;
    /**
     * file_upload_my and file_upload_scan are the temp files the camera app writes into;
     * createImageFile creates them before each capture. file_upload holds the copy of the chosen
     * video made in onActivityResult.
     */
    File file_upload_scan,file_upload_my,file_upload;
    Uri fileUri;
    /**
     * The only type value for which getOutputMediaFile returns a file.
     */
    public static final int MEDIA_TYPE_VIDEO = 3;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initialize looks views up on this inflated view, so it has to run after the inflate.
        view=inflater.inflate(R.layout.fragment_seller_fourth_form, container, false);
        initialize();
        // Right-to-left layouts get a mirrored progress-step header image.
        if (Utils.isConfigRtl(getActivity())) {
            header_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.steps4_rtl));
        } else {
            header_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.steps4));
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fetch starts only once the views exist, because its callback writes into camera,
        // video_thum_image, scan_picture and id.
        getSeller4Data();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set on every resume through MainActivity's static fields, so it
        // matches the mode given by SellerFirstFormFragment.is_update_service whenever this screen
        // comes back.
        if(SellerFirstFormFragment.is_update_service) {
            MainActivity.toolbar_title.setText(getResources().getString(R.string.update_services));
        }else{
            MainActivity.toolbar_title.setText(getResources().getString(R.string.become_seller));
        }
        // The filter control in MainActivity is hidden while this form is showing.
        MainActivity.filter.setVisibility(View.GONE);
    }


    /**
     * Caches the views from the inflated layout and sends taps on all six clickable views to
     * onClick.
     */
    private void initialize() {
        savepref=new SavePref(getActivity());
        header_image=view.findViewById(R.id.header_image);
        camera=view.findViewById(R.id.camera);
        video_thum_image=view.findViewById(R.id.video_thum_image);
        scan_picture=view.findViewById(R.id.scan_picture);
        cancel=view.findViewById(R.id.cancel);
        publish=view.findViewById(R.id.publish);
        upload_document_text=view.findViewById(R.id.upload_document_text);
        id=view.findViewById(R.id.id);

        camera.setOnClickListener(this);
        cancel.setOnClickListener(this);
        publish.setOnClickListener(this);
        video_thum_image.setOnClickListener(this);
        scan_picture.setOnClickListener(this);
        upload_document_text.setOnClickListener(this);
    }

    /**
     * Posts the auth token and user id to GET_SELLER4_SCREEN through GetAsync. While it waits, a
     * non-cancelable progress dialog blocks the screen. A status code of "1" fills the three URL
     * fields and the ID field. Any other code is passed to Utils.checkAuthToken.
     */
    private void getSeller4Data() {
        final ProgressDialog progressDialog=new ProgressDialog(getActivity());
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));

        FormBody.Builder builder=new FormBody.Builder();
        builder.add(AllFangParameters.AUTH_TOKEN,savepref.getAUthToken());
        builder.add(ParameterClass.USER_ID,savepref.getUserId());

        FormBody formBody =builder.build();
        GetAsync getAsync = new GetAsync(getActivity(),
                AllFangApis.GET_SELLER4_SCREEN,
                formBody) {
            @Override
            public void retry() {
            }
            @Override
            public void getValueParse(String results) {
                try {
                    // Any error from dismissing is swallowed, so the response is still parsed.
                    if(progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }catch (Exception e){}
                // A null or empty response skips parsing, so the placeholders and empty fields
                // stay as they are.
                if ((results != null) && (!results.equalsIgnoreCase(""))) {
                    try {
                        Log.e("result","result "+results);
                        JSONObject jsonresponse = new JSONObject(results);

                        JSONObject status_data = jsonresponse.getJSONObject("status");
                        String status_code = status_data.getString("code");
                        // The status code is compared as the string "1", not as a number.
                        if (status_code.equalsIgnoreCase("1")) {
                            JSONObject jbody = jsonresponse.getJSONObject("body");
                            // These values drive more than the display. A non-empty URL here lets
                            // publish pass without a new pick, and makes uploadData send the URL
                            // string instead of a file. getString throws on a missing key, and a
                            // value assigned before that point is kept.
                            image_uri=jbody.getString("user_image");
                            scan_uri=jbody.getString("ID_scan");
                            video_uri=jbody.getString("thumb");

                            // An empty URL means nothing is stored yet, so the placeholder is
                            // shown instead of a Glide load. Each load is resized to 150x150 and
                            // cached on disk.
                            if (!image_uri.equalsIgnoreCase("")) {
                                Glide.with(getActivity()).load(image_uri).placeholder(R.drawable.camera)
                                        .override(150, 150).dontAnimate().apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(camera);
                            } else {
                                camera.setImageResource(R.drawable.camera);
                            }
                            if (!video_uri.equalsIgnoreCase("")) {
                                Glide.with(getActivity()).load(video_uri).placeholder(R.drawable.camera)
                                        .override(150, 150).dontAnimate().apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(video_thum_image);
                            } else {
                                video_thum_image.setImageResource(R.drawable.camera);
                            }
                            if (!scan_uri.equalsIgnoreCase("")) {
                                Glide.with(getActivity()).load(scan_uri).placeholder(R.drawable.crop_becom_seller)
                                        .override(150, 150).dontAnimate().apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(scan_picture);
                            } else {
                                scan_picture.setImageResource(R.drawable.crop_becom_seller);
                            }
                            // Prefills the ID field so that publish's non-empty ID check passes
                            // for a seller who already has one.
                            id.setText(jbody.getString("seller_ID"));

                        } else {
                            // Failure codes hand the server's auth_token and message to
                            // Utils.checkAuthToken.
                            Utils.checkAuthToken(getActivity(),status_data.getString("auth_token"),status_data.getString("message"),savepref);
                        }

                    } catch (JSONException e) {
                        // Parse failures are only logged, and no message is shown to the user.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        getAsync.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.camera:
                // image_type and is_my_picture are set before the chooser opens, because the
                // camera, gallery and crop callbacks read them later.
                image_type = 0;
                is_my_picture = true;
                selectImage();
                break;

            case R.id.scan_picture:
                image_type = 1;
                is_my_picture = false;
                selectImage();
                break;

            case R.id.video_thum_image:
                selectVideo();
                break;

            case R.id.upload_document_text:
                startActivity(new Intent(getActivity(), UploadDocumentActivity.class));
                break;

            case R.id.cancel:
                openDialog();
                break;

            case R.id.publish:
                    // Publish needs a non-empty ID. The picture and the scan each need either a
                    // server URL or a cropped local path, and the video is optional. Example: with
                    // no stored scan, a newly cropped pic_path and an empty selectedimage, the
                    // id_scan_error snackbar shows and nothing is sent. Only a passing case calls
                    // uploadData, which relies on these checks.
                    if(id.getText().toString().length() == 0){
                        Utils.showSnackBar(view,getResources().getString(R.string.id_error),getActivity());
                    }else {
                        if (!image_uri.equalsIgnoreCase("")) {
                            if (!scan_uri.equalsIgnoreCase("")) {
                                uploadData();
                            } else {
                                if (selectedimage.equalsIgnoreCase("")) {
                                    Utils.showSnackBar(view, getResources().getString(R.string.id_scan_error), getActivity());
                                } else {
                                    uploadData();
                                }
                            }
                        } else {
                            // This branch is reached only with image_uri empty, so the inner check
                            // sends control to the pic_path test every time.
                            if (!scan_uri.equalsIgnoreCase("")) {
                                if (!image_uri.equalsIgnoreCase("")) {
                                    uploadData();
                                } else {
                                    if (pic_path.equalsIgnoreCase("")) {
                                        Utils.showSnackBar(view, getResources().getString(R.string.add_pic_error), getActivity());
                                    } else {
                                        uploadData();
                                    }
                                }
                            } else {
                                if (pic_path.equalsIgnoreCase("")) {
                                    Utils.showSnackBar(view, getResources().getString(R.string.add_pic_error), getActivity());
                                } else {
                                    if (selectedimage.equalsIgnoreCase("")) {
                                        Utils.showSnackBar(view, getResources().getString(R.string.id_scan_error), getActivity());
                                    } else {
                                        uploadData();
                                    }
                                }
                            }
                        }
                    }
                break;
        }
    }

    /**
     * Yes restarts MainActivity as a new task, clears the back stack and finishes the host
     * activity, so everything entered in the form is dropped. No just closes the dialog.
     */
    private void openDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getString(R.string.app_name));
        alertDialogBuilder.setMessage(getString(R.string.want_publish));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent=new Intent(getActivity(),MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().finish();
            }
        });
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) { }})
                .show();
    }

    /**
     * Chooses the update or the create endpoint from SellerFirstFormFragment.is_update_service,
     * then builds one multipart body. The picture and the scan each go as a text part holding the
     * server URL when their URI field is set. Otherwise they go as a file part built from pic_path
     * or selectedimage. The auth token, user id, user type and ID text are always included, and
     * the video_profile and thumb parts are added only when a video was accepted.
     */
    private void uploadData(){
        String url = "";
        if(SellerFirstFormFragment.is_update_service){
            url =AllFangApis.Become_Seller4_UPDATE;
        }
        else{
            url = AllFangApis.Become_Seller4;
        }
        final ProgressDialog progressDialog=new ProgressDialog(getActivity());
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        MultipartBody formBody=null;
        MediaType video_type=null;
        MediaType thumb_type=null;
        File videoFile=null;
        File thumbFile=null;
        // The video and thumbnail files are resolved once here, so every branch below can attach
        // them. getInsertedPath always writes a .jpg name, so the thumb normally takes the
        // image/jpeg branch.
        if (!selectedvideo.equalsIgnoreCase("")) {
            videoFile = new File(selectedvideo);
            thumbFile = new File(thumbnail_path);
            video_type = MediaType.parse("video/mp4");
            if(thumbnail_path.endsWith("png")){
                thumb_type = MediaType.parse("image/png");
            }else{
                thumb_type = MediaType.parse("image/jpeg");
            }
        }
        // These branches follow the same cases as the publish check in onClick. That check makes
        // sure the local path each file branch opens is non-empty.
        if(!image_uri.equalsIgnoreCase("")) {
            if(!scan_uri.equalsIgnoreCase("")) {
                if (selectedvideo.equalsIgnoreCase("")) {
                    formBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart(ParameterClass.USER_IMAGE,image_uri)
                            .addFormDataPart(ParameterClass.ID_scan,scan_uri)
                            .addFormDataPart(ParameterClass.AUTH_TOKEN,savepref.getAUthToken())
                            .addFormDataPart(ParameterClass.USER_ID,savepref.getUserId())
                            .addFormDataPart(ParameterClass.USER_TYPE,savepref.getUserType())
                            .addFormDataPart(ParameterClass.ID,id.getText().toString())
                            .build();
                } else {
                    formBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart(ParameterClass.USER_IMAGE,image_uri)
                            .addFormDataPart(ParameterClass.ID_scan,scan_uri)
                            .addFormDataPart(ParameterClass.AUTH_TOKEN, savepref.getAUthToken())
                            .addFormDataPart(ParameterClass.USER_ID, savepref.getUserId())
                            .addFormDataPart(ParameterClass.USER_TYPE,savepref.getUserType())
                            .addFormDataPart(ParameterClass.ID,id.getText().toString())
                            .addFormDataPart("video_profile", videoFile.getName() ,
                                    RequestBody.create(video_type, videoFile))
                            .addFormDataPart("thumb", thumbFile.getName() ,
                                    RequestBody.create(thumb_type, thumbFile))
                            .build();
                }
            }else{
                // Stored picture URL and new scan: the scan is uploaded from the cropped file at
                // selectedimage.
                if(!selectedimage.equalsIgnoreCase("")) {
                    scanFile = new File(selectedimage);
                    if(selectedimage.endsWith("png")){
                        MEDIA_TYPE_SCAN = MediaType.parse("image/png");
                    }else{
                        MEDIA_TYPE_SCAN = MediaType.parse("image/jpeg");
                    }
                }
                if (selectedvideo.equalsIgnoreCase("")) {
                    formBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart(ParameterClass.USER_IMAGE,image_uri)
                            .addFormDataPart(ParameterClass.ID_scan, scanFile.getName(),
                                    RequestBody.create(MEDIA_TYPE_SCAN, scanFile))
                            .addFormDataPart(ParameterClass.AUTH_TOKEN,savepref.getAUthToken())
                            .addFormDataPart(ParameterClass.USER_ID,savepref.getUserId())
                            .addFormDataPart(ParameterClass.USER_TYPE,savepref.getUserType())
                            .addFormDataPart(ParameterClass.ID,id.getText().toString())
                            .build();
                } else {
                    formBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart(ParameterClass.USER_IMAGE,image_uri)
                            .addFormDataPart(ParameterClass.ID_scan, scanFile.getName(),
                                    RequestBody.create(MEDIA_TYPE_SCAN, scanFile))
                            .addFormDataPart(ParameterClass.AUTH_TOKEN,savepref.getAUthToken())
                            .addFormDataPart(ParameterClass.USER_ID,savepref.getUserId())
                            .addFormDataPart(ParameterClass.USER_TYPE,savepref.getUserType())
                            .addFormDataPart(ParameterClass.ID,id.getText().toString())
                            .addFormDataPart("video_profile", videoFile.getName() ,
                                    RequestBody.create(video_type, videoFile))
                            .addFormDataPart("thumb", thumbFile.getName() ,
                                    RequestBody.create(thumb_type, thumbFile))
                            .build();
                }
            }
        }else{
            if(!scan_uri.equalsIgnoreCase("")) {
                // The outer branch guarantees image_uri is empty here, so control always takes the
                // else branch, which uploads the local picture.
                if(!image_uri.equalsIgnoreCase("")) {
                    if (selectedvideo.equalsIgnoreCase("")) {
                        formBody = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart(ParameterClass.USER_IMAGE,image_uri)
                                .addFormDataPart(ParameterClass.ID_scan,scan_uri)
                                .addFormDataPart(ParameterClass.AUTH_TOKEN,savepref.getAUthToken())
                                .addFormDataPart(ParameterClass.USER_ID,savepref.getUserId())
                                .addFormDataPart(ParameterClass.USER_TYPE,savepref.getUserType())
                                .addFormDataPart(ParameterClass.ID,id.getText().toString())
                                .build();
                    } else {
                        formBody = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart(ParameterClass.USER_IMAGE,image_uri)
                                .addFormDataPart(ParameterClass.ID_scan,scan_uri)
                                .addFormDataPart(ParameterClass.AUTH_TOKEN,savepref.getAUthToken())
                                .addFormDataPart(ParameterClass.USER_ID,savepref.getUserId())
                                .addFormDataPart(ParameterClass.USER_TYPE,savepref.getUserType())
                                .addFormDataPart(ParameterClass.ID,id.getText().toString())
                                .addFormDataPart("video_profile", videoFile.getName() ,
                                        RequestBody.create(video_type, videoFile))
                                .addFormDataPart("thumb", thumbFile.getName() ,
                                        RequestBody.create(thumb_type, thumbFile))
                                .build();
                    }
                }else{
                    // Stored scan URL and new picture: the picture is uploaded from the cropped
                    // file at pic_path.
                    if(!pic_path.equalsIgnoreCase("")) {
                        sourceFile = new File(pic_path);
                        if(pic_path.endsWith("png")){
                            MEDIA_TYPE = MediaType.parse("image/png");
                        }else{
                            MEDIA_TYPE = MediaType.parse("image/jpeg");
                        }
                    }
                    if (selectedvideo.equalsIgnoreCase("")) {
                        formBody = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart(ParameterClass.USER_IMAGE, sourceFile.getName(),
                                        RequestBody.create(MEDIA_TYPE, sourceFile))
                                .addFormDataPart(ParameterClass.ID_scan,scan_uri)
                                .addFormDataPart(ParameterClass.AUTH_TOKEN, savepref.getAUthToken())
                                .addFormDataPart(ParameterClass.USER_ID,savepref.getUserId())
                                .addFormDataPart(ParameterClass.USER_TYPE,savepref.getUserType())
                                .addFormDataPart(ParameterClass.ID,id.getText().toString())
                                .build();
                    } else {
                        formBody = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart(ParameterClass.USER_IMAGE, sourceFile.getName(),
                                        RequestBody.create(MEDIA_TYPE, sourceFile))
                                .addFormDataPart(ParameterClass.ID_scan,scan_uri)
                                .addFormDataPart(ParameterClass.AUTH_TOKEN,savepref.getAUthToken())
                                .addFormDataPart(ParameterClass.USER_ID,savepref.getUserId())
                                .addFormDataPart(ParameterClass.USER_TYPE,savepref.getUserType())
                                .addFormDataPart(ParameterClass.ID,id.getText().toString())
                                .addFormDataPart("video_profile", videoFile.getName() ,
                                        RequestBody.create(video_type, videoFile))
                                .addFormDataPart("thumb", thumbFile.getName() ,
                                        RequestBody.create(thumb_type, thumbFile))
                                .build();
                    }
                }
            }else {
                // Nothing stored on the server, so both the picture and the scan go up as local
                // files.
                if(!pic_path.equalsIgnoreCase("")) {
                    sourceFile = new File(pic_path);
                    if(pic_path.endsWith("png")){
                        MEDIA_TYPE = MediaType.parse("image/png");
                    }else{
                        MEDIA_TYPE = MediaType.parse("image/jpeg");
                    }
                    Log.e("result","result "+pic_path + sourceFile.getName());
                }
                if(!selectedimage.equalsIgnoreCase("")) {
                    scanFile = new File(selectedimage);
                    if(selectedimage.endsWith("png")){
                        MEDIA_TYPE_SCAN = MediaType.parse("image/png");
                    }else{
                        MEDIA_TYPE_SCAN = MediaType.parse("image/jpeg");
                    }
                    Log.e("result","result "+selectedimage + " "+scanFile.getName());
                }
                if (!selectedvideo.equalsIgnoreCase("")) {
                    formBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart(ParameterClass.USER_IMAGE, sourceFile.getName(),
                                    RequestBody.create(MEDIA_TYPE, sourceFile))
                            .addFormDataPart(ParameterClass.ID_scan, scanFile.getName(),
                                    RequestBody.create(MEDIA_TYPE_SCAN, scanFile))
                            .addFormDataPart(ParameterClass.AUTH_TOKEN, savepref.getAUthToken())
                            .addFormDataPart(ParameterClass.USER_ID, savepref.getUserId())
                            .addFormDataPart(ParameterClass.USER_TYPE, savepref.getUserType())
                            .addFormDataPart(ParameterClass.ID,id.getText().toString())
                            .addFormDataPart("video_profile", videoFile.getName() ,
                                    RequestBody.create(video_type, videoFile))
                            .addFormDataPart("thumb", thumbFile.getName() ,
                                    RequestBody.create(thumb_type, thumbFile))
                            .build();
                } else {
                    formBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart(ParameterClass.USER_IMAGE, sourceFile.getName(),
                                    RequestBody.create(MEDIA_TYPE, sourceFile))
                            .addFormDataPart(ParameterClass.ID_scan, scanFile.getName(),
                                    RequestBody.create(MEDIA_TYPE_SCAN, scanFile))
                            .addFormDataPart(ParameterClass.AUTH_TOKEN, savepref.getAUthToken())
                            .addFormDataPart(ParameterClass.USER_ID, savepref.getUserId())
                            .addFormDataPart(ParameterClass.USER_TYPE, savepref.getUserType())
                            .addFormDataPart(ParameterClass.ID,id.getText().toString())
                            .build();
                }
            }
        }
        // The response handling mirrors getSeller4Data: the dialog is dismissed, status "1" means
        // success, and other codes go to Utils.checkAuthToken.
        GetAsync getAsync = new GetAsync(getActivity(),
                url,
                formBody) {
            @Override
            public void retry() {
            }
            @Override
            public void getValueParse(String results) {
                try {
                    if(progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }catch (Exception e){}
                if ((results != null) && (!results.equalsIgnoreCase(""))) {
                    try {
                         JSONObject jsonresponse = new JSONObject(results);
                         JSONObject status_data = jsonresponse.getJSONObject("status");
                         String status_code = status_data.getString("code");

                        if (status_code.equalsIgnoreCase("1")) {
                            // On success the flow splits on the saved user type. Type "1" saves
                            // the returned user_image to preferences and shows the skills_updated
                            // message. Any other type shows request_under_process. Both dialogs
                            // cannot be dismissed without pressing OK, and OK restarts
                            // MainActivity with a cleared back stack.
                            if(savepref.getUserType().equals("1")) {
                                JSONObject jbody = jsonresponse.getJSONObject("body");
                                savepref.setUserImage(jbody.getString("user_image"));
                                new AlertDialog.Builder(getActivity())
                                        .setTitle(R.string.app_name)
                                        .setCancelable(false)
                                        .setMessage(getResources().getString(R.string.skills_updated))
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                                        {
                                            public void onClick(DialogInterface dialog, int whichButton)
                                            {
                                                Intent intent=new Intent(getActivity(),MainActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                                getActivity().finish();
                                            }
                                        })
                                        .show();
                            }else{
                                new AlertDialog.Builder(getActivity())
                                        .setTitle(R.string.app_name)
                                        .setCancelable(false)
                                        .setMessage(getResources().getString(R.string.request_under_process))
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                                        {
                                            public void onClick(DialogInterface dialog, int whichButton)
                                            {
                                                Intent intent=new Intent(getActivity(),MainActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                                getActivity().finish();
                                            }
                                        })
                                        .show();
                            }
                        }else {
                            Utils.checkAuthToken(getActivity(),status_data.getString("auth_token"),status_data.getString("message"),savepref);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        getAsync.execute();
    }

    /**
     * Shows the photo_array choices. Index 0 opens the camera, index 1 opens the gallery and index
     * 2 closes the dialog. Which slot the image fills comes from is_my_picture, set in onClick.
     */
    private void selectImage() {
        String[] items = getResources().getStringArray(R.array.photo_array);
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        build.setTitle(getResources().getString(R.string.add_photo));
        build.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // The runtime permission prompt applies only from Marshmallow on. Older
                    // versions open the camera directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                        // When permission is missing, the camera is opened later from
                        // onRequestPermissionsResult instead of here.
                        if (result == PackageManager.PERMISSION_DENIED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
                        } else {
                            openCamera();
                        }
                    } else {
                        openCamera();
                    }
                } else if (which == 1) {
                    openGallery(is_my_picture);
                } else if (which == 2) {
                    dialog.dismiss();
                }
            }
        });
        build.show();
    }

    /**
     * Reuses the photo_array items for video. Index 0 records with ACTION_VIDEO_CAPTURE, index 1
     * picks from the external video store, and index 2 closes. No camera permission is requested
     * on this path.
     */
    private void selectVideo() {
        String[] items = getResources().getStringArray(R.array.photo_array);
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        build.setTitle(getResources().getString(R.string.upload_video));
        build.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    fileUri = getOutputMediaFileUri(MEDIA_TYPE_VIDEO);
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);  // set the video image quality to high
                    startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
                } else if (which == 1) {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    pickIntent.setType("video/*");
                    startActivityForResult(pickIntent, VIDEO_PICKER_SELECT);
                } else if (which == 2) {
                    dialog.dismiss();
                }
            }
        });
        build.show();
    }

    private static Uri getOutputMediaFileUri(int type) {
        File file = getOutputMediaFile(type);
        return file == null ? null : Uri.fromFile(file);
    }

    private static File getOutputMediaFile(int type) {
        // Returns null when the directory cannot be created or the type is not MEDIA_TYPE_VIDEO,
        // and getOutputMediaFileUri then gives a null Uri.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "MyCameraVideo");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraVideo", "Failed to create directory MyCameraVideo.");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        // The name follows VID_yyyyMMdd_HHmmss.mp4. The timestamp has one-second resolution, so
        // two calls within the same second give the same path.
        if (type == MEDIA_TYPE_VIDEO){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "VID_"+ timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Opens the crop screen with guidelines on, auto zoom on, rotation off and a free aspect
     * ratio. Starting it with this fragment sends the result to onActivityResult under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCropActivity(Uri uri) {
        CropImage.activity(uri)
                .setGuidelines(CropImageView.Guidelines.ON).setAutoZoomEnabled(true).setAllowRotation(false).setFixAspectRatio(false)
                .start(getActivity(),this);
    }

    /**
     * Creates a fresh temp file for the current slot, then launches ACTION_IMAGE_CAPTURE with that
     * file's FileProvider content Uri as EXTRA_OUTPUT. The read and write grants let the camera
     * app write into it. onActivityResult later reads the photo from the file rather than from the
     * returned intent.
     */
    private void openCamera(){
        if(is_my_picture){
            try {
                createImageFile(getActivity(),"image_profile", ".jpg");
            } catch (IOException e) {
                // An IOException here is only logged, and the file field keeps its earlier value.
                e.printStackTrace();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getActivity(), "com.pelmetro.provider", file_upload_my));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, CAMERA_MY_PICTURE);
        }else{
            try {
                createImageFile(getActivity(),"image_scan", ".jpg");
            } catch (IOException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getActivity(), "com.pelmetro.provider", file_upload_scan));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, CAMERA_SCAN_PICTURE);
        }
    }

    /**
     * Creates an empty uniquely named file in the app-specific external Pictures directory.
     * createTempFile inserts generated characters between the prefix and the suffix, so repeated
     * captures never reuse a name. The target field depends on is_my_picture, not on the file_name
     * argument.
     */
    public void createImageFile(Context context, String file_name, String extension) throws IOException {
        File file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if(is_my_picture)
            file_upload_my = File.createTempFile(file_name, extension, file);
        else
            file_upload_scan = File.createTempFile(file_name, extension, file);
    }

    /**
     * The parameter shadows the field of the same name. Its value picks the request code, and with
     * it the slot that onActivityResult fills.
     */
    private void openGallery(boolean is_my_picture){
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if (is_my_picture) {
            startActivityForResult(intent, GALLERY_MY_PICTURE);
        }else{
            startActivityForResult(intent, GALLERY_SCAN_PICTURE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled pick or capture leaves every field as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GALLERY_MY_PICTURE) {

                // Clearing the URL before the crop means publish now requires pic_path. If the
                // crop is then cancelled, pic_path keeps its previous value, and while that is
                // still empty publish shows add_pic_error.
                image_uri ="";
                Uri selectedImage = data.getData();
                // The Uri string is handed to StartCrop, which opens the crop screen.
                new StartCrop(this).execute(selectedImage.toString());

            }else if(requestCode == CAMERA_MY_PICTURE) {

                image_uri ="";
                // file_upload_my is null only when no temp file was ever created. In that case a
                // toast asks for an image.
                if(file_upload_my == null) {
                    Utils.showToast(getActivity(), "Please select image");
                }else {
                    Uri resultUri = Uri.fromFile(file_upload_my);
                    new StartCrop(this).execute(resultUri.toString());
                }
            } else if (requestCode == GALLERY_SCAN_PICTURE) {

                scan_uri ="";
                Uri selectedImage = data.getData();
                new StartCrop(this).execute(selectedImage.toString());

            }else if(requestCode == CAMERA_SCAN_PICTURE) {

                scan_uri ="";
                if(file_upload_scan == null) {
                    Utils.showToast(getActivity(), "Please select image");
                }else {
                    Uri resultUri = Uri.fromFile(file_upload_scan);
                    new StartCrop(this).execute(resultUri.toString());
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = result.getUri();
                    // The slot comes from the image_type set by the last tap. Example: a tap on
                    // scan_picture sets 1, so the crop output lands in selectedimage and is shown
                    // in scan_picture.
                    if(image_type == 0) {
                        // Utils.getAbsolutePath turns the crop output Uri into a file path that
                        // uploadData can open as a File.
                        pic_path = Utils.getAbsolutePath(getActivity(), resultUri);
                        Glide.with(getActivity())
                                .load(pic_path)
                                .into(camera);
                    } else if(image_type == 1) {
                        selectedimage = Utils.getAbsolutePath(getActivity(), resultUri);
                        Glide.with(getActivity())
                                .load(selectedimage)
                                .into(scan_picture);
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    result.getError().printStackTrace();
                }
            } else if (requestCode == VIDEO_PICKER_SELECT) {
                Log.e("select_video__","Gallary");
                // Get the url of the video
                Uri mLastVideoURI = data.getData();
                String pickedVideo = Utils.getAbsolutePath(getActivity(), mLastVideoURI);
                int currentFileSize = calculateFileSize(pickedVideo);
                // Videos are rejected only above 45 whole mebibytes (see calculateFileSize).
                // A rejected video leaves the earlier choice selected.
                if (currentFileSize > 45) {
                    Utils.showToast(getActivity(),getResources().getString(R.string.video_size_error));
                } else {
                    // Only an accepted video replaces selectedvideo, thumbnail_path and the
                    // preview image.
                    selectedvideo = pickedVideo;
                    //Generating a thumbnail of Video Automatically
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(selectedvideo,MediaStore.Images.Thumbnails.MINI_KIND);
                    // The video is copied through Utils.writeSendFileToExternalDirectory under
                    // "Video_" plus the source file name. Example: /x/clip.mp4 becomes
                    // Video_clip.mp4.
                    file_upload = Utils.writeSendFileToExternalDirectory(null,"Video_"+selectedvideo.substring(selectedvideo.lastIndexOf("/")+1),selectedvideo,"2");
                    // The thumbnail is always written as image.jpg in the same folder, so each new
                    // video overwrites the previous thumbnail.
                    thumbnail_path = getInsertedPath(thumb, "",
                            "image");
                    video_thum_image.setImageBitmap(thumb);
                }
            }else if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {   //video
                Log.e("select_video__","camera");
                //  Get the Video from data
                Uri selectedVideo = data.getData();
                // A recorded video's path is resolved through getPath; a picked video's path comes
                // from Utils.getAbsolutePath.
                String pickedVideo = getPath(selectedVideo);
                int currentFileSize = calculateFileSize(pickedVideo);
                // Same 45 MiB limit and same handling as the picked-video branch.
                if (currentFileSize > 45) {
                    Utils.showToast(getActivity(),getResources().getString(R.string.video_size_error));
                } else {
                    selectedvideo = pickedVideo;
                    //Generating a thumbnail of Video Automatically
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(selectedvideo,MediaStore.Images.Thumbnails.MINI_KIND);
                    file_upload = Utils.writeSendFileToExternalDirectory(null,"Video_"+selectedvideo.substring(selectedvideo.lastIndexOf("/")+1),selectedvideo,"2");
                    thumbnail_path = getInsertedPath(thumb, "",
                            "image");
                    video_thum_image.setImageBitmap(thumb);
                }
            }
        }
    }
    /**
     * Resolves a video Uri in two queries. The first reads column 0 of the Uri's row and keeps the
     * text after the last ':' (for example "video:57" becomes "57"). The second looks up that _ID
     * in the external video store and returns its DATA column. Both queries must return at least
     * one row.
     */
    public String getPath(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String document_id = cursor.getString(0);
        document_id = document_id.substring(document_id.lastIndexOf(":")+1);
        cursor.close();

        cursor = getActivity().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Video.Media._ID + " = ? ", new String[]{document_id}, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        cursor.close();

        return path;
    }
    /**
     * Divides the byte count by 1024 as a long, then by 1024.0F as a float, and truncates the
     * result. Example: 47,710,208 bytes gives 46592, then 45.5, then 45, which passes the over-45
     * check. A file that does not exist has length 0 and gives 0.
     */
    public int calculateFileSize(String filepath) {
        File file = new File(filepath);

        return (int) (file.length()/1024L/1024.0F);
    }
    /**
     * Writes the bitmap as a JPEG at quality 80 to name.jpg in Utils.myDir_omorni, creating that
     * folder with mkdir first. The path is computed before the write, so it is returned even when
     * writing fails.
     */
    public String getInsertedPath(Bitmap bitmap, String defaultPath,
                                  String name) {
        FileOutputStream fOut = null;

        if (!Utils.myDir_omorni.exists()) {
            Utils.myDir_omorni.mkdir();
        }
        String natur_file_name = name + ".jpg";
        File file = new File(Utils.myDir_omorni, natur_file_name);
        String path = file.getAbsolutePath();
        try {
            fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
            fOut.flush();
            fOut.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (path == null) {
            return defaultPath;
        }
        return path;
    }

    /**
     * Adds up the grant results. PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum
     * is 0 only when every permission was granted. Example: [0] opens the camera, while [-1] does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int GrandResult = 0;
        for (int grantResult : grantResults) {
            GrandResult += grantResult;
        }
        // Granting the permission opens the camera straight away, continuing the choice made in
        // selectImage.
        if (grantResults.length > 0 && GrandResult == 0) {
            openCamera();
        }
    }

    /**
     * A small task whose only work is calling startCropActivity with its first argument parsed as
     * a Uri. Callers pass exactly one Uri string to execute.
     */
    private class StartCrop extends AsyncTask<String, String, String> {
        WeakReference<SellerFourthFormFragment> weakReference;
        public StartCrop(SellerFourthFormFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The crop screen reports back to this fragment, not to this task. onPostExecute has
            // nothing to do, and the task returns null.
            startCropActivity(Uri.parse(strings[0]));
            return null;
        }
        @Override
        protected void onPostExecute(String s) {
        }
    }
}
