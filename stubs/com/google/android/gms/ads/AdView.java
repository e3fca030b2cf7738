// Stand-in for the ads SDK's AdView (com.google.android.gms.ads), which is not rebuilt here: a plain
// empty view that takes what AdControllerPanel_test gives it and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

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
