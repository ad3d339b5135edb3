package com.lorrator.reverse_video_editor_rewind_video_reverse_movie.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos saved in one folder, each with its duration, off the main thread.
 */
public class VideoFetcher {

    /**
     * An absolute path paired with a duration, fixed once made.
     */
    public static class VideoInfo {
        private final String path;
        private final long duration;

        VideoInfo(String path, long duration) {
            this.path = path;
            this.duration = duration;
        }

        public String getPath() {
            return path;
        }

        /** Duration in milliseconds, 0 when the metadata can't be read. */
        public long getDuration() {
            return duration;
        }
    }

    public interface VideoFetchCallback {
        void onVideosFetched(List<VideoInfo> videoList);
    }

    /**
     * Hands the callback, on the main thread, a mutable list of the folder's .mp4 files; a missing
     * or empty folder gives an empty list.
     */
    public static void getAllVideosFromFolder(Context context, String folderPath, VideoFetchCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // One new thread per call, so callbacks of overlapping calls may arrive in either order.
        new Thread(() -> {
            List<VideoInfo> videoList = new ArrayList<>();
            // listFiles gives null for a missing folder or one that isn't a directory, and its
            // order is unspecified, so the list is unsorted.
            File[] files = new File(folderPath).listFiles();
            if (files != null) {
                for (File file : files) {
                    // The extension match ignores case, so ".MP4" counts too.
                    if (file.isFile() && file.getName().toLowerCase().endsWith(".mp4")) {
                        videoList.add(new VideoInfo(file.getAbsolutePath(), getDuration(file.getAbsolutePath())));
                    }
                }
            }
            // Posted to the main looper so the callback may touch views.
            mainHandler.post(() -> callback.onVideosFetched(videoList));
        }).start();
    }

    private static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            try {
                retriever.setDataSource(path);
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // A duration that isn't a number throws NumberFormatException, caught below as 0.
                return time == null ? 0 : Long.parseLong(time);
            } finally {
                // Released whether reading worked or not; a failure in release is also caught and
                // gives 0.
                retriever.release();
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
