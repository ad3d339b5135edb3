// Stands in for androidx.recyclerview.widget.GridLayoutManager: makes the RecyclerView show its
// items in spanCount columns.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        // A span count below 1 is accepted here; AndroidX throws IllegalArgumentException.
        super(spanCount);
    }
}
