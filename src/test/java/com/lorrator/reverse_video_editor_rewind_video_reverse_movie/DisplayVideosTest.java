/*
 * Robolectric tests for the screen that lists the saved videos in Movies/VideoReverser. They cover
 * the grid or the empty view, durations and thumbnails, selection with checkboxes, deletion
 * through a confirm dialog, and opening a video in PreviewActivity. Each test writes clips with
 * TestVideos and opens the screen. It then polls until the adapter field is set, so the assertions
 * never see an unfilled grid. The helpers find cells by their file-name text rather than by
 * position.
 */
package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DisplayVideosTest {
    /**
     * The same folder MainActivityTest's out() writes into. Each test makes it itself, and the
     * first pass of the empty test expects it not to exist yet.
     */
    private final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "VideoReverser");

    @Before
    public void reset() {
        // A static flag outlives each activity; clearing it keeps a value set by an earlier test
        // from changing how this one loads.
        Helper.reloadVideos = false;
    }

    @Test
    public void listsSavedVideosWithNameDurationAndThumbnail() throws Exception {
        // make's second argument is a frame count at five frames a second: 50 frames shows as
        // 00:10 and 15 frames as 00:03.
        dir.mkdirs();
        File one = TestVideos.make(new File(dir, "one.mp4"), 50);
        TestVideos.make(new File(dir, "two.mp4"), 15);
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        // A frame is registered only for one.mp4, so only its cell should get a thumbnail and
        // two.mp4's image stays empty.
        ShadowMediaMetadataRetriever.addFrame(one.getPath(), 1, frame);
        DisplayVideos d = open();

        assertEquals(View.VISIBLE, d.findViewById(R.id.rv_mycreations).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.ll_empty).getVisibility());
        View a = cell(d, "one.mp4"), b = cell(d, "two.mp4");
        // Both cells have the same grandparent view, so the two videos sit in one container.
        assertSame(a.getParent().getParent(), b.getParent().getParent());
        assertEquals("00:10", ((TextView) a.findViewById(R.id.tv_duration)).getText().toString());
        assertEquals("00:03", ((TextView) b.findViewById(R.id.tv_duration)).getText().toString());
        // sameAs compares pixels, so this checks that the thumbnail is the registered red frame
        // and not just some bitmap.
        assertTrue(frame.sameAs(((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_thumb)).getDrawable()).getBitmap()));
        assertNull(((ImageView) b.findViewById(R.id.iv_thumb)).getDrawable());
    }

    @Test
    public void missingOrEmptyFolderShowsTheEmptyView() throws Exception {
        // The first pass runs before the folder exists. The second runs after mkdirs has made it
        // empty. Both must show the empty view.
        for (int i = 0; i < 2; i++) {
            DisplayVideos d = open();
            assertEquals(View.VISIBLE, d.findViewById(R.id.ll_empty).getVisibility());
            assertEquals(View.GONE, d.findViewById(R.id.rv_mycreations).getVisibility());
            dir.mkdirs();
        }
    }

    @Test
    public void deletesExactlyTheCheckedVideosOnYesOnly() throws Exception {
        dir.mkdirs();
        File one = TestVideos.make(new File(dir, "one.mp4"), 5);
        File two = TestVideos.make(new File(dir, "two.mp4"), 5);
        File three = TestVideos.make(new File(dir, "three.mp4"), 5);
        DisplayVideos d = open();
        // Checking one and three leaves two unchecked, so the count reads 2 and only those two
        // files may be removed.
        tap(cell(d, "one.mp4").findViewById(R.id.cb_selected));
        tap(cell(d, "three.mp4").findViewById(R.id.cb_selected));
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_delete).getVisibility());
        assertEquals("2", ((TextView) d.findViewById(R.id.tv_delcount)).getText().toString());

        // Cancelling the dialog must leave all three files and all three cells in place.
        confirm(d, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(one.exists() && two.exists() && three.exists());
        assertEquals(3, names(d).size());

        confirm(d, DialogInterface.BUTTON_POSITIVE);
        assertFalse(one.exists() || three.exists());
        assertTrue(two.exists());
        assertEquals(1, names(d).size());
        // After the delete nothing is checked, so the delete control hides again.
        assertEquals(View.GONE, d.findViewById(R.id.tv_delete).getVisibility());

        // With one video left, select-all checks its box and the count becomes 1. Deleting it
        // empties the folder and brings back the empty view.
        tap(d.findViewById(R.id.cb_selectall));
        assertEquals("1", ((TextView) d.findViewById(R.id.tv_delcount)).getText().toString());
        assertTrue(((CheckBox) cell(d, "two.mp4").findViewById(R.id.cb_selected)).isChecked());
        confirm(d, DialogInterface.BUTTON_POSITIVE);
        assertFalse(two.exists());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void tappingAVideoPreviewsItAndDeletingThereReloadsTheList() throws Exception {
        dir.mkdirs();
        File one = TestVideos.make(new File(dir, "one.mp4"), 5);
        TestVideos.make(new File(dir, "two.mp4"), 5);
        // Kept as a controller instead of using open(), so the test can stop and restart the
        // activity around the preview.
        ActivityController<DisplayVideos> c = Robolectric.buildActivity(DisplayVideos.class).setup();
        DisplayVideos d = c.get();
        TestVideos.await(() -> names(d).size() == 2);

        cell(d, "one.mp4").performClick();
        // The tap starts the preview with the file's path under videofilename and the source tag
        // display.
        Intent open = shadowOf(d).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(one.getPath(), open.getStringExtra("videofilename"));
        assertEquals("display", open.getStringExtra("key"));

        // The list is stopped while the preview runs, as it would be behind it. After the delete
        // there, restarting must reload the list with one file left.
        c.pause().stop();
        Robolectric.buildActivity(PreviewActivity.class, open).setup().get().findViewById(R.id.delete).performClick();
        c.restart().start().resume();
        TestVideos.await(() -> names(d).size() == 1);
        assertFalse(one.exists());
        assertEquals("two.mp4", names(d).get(0).getText().toString());
    }

    @Test
    public void selectAllFollowsTheSelectionAndEmptySelectionHidesDelete() throws Exception {
        dir.mkdirs();
        TestVideos.make(new File(dir, "one.mp4"), 5);
        TestVideos.make(new File(dir, "two.mp4"), 5);
        DisplayVideos d = open();
        CheckBox all = d.findViewById(R.id.cb_selectall);
        tap(cell(d, "one.mp4").findViewById(R.id.cb_selected));
        assertFalse(all.isChecked());
        tap(cell(d, "two.mp4").findViewById(R.id.cb_selected));
        assertTrue(all.isChecked());
        tap(cell(d, "one.mp4").findViewById(R.id.cb_selected));
        assertFalse(all.isChecked());
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_delete).getVisibility());
        tap(cell(d, "two.mp4").findViewById(R.id.cb_selected));
        assertEquals(View.GONE, d.findViewById(R.id.tv_delete).getVisibility());
    }

    @Test
    public void endingAnActionModeClosesTheScreen() throws Exception {
        DisplayVideos d = open();
        // Any action mode will do; finishing it must also make the screen finish.
        d.startActionMode(new ActionMode.Callback() {
            @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) { return true; }
            @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) { return false; }
            @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) { return false; }
            @Override public void onDestroyActionMode(ActionMode mode) { }
        }).finish();
        assertTrue(d.isFinishing());
    }

    private DisplayVideos open() throws Exception {
        DisplayVideos d = Robolectric.buildActivity(DisplayVideos.class).setup().get();
        TestVideos.await(() -> d.adp_mycreations != null);
        return d;
    }

    /** The tv_name views shown in the grid. */
    private static ArrayList<TextView> names(DisplayVideos d) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches a case-insensitive substring, so any view whose text holds
        // .mp4 is found. The id check keeps only the name labels.
        d.findViewById(R.id.rv_mycreations).findViewsWithText(found, ".mp4", View.FIND_VIEWS_WITH_TEXT);
        ArrayList<TextView> names = new ArrayList<>();
        for (View v : found) if (v.getId() == R.id.tv_name) names.add((TextView) v);
        return names;
    }

    /** The item view of the cell whose name is this. */
    private static View cell(DisplayVideos d, String name) {
        // Takes the name label's direct parent as the cell's item view. The checkbox, duration and
        // thumbnail are looked up inside that view.
        for (TextView v : names(d)) if (v.getText().toString().equals(name)) return (View) v.getParent();
        throw new AssertionError("no cell " + name);
    }

    /** A user's tap: the app counts a check only while the box is pressed. */
    private static void tap(View box) {
        box.setPressed(true);
        box.performClick();
    }

    private static void confirm(DisplayVideos d, int button) {
        // Opens the delete dialog and presses the given button. It then runs the main looper's
        // pending work, so the list's update lands before the caller checks it.
        d.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
