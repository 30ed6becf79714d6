/*
 * Small static helpers for building strings, adding to results of sr.u and sr.k, creating a
 * RemoteException after logging, and reading a binder interface from a Parcel.
 */
package app.util;

import android.os.Parcel;
import android.os.RemoteException;

import c.c.b.a.e.a.sr;

import org.xmlpull.v1.XmlPullParser;

public class MiscUtils {
   public static String appendPositionAndText(XmlPullParser parser, StringBuilder text, String sub) {
     text.append(parser.getPositionDescription());
     text.append(sub);
     // Appends to the caller's builder and returns all of its content, not only the added text.
     return text.toString();
   }
   public static int unboxAndAdd(Integer value, int base, int addend) {
     return sr.u(base, value) + addend;
   }
   public static int unboxLongAndAdd(Long value, int base, int addend) {
     return sr.k(base, value) + addend;
   }
   public static StringBuilder newStringBuilder(String segment) {
     return new StringBuilder().append(segment);
   }
   public static RemoteException logAndCreateRemoteException(String format, Throwable t) {
        c.c.b.a.a.n.a_2.L0(format, t);
        // The exception is returned, not thrown, so the caller must throw it.
        return new RemoteException();
    }
    public static String concat(String str, String value) {
        return str + value;
    }
    public static c.c.b.a.c.a_2 readBinderInterface(Parcel parcel) {
        c.c.b.a.c.a_2 a = c.c.b.a.c.a_2.a_3.w(parcel.readStrongBinder());
        // The parcel is recycled here, so the caller must not use it afterwards.
        parcel.recycle();
        return a;
    }
}
