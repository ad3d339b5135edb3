/*
 * Home screen leading to three flows: picking a video from the gallery, recording one with the
 * camera, and opening the saved-videos list in DisplayVideos. Each button first asks through
 * Permissions.check for a permission set chosen by Android version and acts only in onGranted.
 * Picked or recorded videos come back in onActivityResult, are turned into a file path and sent to
 * MainActivity under the "imageuri" extra. A native ad is placed into a frame on creation, and the
 * class also carries banner and interstitial ad loaders and a routine that builds a non-clashing
 * output file path.
 */
package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.realpacific.clickshrinkeffect.ClickShrinkUtils;

import java.io.File;

public class HomeActivity extends AppCompatActivity {
    private static String TAG = "HomeActivity";
    /**
     * Request code for the gallery chooser; both onActivityResult and onRequestPermissionsResult
     * compare against it.
     */
    private static final int REQUEST_TAKE_GALLERY_VIDEO = 100;
    /**
     * Request code for the video capture intent, matched in onActivityResult.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Permission set checked below Android 13 (API level TIRAMISU).
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    /**
     * Permission set checked from Android 13 on, where reading media uses READ_MEDIA_VIDEO and
     * READ_MEDIA_AUDIO instead of the storage permission.
     */
    String[] cam_per = new String[]{
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.CAMERA,
    };
    private FrameLayout frameLayout;
    private LinearLayout gallery, camera,btn_library;

    public AdView mAdView;
    private int videoHeight;
    private int videoWidth;
    public Uri selectedVideoUri;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        gallery = findViewById(R.id.btn_gallery);
        camera = findViewById(R.id.btn_camera);
        btn_library = findViewById(R.id.btn_library);
        frameLayout = findViewById(R.id.framelayoutNative);
        // The instance is not kept; the target frame and the native ad unit id are handed over at
        // construction.
        new Navtive_adsclass(this, frameLayout, "Admob", false, getString(R.string.native_key));

        // Adds the press-shrink animation to the three buttons.
        ClickShrinkUtils.applyClickShrink(gallery);
        ClickShrinkUtils.applyClickShrink(camera);
        ClickShrinkUtils.applyClickShrink(btn_library);

        // All three buttons follow one pattern: pick the permission array by SDK level, then run
        // the action only from onGranted.
        gallery.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Permissions.check(HomeActivity.this, permissions, null, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        uploadVideo();
                    }
                });
            } else {
                Permissions.check(HomeActivity.this, cam_per, null, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        uploadVideo();
                    }
                });
            }
        });

        camera.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Permissions.check(HomeActivity.this, permissions, null, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        // The recorded clip returns to onActivityResult under CAMERA_REQUEST.
                        Intent in = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        startActivityForResult(in, CAMERA_REQUEST);
                    }
                });
            } else {
                Permissions.check(HomeActivity.this, cam_per, null, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        Intent in = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        startActivityForResult(in, CAMERA_REQUEST);
                    }
                });
            }
        });

        btn_library.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Permissions.check(HomeActivity.this, permissions, null, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        // Opens the saved-videos list directly, with no result expected back.
                        Intent intent = new Intent(HomeActivity.this, DisplayVideos.class);
                        startActivity(intent);
                    }
                });
            } else {
                Permissions.check(HomeActivity.this, cam_per, null, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(HomeActivity.this, DisplayVideos.class);
                        startActivity(intent);
                    }
                });
            }
        });


    }

    private void uploadVideo() {
        // Opens a system chooser for any video type, whose pick returns under
        // REQUEST_TAKE_GALLERY_VIDEO; an exception while starting it is caught and ignored, so the
        // tap then does nothing.
        try {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled result or a missing intent is ignored for both request codes.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (requestCode == CAMERA_REQUEST) {
                // The camera result is resolved with getRealPathFromUri below, while the gallery
                // result goes through Utils.getPathFromUri.
                selectedVideoUri = intent.getData();
                if (selectedVideoUri != null) {
                    Intent i = new Intent(HomeActivity.this, MainActivity.class);
                    // If a MainActivity is already in the back stack, the activities above it are
                    // closed before it receives this intent.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // getRealPathFromUri can return null, in which case "imageuri" is sent as
                    // null.
                    i.putExtra("imageuri", getRealPathFromUri(selectedVideoUri));
                    i.putExtra("check", true);
                    startActivity(i);
                }
            } else if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
                selectedVideoUri = intent.getData();

                if (selectedVideoUri != null) {

                    Intent i = new Intent(HomeActivity.this, MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("imageuri", Utils.getPathFromUri(this,selectedVideoUri));
                    i.putExtra("check", true);
                    startActivity(i);
                }
            }
        }
    }

    public String getRealPathFromUri(Uri contentUri) {
        if (contentUri.getScheme().equals("content")) {
            String[] proj = {MediaStore.Video.Media.DATA};
            Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) cursor.close();
                return null;
            } else {
                // Only the first row is read, and the cursor is closed on both the empty and the
                // found branch before returning.
                cursor.moveToFirst();
                String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                cursor.close();
                return filePath;
            }
        } else {
            return contentUri.getPath();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Handles only this request code: an empty grantResults does nothing, a granted first
        // permission needs nothing further, and a denied one closes the screen.
        if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                finish();
            }
        }

    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    /**
     * Loads an interstitial into the interstitialAd field; when a loaded ad is dismissed it opens
     * DisplayVideos and starts the next load, and a failed load leaves the field null.
     */
    public void loadAd() {
        String adUnitId = this.getResources().getString(R.string.interstitial_key);
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The callback parameter shadows the field, hence the qualified
                        // HomeActivity.this reference.
                        HomeActivity.this.interstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                HomeActivity.this.interstitialAd = null;
                                // Navigation to the saved-videos list happens only after the ad
                                // closes, not when it fails to show.
                                final Intent intent = new Intent(HomeActivity.this, DisplayVideos.class);
                                startActivity(intent);
                                loadAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                HomeActivity.this.interstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                            }

                        });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Here interstitialAd resolves to the field, because this callback has no
                        // parameter of that name.
                        interstitialAd = null;
                    }
                });
    }


    // Load Banner Ads
    public void loadBanner(Context context) {
        // Assigns mAdView, which the pause, resume and destroy overrides check for null before
        // use.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {

        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns a path in the "Reverse Video" folder under public Movies that does not exist yet:
     * for fileName "clip" it tries clip.mp4, then clip1.mp4, clip2.mp4 and so on, taking the first
     * free name.
     */
    private String getDestination(String fileName) {
        // Get the "Reverse Video" folder in the public movies directory
        File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES + "/Reverse Video");
        if (!moviesDir.exists()) {
            // mkdir creates only the final folder, not any missing parent directories.
            moviesDir.mkdir();
        }

        // Create the destination file
        File destFile = new File(moviesDir, fileName + ".mp4");
        int count = 0;

        // Check if the file already exists, append count if necessary
        while (destFile.exists()) {
            // The counter is appended straight after the name with no separator, so "clip" becomes
            // "clip1", not "clip-1".
            count++;
            destFile = new File(moviesDir, fileName + count + ".mp4");
        }

        return destFile.getAbsolutePath();
    }
}
