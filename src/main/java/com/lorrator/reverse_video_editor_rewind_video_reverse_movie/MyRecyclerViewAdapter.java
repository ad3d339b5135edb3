/*
 * Fills a RecyclerView with one row per row of a MediaStore video cursor. Each bind reads the
 * display name and size from the cursor. It then queries MediaStore again by that name to get the
 * video's _ID and load a micro thumbnail. A click reads the DATA path at the clicked row, opens
 * PreviewActivity with it as the "videofilename" extra, and finishes the host activity. Binding
 * and clicking both reposition the one shared cursor, so each read follows its own moveToPosition.
 */
package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
    private String[] mData;
    private LayoutInflater mInflater;
    private Context vContext;
    private Cursor videocursor;
    /**
     * Scratch index reassigned to whichever column (name, size or path) is about to be read.
     */
    private int video_column_index;

    Activity activity;
    int count;
    private SparseBooleanArray mSelectedItemsIds;


    /**
     * The context serves only the inflater; the activity supplies the content resolver and starts
     * the preview.
     */
    MyRecyclerViewAdapter(Context context, Activity activity, Cursor cursor) {
        mInflater = LayoutInflater.from(context);
        videocursor = cursor;
        this.activity = activity;

    }

    // inflates the cell layout from xml when needed
    @Override
    public MyRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.listitem, parent, false);
        return new MyRecyclerViewAdapter.ViewHolder(view);
    }

    // binds the data to the TextView in each cell
    @Override
    public void onBindViewHolder(MyRecyclerViewAdapter.ViewHolder holder, int position) {

        count = videocursor.getCount();
        // Throws IllegalArgumentException if the cursor lacks DISPLAY_NAME; SIZE and DATA are
        // likewise required.
        video_column_index = videocursor
                .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);


        videocursor.moveToPosition(position);

        String name = videocursor.getString(video_column_index);
        video_column_index = videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);

        videocursor.moveToPosition(position);

        holder.txtTitle.setText(name);
        // Shows the SIZE column's raw string value after the label.
        holder.txtSize.setText(String.format(" Size(KB):%s",
                videocursor.getString(video_column_index)));

        String[] projection =
                new String[] { MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DATA };
        // Matches on exact display name; if several videos share a name, moveToFirst picks the
        // first match.
        Cursor cursor1 =
                activity.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        MediaStore.Video.Media.DISPLAY_NAME + "=?",
                        new String[] { name }, null);

        // With no match, the recycled holder keeps whatever image it showed before.
        if (cursor1 != null && cursor1.moveToFirst()) {
            long id = cursor1.getLong(cursor1.
                    getColumnIndex(MediaStore.Video.Media._ID));
            BitmapFactory.Options options = new BitmapFactory.Options();

            // A sample size of 1 decodes at full thumbnail resolution with no downscaling.
            options.inSampleSize = 1;
            Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail
                    (activity.getContentResolver(),
                            id, MediaStore.Images.Thumbnails.MICRO_KIND, options);


            holder.thumbImage.setImageBitmap(bitmap);
        }
        // Closed whether or not a row matched, so each bind releases its query.
        if (cursor1 != null) {
            cursor1.close();
        }
    }


    // total number of cells
    @Override
    public int getItemCount() {
        // The cursor must stay open for the adapter's lifetime, because every count and bind reads
        // it.
        return videocursor.getCount();
    }


    // stores and recycles views as they are scrolled off screen
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView thumbImage;
        TextView txtTitle, txtSize;


        ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtSize = itemView.findViewById(R.id.txtSize);
            thumbImage = itemView.findViewById(R.id.imgIcon);

        }

        @Override
        public void onClick(View view) {
            System.gc();
            // Reads the file path stored in DATA for the row the holder currently shows.
            video_column_index = videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            videocursor.moveToPosition(getAdapterPosition());
            String videofilename = videocursor.getString(video_column_index);

            Intent intent = new Intent();
            intent.setClass(activity, PreviewActivity.class);
            intent.putExtra("videofilename", videofilename);
            activity.startActivity(intent);
            // Finishing removes the list from the back stack, so Back from the preview does not
            // return here.
            activity.finish();
        }
    }


    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
