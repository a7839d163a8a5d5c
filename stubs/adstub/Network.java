/*
 * Stand-in, not part of any SDK: what both ad stand-ins (com.facebook.ads, com.google.android.gms.ads)
 * share. An ad request answers later on the main looper, loaded when the device reports a
 * connected network and failed otherwise.
 */
package adstub;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class Network {

    private Network() {
    }

    /** Runs loaded or failed later on the main looper, by the network state at that time. */
    public static void request(Context context, Runnable loaded, Runnable failed) {
        later(() -> (connected(context) ? loaded : failed).run());
    }

    /** Whether the device reports a connected network. */
    public static boolean connected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Runs the action later on the main looper, as an ad network's callbacks come. */
    static void later(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }
}
