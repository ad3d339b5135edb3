// Stands for the Glide image library's entry point: with(context) starts a request that shows a
// frame of a video file in an ImageView (see RequestBuilder).
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    /**
     * The context is ignored here; Glide ties each request to its lifecycle.
     */
    public static RequestBuilder with(Context context) {
        return new RequestBuilder();
    }
}
