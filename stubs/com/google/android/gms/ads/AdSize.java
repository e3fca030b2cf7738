// Stand-in for the ads SDK's AdSize (com.google.android.gms.ads), which is not rebuilt here.
package com.google.android.gms.ads;

public class AdSize {

    /** The standard banner. */
    public static final AdSize BANNER = new AdSize();
}
