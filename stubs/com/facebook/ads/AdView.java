/*
 * Stand-in for Facebook Audience Network (com.facebook.ads): its working code is a dex file loaded
 * at run time, which the JVM cannot run, and an ad service is not rebuilt here. See README.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import adstub.Network;

/** A banner: an empty view of the banner's height that loads by the network state. */
public class AdView extends View implements Ad {

    private final int height;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        height = Math.round(adSize.height * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Network.request(getContext(), () -> {
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        }, () -> {
            if (listener != null) {
                listener.onError(this, new AdError());
            }
        });
    }

    /** Releases the banner: its listener is dropped and is told nothing more. */
    public void destroy() {
        listener = null;
    }
}
