package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class VideoOrientationChecker {
    /**
     * Returns "Portrait" only for 90 or 270 degree rotation, "Landscape" for any other value, and
     * "Unknown" when the rotation tag is missing. A non-numeric tag throws NumberFormatException.
     */
    public static String getVideoOrientation(String videoPath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);

        String orientation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        // Released before parsing, but setDataSource or extractMetadata throwing skips the
        // release.
        retriever.release();

        if (orientation != null) {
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
