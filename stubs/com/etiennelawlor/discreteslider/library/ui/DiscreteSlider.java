/*
 * Stand-in for the DiscreteSlider widget library, which no registry serves: a slider with a
 * fixed number of tick marks (a SeekBar inside a FrameLayout) that reports the position the
 * user moves it to.
 */
package com.etiennelawlor.discreteslider.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class DiscreteSlider extends FrameLayout {

    public interface OnDiscreteSliderChangeListener {
        void onPositionChanged(int position);
    }

    private final SeekBar seekBar;
    private OnDiscreteSliderChangeListener listener;

    public DiscreteSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && listener != null) {
                    listener.onPositionChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /** The number of tick marks; positions run from 0 to count - 1. */
    public void setTickMarkCount(int count) {
        seekBar.setMax(Math.max(count - 1, 0));
    }

    public void setPosition(int position) {
        seekBar.setProgress(position);
    }

    public void setOnDiscreteSliderChangeListener(OnDiscreteSliderChangeListener listener) {
        this.listener = listener;
    }
}
