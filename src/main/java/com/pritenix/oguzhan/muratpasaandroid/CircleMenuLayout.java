/*
 * Builds a round menu as a ViewGroup whose child 0 is the centre TextView and whose later children
 * are the icon-and-label items in entry order; measuring and layout both rely on that order. Both
 * click paths forward to the one stored listener. onMeasure and onLayout share the same sizes: the
 * centre is a third and each item a quarter of the smaller side.
 */
package com.pritenix.oguzhan.muratpasaandroid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Round menu: one item (icon above its text) per entry, placed evenly on a circle around a centre
 * button. Item i reports itemClick(view, i); the centre reports itemCenterClick(view).
 */
public class CircleMenuLayout extends ViewGroup {

    /**
     * Null until setOnMenuItemClickListener is called; clicks before then do nothing.
     */
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private TextView mCenterView;

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The centre button is the first child; the items follow it in entry order.
        mCenterView = new TextView(context);
        mCenterView.setId(View.generateViewId());
        mCenterView.setText("Turuncu Masa");
        mCenterView.setGravity(Gravity.CENTER);
        mCenterView.setTextColor(Color.WHITE);
        mCenterView.setBackgroundColor(Color.parseColor("#F7941D"));
        mCenterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMenuItemClickListener != null) {
                    mOnMenuItemClickListener.itemCenterClick(v);
                }
            }
        });
        addView(mCenterView);
    }

    public interface OnMenuItemClickListener {
        void itemClick(View view, int pos);

        void itemCenterClick(View view);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /**
     * icons[i] and texts[i] make item i, so both arrays must have the same length.
     */
    public void setMenuItemIconsAndTexts(int[] icons, String[] texts) {
        // Each call appends items and never removes earlier ones. The loop follows texts.length,
        // so an icons array shorter than texts throws.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "TitilliumWeb-Regular.ttf");

        for (int i = 0; i < texts.length; i++) {
            // Copied into a final local so each click listener reports its own index rather than
            // the loop variable.
            final int pos = i;

            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);

            ImageView icon = new ImageView(getContext());
            icon.setImageResource(icons[i]);
            // Height 0 with weight 1 lets the icon take whatever height the label leaves inside
            // the square item.
            item.addView(icon, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

            TextView text = new TextView(getContext());
            text.setText(texts[i]);
            text.setTypeface(font);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.BLACK);
            item.addView(text, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMenuItemClickListener != null) {
                        mOnMenuItemClickListener.itemClick(v, pos);
                    }
                }
            });
            addView(item);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a size from the parent the menu takes the screen width.
        int screen = getResources().getDisplayMetrics().widthPixels;
        // UNSPECIFIED keeps the screen width, AT_MOST caps it at the given size and EXACTLY takes
        // the given size; height defaults to the same width, so an unconstrained menu is square.
        int width = resolveSize(screen, widthMeasureSpec);
        int height = resolveSize(screen, heightMeasureSpec);
        setMeasuredDimension(width, height);

        // Example: a 1080 by 1500 space gives d 1080, a 360 pixel centre and 270 pixel items.
        int d = Math.min(width, height);
        int centerSize = MeasureSpec.makeMeasureSpec(d / 3, MeasureSpec.EXACTLY);
        int itemSize = MeasureSpec.makeMeasureSpec(d / 4, MeasureSpec.EXACTLY);
        mCenterView.measure(centerSize, centerSize);
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).measure(itemSize, itemSize);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = (r - l) / 2;
        int cy = (b - t) / 2;
        int d = Math.min(r - l, b - t);

        int half = mCenterView.getMeasuredWidth() / 2;
        mCenterView.layout(cx - half, cy - half, cx + half, cy + half);

        // The first item sits at the top; the others follow clockwise at equal angles.
        int count = getChildCount() - 1;
        // Recomputed from the same d / 4 as onMeasure so items fill their measured size; the
        // radius keeps each item inside the edge. Example: d 1080 gives itemSize 270 and radius
        // 540 - 135 = 405.
        int itemSize = d / 4;
        double radius = d / 2 - itemSize / 2;
        for (int i = 0; i < count; i++) {
            // Starting at -90 degrees puts item 0 straight above the centre; with 4 items the
            // angles are -90, 0, 90 and 180, and y grows downward, so the order runs clockwise.
            // With no items count is 0 and the loop body never runs, so nothing is divided by
            // zero.
            double angle = Math.toRadians(-90 + 360.0 * i / count);
            int x = cx + (int) Math.round(radius * Math.cos(angle)) - itemSize / 2;
            int y = cy + (int) Math.round(radius * Math.sin(angle)) - itemSize / 2;
            getChildAt(i + 1).layout(x, y, x + itemSize, y + itemSize);
        }
    }
}
