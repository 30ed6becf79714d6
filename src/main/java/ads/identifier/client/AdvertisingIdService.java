/*
 * Declares three calls on the advertising identifier and the limit-ad-tracking flag, each of which
 * can fail with a RemoteException across the Binder boundary.
 */
package ads.identifier.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {

    String getAdvertisingId() throws RemoteException;

    boolean setLimitAdTracking(boolean enabled) throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;

}
