/*
 * A ViewPager whose height follows its content. After the normal measure it measures again with an
 * exact height equal to the first child's measured height plus the current page fragment's view,
 * measured without limits.
 */
package com.renlelio.sarkarinaukari;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WrappingViewPager extends ViewPager {

    public WrappingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getChildCount() > 0) {
            boolean isWrap = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST;
            int width = getMeasuredWidth();
            int height = getChildAt(0).getMeasuredHeight();
            if (isWrap) {
                // With an AT_MOST height, the width is also fixed to the first pass's result; for
                // example, a child of 200 plus a fragment view of 350 gives exactly 550. Adapter
                // items must be Fragments, or the cast throws.
                super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height + measureFragment(((Fragment) getAdapter().instantiateItem(this, this.getCurrentItem())).getView()), View.MeasureSpec.EXACTLY));
            } else {
                super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height + measureFragment(((Fragment) getAdapter().instantiateItem(this, this.getCurrentItem())).getView()), View.MeasureSpec.EXACTLY));
            }
        }

    }

    public int measureFragment(View view) {
        if (view == null)
            return 0;

        // measure(0, 0) passes UNSPECIFIED specs, so the view reports its full natural height; a
        // page with no view yet adds 0.
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }
}
