/*
 * Shows a one-column list of countries with flag images, and a tap on a row opens a dialog with
 * that country's dialing code. Confirming the dialog runs an interstitial ad before the user is
 * back on the list. Two banners, one from AdMob and one from Facebook Audience Network, load in
 * onCreate and hide themselves if they fail. One interstitial from each network is preloaded in
 * onCreate and reloaded after each use. An "adFlag" counter in the "MY_PREFS" preferences, which
 * MainActivity also reads and writes, decides which network a confirmation tries.
 */
package com.meltator.gcc;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class CountryListActivity extends AppCompatActivity {

    /**
     * Replaced on every reload by facebookRequestInterstitialAd. It is null only until onCreate
     * first calls that method, and the click flow and onDestroy both rely on it being set.
     */
    private InterstitialAd facebookInterstitialAd;
    /**
     * Opened in onCreate on "MY_PREFS". The editor is reused for every write of "adFlag", and each
     * write is committed with apply(), which stores the value asynchronously.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Creates a fresh Google interstitial for the AdMob unit id in the string resources and starts
     * its load, so isLoaded() stays false until the load finishes. The field is overwritten, so
     * only the newest instance is ever checked or shown. It is called in onCreate and again after
     * every Google show or skipped show.
     */
    public void googleRequestInterstitial() {

        googleInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        googleInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_ad_id));
        googleInterstitialAd.loadAd(new AdRequest.Builder().build());


    }

    /**
     * Builds a new Facebook interstitial and starts loading it, replacing the field and destroying
     * the one that it held.
     */
    private void facebookRequestInterstitialAd() {
        if (facebookInterstitialAd != null) {
            facebookInterstitialAd.destroy();
        }
        facebookInterstitialAd = new InterstitialAd(this,
                getResources().getString(R.string.facebook_interstitial_ad_id));
        facebookInterstitialAd.loadAd();
    }

    /**
     * Set by googleRequestInterstitial. Like the Facebook field, it must be non-null before any
     * row confirmation reaches the delayed check.
     */
    private com.google.android.gms.ads.InterstitialAd googleInterstitialAd;

    boolean facebookAd = true;

    private AdView adView;
    private com.facebook.ads.AdView facebookBannerView;


    RecyclerView recyclerView;
    SlimAdapter slimAdapter;
    /**
     * Rows for the adapter. The list is filled once in onCreate, in the order shown, before
     * updateData hands it over.
     */
    private List<Object> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_country_list);



        // Uses the same file and key as MainActivity, so the ad counter keeps counting across both
        // screens and across app restarts.
        sharedPreferences = this.getSharedPreferences("MY_PREFS", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Both interstitials start loading now, so one may be ready by the time the first row's
        // dialog is confirmed.
        googleRequestInterstitial();
        facebookRequestInterstitialAd();


        adView = findViewById(R.id.adView);

        adView.loadAd(new AdRequest.Builder().build());

        // If the AdMob banner fails, it is set to GONE rather than INVISIBLE, so it leaves no
        // blank space in the layout.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                adView.setVisibility(View.GONE);

            }
        });


        // The Facebook banner is built in code with a 90dp height and placed in banner_container.
        // Its error handler hides the whole container, which is captured by the listener as an
        // effectively final local.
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






        recyclerView = findViewById(R.id.recyclerView);
        // Each entry holds a flag drawable id, a display name and a dialing code, which the row
        // binder reads through getImage, getName and getCode.
        data.add(new Country(R.drawable.egypt, "Egypt", "+20"));
        data.add(new Country(R.drawable.algeria, "Algeria", "+213"));
        data.add(new Country(R.drawable.sudan, "Sudan", "+249"));
        data.add(new Country(R.drawable.iraq, "Iraq", "+964"));
        data.add(new Country(R.drawable.morocco, "Morocco", "+212"));
        data.add(new Country(R.drawable.saudi, "Saudi", "+966"));
        data.add(new Country(R.drawable.yemen, "Yemen", "+967"));
        data.add(new Country(R.drawable.syria, "Syria", "+963"));
        data.add(new Country(R.drawable.tunisia, "Tunisia", "+216"));
        data.add(new Country(R.drawable.somalia, "Somalia", "+252"));
        data.add(new Country(R.drawable.jordan, "Jordan", "+962"));
        data.add(new Country(R.drawable.uae, "UAE", "+971"));
        data.add(new Country(R.drawable.libya, "Libya", "+218"));
        data.add(new Country(R.drawable.lebanon, "Lebanon", "+961"));
        data.add(new Country(R.drawable.oman, "Oman", "+968"));
        data.add(new Country(R.drawable.kuwait, "Kuwait", "+965"));
        data.add(new Country(R.drawable.mauritania, "Mauritania", "+222"));
        data.add(new Country(R.drawable.qatar, "Qatar", "+974"));
        data.add(new Country(R.drawable.bahrain, "Bahrain", "+973"));
        data.add(new Country(R.drawable.djibouti, "Djibouti", "+253"));
        data.add(new Country(R.drawable.comoros, "Comoros", "+269"));





        // Single-column list
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);


        // Binds every Country to country_list_item. Inside onInject, the parameter named data is
        // the single row's Country and shadows the list field of the same name.
        slimAdapter = SlimAdapter.create()
                .register(R.layout.country_list_item, new SlimInjector<Country>() {
                    @Override
                    public void onInject(@NonNull final Country data, @NonNull final IViewInjector injector) {


                        // Sets the row's name text and makes the whole row layout clickable. The
                        // click builds the dialog that shows that row's code.
                        injector.text(R.id.nameTextView, data.getName()).clicked(R.id.layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(CountryListActivity.this);

                                builder.setTitle("Country Code");
                                builder.setMessage("Country Code : " + data.getCode());

                                // OK is the only way out of the dialog, which is made
                                // non-cancelable below, so every dismissal goes through the ad
                                // flow that follows.
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        // The loading dialog covers the screen until the
                                        // interstitial is closed or fails to show, or until the code
                                        // finds that no ad is ready.
                                        final Dialog loadingDialog = new Dialog(CountryListActivity.this);
                                        DisplayMetrics metrics = getResources().getDisplayMetrics();
                                        int width = metrics.widthPixels;

                                        loadingDialog.setContentView(R.layout.custom_loading);
                                        // Sets the window to 80/90 of the screen width and 500 px
                                        // tall. Multiplying before dividing keeps integer
                                        // precision: a 1080 px screen gives 80 * 1080 / 90 = 960
                                        // px, and a 1000 px screen gives 80000 / 90 = 888 px after
                                        // truncation.
                                        loadingDialog.getWindow().setLayout(80 * width / 90, 500);
                                        loadingDialog.show();

                                        // The Handler is created on the main thread, where onClick
                                        // runs, so run() executes there 1500 ms later while the
                                        // loading dialog is up.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {


                                                // The counter picks the network. While it is 0, 1 or
                                                // 2, a Facebook ad is tried and each one shown adds
                                                // 1. At 3 or more, a Google ad is tried and showing
                                                // it resets the counter to 0. Starting from 0 with
                                                // every ad ready, confirmations one to three show
                                                // Facebook, the fourth shows Google and the fifth
                                                // starts over.
                                                if (sharedPreferences.getInt("adFlag", 0) < 3) {


                                                    if (facebookInterstitialAd.isAdLoaded()) {

                                                        // The counter is incremented before show(), and the
                                                        // current stored value is re-read to do it. For
                                                        // example, a count of 2 becomes 3, and the next
                                                        // confirmation goes to the Google branch.
                                                        editor.putInt("adFlag", (sharedPreferences.getInt("adFlag", 0) + 1)).apply();


                                                        facebookInterstitialAd.show();


                                                        // Closing the ad, or its failing to show, starts the
                                                        // next load and removes the loading dialog.
                                                        facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                                                            @Override
                                                            public void onInterstitialDismissed(Ad ad) {


                                                                // Destroys the ad just shown and starts loading the
                                                                // next one before the loading dialog is removed.
                                                                facebookRequestInterstitialAd();

                                                                loadingDialog.dismiss();
                                                            }

                                                            @Override
                                                            public void onError(Ad ad, AdError adError) {
                                                                // A failure to show takes the same path as a
                                                                // dismissal, so the loading dialog is removed either
                                                                // way.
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

                                                        // No Facebook ad is ready, so the counter is left
                                                        // unchanged, a new load is started and the user goes
                                                        // straight back to the list. The same counter value
                                                        // then decides the next confirmation.
                                                        facebookRequestInterstitialAd();

                                                        loadingDialog.dismiss();




                                                    }


                                                } else {



                                                    if (googleInterstitialAd.isLoaded()) {

                                                        // Resetting to 0 before show() gives the next three
                                                        // confirmations back to Facebook.
                                                        editor.putInt("adFlag", 0).apply();

                                                        googleInterstitialAd.show();

                                                        googleInterstitialAd.setAdListener(new AdListener() {
                                                            @Override
                                                            public void onAdClosed() {

                                                                // Only onAdClosed is handled, so the Google ad is
                                                                // reloaded and the loading dialog removed once the
                                                                // user closes the ad.
                                                                googleRequestInterstitial();

                                                                loadingDialog.dismiss();
                                                            }
                                                        });

                                                    } else {

                                                        // The Google ad is not ready, so a new Google load
                                                        // starts and Facebook serves as a fallback. The
                                                        // counter is not touched and stays at 3 or more, so
                                                        // the next confirmation tries Google first again.
                                                        googleRequestInterstitial();



                                                        if (facebookInterstitialAd.isAdLoaded()) {


                                                            // Unlike the first Facebook branch, this fallback
                                                            // show does not increment the counter.
                                                            facebookInterstitialAd.show();

                                                            facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                                                                @Override
                                                                public void onInterstitialDismissed(Ad ad) {


                                                                    facebookRequestInterstitialAd();

                                                                    loadingDialog.dismiss();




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

                                                            // Neither network has an ad ready, so both reloads
                                                            // are started and the user returns to the list with
                                                            // no ad.
                                                            facebookRequestInterstitialAd();

                                                            loadingDialog.dismiss();



                                                        }




                                                    }


                                                }



                                            }
                                        },1500);

                                    }
                                });

                                // Back presses and taps outside cannot close the code dialog.
                                builder.setCancelable(false);

                                builder.show();

                            }
                        });


                        // Each time a row is bound, Glide loads that row's drawable id into the
                        // row's ImageView.
                        injector.with(R.id.imageView, new IViewInjector.Action<ImageView>() {
                            @Override
                            public void action(ImageView view) {

                                Glide.with(CountryListActivity.this).load(data.getImage()).into(view);

                            }
                        });


                    }
                }).attachTo(recyclerView);

        // Passes the filled list to the adapter, which shows one row per Country.
        slimAdapter.updateData(data);
    }

    // The ads are released with the screen, so none keeps it alive.
    @Override
    protected void onDestroy() {
        // All three ad fields are set in onCreate, so they are non-null here. The interstitial
        // destroyed is whichever instance the field holds at this moment.
        facebookInterstitialAd.destroy();
        facebookBannerView.destroy();
        adView.destroy();
        super.onDestroy();
    }

}
