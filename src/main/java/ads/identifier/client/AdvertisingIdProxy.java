/*
 * Client side of a Binder interface for the advertising identifier. Each call writes the interface
 * token, sends one transaction to the remote binder and reads a typed answer from the reply.
 * newInterfaceParcel must come first. transact then takes over the request parcel, and the caller
 * recycles the reply after reading it.
 */
package ads.identifier.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy implements AdvertisingIdService, IInterface {

    public final IBinder remote;

    public final String descriptor;

    public AdvertisingIdProxy(IBinder remote) {
        this.remote = remote;
        // This is the interface token written at the head of every request parcel built by
        // newInterfaceParcel.
        descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel newInterfaceParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public final Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            remote.transact(code, data, reply, 0);
            // If the remote side wrote an exception into the reply, it is rethrown here, so a
            // failed call surfaces as an exception rather than as a bad read.
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }

        return reply;
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel parcel = this.newInterfaceParcel();
        parcel = this.transact(1, parcel);
        String id = parcel.readString();
        parcel.recycle();
        return id;
    }

    @Override
    public final boolean setLimitAdTracking(boolean enabled) throws RemoteException {
        Parcel parcel = this.newInterfaceParcel();
        // Booleans travel as ints: true is sent as 1, and any nonzero reply int reads back as
        // true.
        parcel.writeInt(enabled ? 1 : 0);
        parcel = this.transact(2, parcel);
        boolean result = parcel.readInt() != 0;
        parcel.recycle();
        return result;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel parcel = this.transact(6, this.newInterfaceParcel());
        boolean result = parcel.readInt() != 0;
        parcel.recycle();
        return result;
    }
}
