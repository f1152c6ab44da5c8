/*
 * Holds the shared strings for the server address, preference keys, the new-message broadcast
 * action and intent extras, plus helpers that colour toolbars from saved layout preferences.
 * getThemeColor reads a PreferenceStore, chooses the custom or the layout colour by a flag and
 * falls back to the colorPrimary resource when the chosen value is zero. styleToolbar paints that
 * colour as the toolbar background, and styleToolbarTitle sets the title text from the saved font
 * colour.
 */
package com.sytevio.bantje.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.sytevio.bantje.R;

public class AppConstants {
    /**
     * Base address of the app's server; it points at this machine, where stubs/appserver listens.
     */
    public static final String URL_SERVER = "http://localhost:18080/";
    public static final String URL_REFRESH_TOKEN = URL_SERVER + "refresh_token";

    public static final String MESSAGING_TOPIC = "all_users";
    public static final String LOG_LABEL = "bantje";

    /**
     * These key names also appear as form field names that the server reads, so renaming one
     * changes what is sent.
     */
    public static final String KEY_USER_TOKEN = "user_token";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_APP_VIEW_UID = "app_view_uid";

    public static final String ACTION_NEW_MESSAGE = "com.sytevio.bantje.new_message";

    public static final String EXTRA_TO_TYPE = "to_type";
    public static final String EXTRA_TO_VIEW_UID = "to_view_uid";
    public static final String EXTRA_FROM_VIEW_UID = "from_view_uid";
    public static final String EXTRA_FROM_TYPE = "from_type";
    public static final String EXTRA_ORDER_VIEW_UID = "order_view_uid";
    public static final String EXTRA_ORDER_MODE = "order_mode";
    public static final String EXTRA_LIST_VIEW_UID = "list_view_uid";
    public static final String EXTRA_ITEM_VIEW_UID = "item_view_uid";

    /**
     * The saved custom colour when its flag is 1, else the saved layout colour; colorPrimary
     * when nothing is saved.
     */
    public static int getThemeColor(Context context) {
        // A new store is built on each call, so the colour always reflects the latest saved
        // values.
        PreferenceStore prefStore = new PreferenceStore(context);
        int color = (prefStore.getLayoutColorCustomFlag() == 1) ?
                prefStore.getLayoutColorCustom() : prefStore.getLayoutColor();
        // Zero counts as nothing saved. For example, a flag of 1 with a custom colour of 0 still
        // yields colorPrimary.
        return (color == 0) ? ContextCompat.getColor(context, R.color.colorPrimary) : color;
    }

    public static void styleToolbar(Activity activity, Toolbar toolbar) {
        toolbar.setBackgroundColor(getThemeColor(activity));
    }

    public static void styleToolbarTitle(Activity activity, TextView titleView) {
        // Unlike getThemeColor, this has no zero fallback; the saved font colour is used exactly
        // as stored.
        titleView.setTextColor(new PreferenceStore(activity).getLayoutColorFont());
    }
}
