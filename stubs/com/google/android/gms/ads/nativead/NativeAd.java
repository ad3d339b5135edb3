// Stand-in for the Google Mobile Ads SDK class NativeAd: the assets of a native ad. Here every
// ad is blank: an empty headline and no body, call to action, icon, rating or media.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

/**
 * The SDK's NativeAd is abstract and also has advertiser, price, store and images.
 */
public class NativeAd {

    public String getHeadline() {
        return "";
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public MediaContent getMediaContent() {
        return null;
    }

    /** A blank ad holds nothing to release. */
    public void destroy() {
    }

    /** An image asset; a blank ad has none. */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
