/*
 * Runs one backend call as an AsyncTask. The constructor fixes the full URL and body, execute
 * starts the task on the thread pool, doInBackground posts through one shared OkHttp client, and
 * onPostExecute passes the text to the subclass's getValueParse.
 */
package com.pelmetro.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelmetro.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a form or multipart body to one endpoint of the backend and hands the reply text to
 * getValueParse on the UI thread, or "" when the call fails.
 */
public abstract class GetAsync extends AsyncTask<Void, Void, String> {

    /**
     * One client is shared by every task, so they all reuse its connection pool and timeouts: 30
     * seconds to connect and 60 seconds each to read and write.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    Context context;
    String url;
    RequestBody body;

    public GetAsync(Context context, String endpoint, RequestBody body) {
        this.context = context;
        // The endpoint is added straight after server_url with no separator; for example, a URL
        // ending in "/" plus "get_chat" gives ".../get_chat".
        this.url = context.getString(R.string.server_url) + endpoint;
        this.body = body;
    }

    @Override
    protected String doInBackground(Void... voids) {
        Request request = new Request.Builder().url(url).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            // The body text is returned whatever the HTTP status, so an error page reaches
            // getValueParse like any other reply; a failed call and an empty reply both arrive as
            // "".
            return response.body() == null ? "" : response.body().string();
        } catch (Exception e) {
            Log.e("GetAsync", url + ": " + e);
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread, so getValueParse may update views directly.
        getValueParse(result);
    }

    public AsyncTask<Void, Void, String> execute() {
        // This is a new no-argument method beside AsyncTask's varargs execute; it runs tasks in
        // parallel on the pool instead of in series, and, like any AsyncTask, one instance can run
        // only once.
        return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public abstract void getValueParse(String result);

    /**
     * Not called by this class; subclasses must still implement it.
     */
    public abstract void retry();
}
