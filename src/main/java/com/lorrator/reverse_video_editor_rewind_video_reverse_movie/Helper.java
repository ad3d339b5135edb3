/*
 * Holds a process-wide flag asking DisplayVideos to refetch its list.
 */
package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

public class Helper {

    public static boolean reloadVideos = false;
}
