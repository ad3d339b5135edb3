/*
 * Application-wide holder for one video path, set to an empty string at startup, which screens
 * read and overwrite to pass the current video along.
 */
package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

import android.app.Application;

public class MyApplication extends Application {
    private String videoPath;

    @Override
    public void onCreate() {
        super.onCreate();
        videoPath = "";
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String path){
        videoPath = path;
    }
}
