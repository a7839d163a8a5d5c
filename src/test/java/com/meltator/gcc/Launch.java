/*
 * Starts the app as a launcher would and prints the screen it lands on. The launch intent comes
 * from the package manager, its activity is built and set up by Robolectric, and the main looper
 * is idled so that ad answers posted to it arrive. The view tree is then printed depth-first with
 * each view's id name or class, its text and whether it is hidden, then the two banners'
 * visibility.
 */
package com.meltator.gcc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test (surefire's default includes leave it out): does the host's part, launching
 * the manifest's LAUNCHER activity, and prints what the screen shows. Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class is loaded by the name in the intent's component, and the intent is
        // passed on so that the activity receives what a launcher sends.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Without this idle the banners' load answers would still be queued, and their visibility
        // would not yet show the result.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        print(activity.findViewById(android.R.id.content), "");
        System.out.println("AdMob banner shown: " + activity.findViewById(R.id.adView).isShown());
        System.out.println("Facebook banner shown: " + activity.findViewById(R.id.banner_container).isShown());
    }

    private static void print(View view, String indent) {
        String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + name + text + (view.isShown() ? "" : " (hidden)"));
        // Children of a hidden view are not printed, since isShown() is false for all of them too.
        if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
