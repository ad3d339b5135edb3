// Stands for the realpacific ClickShrinkEffect library: applyClickShrink makes a view shrink a
// little while pressed and come back to full size when released or cancelled. Its touch
// listener returns false, so the view's click still goes through.
package com.realpacific.clickshrinkeffect;

import android.view.MotionEvent;
import android.view.View;

public class ClickShrinkUtils {
    private static final float PRESSED_SCALE = 0.95f;

    public static void applyClickShrink(View view) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // This stub jumps straight to the scale; the library animates it.
                    v.setScaleX(PRESSED_SCALE);
                    v.setScaleY(PRESSED_SCALE);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                    break;
            }
            return false;
        });
    }
}
