/*
 * Lists saved videos with a frame thumbnail, file name, mm:ss duration and a checkbox for picking
 * videos to delete. Checked items are kept in arl_deletelist, and every change to it is reported
 * to the hosting context through Recyclerview_operations: whether delete controls should show, and
 * how many items are picked. The context is taken from the parent in onCreateViewHolder and cast
 * to Recyclerview_operations and DisplayVideos, so the host has to implement both. selectAll and
 * clearSelections need a row to have been created first.
 */
package com.lorrator.reverse_video_editor_rewind_video_reverse_movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrator.reverse_video_editor_rewind_video_reverse_movie.DisplayVideos;
import com.lorrator.reverse_video_editor_rewind_video_reverse_movie.R;
import com.lorrator.reverse_video_editor_rewind_video_reverse_movie.utils.VideoFetcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Rv_Mycreations_Adapter extends RecyclerView.Adapter<Rv_Mycreations_Adapter.VHolder> {
    Context context;
    /**
     * Membership checks use VideoInfo's equals, and getDeleteList returns this same list object,
     * so callers see and change the live selection.
     */
    ArrayList<VideoFetcher.VideoInfo> arl_deletelist=new ArrayList<>();
    List<VideoFetcher.VideoInfo> savedVideos;

    public Rv_Mycreations_Adapter(List<VideoFetcher.VideoInfo> savedVideos) {
        this.savedVideos = savedVideos;
    }

    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context=parent.getContext();
        View itemView=LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_mycreations_singlevideo,parent,false);
        return new VHolder(itemView);
    }
    @Override
    public void onBindViewHolder(VHolder holder, int position) {
        holder.setData(position);
    }
    @Override
    public int getItemCount() {
        return savedVideos.size();
    }
    public class VHolder extends RecyclerView.ViewHolder{
        ImageView iv_thumb;
        TextView tv_name;
        TextView tv_duration;
        CheckBox cb_selected;
        public VHolder(View itemView) {
            super(itemView);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            cb_selected = itemView.findViewById(R.id.cb_selected);
        }
        /**
         * The listeners below capture the position given at bind time; notifyDataSetChanged in
         * selectAll and clearSelections rebinds every row.
         */
        public void setData(int position) {

                    // Glide decodes a frame from the video file itself; with
                    // DiskCacheStrategy.NONE nothing is written to the disk cache, so each bind
                    // decodes again unless the memory cache holds it.
                    Glide.with(context)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .load( savedVideos.get(position).getPath())
                            .centerCrop()
                            .into(iv_thumb);


            tv_name.setText(new File(savedVideos.get(position).getPath()).getName());
            tv_duration.setText(getTime(position));
            // Recycled holders carry the checkbox state of another row, so it is reset from the
            // selection here; the old listener still fires, but the isPressed check below makes it
            // ignore this call.
            if (arl_deletelist.contains(savedVideos.get(position))) {
                cb_selected.setChecked(true);
            } else {
                cb_selected.setChecked(false);
            }
            cb_selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a user's touch changes the selection; setChecked calls made while
                    // binding are skipped.
                    if (buttonView.isPressed()) {
                        if (isChecked) {
                            if (!arl_deletelist.contains(savedVideos.get(position))) {
                                arl_deletelist.add(savedVideos.get(position));
                                ((Recyclerview_operations)context).Del_operations(true);
                                ((Recyclerview_operations)context).Del_size(arl_deletelist.size());
                            }
                        } else {
                            if (arl_deletelist.contains(savedVideos.get(position))) {
                                arl_deletelist.remove(savedVideos.get(position));
                                ((Recyclerview_operations)context).Del_operations(true);
                                ((Recyclerview_operations)context).Del_size(arl_deletelist.size());
                            }
                        }
                        // Unchecking the last picked item first reports Del_operations(true) and
                        // size 0, then this turns the delete controls off with
                        // Del_operations(false).
                        if (arl_deletelist.isEmpty()){
                            ((Recyclerview_operations)context).Del_operations(false);
                        }
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((DisplayVideos)context).callVideo(position);

                }
            });
        }
    }
    public ArrayList<VideoFetcher.VideoInfo> getDeleteList() {
        return arl_deletelist;
    }
    public interface Recyclerview_operations{
        public void Del_operations(boolean showDelete);
        public void Del_size(int size);
    }
    /**
     * With five saved videos the selection becomes all five, the host gets Del_size(5) and
     * Del_operations(true), and every checkbox is redrawn checked.
     */
    public void selectAll(){
        arl_deletelist.clear();
        arl_deletelist.addAll(savedVideos);
        ((Recyclerview_operations)context).Del_size(arl_deletelist.size());
        ((Recyclerview_operations)context).Del_operations(true);
        notifyDataSetChanged();
    }
    public void clearSelections(){
        arl_deletelist.clear();
        ((Recyclerview_operations)context).Del_size(arl_deletelist.size());
        ((Recyclerview_operations)context).Del_operations(false);
        notifyDataSetChanged();
    }
    /**
     * Minutes and seconds are each taken modulo 60, so 125000 ms gives "02:05" and hours are
     * dropped: 3725000 ms (1 h 2 min 5 s) also gives "02:05".
     */
    private String getTime(int position) {
        // Parse millis into minutes/seconds
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(savedVideos.get(position).getDuration())
                        % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(savedVideos.get(position).getDuration())
                        % TimeUnit.MINUTES.toSeconds(1));
    }
}
