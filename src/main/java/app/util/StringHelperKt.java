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
     * Maps value into a shifted, scaled space, e.g. value 5, origin 2, factor 3, offset 1 gives (5
     * - 2) * 3 + 1 = 10.
     */
    public static float scaleOffset(float value, float origin, float factor, float offset) {
        return ((value - origin) * factor) + offset;
    }

    public static int lengthWithOffset(String str, int i) {
        // String.valueOf turns a null str into "null", so null counts as 4 characters, e.g. (null,
        // 2) gives 6.
        return String.valueOf(str).length() + i;
    }

    /**
     * The error is only logged; the returned exception carries no message or cause, and the caller
     * must throw it.
     */
    public static RemoteException remoteFailure(String str, Throwable th) {
        AdHolder.logError(str, th);
        return new RemoteException();
    }

    public static b.d.b.a.c.a_2 readBinderInterface(Parcel parcel) {
        // The parcel is recycled once the binder is read, so callers must not touch it afterwards.
        b.d.b.a.c.a_2 wrapper = b.d.b.a.c.a_2.a_3.a(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public static String concatWithInt(int i, String str, int i2) {
        // i only sets the initial capacity and never limits the result length.
        return new StringBuilder(i).append(str).append(i2).toString();
    }

    public static String concatThree(int i, String str, String str2, String str3) {
        return new StringBuilder(i).append(str).append(str2).append(str3).toString();
    }

    public static String appendValue(p source, StringBuilder sb) {
        sb.append(source.i());
        return sb.toString();
    }

    public static String concatWithObject(String str, a.k.a.d value, String str2) {
        return str + value + str2;
    }

    public static String appendPositionDescription(XmlPullParser xmlPullParser, StringBuilder sb, String str) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    public static StringBuilder newStringBuilderFour(int i, String str, String str2, String str3, String str4) {
        return new StringBuilder(i).append(str).append(str2).append(str3).append(str4);
    }

    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * The map changes only after both checks return, and it stores entry under str4, not item.
     */
    public static void putChecked(String str, String str2, zm1 item, String str3, LinkedHashMap map, String str4, zm1 entry) {
        AdHolder.checkString(str, str2);
        AdHolder.checkValue(item, str3);
        map.put(str4, entry);
    }
}
