package app.view;

import android.content.Context;
import android.util.Log;

import b.d.b.a.a.n.j;

/**
 * Keeps the app's ad state: the app id, and the native ad that AdBannerView loaded last with the
 * builder of its loader. Also holds the null checks and the error log that StringHelperKt uses.
 */
public class AdHolder {
    public static String appId;
    public static b.d.b.a.a.c_2.a_2 adLoaderBuilder;
    public static j nativeAd;

    public static void initialize(Context context, String appId) {
        AdHolder.appId = appId;
    }

    public static void logError(String message, Throwable th) {
        Log.e("AdHolder", message, th);
    }

    public static void checkString(String value, String name) {
        checkValue(value, name);
    }

    public static void checkValue(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
