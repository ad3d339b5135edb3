// Stands for the it.mirko RangeSeekBar library's view: a bar from 0 to max with two handles
// (start and end, whole units). It draws the track and the chosen range; while enabled a touch
// drags the nearer handle, keeping 0 <= start, end <= max and end - start >= minDifference, and
// tells the listener of each change made by a drag.
package it.mirko.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 10 * getResources().getDisplayMetrics().density;
    private int max, start, end, minDifference;
    private int trackColor = Color.LTGRAY, rangeColor = Color.BLUE;
    private boolean draggingStart;
    private OnRangeSeekBarListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) { this.max = Math.max(0, max); setStartProgress(start); setEndProgress(end); }
    public void setStartProgress(int start) { this.start = clamp(start, 0, max); invalidate(); }
    public int getStartProgress() { return start; }
    public void setEndProgress(int end) { this.end = clamp(end, 0, max); invalidate(); }
    public int getEndProgress() { return end; }
    public void setMinDifference(int minDifference) { this.minDifference = Math.max(0, minDifference); }
    public void setRangeColor(int color) { rangeColor = color; invalidate(); }
    public void setTrackColor(int color) { trackColor = color; invalidate(); }
    public void setOnRangeSeekBarListener(OnRangeSeekBarListener listener) { this.listener = listener; }

    private static int clamp(int v, int lo, int hi) { return Math.max(lo, Math.min(hi, v)); }

    private float xOf(int value) {
        return radius + (max == 0 ? 0 : (getWidth() - 2 * radius) * value / max);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 2);
        paint.setColor(trackColor);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(rangeColor);
        paint.setStrokeWidth(radius);
        canvas.drawLine(xOf(start), y, xOf(end), y, paint);
        canvas.drawCircle(xOf(start), y, radius, paint);
        canvas.drawCircle(xOf(end), y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float usable = getWidth() - 2 * radius;
        if (!isEnabled() || max == 0 || usable <= 0) return false;
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) return true;
        int value = clamp(Math.round((event.getX() - radius) / usable * max), 0, max);
        if (action == MotionEvent.ACTION_DOWN) {
            int toStart = Math.abs(value - start), toEnd = Math.abs(value - end);
            // On a tie (handles together) the side of the touch decides.
            draggingStart = toStart < toEnd || (toStart == toEnd && value < end);
        }
        int oldStart = start, oldEnd = end;
        if (draggingStart) start = Math.max(0, Math.min(value, end - minDifference));
        else end = Math.min(max, Math.max(value, start + minDifference));
        if (start != oldStart || end != oldEnd) {
            invalidate();
            if (listener != null) listener.onRangeValues(this, start, end);
        }
        return true;
    }
}
