// Stand-in for the Google Mobile Ads SDK class FullScreenContentCallback: events of a shown
// interstitial, with empty defaults so callers override only what they need.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

/**
 * The SDK's callback also reports clicks and impressions.
 */
public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
    }
}
