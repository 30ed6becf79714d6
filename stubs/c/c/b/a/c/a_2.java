// Stand-in for a Play-services binder interface that MiscUtils reads from a parcel, served under
// no such name: a_3 is its local side, w() turns a binder into an a_2.
package c.c.b.a.c;

import android.os.IBinder;
import android.os.IInterface;

import binder.support.BinderProxyBase;
import binder.support.BinderStub;

public interface a_2 extends IInterface {
    String DESCRIPTOR = "c.c.b.a.c.a_2";

    abstract class a_3 extends BinderStub implements a_2 {
        public a_3() {
            super(DESCRIPTOR);
        }

        public static a_2 w(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof a_2) {
                return (a_2) local;
            }
            return new Proxy(binder);
        }

        public static class Proxy extends BinderProxyBase implements a_2 {
            public Proxy(IBinder binder) {
                super(binder, DESCRIPTOR);
            }
        }
    }
}
