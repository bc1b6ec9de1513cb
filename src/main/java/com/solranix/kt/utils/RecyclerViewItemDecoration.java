/*
 * Draws a solid divider one density-independent pixel thick between the items of a RecyclerView.
 * getItemOffsets reserves that many pixels below each item in vertical mode, or to its right in
 * horizontal mode. onDraw then fills a strip of that thickness for every attached child, using the
 * paint built once in the constructor. The orientation given at construction decides both the
 * offset and the drawing direction, so it must match the layout manager's orientation.
 */
package com.solranix.kt.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solranix.kt.R;

/**
 * @Description: RecyclerView每项的分隔线
 */

public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    /**
     * Starts at 1, which the constructor passes as the unit argument of applyDimension, where 1 is
     * the dip unit. After that it holds the divider thickness in pixels: a density of 3.0 gives 3
     * px, and because the int cast truncates, a density of 0.75 gives 0.
     */
    private int mItemSize = 1;
    private int mOrientation = LinearLayoutManager.VERTICAL;

    /**
     * @param orientation 区分列表布局的方向（垂直水平）
     */
    public RecyclerViewItemDecoration(Context context, int orientation) {
        // The field is written before validation, but an invalid value throws, so no instance
        // keeps it and only VERTICAL or HORIZONTAL reach onDraw and getItemOffsets.
        mOrientation = orientation;

        // 做校验
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请传入正确的参数");
        }

        // 画笔宽度 = 1dp
        mItemSize = (int) TypedValue.applyDimension(mItemSize, 1, context.getResources().getDisplayMetrics());

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A filled, anti-aliased paint in the app background colour, so the divider shows as a
        // line of that colour.
        mPaint.setColor(ContextCompat.getColor(context, R.color.kt_app_bg));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 绘制垂直分隔线
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the parent's width inside its horizontal padding. Only attached
        // children are visited, so items scrolled off screen draw nothing.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Begins just past the child's bottom margin, inside the space getItemOffsets adds;
            // the last visible child gets one too. Example: bottom 200, margin 8, size 3 fills y
            // from 208 to 211.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mItemSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    /**
     * 绘制水平分隔线
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The same placement turned sideways: past the child's right margin, spanning the
            // parent's height inside its vertical padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mItemSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    /**
     * 设置间距
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Reserves the divider thickness on the trailing side of every item, including the last,
        // so the rect drawn in onDraw does not overlap the next item.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mItemSize);
        } else {
            outRect.set(0, 0, mItemSize, 0);
        }
    }
}
