package com.pelmetro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.pelmetro.backend.Backend;
import com.pelmetro.utils.SavePref;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Starts the backend stand-in for each test, signs in as one of its users, and lets the app's
 * server calls finish.
 */
public abstract class AppTestBase {

    public static final String BUYER = "1";
    public static final String SELLER = "2";

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend(new File("stubs/backend/data")).start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Writes the user's record into the app's preferences, as signing in would. */
    protected void signIn(String userId) {
        JsonObject user = backend.user(userId);
        SharedPreferences.Editor editor = context().getSharedPreferences(SavePref.PREF_NAME, Context.MODE_PRIVATE).edit();
        for (String key : user.keySet()) {
            editor.putString(key, user.get(key).getAsString());
        }
        editor.commit();
    }

    /** Runs the main looper until every server call has answered and its reply has been handled. */
    public static void settle() {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // A task handed to a new worker thread is briefly neither queued nor active, so the
            // pool must stay idle over several polls.
            if (executor.getActiveCount() == 0 && executor.getQueue().isEmpty()
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                if (++quiet == 3) {
                    return;
                }
            } else {
                quiet = 0;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
