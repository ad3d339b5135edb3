/*
 * Shows one decoded image per path in a grid cell. The list is held by reference, not copied, so
 * the item count is whatever the list holds when the RecyclerView asks.
 */
package com.lorrator.reverse_video_editor_rewind_video_reverse_movie.adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.reverse_video_editor_rewind_video_reverse_movie.R;

import java.util.ArrayList;

/**
 * One item_gallery cell per image path, showing that image.
 */
public class PreviewImageAdapter extends RecyclerView.Adapter<PreviewImageAdapter.ViewHolder> {
    private final ArrayList<String> filesPath;

    public PreviewImageAdapter(ArrayList<String> filesPath) {
        this.filesPath = filesPath;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Decodes the whole file at full size on each bind, with no sampling. decodeFile returns
        // null for a path it can't read, and that null leaves the cell blank.
        holder.ivPhoto.setImageBitmap(BitmapFactory.decodeFile(filesPath.get(position)));
    }

    @Override
    public int getItemCount() {
        return filesPath.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.ivPhoto);
        }
    }
}
