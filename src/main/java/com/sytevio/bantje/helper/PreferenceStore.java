/*
 * Keeps login state, the user token, layout colours, splash settings and a saved app-view response
 * in the private SharedPreferences file "customjj". Each save method writes through the one editor
 * built in the constructor and ends with a synchronous commit. Getters return fixed defaults for
 * absent keys, such as "-" for the token, white for the font colour and "{error:true}" for the
 * response. Separate instances use the same file, so each sees the others' committed writes.
 */
package com.sytevio.bantje.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class PreferenceStore {
    Context context;
    SharedPreferences preferences;
    /**
     * One editor is shared by every save method, and each commit writes all puts pending on it.
     */
    SharedPreferences.Editor editor;
    int mode = Context.MODE_PRIVATE;

    private static String TAG = PreferenceStore.class.getSimpleName();

    public PreferenceStore(Context context){
        this.context = context;
        preferences = this.context.getSharedPreferences("customjj", mode);
        editor = preferences.edit();
    }

    public void logout(){
        editor.putBoolean("isLoggedIn", false);
        // Putting null for a key removes it, so getUserToken returns "-" after logout.
        editor.putString("userToken", null);
        // commit writes to disk before returning, so a PreferenceStore created right afterwards
        // sees the change.
        editor.commit();
    }

    public void saveLayout(final int layoutColor, final int layoutColorCustom,
                           final int layoutColorCustomFlag, final boolean layoutPremiumFlag,
                           final int layoutColorFont, final int layoutColorIcon) {
        editor.putInt("layout_color", layoutColor);
        editor.putInt("layout_color_custom", layoutColorCustom);
        editor.putInt("layout_color_custom_flag", layoutColorCustomFlag);
        editor.putBoolean("layout_premium_flag", layoutPremiumFlag);
        editor.putInt("layout_color_font", layoutColorFont);
        editor.putInt("layout_color_icon", layoutColorIcon);
        editor.commit();
    }

    public void saveSplash(final int splashFlag, final int splashColor,
                           final String splashLogo) {
        editor.putInt("splash_flag", splashFlag);
        editor.putInt("splash_color", splashColor);
        editor.putString("splash_logo", splashLogo);
        editor.commit();
    }

    public void login(final String userToken) {
        editor.putBoolean("isLoggedIn", true);
        editor.putString("userToken", userToken);
        editor.commit();
    }

    public void saveAppViewResponse(final String response) {
        editor.putString("app_view_response", response);
        editor.commit();
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean("isLoggedIn", false);
    }

    public String getUserToken() {
        // "-" stands in for an absent token and is what FirebaseInstanceIDService sends when
        // nobody is logged in.
        return preferences.getString("userToken", "-");
    }

    public int getLayoutColor() {
        return preferences.getInt("layout_color", 0);
    }

    public int getLayoutColorCustom() {
        return preferences.getInt("layout_color_custom", 0);
    }

    public int getLayoutColorCustomFlag() {
        return preferences.getInt("layout_color_custom_flag", 0);
    }

    public boolean isLayoutPremium() {
        return preferences.getBoolean("layout_premium_flag", false);
    }

    public int getLayoutColorFont() {
        // Defaults to white, where the other colour getters default to 0.
        return preferences.getInt("layout_color_font", Color.WHITE);
    }

    /**
     * True only when the premium flag is set and layout_color_icon equals 1. For example, premium
     * true with icon 2 gives false, and premium false with icon 1 also gives false.
     */
    public boolean isPremiumIconEnabled() {
        boolean flag = false;
        if (isLayoutPremium()) {
            int iconFlag = preferences.getInt("layout_color_icon", 0);
            flag = iconFlag == 1;
        }
        return flag;
    }

    public int getSplashFlag() {
        return preferences.getInt("splash_flag", 0);
    }

    public int getSplashColor() {
        return preferences.getInt("splash_color", 0);
    }

    public String getSplashLogo() {
        return preferences.getString("splash_logo", "");
    }

    public String getAppViewResponse() {
        // Returns "{error:true}" until saveAppViewResponse has stored a response.
        return preferences.getString("app_view_response", "{error:true}");
    }
}
