// Stand-in for the Google Mobile Ads SDK class MediaView: the view for a native ad's media in
// XML layouts. A blank ad has no media, so it stays empty.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
