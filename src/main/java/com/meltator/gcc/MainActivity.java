/*
 * A home screen that opens CountryListActivity or SearchNumberActivity, with an interstitial ad
 * shown before each navigation. Banners and preloaded interstitials from AdMob and Facebook
 * Audience Network are set up in onCreate the same way as in CountryListActivity. The same
 * "adFlag" counter in "MY_PREFS" chooses the network: Facebook while the counter is below 3, with
 * each ad shown adding 1, then Google, whose show resets it to 0. The target screen starts only in
 * the ad's close or error callback, or at once when no ad is ready, and each used ad is reloaded
 * before navigating.
 */
package com.meltator.gcc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {


    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Replaced on every reload. It is non-null after onCreate, which both button handlers and
     * onDestroy rely on.
     */
    private InterstitialAd facebookInterstitialAd;

    /**
     * Creates and starts loading a new Google interstitial for the AdMob unit id, overwriting the
     * field. isLoaded() stays false until the load completes.
     */
    public void googleRequestInterstitial() {

        googleInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        googleInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_ad_id));
        googleInterstitialAd.loadAd(new AdRequest.Builder().build());


    }

    /**
     * Destroys the current Facebook interstitial, if there is one, and replaces it with a newly
     * loading one. It is called from onCreate and after each show or skipped show.
     */
    private void facebookRequestInterstitialAd() {
        if (facebookInterstitialAd != null) {
            facebookInterstitialAd.destroy();
        }
        facebookInterstitialAd = new InterstitialAd(this,
                getResources().getString(R.string.facebook_interstitial_ad_id));
        facebookInterstitialAd.loadAd();
    }


    private com.google.android.gms.ads.InterstitialAd googleInterstitialAd;

    boolean facebookAd = true;

    private AdView adView;
    private com.facebook.ads.AdView facebookBannerView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Shares the file and key with CountryListActivity, so ads shown on either screen advance
        // the same counter.
        sharedPreferences = this.getSharedPreferences("MY_PREFS", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Both interstitials start loading now, so one may be ready by the first button press.
        facebookRequestInterstitialAd();
        googleRequestInterstitial();


        adView = findViewById(R.id.adView);

        adView.loadAd(new AdRequest.Builder().build());



        // A failed AdMob banner is set to GONE so it takes no space.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                adView.setVisibility(View.GONE);

            }
        });



        // The Facebook banner is built in code and added to banner_container. On error, the whole
        // container is hidden through the captured local.
        facebookBannerView = new com.facebook.ads.AdView(this, getResources().getString(R.string.facebook_banner_ad_id), AdSize.BANNER_HEIGHT_90);


        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(facebookBannerView);


        facebookBannerView.loadAd();

        facebookBannerView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                     adContainer.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });


    }


    // The ads are released with the screen, so none keeps it alive.
    @Override
    protected void onDestroy() {
        facebookInterstitialAd.destroy();
        facebookBannerView.destroy();
        adView.destroy();
        super.onDestroy();
    }


    /**
     * Runs the ad step and then opens CountryListActivity. Unlike searchNumberPressed and the row
     * dialog, when the Google ad is not ready it does not fall back to Facebook. It only reloads
     * Google and navigates, leaving the counter at 3 or more.
     */
    public void countryListPressed(View v) {

        if (sharedPreferences.getInt("adFlag", 0) < 3) {


            if (facebookInterstitialAd.isAdLoaded()) {

                // The increment happens before show(). From 0, three Facebook shows bring the
                // counter to 3, and the next press goes to the Google branch.
                editor.putInt("adFlag", (sharedPreferences.getInt("adFlag", 0) + 1)).apply();


                facebookInterstitialAd.show();


                facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        facebookRequestInterstitialAd();

                        // The next screen opens only after the ad is dismissed (or fails to show), so
                        // the ad is never hidden behind it.
                        MainActivity.this.startActivity(new Intent(MainActivity.this, CountryListActivity.class));


                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        onInterstitialDismissed(ad);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }
                });


            } else {

                // No Facebook ad is ready, so the counter stays the same, a reload starts and the
                // list screen opens at once.
                facebookRequestInterstitialAd();

                startActivity(new Intent(MainActivity.this, CountryListActivity.class));



            }




        } else {



            if (googleInterstitialAd.isLoaded()) {

                // Resetting before show() hands the next three presses back to Facebook.
                editor.putInt("adFlag", 0).apply();

                googleInterstitialAd.show();



                googleInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        googleRequestInterstitial();

                        // The list opens only when the Google ad is closed, after the next Google
                        // load has been started.
                        MainActivity.this.startActivity(new Intent(MainActivity.this, CountryListActivity.class));





                    }
                });


            } else {

                googleRequestInterstitial();

                // The Google ad is not ready, so the user is not kept waiting: a reload starts and
                // navigation happens at once with no ad.
                startActivity(new Intent(MainActivity.this, CountryListActivity.class));



            }




        }



    }

    /**
     * Shared handler for several views. After the ad step it opens SearchNumberActivity, and the
     * pressed view's id chooses the "searchButtonText" and "hint" extras: card1 and card2 get one
     * pair, and any other view gets the other. The parameter is final so the ad listeners can read
     * it after the ad closes.
     */
    public void searchNumberPressed(final View view) {



        if (sharedPreferences.getInt("adFlag", 0) < 3) {


            if (facebookInterstitialAd.isAdLoaded()) {

                editor.putInt("adFlag", (sharedPreferences.getInt("adFlag", 0) + 1)).apply();


                facebookInterstitialAd.show();


                facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        facebookRequestInterstitialAd();

                        // The same id test is repeated in every branch, so a given view always
                        // leads to the same extras whichever ad path runs.
                        if (view.getId() == R.id.card1 || view.getId() == R.id.card2) {

                            startActivity(new Intent(MainActivity.this, SearchNumberActivity.class).putExtra("searchButtonText","بحث").putExtra("hint","بحث برقم الهاتف"));
                        } else {

                            startActivity(new Intent(MainActivity.this, SearchNumberActivity.class).putExtra("searchButtonText","حجب").putExtra("hint","ادخل رقم الهاتف"));


                        }




                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        onInterstitialDismissed(ad);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }
                });


            } else {

                // No Facebook ad is ready, so the counter stays unchanged and the search screen
                // opens at once after a reload is started.
                facebookRequestInterstitialAd();

                if (view.getId() == R.id.card1 || view.getId() == R.id.card2) {

                    startActivity(new Intent(MainActivity.this, SearchNumberActivity.class).putExtra("searchButtonText","بحث").putExtra("hint","بحث برقم الهاتف"));
                } else {

                    startActivity(new Intent(MainActivity.this, SearchNumberActivity.class).putExtra("searchButtonText","حجب").putExtra("hint","ادخل رقم الهاتف"));


                }



            }




        } else {



            if (googleInterstitialAd.isLoaded()) {

                // Resetting to 0 before show() returns the next three presses to Facebook.
                editor.putInt("adFlag", 0).apply();

                googleInterstitialAd.show();



                googleInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        googleRequestInterstitial();

                        if (view.getId() == R.id.card1 || view.getId() == R.id.card2) {

                            startActivity(new Intent(MainActivity.this, SearchNumberActivity.class).putExtra("searchButtonText","بحث").putExtra("hint","بحث برقم الهاتف"));
                        } else {

                            startActivity(new Intent(MainActivity.this, SearchNumberActivity.class).putExtra("searchButtonText","حجب").putExtra("hint","ادخل رقم الهاتف"));


                        }





                    }
                });


            } else {

                // Unlike countryListPressed, a Google ad that is not ready falls back to Facebook
                // here. The counter is not changed, so the next press tries Google first again.
                googleRequestInterstitial();



                if (facebookInterstitialAd.isAdLoaded()) {


                    facebookInterstitialAd.show();

                    facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDismissed(Ad ad) {


                            facebookRequestInterstitialAd();

                            if (view.getId() == R.id.card1 || view.getId() == R.id.card2) {

                                startActivity(new Intent(MainActivity.this, SearchNumberActivity.class).putExtra("searchButtonText","بحث").putExtra("hint","بحث برقم الهاتف"));
                            } else {

                                startActivity(new Intent(MainActivity.this, SearchNumberActivity.class).putExtra("searchButtonText","حجب").putExtra("hint","ادخل رقم الهاتف"));


                            }





                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            onInterstitialDismissed(ad);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }
                    });

                } else {

                    // Neither network has an ad ready, so both reloads run and the search screen
                    // opens with no ad.
                    facebookRequestInterstitialAd();

                    if (view.getId() == R.id.card1 || view.getId() == R.id.card2) {

                        startActivity(new Intent(MainActivity.this, SearchNumberActivity.class).putExtra("searchButtonText","بحث").putExtra("hint","بحث برقم الهاتف"));
                    } else {

                        startActivity(new Intent(MainActivity.this, SearchNumberActivity.class).putExtra("searchButtonText","حجب").putExtra("hint","ادخل رقم الهاتف"));


                    }



                }




            }


        }


    }



}
