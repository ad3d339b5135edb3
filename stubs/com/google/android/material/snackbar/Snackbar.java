// Stands in for com.google.android.material.snackbar.Snackbar: shows the text as a Toast from the
// view's context.
package com.google.android.material.snackbar;

import android.view.View;
import android.widget.Toast;

public final class Snackbar {
    private final Toast toast;

    private Snackbar(Toast toast) {
        this.toast = toast;
    }

    // duration is in milliseconds, as the app passes it; a Toast only knows short (2 s) and
    // long (3.5 s), so anything over 2 s is shown long.
    public static Snackbar make(View view, CharSequence text, int duration) {
        // Snackbar's own LENGTH_ constants are 0 or less, so all of them show short here.
        int length = duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        return new Snackbar(Toast.makeText(view.getContext(), text, length));
    }

    public void show() {
        toast.show();
    }
}
