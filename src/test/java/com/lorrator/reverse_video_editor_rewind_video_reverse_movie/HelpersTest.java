package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION;
import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata;

import android.media.MediaMetadataRetriever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void utilCommandQuotesAndJoinsArguments() {
        assertEquals("\"-i\" \"a b.mp4\"", UtilCommand.main(new String[]{"-i", "a b.mp4"}));
        assertEquals("\"x\"", UtilCommand.main(new String[]{"x"}));
        assertEquals("", UtilCommand.main(new String[0]));
    }

    /**
     * Robolectric's retriever answers rotation "0" for a source with none registered, where a
     * device answers null for a file without a video track; this keeps everything else.
     */
    @Implements(MediaMetadataRetriever.class)
    public static class NoDefaultRotation extends ShadowMediaMetadataRetriever {
        @Implementation @Override
        protected String extractMetadata(int key) {
            String value = super.extractMetadata(key);
            return key == METADATA_KEY_VIDEO_ROTATION && "0".equals(value) ? null : value;
        }
    }

    @Test
    @Config(shadows = NoDefaultRotation.class)
    public void videoOrientationFollowsRotationTag() throws Exception {
        addMetadata("/v/r90.mp4", METADATA_KEY_VIDEO_ROTATION, "90");
        addMetadata("/v/r270.mp4", METADATA_KEY_VIDEO_ROTATION, "270");
        addMetadata("/v/r180.mp4", METADATA_KEY_VIDEO_ROTATION, "180");
        assertEquals("Portrait", VideoOrientationChecker.getVideoOrientation("/v/r90.mp4"));
        assertEquals("Portrait", VideoOrientationChecker.getVideoOrientation("/v/r270.mp4"));
        assertEquals("Landscape", VideoOrientationChecker.getVideoOrientation("/v/r180.mp4"));
        assertEquals("Unknown", VideoOrientationChecker.getVideoOrientation("/v/none.mp4"));
    }

    @Test
    public void formatTimeUnitGivesUncappedMinutesAndSeconds() throws Exception {
        assertEquals("02:05", DisplayVideos.formatTimeUnit(125000));
        assertEquals("00:00", DisplayVideos.formatTimeUnit(999));
        assertEquals("60:00", DisplayVideos.formatTimeUnit(3600000));
    }
}
