// Stands for Glide's disk cache choice; only NONE (cache nothing on disk) is used by the app.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    /**
     * Glide's own class also offers ALL, DATA, RESOURCE and AUTOMATIC.
     */
    NONE
}
