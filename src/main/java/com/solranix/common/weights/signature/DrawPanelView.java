/*
 * Lets the user draw a signature by touch and exports it as a bitmap of any requested size.
 * onTouchEvent builds each stroke twice: as a live Path drawn over the committed source bitmap in
 * onDraw, and as a LocusBean of quadratic segments. On ACTION_UP the stroke is baked into the
 * source bitmap and a deep copy is added to mLocalSteps. getSignatureBitmap replays those copies,
 * rescaled, onto a separate output canvas, and clear resets the source canvas and drops the
 * recorded strokes.
 */
package com.solranix.common.weights.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.CloneUtils;
import com.solranix.common.weights.signature.bean.CanvasBean;
import com.solranix.common.weights.signature.bean.LocusBean;

import java.util.ArrayList;
import java.util.List;

public class DrawPanelView extends View {

    private static final String TAG = "DrawPanelView";

    /**
     * Stroke in progress in view coordinates; getSignatureBitmap also uses it as scratch and
     * resets it after each replayed stroke.
     */
    private final Path mLocalPath = new Path();
    /**
     * Finished strokes in the order drawn, replayed by getSignatureBitmap and emptied by clear.
     */
    private final List<LocusBean> mLocalSteps = new ArrayList<>();

    /**
     * Previous touch point, used as the control point of the next quadratic segment.
     */
    private float mLastPointX;
    private float mLastPointY;
    private CanvasBean mSourceCanvasBean;
    private CanvasBean mOutputCanvasBean;
    /**
     * Stroke being recorded, reused across gestures and emptied by releaseBrush after each one.
     */
    private LocusBean mLocusBean;

    public DrawPanelView(Context context) {
        super(context);
        initView();
    }

    public DrawPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DrawPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mSourceCanvasBean = new CanvasBean();
        mOutputCanvasBean = new CanvasBean();
        mLocusBean = new LocusBean();
    }

    public void clear() {
        // A width of 0 is taken to mean onSizeChanged has not yet sized the source canvas, so
        // clear re-posts itself every 500 ms until it has.
        if (mSourceCanvasBean.getWidth() == 0) {
            //说明。。没有初始化   同时清除
            this.postDelayed(this::clear, 500);
            return;
        }
        mSourceCanvasBean.resetW2H(mSourceCanvasBean.getWidth(), mSourceCanvasBean.getHeight());
        postInvalidate();
        mLocalSteps.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.e("11111111", w + h + "初始化大小了" + oldw + oldh);
        super.onSizeChanged(w, h, oldw, oldh);
        mSourceCanvasBean.resetW2H(w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Committed strokes come from the source bitmap; the live path is drawn on top with the
        // same paint so a stroke shows before ACTION_UP.
        canvas.drawBitmap(mSourceCanvasBean.getBitmap(), 0, 0, null);
        canvas.drawPath(mLocalPath, mSourceCanvasBean.getPaint());
    }

    public Bitmap getSignatureBitmap(int width, int height) {
        // The output canvas is resized before the empty check, and null is returned when no stroke
        // has finished since the last clear.
        mOutputCanvasBean.resetW2H(width, height);
        if (mLocalSteps.size() == 0) {
            return null;
        }

        for (LocusBean step : mLocalSteps) {
            // Points are rescaled per axis: with a 1000x500 view and a 500x250 request, a point at
            // (400, 100) lands at (200, 50).
            LocusBean.BesselPointBean startPoint = step.getStartPoint(mSourceCanvasBean, mOutputCanvasBean);
            // Stroke width is scaled by the source-to-output proportion so lines keep their
            // relative thickness.
            mOutputCanvasBean.getPaint().setStrokeWidth(mSourceCanvasBean.getPaint().getStrokeWidth()*mSourceCanvasBean.getProportion(mOutputCanvasBean));
            mLocalPath.moveTo(startPoint.getEndX(), startPoint.getEndY());

            for (LocusBean.BesselPointBean point : step.getMovePoints(mSourceCanvasBean, mOutputCanvasBean)) {
                mLocalPath.quadTo(point.getControlX(), point.getControlY(), point.getEndX(), point.getEndY());
            }
            // Each stroke is drawn and the shared path reset before the next one, so earlier
            // strokes are not drawn again.
            mOutputCanvasBean.getCanvas().drawPath(mLocalPath, mOutputCanvasBean.getPaint());
            mLocalPath.reset();
        }
        mOutputCanvasBean.getCanvas().save();
        return mOutputCanvasBean.getBitmap();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        final float x = event.getX();
        final float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LocusBean.BesselPointBean point = new LocusBean.BesselPointBean(0, 0, x, y);
                mLocusBean.setTimestamp(System.currentTimeMillis()).setStartPoint(point);
                mLocalPath.moveTo(x, y);
                mLastPointX = x;
                mLastPointY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The previous touch point is the control and the current one the end;
                // getSignatureBitmap replays the same segment.
                LocusBean.BesselPointBean movePoint = new LocusBean.BesselPointBean(mLastPointX, mLastPointY, x, y);
                mLocusBean.addMovePoint(movePoint);
                mLocalPath.quadTo(mLastPointX, mLastPointY, x, y);
                postInvalidate();
                mLastPointX = x;
                mLastPointY = y;
                break;
            case MotionEvent.ACTION_UP:
                // A deep copy is stored because mLocusBean is cleared by releaseBrush right after
                // and reused for the next gesture.
                LocusBean bean = CloneUtils.deepClone(mLocusBean, LocusBean.class);
                mLocalSteps.add(bean);
                // Drawing into the source bitmap keeps the stroke visible in onDraw once
                // mLocalPath is reset.
                mSourceCanvasBean.getCanvas().drawPath(mLocalPath, mSourceCanvasBean.getPaint());
                postInvalidate();
                mLocusBean.releaseBrush();
                mLocalPath.reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is discarded without being recorded or drawn into the
                // bitmap.
                mLocusBean.releaseBrush();
                mLocalPath.reset();
                postInvalidate();
                break;
            default:
                break;
        }

        // Returning true keeps the view receiving the MOVE and UP events of the gesture.
        return true;

    }
}
