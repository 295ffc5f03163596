package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

/**
 * Stand-in for the daimajia image slider view: the framework's ViewFlipper shows one slide at a
 * time and moves on to the next by itself on a timer.
 */
public class SliderLayout extends ViewFlipper {

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(4000);
        setAutoStart(true);
        setInAnimation(context, android.R.anim.slide_in_left);
        setOutAnimation(context, android.R.anim.slide_out_right);
    }

    /** Adds a slide. */
    public void addSlider(DefaultSliderView slide) {
        addView(slide, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Stops the automatic cycling. */
    public void stopAutoCycle() {
        stopFlipping();
    }
}
