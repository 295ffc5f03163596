/*
 * Fragment showing one slide whose whole content is a single layout resource chosen by the caller.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SampleSlide extends Fragment {
    private static final String ARG_LAYOUT_RES_ID = "layoutResId";

    private int layoutResId;

    /**
     * The id travels in the arguments bundle rather than a constructor, so onCreate can read it
     * back whenever the system recreates the fragment.
     */
    public static Fragment newInstance(int layoutResId) {
        SampleSlide slide = new SampleSlide();

        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        slide.setArguments(args);

        return slide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the argument, layoutResId keeps its default of 0.
        if (getArguments() != null && getArguments().containsKey(ARG_LAYOUT_RES_ID))
            layoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout passed to newInstance, so each slide can use its own layout
        return inflater.inflate(layoutResId, container, false);
    }
}
