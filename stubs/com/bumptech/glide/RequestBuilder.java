// Stands for Glide's request chain (asBitmap, diskCacheStrategy, load, centerCrop, into). into()
// takes a frame of the video at the loaded path with MediaMetadataRetriever, synchronously, and
// shows it in the ImageView (cropped to fill it after centerCrop()); with no frame the view is
// left empty. Nothing is cached, on disk or elsewhere.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestBuilder {
    private String path;
    private boolean centerCrop;

    RequestBuilder() {
    }

    public RequestBuilder asBitmap() {
        return this;
    }

    /** Only NONE exists here, and nothing is ever cached, so there is nothing to set. */
    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public RequestBuilder load(String path) {
        this.path = path;
        return this;
    }

    public RequestBuilder centerCrop() {
        centerCrop = true;
        return this;
    }

    public void into(ImageView view) {
        // This stub crops by setting the view's scale type; Glide's centerCrop() crops the bitmap
        // itself.
        if (centerCrop) view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap frame = frameOf(path);
        if (frame != null) view.setImageBitmap(frame);
        else view.setImageDrawable(null);
    }

    private static Bitmap frameOf(String path) {
        if (path == null) return null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
