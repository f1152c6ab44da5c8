/*
 * Robolectric tests of app-level jobs: how cookies and Firebase are set up at start, the settings
 * applied to queued requests, and how a push token is registered with the server. The first test
 * only inspects state left by application start. The second queues a request and reads back the
 * tag, cache, timeout and retry settings. The third starts an AppServer on the port of
 * AppConstants.URL_SERVER, logs a user in, triggers a token refresh and polls the server's
 * registrations until that user's entry arrives.
 */
package com.sytevio.bantje;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sytevio.bantje.helper.AppConstants;
import com.sytevio.bantje.helper.AppController;
import com.sytevio.bantje.helper.FirebaseInstanceIDService;
import com.sytevio.bantje.helper.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.Locale;
import java.util.Map;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AppServerJobsTest {
    @Test
    public void appStartSetsUpCookiesAndFirebase() {
        // The cast fails with ClassCastException unless Robolectric's application object is an
        // AppController.
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        assertSame(app, AppController.getInstance());
        assertTrue(CookieManager.getInstance().acceptCookie());
        // Both Firebase options must come from string resources, not from values written in code.
        assertEquals(app.getString(R.string.firebase_api_key),
                FirebaseApp.getInstance().getOptions().getApiKey());
        assertEquals(app.getString(R.string.firebase_application_id),
                FirebaseApp.getInstance().getOptions().getApplicationId());
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains(AppConstants.MESSAGING_TOPIC));
    }

    @Test
    public void requestWithEmptyTagIsTaggedUncachedWithLongTimeout() {
        AppController app = AppController.getInstance();
        StringRequest request = new StringRequest(AppConstants.URL_REFRESH_TOKEN, null, null);
        // An empty tag is expected to be replaced by AppController.TAG, as the assertion below
        // checks.
        app.addToRequestQueueLongTimeout(request, "");
        // The request now carries TAG, so cancelling by TAG keeps it from being delivered during
        // the test.
        app.getRequestQueue().cancelAll(AppController.TAG);
        assertEquals(AppController.TAG, request.getTag());
        assertFalse(request.shouldCache());
        // 3600000 ms is one hour. A retry count of 0 means the policy has not retried yet.
        assertEquals(3600000, request.getTimeoutMs());
        assertEquals(0, request.getRetryPolicy().getCurrentRetryCount());
        // Two calls returning the same object shows the queue is created once and reused.
        assertSame(app.getRequestQueue(), app.getRequestQueue());
    }

    @Test
    public void tokenRefreshRegistersTokenWithServer() throws Exception {
        AppServer server = new AppServer(URI.create(AppConstants.URL_SERVER).getPort());
        try {
            // The logged-in token "user-1" becomes the key under which the server files the
            // registration.
            new PreferenceStore(RuntimeEnvironment.getApplication()).login("user-1");
            Robolectric.setupService(FirebaseInstanceIDService.class).onTokenRefresh();
            // The post happens asynchronously, so the test polls up to 100 times at 100 ms, about
            // ten seconds in all.
            for (int i = 0; i < 100 && !server.registrations.containsKey("user-1"); i++) {
                Thread.sleep(100);
            }
            // If nothing arrived in time, get returns null and the next line throws
            // NullPointerException.
            Map<String, String> fields = server.registrations.get("user-1");
            assertEquals(FirebaseInstanceId.getInstance().getToken(), fields.get("firebase_token"));
            // The language is sent as the default locale's display name, such as "English", not as
            // a code.
            assertEquals(Locale.getDefault().getDisplayLanguage(), fields.get(AppConstants.KEY_LANGUAGE));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_view_uid),
                    fields.get(AppConstants.KEY_APP_VIEW_UID));
        } finally {
            // Stopping in finally frees the port even when an assertion fails, so later tests can
            // bind it.
            server.stop();
        }
    }
}
