/*
 * Reusable client-side Binder plumbing keyed by a descriptor passed in. Build a request with
 * newInterfaceParcel, fill it, then transact it and read from the returned reply.
 */
package binder.support;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxyBase implements IInterface {

    public final IBinder binder;

    public final String descriptor;

    public BinderProxyBase(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public Parcel newInterfaceParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Consumes the request parcel and always recycles it, then returns a reply that the caller
     * must recycle. On a RuntimeException, including one rethrown by readException, the reply is
     * recycled before the exception propagates.
     */
    public Parcel transact(int code, Parcel parcel) throws RemoteException {
        Parcel result = Parcel.obtain();
        try {
            binder.transact(code, parcel, result, 0);
            result.readException();
        } catch (RuntimeException e) {
            result.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        return result;
    }

}
