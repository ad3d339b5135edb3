/*
 * Robolectric tests of the start screen. The launcher intent must reach it with three buttons and
 * a native ad. Gallery and camera results must open the editor with a file path, and the library
 * button must open the saved-video list. A button must first ask, through a separate activity, for
 * a permission that is missing. MediaProvider answers _data queries from a fixed map keyed by Uri
 * path and selection. HelpersTest and MainActivityTest register it under the media authority.
 */
package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherIntentOpensHomeWithItsButtonsAndNativeAd() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();

        // The launch must run under the app's own Application subclass.
        assertTrue(home.getApplication() instanceof MyApplication);
        assertTrue(home.findViewById(R.id.btn_gallery).isShown());
        assertTrue(home.findViewById(R.id.btn_camera).isShown());
        assertTrue(home.findViewById(R.id.btn_library).isShown());
        FrameLayout nativeFrame = home.findViewById(R.id.framelayoutNative);
        // Exactly one child, a NativeAdView, sits in the native frame after setup.
        assertEquals(1, nativeFrame.getChildCount());
        assertTrue(nativeFrame.getChildAt(0) instanceof NativeAdView);
    }

    /**
     * Granting all three covers every button, so grantedHome never meets a permission prompt.
     */
    private static final String[] MEDIA = {Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.CAMERA};

    /**
     * A media store answering the "_data" column like the device's would, of the row that the Uri's
     * path names or, for an "_id=?" query, of the row with that id in the table the path names.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Keys are a Uri path, or a path plus the selection with its ? filled in. The map is
         * mutable, so a test can add a row before a query runs.
         */
        static final Map<String, String> DATA = new HashMap<>(Map.of("/video/7", "/sdcard/DCIM/picked.mp4",
                "/external/video/media _id=5", "/sdcard/DCIM/v.mp4", "/external/images/media _id=9", "/sdcard/a.jpg",
                "/external/file _id=42", "/sdcard/Download/b.m4a"));
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            // Example: a query on /external/video/media with selection _id=? and args {5} gives
            // the key "/external/video/media _id=5". Only args[0] is used, and every ? takes that
            // value.
            String row = selection == null ? uri.getPath() : uri.getPath() + " " + selection.replace("?", args[0]);
            // An unknown key gives a cursor with the _data column but no rows.
            if (DATA.containsKey(row)) cursor.addRow(new Object[]{DATA.get(row)});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static HomeActivity grantedHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The result coming back for the started request opens the editor with the given path. */
    private static void assertOpensEditor(HomeActivity home, Intent started, Uri picked, String path) {
        // receiveResult delivers the result through the activity's result handling, as if the
        // started request had finished with this data.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, new Intent().setData(picked));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the resolved file path under imageuri, not the Uri.
        assertEquals(path, editor.getStringExtra("imageuri"));
    }

    @Test
    public void galleryPicksVideoThroughChooserAndOpensEditorWithItsPath() {
        // Registered under test.media, so the picked content Uri below reaches the /video/7 row.
        Robolectric.buildContentProvider(MediaProvider.class).create("test.media");
        HomeActivity home = grantedHome();
        home.findViewById(R.id.btn_gallery).performClick();

        // The gallery goes through a chooser titled Select Video that wraps a GET_CONTENT for any
        // video type.
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Select Video", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("video/*", pick.getType());
        assertOpensEditor(home, chooser, Uri.parse("content://test.media/video/7"), "/sdcard/DCIM/picked.mp4");
    }

    @Test
    public void cameraRecordsVideoAndOpensEditorWithItsPath() {
        HomeActivity home = grantedHome();
        home.findViewById(R.id.btn_camera).performClick();

        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // Cleared so the null check below sees only what the empty result starts.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null); // a camera that sends no data
        assertNull(shadowOf(home).getNextStartedActivity());
        assertOpensEditor(home, capture, Uri.parse("file:///sdcard/DCIM/Camera/rec.mp4"), "/sdcard/DCIM/Camera/rec.mp4");
    }

    @Test
    public void libraryOpensDisplayVideos() {
        HomeActivity home = grantedHome();
        home.findViewById(R.id.btn_library).performClick();

        assertEquals(DisplayVideos.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Each button asks only for the missing permission; a denial leaves home as it is, a grant runs the action. */
    @Test
    public void buttonsOnlyAskForTheMissingPermissionAndActOnceGranted() throws Exception {
        // Video and camera are granted but audio is not, so each button's one missing permission
        // is READ_MEDIA_AUDIO.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA);
        for (int id : new int[]{R.id.btn_gallery, R.id.btn_camera, R.id.btn_library}) {
            boolean grant = id == R.id.btn_library; // the others are denied
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.findViewById(id).performClick();
            ShadowActivity shadow = shadowOf(home);
            // The only activity started is the one that asks and reports back.
            Intent ask = shadow.getNextStartedActivity();
            assertNull(shadow.getNextStartedActivity());
            // The asker is built from the started intent's class and run as its own activity, and
            // it must issue the system permission request.
            Activity asker = Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName())
                    .asSubclass(Activity.class), ask).setup().get();
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(asker).getNextStartedActivity().getAction());
            ShadowActivity.PermissionsRequest request = shadowOf(asker).getLastRequestedPermission();
            // Only the missing permission is requested, never the ones already granted.
            assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_AUDIO}, request.requestedPermissions);

            // The answer goes to the asker, which then finishes. Home stays open either way, and
            // only the granted library button starts its next screen.
            asker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
            assertTrue(asker.isFinishing());
            assertFalse(home.isFinishing());
            Intent started = shadow.getNextStartedActivity();
            if (grant) assertEquals(DisplayVideos.class.getName(), started.getComponent().getClassName());
            else assertNull(started);
        }
    }
}
