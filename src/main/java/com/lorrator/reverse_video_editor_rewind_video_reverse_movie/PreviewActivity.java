/*
 * Plays one saved video on a loop under a banner ad and offers back, edit, delete and share
 * buttons for it. The file path arrives in the "videofilename" extra, but onResume plays the path
 * held in MyApplication whenever that is non-empty and copies it into filename, so later delete
 * and share act on that path. Edit stores the path in MyApplication before opening MainActivity.
 * Playback is stopped in onPause and loaded again from the URI in onResume, so each return to the
 * screen starts the video from the beginning.
 */
package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Objects;

public class PreviewActivity extends AppCompatActivity {
    private VideoView videoView;
    private String filename,openedFrom=null;
    private ImageView btn_undo,btn_edit,btn_delete,btn_share;
    private RelativeLayout banner_Ad;
    private int stopPosition;
    MyApplication app;
    private ConstraintLayout rootLayout;

    public AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // Must follow setContentView, because loadBanner looks up the ad view in the inflated
        // layout; onPause and onResume only touch mAdView once this has set it.
        loadBanner(this);

        app=(MyApplication)getApplication();
        Bundle bundle=getIntent().getExtras();
        filename=bundle.getString("videofilename");
        openedFrom=bundle.getString("key");
        btn_undo=findViewById(R.id.undo);
        btn_edit=findViewById(R.id.edit);
        btn_delete=findViewById(R.id.delete);
        btn_share=findViewById(R.id.share);

        rootLayout = findViewById(R.id.relative);
        videoView = findViewById(R.id.videoView);

        TextView tvInstruction=findViewById(R.id.tvInstruction);



        Log.d("filename",filename);

        // Looping is set each time a player is prepared; since onResume sets the URI again after
        // onPause stopped playback, the new player gets looping too.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
            }
        });

        btn_undo.setOnClickListener(view -> onBackPressed());

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both branches do the same thing, so openedFrom currently has no effect on editing.
                if (Objects.equals(openedFrom, "display"))
                {
                    if (filename!=null)
                    {
                        // Storing the path app-wide first means onResume plays this same path when
                        // the user comes back here.
                        app.setVideoPath(filename);
                        startActivity(new Intent(PreviewActivity.this,MainActivity.class).putExtra("check",false).putExtra("imageuri",filename));
                    }
                }
                else
                {
                        if (filename!=null)
                        {
                        app.setVideoPath(filename);
                        startActivity(new Intent(PreviewActivity.this,MainActivity.class).putExtra("check",false).putExtra("imageuri",filename));
                        }

                }
            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Sets the static Helper.reloadVideos flag, deletes the file at filename and goes
               // back; going back happens whether or not delete() succeeded.
               Helper.reloadVideos=true;
              File file=new File(filename);
              file.delete();
              onBackPressed();
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filename!=null) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Video");
                    // The stream is the media store's content Uri of the file, which the
                    // receiving app is allowed to read; a file not indexed yet keeps its path.
                    Uri stream = Uri.parse(filename);
                    // Looks up the row whose DATA column equals the exact path and uses only the
                    // first match; for example, a row with _ID 42 turns the stream into the
                    // external video content Uri with 42 appended.
                    Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{filename}, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) stream = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                        cursor.close();
                    }
                    shareIntent.putExtra(Intent.EXTRA_STREAM, stream);
                    // Lets the app picked in the chooser read the stream Uri.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, "Email:"));


                }
            }
        });
        if (filename != null) {
            // Asks the media scanner to index the file so galleries can see it; the scanner takes
            // the MIME type from the file's extension.
            MediaScannerConnection.scanFile(this, new String[] { filename },
                    null, null);
        }



    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stop the video when the app goes into the background

        if (mAdView != null) {
            mAdView.pause();
        }
        // stopPlayback releases the player, which is why onResume must set the video URI again
        // instead of resuming.
        videoView.stopPlayback();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        Log.d("filename",filename);
        // Uses the app-wide path when one is set, for example after edit stored a path, and
        // otherwise the path from the intent extra.
        if (!app.getVideoPath().isEmpty())
        {
            filename=app.getVideoPath();
            videoView.setVideoURI(Uri.parse(app.getVideoPath()));
            videoView.start();
        }
        else
        {
            videoView.setVideoURI(Uri.parse(filename));
            videoView.start();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == android.R.id.home) finish();

        return super.onOptionsItemSelected(item);
    }





    /**
     * Looks up R.id.adView in the current content view, so it works only after setContentView, and
     * requests a banner with a default AdRequest.
     */
    public void loadBanner(Context context){
        mAdView=findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
