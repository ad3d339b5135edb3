/*
 * Drives PreviewActivity through Robolectric on a real 10-frame MP4. It checks that the video view
 * is set to the file and started, then clicks edit, share and delete in that order, checking what
 * each one starts. Delete comes last because it finishes the activity.
 */
package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.VideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void playsTheFileAndEditsDeletesAndSharesIt() throws Exception {
        // Cleared first so the final assertTrue shows that deleting set it.
        Helper.reloadVideos = false;
        // Ten frames at 5 fps; make() registers their 2000 ms duration with the media shadows so
        // the player can load the file.
        File video = TestVideos.make(tmp.newFile("out.mp4"), 10);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("videofilename", video.getPath()).putExtra("key", "display");
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();

        ShadowVideoView player = shadowOf((VideoView) preview.findViewById(R.id.videoView));
        assertEquals(video.getPath(), player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        preview.findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(preview).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(video.getPath(), edit.getStringExtra("imageuri"));

        Robolectric.buildContentProvider(HomeActivityTest.MediaProvider.class).create("media");
        HomeActivityTest.MediaProvider.DATA.put("/external/video/media _data=" + video.getPath(), "12");
        preview.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(Uri.parse("content://media/external/video/media/12"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        preview.findViewById(R.id.delete).performClick();
        assertFalse(video.exists());
        assertTrue(Helper.reloadVideos);
        assertTrue(preview.isFinishing());
    }
}
