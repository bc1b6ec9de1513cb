/*
 * ViewPager whose swiping can be switched off and whose horizontal scroll is clamped at the last
 * page. With setScanScroll(false) it ignores and does not intercept touches, while code-driven
 * page changes still go through scrollTo.
 */
package com.solranix.kt.ui.trtcpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class TrtcViewPager extends ViewPager {
    private boolean isCanScroll = true;

    public TrtcViewPager(@NonNull Context context) {
        super(context);
    }

    public TrtcViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        // maxWidth is the left edge of the last page. For example, a width of 1080 with 3 pages
        // gives 2160, and any larger x is dropped. An adapter must already be set.
        int maxWidth = getWidth() * (getAdapter().getCount() - 1);
        if (x <= maxWidth) {
            super.scrollTo(x, y);
        }
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position,positionOffset,positionOffsetPixels);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isCanScroll) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When scrolling is disabled, this returns false so child views keep the gesture.
        // Otherwise ViewPager decides.
        return isCanScroll && super.onInterceptTouchEvent(event);
    }
}
