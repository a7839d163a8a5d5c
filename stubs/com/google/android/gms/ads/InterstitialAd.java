/*
 * Stand-in for Google AdMob (com.google.android.gms.ads): not served by the registries reached here,
 * and an ad service is not rebuilt. See README.
 */
package com.google.android.gms.ads;

import android.content.Context;

import adstub.Network;

/** A full-screen ad that loads by the network state and is closed at once when shown. */
public class InterstitialAd {

    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Network.request(context, () -> loaded = true, () -> {
            if (listener != null) {
                listener.onAdFailedToLoad(AdView.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows a loaded ad; the listener set by then is told later that it was closed. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Network.later(() -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }
}
