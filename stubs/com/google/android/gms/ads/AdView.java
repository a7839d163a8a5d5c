/*
 * Stand-in for Google AdMob (com.google.android.gms.ads): not served by the registries reached here,
 * and an ad service is not rebuilt. See README.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import adstub.Network;

/** A banner that the layouts inflate: an empty view of a standard banner's height that loads by the network state. */
public class AdView extends View {

    /** The error code that this network gives when the ad could not be fetched. */
    static final int ERROR_CODE_NETWORK_ERROR = 2;

    /** The height of this network's standard banner, in dp. */
    private static final int BANNER_HEIGHT = 50;

    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(BANNER_HEIGHT * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Network.request(getContext(), () -> { }, () -> {
            if (listener != null) {
                listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    /** Releases the banner: its listener is dropped and is told nothing more. */
    public void destroy() {
        listener = null;
    }
}
