/*
 * Holds one recorded stroke as a timestamp, a start point and a list of quadratic segments in view
 * coordinates. The two getters taking a CanvasBean pair return fresh copies, dividing each
 * coordinate by the source width or height and multiplying by the output one, so the stored points
 * stay unchanged. releaseBrush empties the instance so one object can record stroke after stroke.
 */
package com.solranix.common.weights.signature.bean;

import java.util.ArrayList;
import java.util.List;

public class LocusBean {

    private long mTimestamp;
    private BesselPointBean mStartPoint;
    private final List<BesselPointBean> mMovePoints = new ArrayList<>();

    public long getTimestamp() {
        return mTimestamp;
    }

    public LocusBean setTimestamp(long mTimestamp) {
        this.mTimestamp = mTimestamp;
        return this;
    }

    /**
     * Needs setStartPoint first, since releaseBrush leaves the start point null; only the end
     * coordinates are scaled and the control stays (0, 0).
     */
    public BesselPointBean getStartPoint(CanvasBean sourceBean, CanvasBean outputBean) {
        return new BesselPointBean(0, 0, mStartPoint.getEndX() / sourceBean.getWidth() * outputBean.getWidth(), mStartPoint.getEndY() / sourceBean.getHeight() * outputBean.getHeight());
    }

    public LocusBean setStartPoint(BesselPointBean point) {
        this.mStartPoint = point;
        return this;
    }

    /**
     * X and Y scale separately, so an output with a different aspect ratio stretches the stroke.
     */
    public List<BesselPointBean> getMovePoints(CanvasBean sourceBean, CanvasBean outputBean) {
        List<BesselPointBean>   retList=new ArrayList<>();
        for (BesselPointBean pingPoints : mMovePoints) {
            retList.add( new BesselPointBean(pingPoints.getControlX() / sourceBean.getWidth() * outputBean.getWidth()
                    , pingPoints.getControlY() / sourceBean.getHeight() * outputBean.getHeight()
                    , pingPoints.getEndX() / sourceBean.getWidth() * outputBean.getWidth()
                    , pingPoints.getEndY() / sourceBean.getHeight() * outputBean.getHeight()));
        }

        return retList;

    }

    public void addMovePoint(BesselPointBean point) {
        this.mMovePoints.add(point);
    }

    public void releaseBrush() {
        this.mTimestamp = 0;
        this.mStartPoint = null;
        this.mMovePoints.clear();
    }

    /**
     * Immutable control and end point of one quadTo segment.
     */
    public static class BesselPointBean {
        private final float mControlX;
        private final float mControlY;

        private final float mEndX;
        private final float mEndY;

        public BesselPointBean(float controlX, float controlY, float endX, float endY) {
            mControlX = controlX;
            mControlY = controlY;
            mEndX = endX;
            mEndY = endY;
        }

        public float getControlX() {
            return mControlX;
        }

        public float getControlY() {
            return mControlY;
        }

        public float getEndX() {
            return mEndX;
        }

        public float getEndY() {
            return mEndY;
        }

    }
}
