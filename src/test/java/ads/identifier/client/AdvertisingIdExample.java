package ads.identifier.client;

import com.google.android.gms.ads.identifier.AdvertisingIdServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Example of the advertising-id client over the stand-in service from stubs/. Not a test; run it
 * with mvn -q test -Dtest=AdvertisingIdExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdExample {

    @Test
    public void run() throws Exception {
        AdvertisingIdService service = new AdvertisingIdProxy(new AdvertisingIdServiceStandIn());
        System.out.println("advertising id: " + service.getAdvertisingId());
        // Each set is followed by a read, so the output shows false, then true.
        service.setLimitAdTracking(false);
        System.out.println("limit ad tracking: " + service.isLimitAdTrackingEnabled());
        service.setLimitAdTracking(true);
        System.out.println("limit ad tracking: " + service.isLimitAdTrackingEnabled());
    }
}
