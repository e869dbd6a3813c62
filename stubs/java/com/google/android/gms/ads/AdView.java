// Stand-in for the Google Mobile Ads SDK's banner (not served by any registry): loadAd shows a plain
// labelled box in place of an ad; nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The request is ignored, and a second call changes nothing, whereas the real banner fetches a
     * fresh ad on each call.
     */
    public void loadAd(AdRequest request) {
        if (getChildCount() == 0) {
            TextView banner = new TextView(getContext());
            banner.setText("Ad");
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.BLACK);
            banner.setBackgroundColor(Color.LTGRAY);
            addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** The stand-in refreshes nothing, so there is nothing to pause. */
    public void pause() {}
}
