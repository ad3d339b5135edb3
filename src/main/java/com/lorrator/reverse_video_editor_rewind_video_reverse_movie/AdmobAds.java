/*
 * Shows AdMob ads for the activity passed to one of two constructors. The one-argument constructor
 * starts loading an interstitial into a static field, and Show() displays it later if it has
 * finished loading. The two-argument constructor puts an adaptive banner into the given layout and
 * loads it, with the banner width taken from the screen width. RandomizeBanner can instead place a
 * smart banner in that same layout, replacing whatever it held.
 */
package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobAds {

    /**
     * Counter shared by all instances; each ShowBanner call adds one to it, whichever branch runs.
     */
    public static int i = 0;
    /**
     * Static, so the interstitial loaded by the latest instance is the one that Show() on any
     * instance displays.
     */
    private static InterstitialAd interstitialAd;


    private AdView adView;

    private Context mcontext;
    /**
     * Set only by the two-argument constructor, so the banner methods need an instance built that
     * way.
     */
    private RelativeLayout mBannerView;


    /**
     * Starts loading immediately; calling Show() before the load completes shows nothing.
     */
    public AdmobAds(Activity activity) {
        this.mcontext = activity;
        RandomizeInterestitial();
    }


    public AdmobAds(Activity mactivity,RelativeLayout rl) {
        this.mcontext = mactivity;
        this.mBannerView = rl;
        Adaptive_banner();
    }


    /**
     * Builds a fresh AdView each call; the container is made visible only once an ad arrives.
     */
    private void ShowBanner(AdSize adSize) {
        adView = new AdView(mcontext);

        adView.setAdSize(adSize);

        if (i %2 ==0){
            adView.setAdUnitId(mcontext.getString(R.string.banner_id));
            i++;
        }
        else {
            adView.setAdUnitId(mcontext.getString(R.string.banner_id));
            i++;
        }
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);


        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                mBannerView.setVisibility(View.VISIBLE);
                mBannerView.setGravity(Gravity.CENTER_HORIZONTAL);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        };

        adView.setAdListener(adListener);
        // Clearing first keeps repeated calls from stacking banners in the container.
        mBannerView.removeAllViews();
        mBannerView.addView(adView);
    }


    public void AdmobAdsInterstitialAd() {
        // Each call replaces the shared interstitial, and any earlier one is dropped.
        interstitialAd = new InterstitialAd(mcontext);
        interstitialAd.setAdUnitId(mcontext.getString(R.string.interstitial_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Does nothing when no ad is ready yet, so it is safe to call repeatedly until one appears.
     */
    public void Show() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public void RandomizeBanner() {
        ShowBanner(AdSize.SMART_BANNER);
    }

    public void RandomizeInterestitial() {
        AdmobAdsInterstitialAd();
    }

    public void Adaptive_banner()
    {
        // The view is added before it has a size; loadBanner sets the size before the request is
        // sent.
        adView = new AdView(mcontext);
        adView.setAdUnitId(mcontext.getString(R.string.banner_id));
        mBannerView.addView(adView);
        loadBanner();
    }

    private void loadBanner() {

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

    }

    /**
     * Converts the screen width from pixels to dp. For example, 1080 px at density 3.0 gives 360
     * dp, which the SDK turns into an anchored banner size for the current orientation.
     */
    private AdSize getAdSize() {

        int  adWidth;
        // The cast holds because both constructors take an Activity.
        Display display = ((Activity)mcontext).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        adWidth = (int) (widthPixels / density);



        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mcontext, adWidth);

    }
}
