// Stand-in for the Google Mobile Ads SDK class LoadAdError: the error type for a failed load.
// Every request fills here, so none is ever created.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
