// Stand-in for the ads SDK's AdView (com.google.android.gms.ads), which is not rebuilt here: a plain
// empty view (no ad, so no height, as a banner before its ad) that takes what AdControllerPanel_test gives it.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No ad service is reached: the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
