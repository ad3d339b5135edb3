// Stand-in for the Google Mobile Ads SDK class AdError: the error type passed to failure
// callbacks. Every request fills here, so none is ever created.
package com.google.android.gms.ads;

public class AdError {
}
