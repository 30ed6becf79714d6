// Stand-in for a Play-services helper that MiscUtils calls, served under no such name: adds a
// boxed value to an int.
package c.c.b.a.e.a;

public class sr {
    public static int u(int i, Integer value) {
        return i + value;
    }

    public static int k(int i, Long value) {
        return (int) (i + value);
    }
}
