// Stand-in for the Google Mobile Ads SDK class InterstitialAdLoadCallback: the result of
// InterstitialAd.load(), with empty defaults so callers override only what they need.
package com.google.android.gms.ads.interstitial;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    }
}
