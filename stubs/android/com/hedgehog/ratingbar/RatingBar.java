// Stand-in for the hedgehog RatingBar widget (not served by any registry): a row of 5 star images;
// when clickable (the default) a tap on star n sets the rating to n and reports it to the listener.
// It reads no XML attributes. Until setStarEmptyDrawable is called, stars are drawn as grey (empty)
// and amber (filled) star shapes; filled stars are always the amber shape.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {
    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    private Drawable emptyStar = star(0xFFBDBDBD);
    private final Drawable fillStar = star(0xFFFFB300);
    private float rating;
    private OnRatingChangeListener listener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        for (int i = 1; i <= 5; i++) {
            final int value = i;
            ImageView star = new ImageView(context);
            star.setLayoutParams(new LayoutParams(size, size));
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(value);
                    if (listener != null) listener.onRatingChange(value);
                }
            });
            addView(star);
        }
        refresh();
    }

    /** Shows the rating (rounded to whole stars); does not call the listener. */
    public void setStar(float rating) {
        this.rating = rating;
        refresh();
    }

    public void setmClickable(boolean clickable) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setClickable(clickable);
    }

    public void setStarEmptyDrawable(Drawable drawable) {
        emptyStar = drawable;
        refresh();
    }

    /** Sets each star's width and height in pixels. */
    public void setStarImageWidth(float width) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getLayoutParams().width = (int) width;
            getChildAt(i).getLayoutParams().height = (int) width;
        }
        requestLayout();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(i < Math.round(rating) ? fillStar : emptyStar);
        }
    }

    private static Drawable star(int color) {
        Path path = new Path();
        for (int i = 0; i < 10; i++) {
            double r = i % 2 == 0 ? 0.5 : 0.2, a = Math.PI * i / 5 - Math.PI / 2;
            float x = (float) (0.5 + r * Math.cos(a)), y = (float) (0.55 + r * Math.sin(a));
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        path.close();
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 1, 1));
        drawable.getPaint().setColor(color);
        return drawable;
    }
}
