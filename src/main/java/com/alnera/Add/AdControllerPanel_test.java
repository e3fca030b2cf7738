/*
 * Creates a standard-size banner ad, adds it to the given layout and starts loading an ad into it.
 * The constructor keeps no state, so each LoadBanner call adds another banner.
 */
package com.alnera.Add;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner ad into a layout, with the ads SDK's test ad unit.
 */
public class AdControllerPanel_test {

    private static final String BANNER_TEST_UNIT = "ca-app-pub-3940256099942544/6300978111";

    public AdControllerPanel_test(Activity activity) {
    }

    public void LoadBanner(Activity activity, LinearLayout layout) {
        AdView adView = new AdView(activity);
        // The size and unit id are both set before loadAd, because the ads SDK reads them when it
        // builds the request.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BANNER_TEST_UNIT);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
