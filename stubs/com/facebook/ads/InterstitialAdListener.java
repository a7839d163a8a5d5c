/*
 * Stand-in for Facebook Audience Network (com.facebook.ads): its working code is a dex file loaded
 * at run time, which the JVM cannot run, and an ad service is not rebuilt here. See README.
 */
package com.facebook.ads;

/** Told also when a full-screen ad is shown and closed. */
public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
