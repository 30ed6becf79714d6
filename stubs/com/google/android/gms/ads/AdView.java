// Stand-in for the ads SDK, which is not served here: a banner that shows as a plain grey bar and
// loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    /**
     * Public for tests; the SDK's AdView has no such field.
     */
    public AdRequest loadedRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd(AdRequest request) {
        loadedRequest = request;
    }
}
