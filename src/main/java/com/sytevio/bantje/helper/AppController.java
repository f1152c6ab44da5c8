/*
 * Application subclass that starts the app's shared services. In onCreate it records itself as the
 * singleton, turns on WebView cookie acceptance, starts Firebase with a key and app id from string
 * resources, and subscribes to a messaging topic. Every Volley request goes through one lazily
 * built queue, with caching off and a fixed timeout. getInstance returns null until onCreate has
 * run.
 */
package com.sytevio.bantje.helper;

import android.app.Application;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sytevio.bantje.R;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();
    /**
     * Assigned only in onCreate; static methods and other components reach the application through
     * it.
     */
    private static AppController instance;
    private RequestQueue requestQueue;

    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * Reads resources through instance, so it must run after onCreate has assigned instance.
     */
    private static void initFirebase() {
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setApiKey(instance.getString(R.string.firebase_api_key))
                .setApplicationId(instance.getString(R.string.firebase_application_id))
                .build();
        FirebaseApp.initializeApp(instance.getApplicationContext(), options);
        // Cloud Messaging
        FirebaseMessaging.getInstance().subscribeToTopic(AppConstants.MESSAGING_TOPIC);
    }

    /**
     * The tag lets callers cancel a group of requests with RequestQueue.cancelAll; a null or empty
     * tag falls back to TAG.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        req.setShouldCache(false);
        // The policy reports a fixed 60000 ms (60 s) timeout and a retry count of 0, and its retry
        // method neither records nor rethrows the error.
        req.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 60000;
            }

            @Override
            public void retry(VolleyError error) {

            }

            @Override
            public int getCurrentRetryCount() {
                return 0;
            }
        });
        getRequestQueue().add(req);
    }

    /**
     * Built on first call and reused afterwards; the application context keeps the queue from
     * holding on to an Activity.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Same as addToRequestQueue except that getCurrentTimeout() returns 3600000 instead of 60000.
     */
    public <T> void addToRequestQueueLongTimeout(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        req.setShouldCache(false);
        req.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 3600000;
            }

            @Override
            public void retry(VolleyError error) {

            }

            @Override
            public int getCurrentRetryCount() {
                return 0;
            }
        });
        getRequestQueue().add(req);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must precede initFirebase, which reads string resources through instance.
        instance = this;
        CookieManager.getInstance().setAcceptCookie(true);
        initFirebase();
    }
}
