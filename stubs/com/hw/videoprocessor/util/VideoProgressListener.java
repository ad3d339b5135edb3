package com.hw.videoprocessor.util;

// Stands in for VideoProcessor's VideoProgressListener: VideoProcessor.reverseVideo reports to it.
public interface VideoProgressListener {
    /** A 0..1 fraction of the job done. */
    void onProgress(float progress);
}
