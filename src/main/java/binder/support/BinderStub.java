/*
 * Server-side Binder base that registers itself under a descriptor. It checks the interface token
 * on ordinary calls and hands each call to onCustomTransact, which subclasses override to decode
 * arguments and write replies.
 */
package binder.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {

    public BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

        boolean enforced = false;

        // Codes above LAST_CALL_TRANSACTION are system transactions handled by Binder.
        if (code <= LAST_CALL_TRANSACTION) {
            // Throws a SecurityException when the caller's token does not match the attached
            // descriptor, so a mismatched request never reaches onCustomTransact.
            data.enforceInterface(getInterfaceDescriptor());
        } else {
            enforced = super.onTransact(code, data, reply, flags);
        }

        if (enforced) {
            return true;
        }

        return onCustomTransact(code, data, reply, flags);
    }


    public boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags) {
        // The default handles nothing, so every call reports unhandled until a subclass overrides
        // this.
        return false;
    }

}
