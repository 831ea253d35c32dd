/*
 * Stateless static helpers: a scale-and-offset formula, string joins that either preset a
 * StringBuilder capacity or write into the caller's builder, a RemoteException factory that logs
 * through AdHolder first, a binder read that recycles its parcel, and a map insert that runs two
 * AdHolder checks first.
 */
package app.util;

import a.o.c.p;

import android.os.Parcel;
import android.os.RemoteException;

import app.view.AdHolder;
import b.d.b.a.f.a.zm1;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class StringHelperKt {
    /**
     * Takes value's distance from origin, scales it by factor and then shifts it by offset; e.g.
     * value 5, origin 2, factor 3, offset 1 gives (5 - 2) * 3 + 1 = 10.
     */
    public static float scaleOffset(float value, float origin, float factor, float offset) {
        return ((value - origin) * factor) + offset;
    }

    /**
     * String.valueOf turns a null str into the text "null", so a null str with offset 2 gives 6.
     */
    public static int lengthWithOffset(String str, int offset) {
        return String.valueOf(str).length() + offset;
    }

    /**
     * The message and cause go only to the log; the new exception carries neither and is returned,
     * not thrown.
     */
    public static RemoteException remoteFailure(String message, Throwable th) {
        AdHolder.logError(message, th);
        return new RemoteException();
    }

    /**
     * The parcel is recycled right after the binder is read, so the caller must not touch it
     * afterwards.
     */
    public static b.d.b.a.c.a_2 readBinderInterface(Parcel parcel) {
        b.d.b.a.c.a_2 wrapper = b.d.b.a.c.a_2.a_3.a(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public static String concatWithInt(int capacity, String prefix, int value) {
        // capacity only sets the initial capacity and never limits the result length.
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String concatThree(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    /**
     * Appends to the caller's builder, so sb keeps the added text and the returned string includes
     * anything sb already held.
     */
    public static String appendValue(p source, StringBuilder sb) {
        sb.append(source.i());
        return sb.toString();
    }

    /**
     * String concatenation passes value through String.valueOf, so a null value shows as "null"
     * between prefix and suffix.
     */
    public static String concatWithObject(String prefix, a.k.a.d value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * Writes into the caller's builder in place, like appendValue, before returning its whole
     * contents.
     */
    public static String appendPositionDescription(XmlPullParser xmlPullParser, StringBuilder sb, String suffix) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Returns the builder rather than a string so the caller can keep appending.
     */
    public static StringBuilder newStringBuilderFour(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }

    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * The map changes only after both checks return, and it stores entry under key, not item.
     */
    public static void putChecked(String value, String valueName, zm1 item, String itemName, LinkedHashMap map, String key, zm1 entry) {
        AdHolder.checkString(value, valueName);
        AdHolder.checkValue(item, itemName);
        map.put(key, entry);
    }
}
