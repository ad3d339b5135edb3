// Stands in for androidx.constraintlayout.widget.ConstraintLayout: constraints are not applied,
// the children are simply stacked top to bottom in XML order.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ConstraintLayout extends LinearLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
