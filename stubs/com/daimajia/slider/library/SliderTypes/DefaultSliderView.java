package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Stand-in for the daimajia slider's image slide: an ImageView whose picture Picasso loads from a URL.
 */
public class DefaultSliderView extends ImageView {

    public DefaultSliderView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Loads the slide's picture from the URL. */
    public DefaultSliderView image(String url) {
        Picasso.with(getContext()).load(url).into(this);
        return this;
    }
}
