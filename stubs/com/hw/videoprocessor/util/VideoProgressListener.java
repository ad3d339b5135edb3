// Stands in for VideoProcessor's VideoProgressListener: VideoProcessor.reverseVideo reports to it.
package com.hw.videoprocessor.util;

public interface VideoProgressListener {
    /** A 0..1 fraction of the job done. */
    void onProgress(float progress);
}
