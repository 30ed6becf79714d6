// Stand-in for the advertising-id service of Google Play services, which is not rebuilt: serves
// the three codes that ads.identifier.client.AdvertisingIdProxy sends.
package com.google.android.gms.ads.identifier;

import android.os.Parcel;

import binder.support.BinderStub;

import java.util.UUID;

public class AdvertisingIdServiceStandIn extends BinderStub {
    /**
     * New random id per instance; the real service keeps one per device.
     */
    public final String advertisingId = UUID.randomUUID().toString();
    public boolean limitAdTracking;

    public AdvertisingIdServiceStandIn() {
        super("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            reply.writeNoException();
            reply.writeString(advertisingId);
            return true;
        }
        if (code == 2) {
            limitAdTracking = data.readInt() != 0;
        } else if (code != 6) {
            return false;
        }
        reply.writeNoException();
        reply.writeInt(limitAdTracking ? 1 : 0);
        return true;
    }
}
