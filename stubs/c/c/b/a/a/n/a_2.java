// Stand-in for a Play-services helper that MiscUtils calls, served under no such name: logs a
// message with its throwable.
package c.c.b.a.a.n;

import android.util.Log;

public class a_2 {
    public static void L0(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
