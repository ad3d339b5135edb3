/*
 * Shows the videos saved in the app's output folder as a two-column grid, lets the user select
 * several and delete them, and opens a single one in PreviewActivity through callVideo. Loading is
 * asynchronous: onCreate, and onResume when Helper.reloadVideos is set, show a blocking progress
 * dialog, and the fetch callback dismisses it, replaces savedVideos and rebuilds the grid through
 * Set_Recyclerview. Selection is held by Rv_Mycreations_Adapter, which the select-all checkbox and
 * Delete_Files read and change, while Del_operations and Del_size update the delete button and
 * counter. The banner ad view follows the activity's pause, resume and destroy callbacks.
 */
package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.ActionMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorrator.reverse_video_editor_rewind_video_reverse_movie.adapter.Rv_Mycreations_Adapter;
import com.lorrator.reverse_video_editor_rewind_video_reverse_movie.utils.VideoFetcher;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public  class DisplayVideos extends AppCompatActivity implements Rv_Mycreations_Adapter.Recyclerview_operations {
    RecyclerView rv_mycreations;
    /**
     * Replaced by the list each fetch callback delivers; Delete_Files later removes deleted
     * entries from that same list.
     */
    public List<VideoFetcher.VideoInfo> savedVideos = new ArrayList<>();
    public ImageLoader imgLoader;
    LinearLayout ll_empty, videolay,ll_selectall;
    TextView tv_delcount;
    private TextView tv_delete;
    /**
     * Null until the first fetch completes; each Set_Recyclerview call replaces it with a new
     * instance.
     */
    public Rv_Mycreations_Adapter adp_mycreations;
    CheckBox cb_selectall;
    public AdView mAdView;
    ImageView back;
    PopupWindow pwindo;
    int videoflag;
    ArrayList<String> arl_VidLis = new ArrayList<>();
    /**
     * Holds the "fromMain" extra, or "no" when the starting intent had no extras.
     */
    String message;
    private ProgressDialog pd;
    String TAG = "adsLog";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycreation);

        // Must follow setContentView, since loadBanner looks up the ad view in the inflated
        // layout.
        loadBanner(this);
        back = findViewById(R.id.backbtn);
        tv_delete = findViewById(R.id.tv_delete);
        // getExtras() returns null when no extras were sent, and the resulting
        // NullPointerException falls back to "no"; with extras present but no "fromMain" key,
        // getString returns null instead.
        try {
            message = getIntent().getExtras().getString("fromMain");
        } catch (NullPointerException e) {
            message = "no";
        }

        videoflag = 0;
        // init must run before onclicks, which attaches a listener to the cb_selectall view that
        // init finds.
        init();

        onclicks();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        showProgress();

        // Loads the saved videos from the app's folder under the public Movies directory; the grid
        // is built only when the callback delivers the list, so until then savedVideos stays
        // empty and adp_mycreations stays null.
        VideoFetcher.getAllVideosFromFolder(this, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "VideoReverser").getAbsolutePath(), new VideoFetcher.VideoFetchCallback() {
            @Override
            public void onVideosFetched(List<VideoFetcher.VideoInfo> videoList) {
                pd.dismiss();
                savedVideos = videoList;
                Set_Recyclerview();

            }
        });
    }

    /**
     * Each call creates a new non-cancelable dialog and overwrites pd, so a fetch callback
     * dismisses whichever dialog was shown last.
     */
    private void showProgress() {
        pd = new ProgressDialog(this);
        pd.setMessage("Fetching Videos");
        pd.setCancelable(false);
        pd.show();
    }

    @Override
    protected void onResume() {

        if (mAdView != null) {
            mAdView.resume();
        }

        // Another screen sets Helper.reloadVideos to true to ask for a reload. It is cleared before
        // fetching, so each request triggers only one refresh.
        if (Helper.reloadVideos) {
            Helper.reloadVideos = false;
            showProgress();

            VideoFetcher.getAllVideosFromFolder(this, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "VideoReverser").getAbsolutePath(), new VideoFetcher.VideoFetchCallback() {
                @Override
                public void onVideosFetched(List<VideoFetcher.VideoInfo> videoList) {
                    pd.dismiss();
                    savedVideos = videoList;
                    Set_Recyclerview();

                }
            });
        }

        super.onResume();
    }

    public void loadBanner(Context context) {
        // Looks up the banner by id and sends one empty AdRequest; the lifecycle overrides below
        // check mAdView for null before using it.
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
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    private void init() {
        ll_empty = findViewById(R.id.ll_empty);
        tv_delcount = findViewById(R.id.tv_delcount);
        videolay = findViewById(R.id.llvid);
        ll_selectall = findViewById(R.id.ll_selectall);
        cb_selectall = findViewById(R.id.cb_selectall);
        rv_mycreations = findViewById(R.id.rv_mycreations);
    }

    private void onclicks() {

        // isPressed() separates a user tap from the programmatic setChecked in Del_size, so
        // syncing the box to the selection count does not re-run selectAll or clearSelections.
        cb_selectall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (compoundButton.isPressed()) {
                    // Before the first fetch savedVideos is empty and adp_mycreations is still
                    // null, so this check also keeps the adapter calls from running then.
                    if (!savedVideos.isEmpty()) {
                        if (isChecked) {

                            adp_mycreations.selectAll();

                        } else {
                            adp_mycreations.clearSelections();

                        }
                    }
                }
            }
        });

    }

    /**
     * Builds a fresh adapter from savedVideos every time but attaches it, with a two-column grid,
     * only when the list is non-empty; with no videos the empty-state view replaces the grid and
     * the select-all row turns INVISIBLE, which keeps its space in the layout.
     */
    public void Set_Recyclerview() {
        adp_mycreations = new Rv_Mycreations_Adapter(savedVideos);

        if (savedVideos.size() == 0) {
            ll_selectall.setVisibility(View.INVISIBLE);
            ll_empty.setVisibility(View.VISIBLE);
            rv_mycreations.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.GONE);
            rv_mycreations.setVisibility(View.VISIBLE);
            ll_selectall.setVisibility(View.VISIBLE);
            rv_mycreations.setAdapter(adp_mycreations);
            rv_mycreations.setLayoutManager(new GridLayoutManager(this, 2));

        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        // pwindo is never assigned in this class, so it is dismissed only when it was set.
        finish();
        if (pwindo != null) pwindo.dismiss();
    }


    @Override
    protected void onStop() {
        // Drops FLAG_KEEP_SCREEN_ON so the display may sleep once this screen is no longer
        // visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    /**
     * position indexes savedVideos directly, so it has to match the list the current adapter was
     * built from.
     */
    public void callVideo(int position) {


        ((MyApplication) this.getApplication()).setVideoPath("");
        // Sent after the path stored on MyApplication is cleared to an empty string; the extras
        // carry the chosen file's path and "display" under "key".
        Intent intent = new Intent(DisplayVideos.this, PreviewActivity.class);
        intent.putExtra("videofilename", savedVideos.get(position).getPath()).putExtra("key", "display");
        startActivity(intent);
    }


    @Override
    public void Del_operations(boolean showDelete) {
        // The delete button is hidden when showDelete is false and shown when it is true; it is
        // made visible only if it is not already visible.
        if (!showDelete) {
            tv_delete.setVisibility(View.GONE);
        } else if (showDelete) {
            if (tv_delete.getVisibility() != View.VISIBLE)
                tv_delete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void Del_size(int size) {
        // The box is checked exactly when every video is selected: with 3 of 3 selected it is
        // checked, with 2 of 3 it is not.
        cb_selectall.setChecked(adp_mycreations.getDeleteList().size() == savedVideos.size());
        // Appending "" passes a String, because setText(int) would treat the number as a string
        // resource id.
        tv_delcount.setText(size + "");
    }

    public void Delete_Files(View v) {

        // Captured when the dialog is built, and its size goes into the prompt, e.g. "Are you sure
        // to delete 2 videos?".
        final ArrayList<VideoFetcher.VideoInfo> deleteList = adp_mycreations.getDeleteList();

        AlertDialog.Builder ald = new AlertDialog.Builder(DisplayVideos.this);
        ald.setMessage("Are you sure to delete "+deleteList.size()+" videos?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                for (VideoFetcher.VideoInfo vi : deleteList) {
                    File file = new File(vi.getPath());
                    file.delete();
                    // An entry leaves savedVideos only if its file is gone afterwards, so a failed
                    // delete keeps it in the grid.
                    if (!file.exists()) {
                        savedVideos.remove(vi);
                    }
                }
                adp_mycreations.notifyDataSetChanged();
                Del_operations(false);
                // Rebuilds the adapter from the trimmed list, switching to the empty view when
                // nothing remains.
                Set_Recyclerview();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).show();
    }


    /**
     * Formats a duration as minutes:seconds without wrapping minutes into hours: 125000 ms gives 2
     * minutes and 125 − 120 = 5 seconds, so "02:05", while 3723000 ms gives "62:03"; leftover
     * milliseconds are truncated.
     */
    public static String formatTimeUnit(long millis) throws ParseException {
        return String.format("%02d:%02d",
                 TimeUnit.MILLISECONDS.toMinutes(millis),
                 TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );

    }
}
