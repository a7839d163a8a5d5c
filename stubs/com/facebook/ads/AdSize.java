/*
 * Stand-in for Facebook Audience Network (com.facebook.ads): its working code is a dex file loaded
 * at run time, which the JVM cannot run, and an ad service is not rebuilt here. See README.
 */
package com.facebook.ads;

/** The size of a banner. */
public final class AdSize {

    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);

    /** The banner's height in dp. */
    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
