/*
 * Wraps one private SharedPreferences file for the signed-in user. Every string key goes through
 * get and set, so a missing key reads as "" except lat and long, which read as "0.0". Writes use
 * apply, and clearPreferences removes every key at once.
 */
package com.pelmetro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's preferences: who the user is, the auth token the backend checks, and the
 * last known location.
 */
public class SavePref {

    public static final String PREF_NAME = "pelmetro_pref";

    SharedPreferences preferences;

    public SavePref(Context context) {
        // Every SavePref instance opens the same file by name, so values written through one
        // instance are seen by all the others.
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        // A key never written, or removed by clearPreferences, reads as "", so callers test for
        // empty text rather than null.
        return preferences.getString(key, "");
    }

    private void set(String key, String value) {
        // apply saves in the background, but the in-memory value changes at once, so a get right
        // after a set already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String getUserId() {
        return get("user_id");
    }

    public String getAUthToken() {
        return get("auth_token");
    }

    /** "1" for a seller, anything else for a buyer. */
    public String getUserType() {
        return get("user_type");
    }

    public String getFirstname() {
        return get("first_name");
    }

    public String getLastname() {
        return get("last_name");
    }

    public String getEmail() {
        return get("email");
    }

    public String getRefferal_code() {
        return get("refferal_code");
    }

    public String getUserImage() {
        return get("user_image");
    }

    public void setUserImage(String userImage) {
        set("user_image", userImage);
    }

    public String getLat() {
        // Unlike the other keys, lat and long default to "0.0", so callers can parse them to
        // double without first checking for empty text.
        return preferences.getString("lat", "0.0");
    }

    public void setLat(String lat) {
        set("lat", lat);
    }

    public String getLong() {
        return preferences.getString("long", "0.0");
    }

    public void setLong(String lng) {
        set("long", lng);
    }

    public void setUserOnlineForTrackWork(boolean online) {
        // Stored as a boolean; reading this key as a string would throw a ClassCastException.
        preferences.edit().putBoolean("online_for_track_work", online).apply();
    }

    public void setRequestId(String requestId) {
        set("request_id", requestId);
    }

    public void clearPreferences() {
        // Clears every key, including lat and long, which then fall back to "0.0".
        preferences.edit().clear().apply();
    }
}
