// Stand-in for the Google Mobile Ads SDK interface MediaContent: a native ad's media. A blank
// ad has no media, so nothing here implements it.
package com.google.android.gms.ads;

/**
 * The SDK's MediaContent also gives aspect ratio, duration and main image.
 */
public interface MediaContent {

    boolean hasVideoContent();

    VideoController getVideoController();
}
