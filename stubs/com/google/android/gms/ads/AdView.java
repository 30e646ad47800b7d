/** Stand-in for the Google Mobile Ads SDK (no served version has this API; ad services are not rebuilt).
 * A banner that, once loaded, shows a plain grey box with the word "AD" at the ad size (dp). */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }

    @Override
    void showPlaceholder() {
        float density = getResources().getDisplayMetrics().density;
        TextView box = new TextView(getContext());
        box.setText("AD");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.WHITE);
        box.setBackgroundColor(Color.GRAY);
        removeAllViews();
        addView(box, new FrameLayout.LayoutParams(Math.round(adSize.widthDp * density),
                Math.round(adSize.heightDp * density)));
    }
}
