/*
 * Robolectric tests of small helpers: argument quoting in UtilCommand, orientation from the
 * rotation tag, Uri-to-path resolution through Utils, and DisplayVideos' time format. The
 * orientation test swaps in a retriever shadow that reports no rotation where the stock shadow
 * reports 0. The Uri test registers HomeActivityTest's MediaProvider under the media authority, so
 * document ids are answered from its fixed rows.
 */
package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void utilCommandQuotesAndJoinsArguments() {
        // Each argument is wrapped in double quotes and the results are joined by single spaces,
        // so "a b.mp4" stays one argument. No arguments give an empty string.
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
            // Only a rotation of "0" becomes null, and that includes a registered 0. Every other
            // key and value passes through as the stock shadow returns it.
            return key == METADATA_KEY_VIDEO_ROTATION && "0".equals(value) ? null : value;
        }
    }

    @Test
    @Config(shadows = NoDefaultRotation.class)
    public void videoOrientationFollowsRotationTag() throws Exception {
        // 90 and 270 turn the frame a quarter, so they give Portrait, and 180 gives Landscape. A
        // path with nothing registered gets a null rotation and so Unknown.
        addMetadata("/v/r90.mp4", METADATA_KEY_VIDEO_ROTATION, "90");
        addMetadata("/v/r270.mp4", METADATA_KEY_VIDEO_ROTATION, "270");
        addMetadata("/v/r180.mp4", METADATA_KEY_VIDEO_ROTATION, "180");
        assertEquals("Portrait", VideoOrientationChecker.getVideoOrientation("/v/r90.mp4"));
        assertEquals("Portrait", VideoOrientationChecker.getVideoOrientation("/v/r270.mp4"));
        assertEquals("Landscape", VideoOrientationChecker.getVideoOrientation("/v/r180.mp4"));
        assertEquals("Unknown", VideoOrientationChecker.getVideoOrientation("/v/none.mp4"));
    }

    /** The other document ids of the system pickers, a file: Uri, and a storage that isn't the primary one. */
    @Test
    public void pickedUrisGiveTheirFilePaths() {
        Robolectric.buildContentProvider(HomeActivityTest.MediaProvider.class).create("media");
        Context context = RuntimeEnvironment.getApplication();
        String documents = "content://com.android.providers.";
        // The id video:5 is looked up as _id=5 in external/video/media, which the fake store maps
        // to /sdcard/DCIM/v.mp4.
        assertEquals("/sdcard/DCIM/v.mp4", Utils.getPathFromUri(context, Uri.parse(documents + "media.documents/document/video%3A5")));
        assertEquals("/sdcard/a.jpg", Utils.getPathFromUri(context, Uri.parse(documents + "media.documents/document/image%3A9")));
        // msf:42 is looked up in the external file table. A raw: id carries the path itself, and a
        // primary: id is relative to the external storage directory.
        assertEquals("/sdcard/Download/b.m4a", Utils.getPathFromUri(context, Uri.parse(documents + "downloads.documents/document/msf%3A42")));
        assertEquals("/storage/emulated/0/Download/song.m4a", Utils.getPathFromUri(context,
                Uri.parse(documents + "downloads.documents/document/raw%3A%2Fstorage%2Femulated%2F0%2FDownload%2Fsong.m4a")));
        assertEquals(Environment.getExternalStorageDirectory() + "/Music/song.m4a", Utils.getPathFromUri(context,
                Uri.parse("content://com.android.externalstorage.documents/document/primary%3AMusic%2Fsong.m4a")));
        // A volume that isn't primary yields null.
        assertNull(Utils.getPathFromUri(context, Uri.parse("content://com.android.externalstorage.documents/document/1234-ABCD%3Aa.m4a")));
        // A file: Uri gives its own path with no provider query.
        assertEquals("/sdcard/c.mp4", Utils.getPathFromUri(context, Uri.parse("file:///sdcard/c.mp4")));
    }

    @Test
    public void formatTimeUnitGivesUncappedMinutesAndSeconds() throws Exception {
        // 125000 ms is 125 s, which is 2 min 5 s. 999 ms truncates to 00:00. 3600000 ms reads
        // 60:00, because minutes are not carried into hours.
        assertEquals("02:05", DisplayVideos.formatTimeUnit(125000));
        assertEquals("00:00", DisplayVideos.formatTimeUnit(999));
        assertEquals("60:00", DisplayVideos.formatTimeUnit(3600000));
    }
}
