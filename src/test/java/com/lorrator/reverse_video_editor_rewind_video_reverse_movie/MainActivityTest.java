/*
 * Robolectric tests for the editor screen. They cover playback and the range bar, and the trim,
 * audio and reverse jobs with their output files in Movies/VideoReverser. They also cover
 * interstitial pacing and the toasts and button states for short, missing or broken input. open()
 * starts the editor with a path and can pass the VideoView a prepared player, so the editor sees
 * the video as loaded. Jobs finish later, so awaitStarted polls until the PreviewActivity intent
 * appears. drag() turns bar values into touch positions on a laid-out bar.
 */
package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import it.mirko.rangeseekbar.RangeSeekBar;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void reset() {
        // The static flag is cleared so one test's value doesn't carry into the next.
        Helper.reloadVideos = false;
    }

    @Test
    public void editorPlaysTheVideoAndTheRangeSeeksAndRelabels() throws Exception {
        File video = TestVideos.make(tmp.newFile("in.mp4"), 50);
        MainActivity main = open(video, true);
        VideoView view = main.findViewById(R.id.videoView);
        assertEquals(video.getPath(), shadowOf(view).getVideoPath());
        assertTrue(view.isPlaying());
        assertEquals("00:00:00", text(main, R.id.tvLeft));
        assertEquals("00:00:10", text(main, R.id.tvRight));
        RangeSeekBar bar = main.findViewById(R.id.rangeSeekBar);
        assertTrue(bar.isEnabled());
        // The bar spans whole seconds, so for 50 frames at five a second its end is 10.
        assertEquals(10, bar.getEndProgress());
        // Moving the left handle to 3 seeks the player to 3000 ms and relabels the start. Moving
        // the right handle to 8 changes only the end label, and the player stays at 3000.
        drag(bar, 10, 0, 3);
        assertEquals(3000, view.getCurrentPosition());
        assertEquals("00:00:03", text(main, R.id.tvLeft));
        drag(bar, 10, 10, 8);
        assertEquals("00:00:08", text(main, R.id.tvRight));
        assertEquals(3000, view.getCurrentPosition());
    }

    @Test
    public void trimSavesTheChosenRangeAndOpensPreview() throws Exception {
        MainActivity main = open(TestVideos.make(tmp.newFile("in.mp4"), 75), true); // 15 s
        RangeSeekBar bar = main.findViewById(R.id.rangeSeekBar);
        // The range 5 to 12 s must give a 7 s output whose first frame is number 25, that is 5 s
        // at five frames a second.
        drag(bar, 15, 0, 5);
        drag(bar, 15, 15, 12);
        main.findViewById(R.id.trim).performClick();
        String out = preview(awaitStarted(main));
        assertEquals(out("trim_video.mp4"), out);
        assertEquals(7.0, TestVideos.seconds(out, "vide"), 0.01);
        assertEquals(25, (int) TestVideos.frames(out).get(0));
    }

    @Test
    public void pickedAudioIsPutUnderTheVideo() throws Exception {
        MainActivity main = open(TestVideos.make(tmp.newFile("in.mp4"), 50), true);
        // The audio button starts an OPEN_DOCUMENT request for any audio type, not a chooser.
        main.findViewById(R.id.audio).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("audio/*", pick.getType());
        File audio = audio(); // 2 s, shorter than the video, so it is kept whole
        // The documents UI answers with a document Uri, behind which is the media store's row.
        Robolectric.buildContentProvider(HomeActivityTest.MediaProvider.class).create("media");
        // The document id audio:31 is looked up as _id=31 in the external audio table, and this
        // row maps it to the clip.
        HomeActivityTest.MediaProvider.DATA.put("/external/audio/media _id=31", audio.getPath());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/audio%3A31")));
        String out = preview(awaitStarted(main));
        assertEquals(out("audio_video.mp4"), out);
        // The video keeps its 10 s, and the sound track must last as long as the clip, within 0.05
        // s.
        assertEquals(10.0, TestVideos.seconds(out, "vide"), 0.01);
        assertEquals(TestVideos.seconds(audio.getPath(), "soun"), TestVideos.seconds(out, "soun"), 0.05);
    }

    @Test
    public void reverseWritesTheFramesBackwardsWhileTheCardShows() throws Exception {
        File video = TestVideos.make(tmp.newFile("in.mp4"), 35);
        MainActivity main = open(video, true);
        View card = main.findViewById(R.id.cardProgress);
        main.findViewById(R.id.uploadVideo).performClick();
        // The progress card shows as soon as the click happens and is hidden again by the time the
        // preview starts.
        assertEquals(View.VISIBLE, card.getVisibility());
        String out = preview(awaitStarted(main));
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(out("reverse_video.mp4"), out);
        List<Integer> reversed = new ArrayList<>();
        // 35 frames numbered 0 to 34 must come out as 34 down to 0.
        for (int i = 34; i >= 0; i--) reversed.add(i);
        assertEquals(reversed, TestVideos.frames(out));
        // The first input frame's grey level; every output frame must be within 3 of it, so
        // reversing doesn't shift brightness.
        int grey = TestVideos.greyLuma(video.getPath()).get(0); // the levels stay as they were
        for (int luma : TestVideos.greyLuma(out)) assertEquals(grey, luma, 3);
    }

    /** The ad's dismissal opens the preview without touching Helper.reloadVideos; the direct path clears it. */
    @Test
    public void interstitialOnTheFirstAndEveryThirdJob() throws Exception {
        File video = TestVideos.make(tmp.newFile("in.mp4"), 50);
        // Jobs 1 and 3 show the ad and jobs 2 and 4 don't. The count carries across fresh editors
        // through preferences, and the flag left afterwards tells which path ran.
        boolean[] ad = {true, false, true, false};
        for (int n = 0; n < ad.length; n++) {
            MainActivity main = open(video, true); // a fresh editor has an interstitial loaded
            Helper.reloadVideos = true;
            main.findViewById(R.id.trim).performClick();
            preview(awaitStarted(main));
            assertEquals("job " + (n + 1), ad[n], Helper.reloadVideos);
        }
        // Each job adds one to actionCounter whether or not an ad showed, so four jobs leave 4.
        assertEquals(4, RuntimeEnvironment.getApplication().getSharedPreferences("AppPreferences", 0).getInt("actionCounter", 0));
    }

    /** Leaving the editor while a job runs: the interstitial can't show, the preview opens all the same. */
    @Test
    public void previewOpensWhenTheInterstitialCannotShow() throws Exception {
        MainActivity main = open(TestVideos.make(tmp.newFile("in.mp4"), 50), true);
        main.findViewById(R.id.trim).performClick();
        // Finishing right after the click leaves the job to end on its own, and the preview must
        // still be started.
        main.finish();
        assertEquals(out("trim_video.mp4"), preview(awaitStarted(main)));
    }

    @Test
    public void outputNamesCountUpWhenTaken() throws Exception {
        MainActivity main = open(TestVideos.make(tmp.newFile("in.mp4"), 50), true);
        // A taken name gets 1, then 2, put before the extension.
        for (String name : new String[]{"trim_video.mp4", "trim_video1.mp4", "trim_video2.mp4"}) {
            main.findViewById(R.id.trim).performClick();
            assertEquals(out(name), preview(awaitStarted(main)));
        }
    }

    @Test
    public void editorRefusesAShortVideoOrNone() throws Exception {
        // 25 frames is exactly 5 s, which is not more than 5 s, so trim is refused.
        MainActivity shortOne = open(TestVideos.make(tmp.newFile("short.mp4"), 25), true); // 5 s
        shortOne.findViewById(R.id.trim).performClick();
        assertEquals("Video must be greater than 5 second", ShadowToast.getTextOfLatestToast());
        // out("") names the output folder itself.
        assertFalse(new File(out("")).exists()); // no trim was started
        assertButtons(shortOne, true);

        // With no extra and no prepared player, both reverse and a picked audio toast for a video,
        // and the buttons stay enabled.
        MainActivity none = open(null, false);
        none.findViewById(R.id.uploadVideo).performClick();
        assertEquals("Please upload a video", ShadowToast.getTextOfLatestToast());
        none.findViewById(R.id.audio).performClick();
        Intent pick = shadowOf(none).getNextStartedActivity();
        // Cleared so the toast checked below comes from the audio result and not from the earlier
        // reverse toast.
        ShadowToast.reset();
        shadowOf(none).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(audio())));
        assertEquals("Please upload a video", ShadowToast.getTextOfLatestToast());
        assertButtons(none, true);
    }

    @Test
    public void failuresAndACancelledPickTurnTheButtonsBackOn() throws Exception {
        File bad = tmp.newFile("bad.mp4");
        // Text written under an .mp4 name and registered through TestVideos. Trim must then fail
        // as unsupported and reverse must fail too, each turning the buttons back on.
        Files.write(bad.toPath(), "not a video".getBytes());
        TestVideos.register(bad.getPath(), 10000);
        MainActivity main = open(bad, false);
        main.findViewById(R.id.trim).performClick();
        assertButtons(main, false);
        TestVideos.await(() -> "Video Format not supported".equals(ShadowToast.getTextOfLatestToast()));
        assertButtons(main, true);
        main.findViewById(R.id.uploadVideo).performClick();
        assertButtons(main, false);
        TestVideos.await(() -> "Video reverse failed!".equals(ShadowToast.getTextOfLatestToast()));
        assertButtons(main, true);
        main.findViewById(R.id.audio).performClick();
        assertButtons(main, false);
        // A cancelled pick must re-enable the buttons that the audio click turned off.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertButtons(main, true);
    }

    /** Opens the editor (no extra when video is null) and, if given, lets the player report it prepared. */
    private MainActivity open(File video, boolean prepare) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (video != null) intent.putExtra("imageuri", video.getPath());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        if (prepare) {
            // The player is prepared on the real file and passed to the VideoView's prepared
            // listener, as a device would report it once loaded.
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(video.getPath());
            player.prepare();
            shadowOf((VideoView) main.findViewById(R.id.videoView)).getOnPreparedListener().onPrepared(player);
        }
        return main;
    }

    /** A finger dragging a handle of the bar (spanning max seconds) from one value to another. */
    private static void drag(RangeSeekBar bar, int max, int from, int to) {
        // A bar that hasn't been laid out has width 0, which would map every value to the same x,
        // so it is laid out at 600 by 60 px first.
        if (bar.getWidth() == 0) {
            bar.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
            bar.layout(0, 0, 600, 60);
        }
        // r is a 10 dp inset at each end. Example: at density 1 with width 600 and max 10, value 3
        // maps to 10 + 580 × 3 / 10 = 184.
        float r = 10 * bar.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        int[][] steps = {{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}};
        for (int[] step : steps) {
            float x = r + (bar.getWidth() - 2 * r) * step[1] / max;
            // The three events share one down time, and y is the bar's vertical middle.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], x, bar.getHeight() / 2f, 0));
        }
    }

    private File audio() throws Exception {
        File f = new File(tmp.getRoot(), "tiny.m4a");
        // Copies the tiny.m4a test resource into the temp folder, so the app is given a real file
        // path.
        Files.copy(getClass().getResourceAsStream("/tiny.m4a"), f.toPath());
        return f;
    }

    private static Intent awaitStarted(Activity a) throws InterruptedException {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one that ends the wait is
        // kept in the array.
        TestVideos.await(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The output the started PreviewActivity is to show, after checking it is PreviewActivity. */
    private static String preview(Intent started) {
        assertEquals(PreviewActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("videofilename");
    }

    private static String out(String name) {
        // The same Movies/VideoReverser folder that DisplayVideosTest lists.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "VideoReverser/" + name).getPath();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertButtons(Activity a, boolean enabled) {
        // The three job buttons are checked together, because they are expected to turn off and on
        // as one.
        for (int id : new int[]{R.id.uploadVideo, R.id.audio, R.id.trim}) assertEquals(enabled, a.findViewById(id).isEnabled());
    }
}
