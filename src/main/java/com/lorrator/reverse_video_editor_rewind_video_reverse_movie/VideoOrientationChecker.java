/*
 * Reads a video file's rotation metadata and names its orientation: 90 or 270 degrees gives
 * "Portrait", any other number, such as 0 or 180, gives "Landscape", and missing rotation metadata
 * gives "Unknown".
 */
package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class VideoOrientationChecker {
    public static String getVideoOrientation(String videoPath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String orientation;
        try {
            retriever.setDataSource(videoPath);

            orientation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        } finally {
            // Released before parsing, also when setDataSource or extractMetadata throws.
            retriever.release();
        }

        if (orientation != null) {
            // A non-numeric value would make parseInt throw NumberFormatException, which the
            // throws IOException clause does not cover.
            int videoOrientation = Integer.parseInt(orientation);
            if (videoOrientation == 90 || videoOrientation == 270) {
                return "Portrait";
            } else {
                return "Landscape";
            }
        } else {
            return "Unknown";
        }
    }
}
