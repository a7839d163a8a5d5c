/*
 * Drives the country list through Robolectric: each test reaches it from the home screen, launched
 * offline so that the home screen opens it at once, then checks the rows, the code dialog and the
 * ad shown after OK. The ad is chosen by the shared "adFlag" counter read through Device: at 0 a
 * Facebook ad is shown and the counter goes up, and at 3 an AdMob ad is shown and it goes back to
 * 0. A missing ad falls back or closes the loading dialog at once. The ad stubs answer on the main
 * looper, so results are read only after idling it.
 */
package com.meltator.gcc;

import static com.meltator.gcc.Device.counter;
import static com.meltator.gcc.Device.idle;
import static com.meltator.gcc.Device.network;
import static com.meltator.gcc.Device.openFromHome;
import static com.meltator.gcc.Device.setCounter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CountryListActivityTest {

    /**
     * The network is set only after the home screen has started the list, so the list's banners
     * and interstitials load online or offline as connected says.
     */
    private static CountryListActivity openList(boolean connected) {
        return openFromHome(CountryListActivity.class, Device::pressCountryList, connected);
    }

    /**
     * findViewByPosition gives null for a position that is not laid out, so only rows on screen
     * can be read this way.
     */
    private static View row(CountryListActivity list, int position) {
        return ((RecyclerView) list.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(position);
    }

    /**
     * Clicks the row's R.id.layout view, whose listener opens the code dialog, and takes that
     * dialog as the latest one shown.
     */
    private static AlertDialog tapRow(CountryListActivity list, int position) {
        row(list, position).findViewById(R.id.layout).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Taps the first row and presses OK; waits a second, in which no ad is chosen, then runs the delayed
     * ad choice alone, and returns the loading dialog.
     */
    private static Dialog confirmAndChooseAd(CountryListActivity list) {
        tapRow(list, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs only tasks already due, so the loading dialog that OK shows appears, but a
        // delayed task does not run yet.
        idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        int counter = counter();
        // Advancing the clock by one second proves the ad is not chosen within it: the dialog
        // stays and the counter has not moved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(loading.isShowing());
        assertEquals(counter, counter());
        // runOneTask jumps to the next queued task and runs only that one, so the close callback
        // that a shown ad stub posts is still pending when the caller reads the dialog.
        shadowOf(Looper.getMainLooper()).runOneTask();
        return loading;
    }

    @Test
    public void listShowsTheCountriesInOrderWithFlagsAndBanners() throws InterruptedException {
        CountryListActivity list = openList(true);

        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        assertEquals(21, recyclerView.getAdapter().getItemCount());
        assertEquals("Egypt", ((TextView) row(list, 0).findViewById(R.id.nameTextView)).getText().toString());
        assertEquals("Algeria", ((TextView) row(list, 1).findViewById(R.id.nameTextView)).getText().toString());
        ImageView flag = row(list, 0).findViewById(R.id.imageView);
        // The flag is not set by setup alone, so the loop waits in real time, up to 100 rounds of
        // 20 ms (two seconds), and idles the looper each round so that a result posted to it is
        // applied.
        for (int i = 0; i < 100 && flag.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(flag.getDrawable());
        assertEquals(View.VISIBLE, list.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.banner_container).getVisibility());
    }

    @Test
    public void tappingARowShowsItsCodeInADialogLeftOnlyByOk() {
        AlertDialog dialog = tapRow(openList(true), 1);

        assertTrue(dialog.isShowing());
        assertEquals("Country Code", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Country Code : +213", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Not cancelable, so neither back nor a touch outside closes it.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void okShowsTheLoadingDialogUntilTheFacebookAdCloses() {
        CountryListActivity list = openList(true);

        Dialog loading = confirmAndChooseAd(list);
        // The window is 80/90 of the screen width with integer division, so a 320-pixel screen
        // gives 80 × 320 / 90 = 284, and it is a fixed 500 pixels tall.
        assertEquals(80 * list.getResources().getDisplayMetrics().widthPixels / 90, loading.getWindow().getAttributes().width);
        assertEquals(500, loading.getWindow().getAttributes().height);
        // Choosing the Facebook ad at 0 raised the counter to 1.
        assertEquals(1, counter());
        assertTrue(loading.isShowing());
        // idle() delivers the stub's dismissed callback, which closes the loading dialog.
        idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void loadingDialogClosesWhenTheShownFacebookAdFails() {
        CountryListActivity list = openList(true);
        // Going offline after the list has loaded keeps its Facebook ad loaded, but the stub
        // reports an error for an ad shown offline.
        network(false);

        Dialog loading = confirmAndChooseAd(list);
        idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void codeAtThreeShowsAdmobAndResetsTheCounter() {
        setCounter(3);
        Dialog loading = confirmAndChooseAd(openList(true));

        // Choosing AdMob at 3 reset the counter to 0 before the ad closed.
        assertEquals(0, counter());
        assertTrue(loading.isShowing());
        idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void offlineBannersHideAndCodeWithoutAdsClosesAtOnceOrFallsBackToFacebook() {
        CountryListActivity list = openList(false);
        assertEquals(View.GONE, list.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.banner_container).getVisibility());
        network(true);

        // At 0 with no Facebook ad: the counter stays and the dialog closes at once.
        assertFalse(confirmAndChooseAd(list).isShowing());
        assertEquals(0, counter());
        // Lets the requests posted during that attempt answer while online, which leaves a
        // Facebook ad ready for the next step.
        idle();

        // At 3 with no AdMob ad: the Facebook ad is shown and the counter stays.
        setCounter(3);
        Dialog loading = confirmAndChooseAd(list);
        assertTrue(loading.isShowing());
        // The ad was shown online, so it closes normally, and going offline first makes every
        // request answered in this idle() fail, as the last step relies on.
        network(false);
        idle();
        assertFalse(loading.isShowing());
        assertEquals(3, counter());

        // The reloads failed offline: with neither ad ready the dialog closes at once.
        assertFalse(confirmAndChooseAd(list).isShowing());
        assertEquals(3, counter());
    }
}
