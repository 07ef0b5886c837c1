/*
 * Process-wide singleton that sends JSON POST and plain GET requests through one shared
 * OkHttpClient. Each public method starts a fresh Thread. requestPost and requestGet only build
 * the request there and hand it to OkHttp's enqueue, so the okhttp3 Callback runs later on
 * OkHttp's dispatcher thread. requestPostOcr instead blocks its own thread on execute and calls
 * the callback itself. Callers reach it only through getInstance, so every request shares the same
 * client, its timeouts and its connection pool.
 */
package com.priralio.ucare.http;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequestManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static HttpRequestManager instance = new HttpRequestManager();
    final String className = HttpRequestManager.class.getName();


    /**
     * Connection attempts give up after 10 seconds and each read or write after 20. With retries
     * disabled, a failed connection is reported to the callback's onFailure instead of being
     * retried silently.
     */
    private OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS) //최대 timeout
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .build();

    /**
     * Content type for both POST methods, so jsonData is sent as UTF-8 JSON.
     */
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    public static HttpRequestManager getInstance() {
        return instance;
    }

    private HttpRequestManager() {
    }

    public void requestPost(
            final String url,
            final String jsonData,
            final Callback callback) {
        new Thread() {
            public void run() {
                try {

                    final
                    RequestBody body = RequestBody.create(JSON, jsonData);

                    body.toString();
                    jsonData.length();
                    final
                    Request request = new Request.Builder()
                            .url(url)
                            .post(body)
                            .build();
                    request.toString();
                    // enqueue returns at once, so this thread ends right away while OkHttp
                    // delivers the response or failure to the callback.
                    client.newCall(request).enqueue(callback);
                } catch (Exception e) {
                    // Errors while building the request, such as a malformed URL rejected by
                    // Request.Builder, are only logged, and the callback is never called.
                    Log.e(className, e.getMessage());
                }

            }
        }.start();
    }

    public void requestPostOcr(
            final String url,
            final String jsonData,
            final Callback callback) {
        new Thread() {
            public void run() {
                try {
                    RequestBody body = RequestBody.create(JSON, jsonData);
                    Request request = new Request.Builder()
                            .url(url)
                            .post(body)
                            .build();
                    // execute blocks this worker thread until the full response headers arrive or
                    // a timeout fires.
                    Response response = client.newCall(request).execute();
                    // For a non-2xx status the body is closed here and the callback gets a bare
                    // IOException, so the status code is not passed on.
                    if(!response.isSuccessful()) {
                        // Callbacks must accept a null Call, because none is passed on any
                        // path.
                        response.close();
                        callback.onFailure(null, new IOException());
                    } else {
                        // On success the open Response is handed over, and the callback is
                        // responsible for reading and closing its body.
                        callback.onResponse(null, response);
                    }
                } catch (IOException e) {
                    // Network errors and timeouts from execute reach the callback as onFailure.
                    callback.onFailure(null, e);
                } catch (Exception e) {
                    // Any other exception, including one thrown inside the callback, is only
                    // logged.
                    Log.e(className, e.getMessage());
                }

            }
        }.start();
    }

    public void requestGet(
            final String url,
            final Callback callback) {
        new Thread() {
            public void run() {
                Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();
                client.newCall(request).enqueue(callback);
            }
        }.start();
    }
}
