// Stands for the listener of the it.mirko RangeSeekBar library: told the new start and end
// (whole units of the bar) each time a drag moves a handle.
package it.mirko.rangeseekbar;

public interface OnRangeSeekBarListener {
    void onRangeValues(RangeSeekBar rangeSeekBar, int start, int end);
}
