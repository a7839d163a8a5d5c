/*
 * Stand-in, not part of any SDK: the full-screen ad that both ad stand-ins' InterstitialAd share.
 * It loads by the network state (see Network), and a shown ad is closed at once, as if the user
 * closed it, and is no longer loaded.
 */
package adstub;

import android.content.Context;

public final class Interstitial {

    private boolean loaded;

    public void load(Context context, Runnable failed) {
        Network.request(context, () -> loaded = true, failed);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows a loaded ad, and runs closed later on the main looper; does nothing when none is loaded. */
    public void show(Runnable closed) {
        if (loaded) {
            loaded = false;
            Network.later(closed);
        }
    }
}
