/*
 * Holds process-wide static settings: mode flags, counts, an accept type and feature toggles. Any
 * code may read or reassign them, and reassigned values last only as long as the process.
 */
package com.sytevio.bantje.helper;

public class AppConfig {
    public static boolean debugMode = false;
    public static boolean testMode = false;
    public static boolean offlineMode = false;
    public static int retryCount = 3;
    public static int pageSize = 10;
    public static int maxItems = 2;
    public static String acceptType = "*/*";

    public static boolean enableAnalytics = true;
    public static boolean enableCache = true;
    public static boolean enableRetry = true;
    public static boolean enableTrace = true;
    public static boolean enableLocation = true;
    public static boolean enableNotifications = true;
    public static boolean showBanner = true;
    public static boolean showSplash = true;
}
