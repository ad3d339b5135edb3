// Stand-in for the Google Mobile Ads SDK class AdError: the error type passed to failure
// callbacks. Every request fills here, so one is only made for an interstitial that can't be
// shown.
package com.google.android.gms.ads;

/**
 * Unlike the SDK's AdError, this one carries no code, message or domain.
 */
public class AdError {
}
