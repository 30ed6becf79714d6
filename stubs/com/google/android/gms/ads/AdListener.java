// Stand-in for the ads SDK, which is not served here: the callback that InterstitialAd calls.
package com.google.android.gms.ads;

/**
 * Only onAdClosed here; the SDK's listener has more callbacks.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
