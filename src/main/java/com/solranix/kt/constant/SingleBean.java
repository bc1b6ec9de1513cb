/*
 * Holds process-wide shared state in one lazily created instance: a bounded queue of received
 * MsgShareFdfFile items, the annotation color string, the two media projection objects, and the
 * user identity fields. Callers reach it only through getInstance, then read or replace values
 * through accessors or the public fields. None of the accessors and none of the public fields is
 * synchronized.
 */
package com.solranix.kt.constant;

import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import com.solranix.kt.bean.MsgShareFdfFile;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class SingleBean {
    private static SingleBean singleBean; //单例对象
    /**
     * Bounded to 10 entries: once 10 items wait, offer returns false and put blocks, so a consumer
     * has to drain it.
     */
    private final BlockingQueue<MsgShareFdfFile> onReceivedFdfList = new ArrayBlockingQueue<>(10);  //接收到fdf文件列表
    private String annotationColor = "ff0000"; //批注颜色
    private MediaProjectionManager mediaProjectionManager;
    private MediaProjection mediaProjection;


    public String trialPlanId;
    public String mSelfName = "自己";
    public String mSelfUserId;

    private SingleBean(){}

    /**
     * 获取单例模式
     */
    public static synchronized SingleBean getInstance() {
        if (singleBean == null) {
            singleBean = new SingleBean();
        }
        return singleBean;
    }


    public String getAnnotationColor() {
        return annotationColor;
    }

    public void setAnnotationColor(String annotationColor) {
        this.annotationColor = annotationColor;
    }

    /**
     * 接收到的fdf文件
     */
    public BlockingQueue<MsgShareFdfFile> getOnReceivedFdfList() {
        return onReceivedFdfList;
    }

    public MediaProjectionManager getMediaProjectionManager() {
        return mediaProjectionManager;
    }

    public void setMediaProjectionManager(MediaProjectionManager mediaProjectionManager) {
        this.mediaProjectionManager = mediaProjectionManager;
    }

    public MediaProjection getMediaProjection() {
        return mediaProjection;
    }

    public void setMediaProjection(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
    }
}
