/*
 * Stand-in for Facebook Audience Network (com.facebook.ads): its working code is a dex file loaded
 * at run time, which the JVM cannot run, and an ad service is not rebuilt here. See README.
 */
package com.facebook.ads;

/** Told what becomes of an ad. */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
