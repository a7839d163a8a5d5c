/*
 * Stand-in for Google AdMob (com.google.android.gms.ads): not served by the registries reached here,
 * and an ad service is not rebuilt. See README.
 */
package com.google.android.gms.ads;

/** Told what becomes of an ad; each method does nothing unless overridden. */
public class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
