/*
 * Stand-in for Google AdMob (com.google.android.gms.ads): not served by the registries reached here,
 * and an ad service is not rebuilt. See README.
 */
package com.google.android.gms.ads;

import android.content.Context;

import adstub.Interstitial;

/** A full-screen ad that loads by the network state and is closed at once when shown. */
public class InterstitialAd {

    private final Context context;
    private final Interstitial interstitial = new Interstitial();
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        interstitial.load(context, () -> {
            if (listener != null) {
                listener.onAdFailedToLoad(AdView.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public boolean isLoaded() {
        return interstitial.isLoaded();
    }

    /** Shows a loaded ad; the listener set by then is told later that it was closed. */
    public void show() {
        interstitial.show(() -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }
}
