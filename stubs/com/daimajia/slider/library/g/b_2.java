package com.daimajia.slider.library.g;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Stand-in for the daimajia slider's image slide: an ImageView whose picture Picasso loads from a URL.
 */
public class b_2 extends ImageView {

    public b_2(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Loads the slide's picture from the URL. */
    public b_2 h(String url) {
        Picasso.with(getContext()).load(url).into(this);
        return this;
    }
}
