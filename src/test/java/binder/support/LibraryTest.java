/*
 * Checks three things under Robolectric: that AdvertisingIdProxy works against
 * AdvertisingIdServiceStandIn, that BinderProxyBase checks the interface token and passes unknown
 * codes through, and that the MiscUtils helpers behave as named. Each test builds its own service
 * objects, so no state carries over from one test to the next.
 */
package binder.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.util.Xml;

import ads.identifier.client.AdvertisingIdProxy;
import app.util.MiscUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * This is the token that AdvertisingIdServiceStandIn passes to BinderStub. A proxy given this
     * token reaches the service, and a proxy with any other token is refused.
     */
    static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    @Test
    public void advertisingIdClientReadsIdAndSetsTheFlag() throws Exception {
        AdvertisingIdServiceStandIn service = new AdvertisingIdServiceStandIn();
        AdvertisingIdProxy proxy = new AdvertisingIdProxy(service);
        assertEquals(service.advertisingId, proxy.getAdvertisingId());
        // The service stores the flag from code 2 and writes it back in the reply, so each call
        // returns the value it has just set.
        assertTrue(proxy.setLimitAdTracking(true));
        assertFalse(proxy.setLimitAdTracking(false));
        assertFalse(proxy.isLimitAdTrackingEnabled());
        // A binder built with a different descriptor must make the proxy's read fail with
        // SecurityException, not return a value.
        assertThrows(SecurityException.class, () -> new AdvertisingIdProxy(new BinderStub("other.Service")).getAdvertisingId());
    }

    @Test
    public void binderStubRefusesAWrongTokenAndLeavesUnknownCodes() throws Exception {
        BinderProxyBase wrongToken = new BinderProxyBase(new AdvertisingIdServiceStandIn(), "other.Service");
        assertThrows(SecurityException.class, () -> wrongToken.transact(1, wrongToken.newInterfaceParcel()));
        BinderProxyBase proxy = new BinderProxyBase(new AdvertisingIdServiceStandIn(), DESCRIPTOR);
        // Code 3 is not one of the codes 1, 2 and 6 that onCustomTransact serves, so it returns
        // false and transact passes that false back.
        assertFalse(proxy.binder.transact(3, proxy.newInterfaceParcel(), Parcel.obtain(), 0));
    }

    @Test
    public void miscUtilsReturnsWhatItsNamesSay() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<a/>"));
        StringBuilder text = new StringBuilder("at ");
        assertEquals("at " + parser.getPositionDescription() + "!", MiscUtils.appendPositionAndText(parser, text, "!"));
        // The two variants are checked on the same numbers, one with an Integer and one with a
        // Long: 3 + 4 + 5 = 12.
        assertEquals(12, MiscUtils.unboxAndAdd(3, 4, 5));
        assertEquals(12, MiscUtils.unboxLongAndAdd(3L, 4, 5));
        assertEquals("ab", MiscUtils.newStringBuilder("a").append("b").toString());
        assertEquals("ab", MiscUtils.concat("a", "b"));
        assertTrue(MiscUtils.logAndCreateRemoteException("failed", new Exception()) instanceof android.os.RemoteException);

        // An empty anonymous subclass is enough here. assertSame then proves that
        // readBinderInterface returns this local object itself, found through queryLocalInterface,
        // and not a new Proxy around it.
        c.c.b.a.c.a_2.a_3 local = new c.c.b.a.c.a_2.a_3() {};
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(local);
        // The parcel must be rewound to 0 before it can read back the binder it has just written.
        parcel.setDataPosition(0);
        assertSame(local, MiscUtils.readBinderInterface(parcel));
    }
}
