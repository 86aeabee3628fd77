package com.pelmetro.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.pelmetro.R;
import com.pelmetro.activity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the screens: messages, progress, dates, files and the session check.
 */
public class Utils {

    /** In ProvideQuotesFragment: false while the jobs tab is shown, true for my quotes. */
    public static boolean flag = false;

    /** The folder the seller forms write their copies and thumbnails into. */
    public static File myDir_omorni = new File(Environment.getExternalStorageDirectory(), "Pelmetro");

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSnackBar(View view, String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static ProgressDialog initializeProgress(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public static boolean isConfigRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * An auth token of "0" means the session has ended: the preferences are cleared and the user
     * is sent to sign in again. Otherwise the server's message is shown.
     */
    public static void checkAuthToken(Context context, String authToken, String message, SavePref savePref) {
        if (authToken.equals("0")) {
            savePref.clearPreferences();
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } else {
            showToast(context, message);
        }
    }

    private static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(seconds * 1000L));
    }

    public static String convertTimeStampDateTime(long seconds) {
        return format(seconds, "dd MMM yyyy, hh:mm a");
    }

    public static String convertTimeStampDate(long seconds) {
        return format(seconds, "dd MMM yyyy");
    }

    public static String convertTimeStampTime(long seconds) {
        return format(seconds, "hh:mm a");
    }

    public static void viewImage(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "image/*");
        context.startActivity(intent);
    }

    /** The brand logo of a card number, by its leading digits. */
    public static Bitmap returnCardType(String cardNumber, Context context) {
        int drawable = R.drawable.card_default;
        if (cardNumber.startsWith("4")) {
            drawable = R.drawable.card_visa;
        } else if (cardNumber.matches("^(5[1-5]|2[2-7]).*")) {
            drawable = R.drawable.card_master;
        } else if (cardNumber.matches("^3[47].*")) {
            drawable = R.drawable.card_amex;
        } else if (cardNumber.matches("^6(011|5).*")) {
            drawable = R.drawable.card_discover;
        }
        return BitmapFactory.decodeResource(context.getResources(), drawable);
    }

    /** The file path behind a file or content Uri; content without one is copied to the cache. */
    public static String getAbsolutePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            copyStream(in, out);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the bitmap, or else a copy of the file at path, into myDir_omorni under the name
     * given; type "2" is a video. Returns the written file, or null when it could not be written.
     */
    public static File writeSendFileToExternalDirectory(Bitmap bitmap, String name, String path, String type) {
        myDir_omorni.mkdirs();
        File file = new File(myDir_omorni, name);
        try (OutputStream out = new FileOutputStream(file)) {
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                try (InputStream in = new java.io.FileInputStream(path)) {
                    copyStream(in, out);
                }
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
