// Stand-in for the Google Mobile Ads SDK class VideoController: controls a native ad's video.
// A blank ad has no video, so no video events ever occur.
package com.google.android.gms.ads;

public class VideoController {

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    /** Video events, with an empty default so callers override only what they need. */
    public abstract static class VideoLifecycleCallbacks {

        /**
         * The SDK's callbacks also have start, play, pause and mute events.
         */
        public void onVideoEnd() {
        }
    }
}
