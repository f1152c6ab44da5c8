/*
 * Stand-in for Firebase's FirebaseApp (Google's push service cannot run here): it keeps the
 * options the app was initialised with.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final FirebaseOptions options;

    private FirebaseApp(FirebaseOptions options) {
        this.options = options;
    }

    public static FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        instance = new FirebaseApp(options);
        return instance;
    }

    /**
     * Gives null before initializeApp here; Firebase throws.
     */
    public static FirebaseApp getInstance() {
        return instance;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
