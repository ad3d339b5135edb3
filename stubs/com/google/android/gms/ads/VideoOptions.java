// Stand-in for the Google Mobile Ads SDK class VideoOptions: video settings for native ads.
// A blank ad has no video, so the settings are accepted and not kept.
package com.google.android.gms.ads;

public class VideoOptions {

    private VideoOptions() {
    }

    public static class Builder {

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
