/*
 * Stand-in for Facebook Audience Network (com.facebook.ads): its working code is a dex file loaded
 * at run time, which the JVM cannot run, and an ad service is not rebuilt here. See README.
 */
package com.facebook.ads;

import android.content.Context;

import adstub.Interstitial;
import adstub.Network;

/** A full-screen ad that loads by the network state and is closed at once when shown online. */
public class InterstitialAd implements Ad {

    private final Context context;
    private final Interstitial interstitial = new Interstitial();
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        interstitial.load(context, () -> {
            if (listener != null) {
                listener.onError(this, new AdError());
            }
        });
    }

    public boolean isAdLoaded() {
        return interstitial.isLoaded();
    }

    /**
     * Shows a loaded ad; the listener set by then is told later that it was closed, or of an error
     * when the device was offline as it was shown.
     */
    public void show() {
        boolean connected = Network.connected(context);
        interstitial.show(() -> {
            if (listener != null && connected) {
                listener.onInterstitialDismissed(this);
            } else if (listener != null) {
                listener.onError(this, new AdError());
            }
        });
    }

    /** Releases the ad: its listener is dropped and is told nothing more. */
    public void destroy() {
        listener = null;
    }
}
