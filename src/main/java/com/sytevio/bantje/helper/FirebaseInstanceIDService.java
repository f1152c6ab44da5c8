/*
 * When Firebase issues a new instance ID token, posts it to the server through the shared Volley
 * queue under the tag "refresh_token". The form body pairs the token with the stored user token,
 * the default locale's language name and an app identifier from resources. A success response is
 * ignored; a failure is only logged.
 */
package com.sytevio.bantje.helper;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.sytevio.bantje.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = FirebaseInstanceIDService.class.getSimpleName();
    private PreferenceStore prefStore;

    private void handleToken(final String token) {
        registerToken(token);
    }

    private void registerToken(final String token) {
        // Created here rather than in a constructor; getParams reads it later, when Volley builds
        // the request body.
        prefStore = new PreferenceStore(this);
        StringRequest sr = new StringRequest(Request.Method.POST, AppConstants.URL_REFRESH_TOKEN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, String.format("[%s][%s] %s",
                        "refresh_token", AppConstants.LOG_LABEL, error.getMessage()));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // A user who never logged in, or who logged out (which clears the key), is sent
                // the default token "-".
                params.put(AppConstants.KEY_USER_TOKEN, prefStore.getUserToken());
                // getDisplayLanguage gives the language's name in the default locale, for example
                // "English" rather than "en".
                params.put(AppConstants.KEY_LANGUAGE, Locale.getDefault().getDisplayLanguage());
                params.put("firebase_token", token);
                params.put(AppConstants.KEY_APP_VIEW_UID, getString(R.string.app_view_uid));
                return params;
            }
        };
        // The shared policy applies: a 60 s timeout and no response caching.
        AppController.getInstance().addToRequestQueue(sr, "refresh_token");
    }

    @Override
    public void onTokenRefresh() {
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        handleToken(refreshedToken);
    }
}
