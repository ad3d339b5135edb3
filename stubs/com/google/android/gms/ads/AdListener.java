// Stand-in for the Google Mobile Ads SDK class AdListener: load events for an AdLoader, with
// empty defaults so callers override only what they need.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

/**
 * The SDK's AdListener also has click, open, close and impression events.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    }
}
