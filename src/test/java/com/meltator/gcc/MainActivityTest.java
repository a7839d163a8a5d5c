/*
 * Checks the home screen through Robolectric: its two banners, and which screen each button opens
 * and when. A button starts its screen only after an interstitial closes, chosen by the "adFlag"
 * counter: at 0 a Facebook ad raises it, and at 3 an AdMob ad resets it to 0. With no suitable ad
 * ready the screen opens at once. started() takes the next started intent off Robolectric's queue,
 * so reading it again gives null until another screen starts.
 */
package com.meltator.gcc;

import static com.meltator.gcc.Device.counter;
import static com.meltator.gcc.Device.idle;
import static com.meltator.gcc.Device.launch;
import static com.meltator.gcc.Device.network;
import static com.meltator.gcc.Device.pressCountryList;
import static com.meltator.gcc.Device.setCounter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The screen that the home screen has started, or null. */
    private static String started(MainActivity home) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        // A screen started without the two extras reads as ".CountryListActivity null null".
        return intent == null ? null : intent.getComponent().getShortClassName() + " "
                + intent.getStringExtra("searchButtonText") + " " + intent.getStringExtra("hint");
    }

    /** Launches offline, so that both ads fail, then lets a Facebook ad load through a miss at 0. */
    private static MainActivity withOnlyFacebookReady() {
        network(false);
        MainActivity home = launch();
        // Back online before the press, so that the requests answered in the idle() below load.
        network(true);
        pressCountryList(home);
        assertEquals(".CountryListActivity null null", started(home));
        assertEquals(0, counter());
        // Answers the requests posted meanwhile, online; as the tests that use this show, a
        // Facebook ad is then ready but no AdMob one.
        idle();
        return home;
    }

    @Test
    public void homeScreenShowsBothBanners() {
        MainActivity home = launch();

        assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
        ViewGroup container = home.findViewById(R.id.banner_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The Facebook banner is created in code and put into the container as its first child.
        assertEquals(com.facebook.ads.AdView.class, container.getChildAt(0).getClass());
    }

    @Test
    public void bannersAreHiddenWhenTheyFailOffline() {
        network(false);
        MainActivity home = launch();

        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.banner_container).getVisibility());
    }

    @Test
    public void countryListOpensAfterTheFacebookAdAndRaisesTheCounter() {
        MainActivity home = launch();

        pressCountryList(home);
        assertEquals(1, counter());
        // Nothing starts while the ad is up; idle() delivers the ad's close, which starts the
        // list.
        assertNull(started(home));
        idle();
        assertEquals(".CountryListActivity null null", started(home));
    }

    @Test
    public void countryListOpensWhenTheShownFacebookAdFails() {
        MainActivity home = launch();
        // Offline after launch, the ad loaded at launch stays loaded but fails when shown, and the
        // list opens anyway.
        network(false);

        pressCountryList(home);
        idle();
        assertEquals(".CountryListActivity null null", started(home));
    }

    @Test
    public void countryListAtThreeShowsAdmobAndResetsTheCounter() {
        setCounter(3);
        MainActivity home = launch();

        pressCountryList(home);
        assertEquals(0, counter());
        assertNull(started(home));
        idle();
        assertEquals(".CountryListActivity null null", started(home));
    }

    @Test
    public void countryListWithoutAdmobOpensAtOnceWithNoFacebookFallback() {
        MainActivity home = withOnlyFacebookReady();
        // At 3 the list needs an AdMob ad, and with none it opens at once without using the ready
        // Facebook ad, unlike the search cards.
        setCounter(3);

        pressCountryList(home);
        assertEquals(".CountryListActivity null null", started(home));
        assertEquals(3, counter());
    }

    @Test
    public void searchCardsOpenSearchModeAfterTheAd() {
        MainActivity home = launch();

        home.findViewById(R.id.card1).performClick();
        assertNull(started(home));
        idle();
        // The extras are the search mode's button text and hint.
        assertEquals(".SearchNumberActivity بحث بحث برقم الهاتف", started(home));

        home.findViewById(R.id.card2).performClick();
        idle();
        assertEquals(".SearchNumberActivity بحث بحث برقم الهاتف", started(home));
        // Each of the two Facebook ads shown raised the counter by one, from 0 to 2.
        assertEquals(2, counter());
    }

    @Test
    public void otherCardsOpenBlockModeAfterTheAdmobAd() {
        setCounter(3);
        MainActivity home = launch();

        home.findViewById(R.id.card3).performClick();
        assertEquals(0, counter());
        assertNull(started(home));
        idle();
        // card3 gives the block mode's button text and hint instead.
        assertEquals(".SearchNumberActivity حجب ادخل رقم الهاتف", started(home));
    }

    @Test
    public void searchFallsBackToFacebookAtThreeWithoutTouchingTheCounter() {
        MainActivity home = withOnlyFacebookReady();
        setCounter(3);

        home.findViewById(R.id.card2).performClick();
        assertNull(started(home));
        // The Facebook ad was shown online, so it closes normally, and going offline first makes
        // the requests answered in idle() fail.
        network(false);
        idle();
        assertEquals(".SearchNumberActivity بحث بحث برقم الهاتف", started(home));
        assertEquals(3, counter());

        // The reloads failed offline: with neither ad ready the screen opens at once.
        home.findViewById(R.id.card3).performClick();
        assertEquals(".SearchNumberActivity حجب ادخل رقم الهاتف", started(home));
        assertEquals(3, counter());
    }
}
