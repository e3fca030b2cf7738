// Stand-in for the ads SDK's AdSize (com.google.android.gms.ads), which is not rebuilt here.
package com.google.android.gms.ads;

public class AdSize {

    /** The standard banner, 320 by 50 dp. */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
