package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

import android.content.Context;
import android.net.Uri;

import com.starry.file_utils.FileUtils;

public class Utils {

    /**
     * The file path behind a picked Uri, or null when there is none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // A document on a storage volume other than the primary one also gives null.
        return new FileUtils(context).getPath(uri);
    }
}
