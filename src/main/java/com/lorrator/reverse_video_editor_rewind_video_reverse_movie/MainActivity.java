/*
 * Lets the user trim a video, add a soundtrack to it or reverse it, starting from one video whose
 * path arrives in the launching intent. The video plays looped in a VideoView, and a range bar
 * picks the trim bounds in whole seconds. Each action disables the three buttons and writes a
 * fresh .mp4 under Movies/VideoReverser through getDestination. On success it stores the output in
 * strPath and in MyApplication's shared path, asks the media scanner to index it, bumps a
 * persisted action counter and opens PreviewActivity, sometimes behind an interstitial ad. Trim
 * and add-audio run through EpEditor with a ProgressDialog, while reverse runs through
 * VideoProcessor in an AsyncTask with an in-layout progress card.
 */
package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.util.VideoProgressListener;
import com.starry.file_utils.FileUtils;

import it.mirko.rangeseekbar.OnRangeSeekBarListener;
import it.mirko.rangeseekbar.RangeSeekBar;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    /**
     * Trim, add-audio and reverse buttons. Every action disables all three, and its completion,
     * failure or cancel path enables them again, so a second job can't be started from them in the
     * meantime.
     */
    LinearLayout btn_reverse, btn_audio, btn_trim;
    private static final String TAG = "FFMPEG";
    /**
     * Input length in milliseconds, read from file metadata by loadVideo. It stays 0 if it can't
     * be read, which makes trim refuse the video. Both the trim click and loadVideo compare it
     * against 6000.
     */
    long mDuration = 0;
    private TextView tvLeft, tvRight, tvProgress, tvStatus;
    private VideoView videoView;
    private RangeSeekBar rangeSeekBar;

    /**
     * Player length in whole seconds (ms / 1000, truncated), used as the range bar's maximum.
     */
    private int duration;

    /**
     * Input path from the "imageuri" extra, read once in onCreate. While it is null, trim, reverse
     * and add-audio stop with an upload message.
     */
    private String selectedVideoUri;


    MyApplication app;

    private ImageView btnBack;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Reverse output path, written in doInBackground and read in onPostExecute. It is separate
     * from the local filePath that doTrim and addAudio each build.
     */
    private String filePath;

    private ProgressDialog progressDialog;
    private ConstraintLayout mainlayout;
    private CardView cardProgress;
    private ProgressBar progressBar;

    /**
     * Latest output path. The ad's dismissal callback opens PreviewActivity with it, so every
     * success path sets it before showing the ad.
     */
    private String strPath;
    /**
     * Loaded interstitial, or null. It becomes null after the ad is dismissed or fails to load,
     * and loadAd runs only from onCreate, so later qualifying actions skip the ad until the
     * activity is created again.
     */
    private InterstitialAd interstitialAd;

    private static final int REQ_CODE_PICK_SOUNDFILE = 101;
    /**
     * Uri picked in the audio picker; addAudio resolves it to a file path.
     */
    private Uri selectedAudio;

    public AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The cast works only when MyApplication is the app's Application class. That object
        // carries the current video path between screens.
        app = (MyApplication) getApplicationContext();
        loadBanner(this);
        loadAd();

        // The private preferences hold actionCounter, which survives restarts and decides when the
        // interstitial shows.
        sharedPreferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        btn_reverse = findViewById(R.id.uploadVideo);
        btn_audio = findViewById(R.id.audio);
        btn_trim = findViewById(R.id.trim);

        tvLeft = findViewById(R.id.tvLeft);
        tvRight = findViewById(R.id.tvRight);
        videoView = findViewById(R.id.videoView);
        rangeSeekBar = findViewById(R.id.rangeSeekBar);

        mainlayout = findViewById(R.id.mainlayout);

        cardProgress = findViewById(R.id.cardProgress);
        tvProgress = findViewById(R.id.tvProgress);
        tvStatus = findViewById(R.id.tvState);
        progressBar = findViewById(R.id.progressBar2);

        btnBack = findViewById(R.id.back);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Nothing is loaded here: onResume, which follows onCreate, calls loadVideo.
        selectedVideoUri = getIntent().getStringExtra("imageuri");


        btn_trim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDuration is in milliseconds, so a clip must last at least 6 s. For example, a
                // 5500 ms video shows the toast and nothing is trimmed.
                if (mDuration >= 6000) {
                    if (selectedVideoUri != null) {
                        btn_trim.setEnabled(false);
                        btn_audio.setEnabled(false);
                        btn_reverse.setEnabled(false);
                        // Bar positions are whole seconds and ×1000 turns them into ms. For
                        // example, start 3 and end 12 become 3000 and 12000, which doTrim turns
                        // back into 3.0 and 12.0 s.
                        doTrim(rangeSeekBar.getStartProgress() * 1000, rangeSeekBar.getEndProgress() * 1000);
                    } else {
                        btn_trim.setEnabled(true);
                        btn_audio.setEnabled(true);
                        btn_reverse.setEnabled(true);
                        Snackbar.make(mainlayout, "Please upload a video", 4000).show();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Video must be greater than 5 second", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedVideoUri != null) {
                    btn_trim.setEnabled(false);
                    btn_audio.setEnabled(false);
                    btn_reverse.setEnabled(false);
                    // Runs the reverse off the UI thread. The task takes its source from app's
                    // video path, not from execute arguments.
                    new ReverseVideoTask().execute();
                } else {
                    btn_trim.setEnabled(true);
                    btn_audio.setEnabled(true);
                    btn_reverse.setEnabled(true);
                    Snackbar.make(mainlayout, "Please upload a video", 4000).show();
                }

            }
        });
        btn_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are disabled before the picker opens. pickAudioLauncher enables them
                // again on cancel or when there is no video, and addAudio does so when it
                // completes.
                btn_trim.setEnabled(false);
                btn_audio.setEnabled(false);
                btn_reverse.setEnabled(false);
                uploadAudio();
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }

        // Pausing here lets onResume's isPlaying check reload the video when the screen returns.
        if (videoView.isPlaying()) {
            videoView.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }

        // Reloads each time the screen returns. That restarts playback, re-reads the duration and
        // resets app's path to the input, so edits started after coming back from PreviewActivity
        // work on the original video again.
        if (selectedVideoUri != null && !videoView.isPlaying()) {
            loadVideo();
        }
    }

    /**
     * Formats seconds as zero-padded HH:MM:SS. For example, 3725 gives hr 1, rem 125, mn 2 and sec
     * 5, so "01:02:05". Hours aren't capped, so 360000 gives "100:00:00".
     */
    private String getTime(int seconds) {
        int hr = seconds / 3600;
        int rem = seconds % 3600;
        int mn = rem / 60;
        int sec = rem % 60;
        return String.format(Locale.getDefault(), "%02d", hr) + ":" + String.format(Locale.getDefault(), "%02d", mn) + ":" + String.format(Locale.getDefault(), "%02d", sec);
    }

    /**
     * Plays the input in a loop and reads its length in ms. Once the player is prepared, it sets
     * the range bar to span 0 to the length in seconds.
     */
    public void loadVideo() {

        // Points the shared path at the input first, overwriting any earlier output path, because
        // playback, metadata and every edit read app.getVideoPath().
        app.setVideoPath(selectedVideoUri);
        videoView.setVideoPath(app.getVideoPath());
        videoView.start();

        // The duration is read synchronously because the prepared callback below fires later, and
        // the 6000 ms colour check at the end of this method needs it now.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            try {
                retriever.setDataSource(app.getVideoPath());
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // A missing duration key leaves mDuration unchanged, which is 0 on the first load.
                if (time != null) {
                    mDuration = Long.parseLong(time);
                }
            } finally {
                // Also released when setDataSource or the parsing throws.
                retriever.release();
            }

        } catch (IOException | RuntimeException ex) {
            // A failed read is only logged: mDuration keeps its previous value and playback has
            // already started.
            ex.printStackTrace();
        }


        // Runs once the player is prepared, after loadVideo has returned.
        videoView.setOnPreparedListener(mediaPlayer -> {

            // getDuration is in ms and integer division truncates, so 12750 ms becomes 12 and the
            // last partial second is outside the bar's range.
            duration = mediaPlayer.getDuration() / 1000;
            tvLeft.setText("00:00:00");
            tvRight.setText(getTime(duration));

            // Looping keeps the preview running while the user drags the range.
            mediaPlayer.setLooping(true);
            rangeSeekBar.setMax(duration);
            rangeSeekBar.setStartProgress(0);
            rangeSeekBar.setEndProgress(duration);
            // Keeps start and end at least 5 s apart.
            rangeSeekBar.setMinDifference(5);
            rangeSeekBar.setEnabled(true);
            rangeSeekBar.setOnRangeSeekBarListener(new OnRangeSeekBarListener() {
                @Override
                public void onRangeValues(RangeSeekBar rangeSeekBar, int start, int end) {
                    // The preview jumps to the new start, converted from seconds to ms. The end
                    // value only updates its label.
                    videoView.seekTo(start * 1000);
                    tvLeft.setText(getTime(start));
                    tvRight.setText(getTime(end));
                }
            });
        });

        // Colours follow mDuration from metadata: grey under 6000 ms, otherwise blue.
        if (mDuration < 6000) {
            rangeSeekBar.setEnabled(false);
            rangeSeekBar.setRangeColor(getResources().getColor(R.color.background_progress_color));
            rangeSeekBar.setTrackColor(getResources().getColor(R.color.background_progress_color));
        } else {
            rangeSeekBar.setEnabled(true);
            rangeSeekBar.setRangeColor(getResources().getColor(R.color.blue));
            rangeSeekBar.setTrackColor(getResources().getColor(R.color.blue));
        }

    }

    // Receives the audio file picked in uploadAudio()
    ActivityResultLauncher<Intent> pickAudioLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only an OK result carries a picked audio Uri. The shared path is pointed
                    // back at the input before addAudio reads it.
                    if(result.getResultCode() == Activity.RESULT_OK){
                        Intent data = result.getData();
                        selectedAudio = data.getData();
                        if (selectedAudio != null) {
                            if (selectedVideoUri != null) {
                                app.setVideoPath(selectedVideoUri);
                                addAudio();
                            } else {
                                btn_trim.setEnabled(true);
                                btn_audio.setEnabled(true);
                                btn_reverse.setEnabled(true);
                                Toast.makeText(MainActivity.this, "Please upload a video", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                    // Cancelling the picker restores the buttons that the audio click disabled.
                    if(result.getResultCode() == Activity.RESULT_CANCELED){
                        btn_trim.setEnabled(true);
                        btn_audio.setEnabled(true);
                        btn_reverse.setEnabled(true);
                    }
                }
            });

    private void uploadAudio() {
        try{
            Intent data = new Intent();
            data.setType("audio/*");
            data.setAction(Intent.ACTION_OPEN_DOCUMENT);
            pickAudioLauncher.launch(data);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * This covers results sent under REQ_CODE_PICK_SOUNDFILE. The audio picker itself reports to
     * pickAudioLauncher, not here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_PICK_SOUNDFILE) {
            selectedAudio = data.getData();
            if (selectedAudio != null) {
                if (selectedVideoUri != null) {
                    app.setVideoPath(selectedVideoUri);
                    addAudio();
                } else {
                    btn_trim.setEnabled(true);
                    btn_audio.setEnabled(true);
                    btn_reverse.setEnabled(true);
                    Toast.makeText(this, "Please upload a video", Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (requestCode == 0) {
            btn_trim.setEnabled(true);
            btn_audio.setEnabled(true);
            btn_reverse.setEnabled(true);
        }
    }

    /**
     * Broadcasts a media-scanner request for the file so the new video shows up in gallery apps.
     * filename is a full path, as getDestination returns.
     */
    public void refreshGallery(String filename){
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(filename);
        Uri contentUri = Uri.fromFile(file);
        intent.setData(contentUri);
        sendBroadcast(intent);
    }

    /**
     * Loads one interstitial. When it is closed or can't be shown, its callback clears the field,
     * scans strPath and opens PreviewActivity, so a caller that shows it doesn't start
     * PreviewActivity itself.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_key), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The activity field is qualified here because the callback parameter shadows it.
                MainActivity.this.interstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        MainActivity.this.interstitialAd = null;
                        refreshGallery(strPath);
                        Log.d("filename",strPath);
                        app.setVideoPath(strPath);
                        startActivity(new Intent(MainActivity.this, PreviewActivity.class).putExtra("videofilename", strPath).putExtra("key", "main"));
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // An ad that can't be shown clears itself and opens PreviewActivity as a
                        // dismissed one does.
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // This callback has no parameter of that name, so the unqualified name here is the
                // activity's field.
                interstitialAd = null;
            }
        });
    }

    /**
     * The banner loads once; onPause, onResume and onDestroy pass the lifecycle on to it.
     */
    public void loadBanner(Context context) {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }


        super.onDestroy();
    }

    /**
     * A new non-cancelable dialog for each job. doTrim and addAudio write progress into its
     * message and dismiss it in both their success and failure callbacks.
     */
    private void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Builds an output path in Movies/VideoReverser on shared storage, creating the folder if it's
     * absent. If trim_video.mp4 exists it tries trim_video1.mp4, then trim_video2.mp4 and so on,
     * and returns the first free name. It only picks the name; the editor writes the file.
     */
    private String getDestination(String filename) {
        String filepath = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES + "/VideoReverser"));
        File file = new File(filepath);
        if (!file.exists())
            file.mkdir();
        filepath = file + "/" + filename + ".mp4";
        file = new File(filepath);
        int i = 0;
        while (file.exists()) {
            i++;
            filepath = file.getParent() + "/" + filename + i + ".mp4";
            file = new File(filepath);
        }
        return file.getAbsolutePath();
    }

    /**
     * start and end are milliseconds, and EpEditor receives seconds as floats. The callbacks
     * switch to the UI thread because they touch the buttons, the dialog and the activity.
     */
    private void doTrim(final int start, final int end) {
        showProgress();
        String filePath = getDestination("trim_video");
        EpVideo epVideo = new EpVideo(app.getVideoPath());
        epVideo.clip((float) (start/1000.0), (float) (end/1000.0));
        EpEditor.exec(epVideo, new EpEditor.OutputOption(filePath), new OnEditorListener() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btn_trim.setEnabled(true);
                        btn_audio.setEnabled(true);
                        btn_reverse.setEnabled(true);
                        progressDialog.dismiss();
                        refreshGallery(filePath);
                        strPath = filePath;
                        app.setVideoPath(filePath);
                        // The counter persists across launches and reads 0 when it has never been
                        // saved.
                        int actionCounter = sharedPreferences.getInt("actionCounter", 0);

                        // The increment comes before the check, so the very first action sees 1.
                        // Counts 1, 3, 6 and 9 qualify for the ad; 2, 4, 5 and 7 don't.
                        actionCounter++;

                        // Interstitial on the first action and every third one after it
                        if (actionCounter == 1 || actionCounter % 3 == 0) {
                            // With no loaded ad, PreviewActivity opens right away instead of
                            // waiting for one.
                            if (interstitialAd != null) {
                                interstitialAd.show(MainActivity.this);
                            } else {
                                Helper.reloadVideos = false;
                                startActivity(new Intent(MainActivity.this, PreviewActivity.class).putExtra("videofilename", filePath).putExtra("key", "main"));
                            }
                        } else {
                            Helper.reloadVideos = false;
                            startActivity(new Intent(MainActivity.this, PreviewActivity.class).putExtra("videofilename", filePath).putExtra("key", "main"));
                        }

                        // Saved after navigation has started; apply writes asynchronously.
                        editor.putInt("actionCounter", actionCounter);
                        editor.apply();
                    }
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btn_trim.setEnabled(true);
                        btn_audio.setEnabled(true);
                        btn_reverse.setEnabled(true);
                        progressDialog.dismiss();
                        Toast.makeText(MainActivity.this,"Video Format not supported",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(final float progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Scaled by 100 and truncated, so 0.374 becomes 37 and shows as "Creating
                        // your video...37".
                        int i = (int) (progress * 100);
                        progressDialog.setMessage("Creating your video..." + i);
                    }
                });
            }
        });
    }

    /**
     * Mixes the picked audio into the current video, writing a new audio_video file. It uses the
     * same dialog, counter and ad flow as doTrim.
     */
    private void addAudio() {
        showProgress();
        String filePath = getDestination("audio_video");
        FileUtils utils = new FileUtils(this);
        // The picked content Uri is turned into a path string through FileUtils, because
        // EpEditor.music is given paths.
        String audioPath = utils.getPath(selectedAudio);
        EpEditor.music(app.getVideoPath(), audioPath, filePath, 0f, 1f, new OnEditorListener() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btn_trim.setEnabled(true);
                        btn_audio.setEnabled(true);
                        btn_reverse.setEnabled(true);
                        progressDialog.dismiss();
                        refreshGallery(filePath);
                        strPath = filePath;
                        app.setVideoPath(filePath);
                        int actionCounter = sharedPreferences.getInt("actionCounter",0);

                        actionCounter++;

                        if(actionCounter == 1 || actionCounter % 3 == 0){
                            if(interstitialAd!=null){
                                interstitialAd.show(MainActivity.this);
                            }else {
                                Helper.reloadVideos = false;
                                startActivity(new Intent(MainActivity.this, PreviewActivity.class).putExtra("videofilename", filePath).putExtra("key","main"));
                            }
                        }else {
                            Helper.reloadVideos = false;
                            startActivity(new Intent(MainActivity.this, PreviewActivity.class).putExtra("videofilename", filePath).putExtra("key","main"));
                        }

                        editor.putInt("actionCounter",actionCounter);
                        editor.apply();
                    }
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btn_trim.setEnabled(true);
                        btn_audio.setEnabled(true);
                        btn_reverse.setEnabled(true);
                        progressDialog.dismiss();
                        Toast.makeText(MainActivity.this,"Video Format not supported",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(final float progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int i = (int) (progress * 100);
                        progressDialog.setMessage("Creating your video..." + i);
                    }
                });
            }
        });
    }


    /**
     * Reverses app's current video on a background thread into a new reverse_video file. An
     * in-layout card replaces the dialog, and the output path lives in the activity's filePath
     * field.
     */
    @SuppressLint("StaticFieldLeak")
    private class ReverseVideoTask extends AsyncTask<Uri, Integer, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The card stays indeterminate until the first real progress value arrives.
            cardProgress.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
            tvStatus.setText("Analyzing your video...");
            tvProgress.setText("");
        }

        @Override
        protected Boolean doInBackground(Uri... uris) {
            // execute gets no arguments, so uris is empty; the source comes from app's path
            // instead.
            VideoProcessor.MediaSource mediaSource = new VideoProcessor.MediaSource(app.getVideoPath());

            // The file-system checks for the name run off the UI thread, and onPostExecute reads
            // the field later.
            filePath = getDestination("reverse_video");

            try {

                VideoProcessor.reverseVideo(MainActivity.this, mediaSource, filePath, false, new VideoProgressListener() {
                    @Override
                    public void onProgress(float progress) {
                        // publishProgress hands the value to onProgressUpdate on the UI thread;
                        // 0.425 becomes 42.
                        publishProgress((int) (progress * 100f));
                    }
                });
                // Any exception from the reverse ends as false, which onPostExecute shows as a
                // failure toast.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            int value = values[0];
            // 0 keeps the bar indeterminate, 1–99 switch it to a determinate percentage and 100
            // marks completion. Values outside 0–100 change nothing.
            if (value > 0 && value < 100) {
                progressBar.setIndeterminate(false);
                progressBar.setProgress(value);
                tvProgress.setText(value + "%");
                tvStatus.setText("Reversing your video...");
            } else if (value == 100) {
                progressBar.setProgress(value);
                tvProgress.setText(value + "%");
                tvStatus.setText("Reverse Complete");
            }
        }

        /**
         * This runs on the UI thread. Like trim and add-audio, it sets app's video path to the
         * output, which PreviewActivity plays.
         */
        @Override
        protected void onPostExecute(Boolean reversed) {
            super.onPostExecute(reversed);
            cardProgress.setVisibility(View.GONE);
            btn_trim.setEnabled(true);
            btn_audio.setEnabled(true);
            btn_reverse.setEnabled(true);

            // Uses the same counter and ad flow as doTrim. On failure only the card and buttons
            // are restored.
            if (reversed) {
                refreshGallery(filePath);
                strPath = filePath;
                app.setVideoPath(filePath);
                int actionCounter = sharedPreferences.getInt("actionCounter", 0);

                actionCounter++;

                if (actionCounter == 1 || actionCounter % 3 == 0) {
                    if (interstitialAd != null) {
                        interstitialAd.show(MainActivity.this);
                    } else {
                        Helper.reloadVideos = false;
                        startActivity(new Intent(MainActivity.this, PreviewActivity.class).putExtra("videofilename", filePath).putExtra("key", "main"));
                    }
                } else {
                    Helper.reloadVideos = false;
                    startActivity(new Intent(MainActivity.this, PreviewActivity.class).putExtra("videofilename", filePath).putExtra("key", "main"));
                }

                editor.putInt("actionCounter", actionCounter);
                editor.apply();
            } else {
                Toast.makeText(MainActivity.this, "Video reverse failed!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
