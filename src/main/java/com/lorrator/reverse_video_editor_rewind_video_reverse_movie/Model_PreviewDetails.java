/*
 * Plain data holder pairing a video path with a duration string through unchecked getters and
 * setters; both stay null until set.
 */
package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

public class Model_PreviewDetails {
    String Vid_Path;
    String Vid_Duration;

    public String getVid_Path() {
        return Vid_Path;
    }

    public void setVid_Path(String vid_Path) {
        Vid_Path = vid_Path;
    }

    public String getVid_Duration() {
        return Vid_Duration;
    }

    public void setVid_Duration(String vid_Duration) {
        Vid_Duration = vid_Duration;
    }
}
