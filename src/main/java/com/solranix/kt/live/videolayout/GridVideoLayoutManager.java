/*
 * Arranges one TRTCVideoLayout tile per allocated user stream inside a RelativeLayout, in a grid
 * whose cell LayoutParams are built from the view's current width and height. allocCloudVideoView
 * reuses a tile whose userId is empty or creates a new one, raises mCount and relays the grid.
 * recyclerCloudViewView leaves full screen if needed, clears the tile and relays. A click on a
 * visible tile toggles full screen through makeFullVideoView, which reports the new state to the
 * manager listener. Button callbacks from a tile are mapped back to its userId and streamType and
 * passed to the layout listener. mLayoutEntityList, mCount and isFull are the state these paths
 * share.
 */
package com.solranix.kt.live.videolayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GridVideoLayoutManager extends RelativeLayout implements TRTCVideoLayout.IVideoLayoutListener {
    /**
     * Entities are only appended, never removed. Recycled ones stay here with an empty userId so
     * allocCloudVideoView can reuse them, which keeps each entity's index equal to its position.
     */
    private ArrayList<TRTCLayoutEntity> mLayoutEntityList;                 //机位实体列表
    private ArrayList<RelativeLayout.LayoutParams> mGrid1ParamList;              //单个机位的长宽参数
    private ArrayList<RelativeLayout.LayoutParams> mGrid2ParamList;              //2个机位的长宽参数
    private ArrayList<RelativeLayout.LayoutParams> mGrid3ParamList;              //3个机位的长宽参数
    private ArrayList<RelativeLayout.LayoutParams> mGrid4ParamList;              //4个机位的长宽参数
    private ArrayList<RelativeLayout.LayoutParams> mGrid5ParamList;              //5个机位的长宽参数
    private ArrayList<RelativeLayout.LayoutParams> mGrid6ParamList;              //6个机位的长宽参数
    private ArrayList<RelativeLayout.LayoutParams> mGrid9ParamList;              //9个机位的长宽参数
    /**
     * Raised by each allocation and lowered by each recycle, with no bounds check.
     * makeNineGirdLayout uses it to pick the grid size.
     */
    private int  mCount = 0;                                 //内部有效实体个数
    /**
     * makeNineGirdLayout puts the entity with this userId in slot 0. When it is null, findEntity
     * and equals match nothing, so no tile is singled out.
     */
    private String mSelfUserId;
    /**
     * 视频模块上层代码回调监听器
     */
    public interface IVideoLayoutListener {

        /**
         * 点击了自定义机位事件回调（点击铺满全屏或退出全屏）
         *
         * @param userId
         * @param streamType
         * @param isFill
         */
        void onClickItemFill(String userId, int streamType, boolean isFill);

        /**
         * 点击了自定义机位音频图标事件回调（关闭或打开某一用户音频）
         *
         * @param userId
         * @param isFill
         */
        void onClickItemMuteAudio(String userId, boolean isFill);

        /**
         * 点击了自定义机位音频免提图标事件回调（关闭或打开某一用户音频免提）
         *
         * @param userId
         * @param isFill
         */
        void onClickItemMuteInSpeakerAudio(String userId, boolean isFill);
        /**
         * 点击了自定义机位视频图标事件回调（关闭或打开某一用户视频）
         *
         * @param userId
         * @param isFill
         */
        void onClickItemMuteVideo(String userId, int streamType, boolean isFill);
    }

    /**
     * 视频模块内部选座管理器回调上层
     *
     */
    public interface IVideoManagerListener {

        /**
         * Called at the end of every makeFullVideoView with the new isFull value.
         */
        void isGridVideoFull(boolean isFull);
    }

    /**
     * Held weakly so this view does not keep the listener alive. Each callback re-reads get() and
     * drops the event once the listener is gone.
     */
    public WeakReference<IVideoLayoutListener>  mWefListener;           //模块上层回调监听器弱引用
    public WeakReference<IVideoManagerListener> mWefManagerListener;    //模块内部选座管理器回调上层

    /**
     * While true, makeNineGirdLayout returns at once, so allocations and recycles do not move
     * tiles until full screen is left.
     */
    private boolean                                isFull                 = false;                   //是否全屏状态
    /**
     * Read only in the tile click handler. It blocks toggling full screen by click, but not direct
     * calls to makeFullVideoView.
     */
    private boolean                                isLockScreen           = false;                   //是否锁屏状态

    public GridVideoLayoutManager(Context context) {
        super(context);
        initView();
    }

    public GridVideoLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GridVideoLayoutManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The list must exist before any allocation. The first layout is posted because width and
     * height are still 0 during construction.
     */
    private void initView() {
        mLayoutEntityList = new ArrayList<>();
        post(() -> {
            makeNineGirdLayout();
        });
    }

    /**
     * The four tile callbacks share one pattern. Each resolves the listener, maps the clicked
     * layout back to its entity by identity and forwards that entity's userId, plus streamType
     * where the listener takes it. Nothing is sent if either lookup fails.
     */
    @Override
    public void onClickFill(TRTCVideoLayout view, boolean isFill) {
        IVideoLayoutListener listener = mWefListener != null ? mWefListener.get() : null;
        if (listener != null) {
            TRTCLayoutEntity entity = findEntity(view);
            if (entity != null) {
                listener.onClickItemFill(entity.userId, entity.streamType, isFill);
            }
        }
    }

    @Override
    public void onClickMuteAudio(TRTCVideoLayout view, boolean isFill) {
        IVideoLayoutListener listener = mWefListener != null ? mWefListener.get() : null;
        if (listener != null) {
            TRTCLayoutEntity entity = findEntity(view);
            if (entity != null) {
                listener.onClickItemMuteAudio(entity.userId, isFill);
            }
        }
    }

    @Override
    public void onClickMuteVideo(TRTCVideoLayout view, boolean isFill) {
        IVideoLayoutListener listener = mWefListener != null ? mWefListener.get() : null;
        if (listener != null) {
            TRTCLayoutEntity entity = findEntity(view);
            if (entity != null) {
                listener.onClickItemMuteVideo(entity.userId, entity.streamType, isFill);
            }
        }
    }

    @Override
    public void onClickMuteInSpeakerAudio(TRTCVideoLayout view, boolean isFill) {
        IVideoLayoutListener listener = mWefListener != null ? mWefListener.get() : null;
        if (listener != null) {
            TRTCLayoutEntity entity = findEntity(view);
            if (entity != null) {
                listener.onClickItemMuteInSpeakerAudio(entity.userId, isFill);
            }
        }
    }

    /**
     * The cell params depend on size, so they are rebuilt here. The relayout is posted to run
     * after the current layout pass. Because makeNineGirdLayout does nothing while isFull is set,
     * the full tile is then stretched again to the new single-cell params.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initGridParams();
        post(() -> {
            makeNineGirdLayout();
            for (TRTCLayoutEntity entity : mLayoutEntityList) {
                if (entity.isFull) {
                    entity.layout.setLayoutParams(mGrid1ParamList.get(0));
                }
            }
        });
    }

    /**
     * 设置视频模块上层代码回调监听器
     *
     * @param listener
     */
    public void setIVideoLayoutListener(IVideoLayoutListener listener) {
        if (listener == null) {
            mWefListener = null;
        } else {
            mWefListener = new WeakReference<>(listener);
        }
    }

    /**
     * 设置视频模块内部选座管理器回调上层
     *
     * @param listener
     */
    public void setIVideoManagerListener(IVideoManagerListener listener) {
        if (listener == null) {
            mWefManagerListener = null;
        } else {
            mWefManagerListener = new WeakReference<>(listener);
        }
    }
    public void setMySelfUserId(String userId) {
        mSelfUserId = userId;
    }

    /**
     * 设置是否锁住不允许点击全屏当前视频
     *
     * @param isLockScreen
     */
    public void setLockScreen(boolean isLockScreen) {
        this.isLockScreen = isLockScreen;
    }

    /**
     * 分配一个新的TRTCVideoView
     *
     * @param userId
     * @param streamType
     * @return
     */
    public TRTCLayoutEntity allocCloudVideoView(String userId, int streamType) {
        // A null userId is rejected because findEntity and the grid loop call equals on each
        // stored userId.
        if(userId == null) return null;
        // An entity with an empty userId was recycled, so it is reused. The list grows only when
        // no such entity exists.
        TRTCLayoutEntity entity = findEntity("");

        if (entity == null) {
            entity = createVideoView();
        }

        mCount++;
        entity.userId = userId;
        entity.streamType = streamType;
        // While another tile is full screen, the new tile stays hidden. Leaving full screen shows
        // it, because that branch shows every entity with a userId and a streamType other than -1.
        if (!this.isFull) {
            entity.layout.setVisibility(VISIBLE);
        }
        makeNineGirdLayout();
        // 隐藏无视频占位布局
        entity.layout.updateNoVideoLayout("", GONE);
        return entity;
    }

    private TRTCLayoutEntity createVideoView() {
        TRTCVideoLayout layout = new TRTCVideoLayout(getContext());
        layout.setVisibility(View.GONE);
        layout.setBackgroundColor(Color.BLACK);
        layout.setIVideoLayoutListener(this);
        addGridViewClickListener(layout);
        layout.setBottomControllerVisibility(View.GONE);//默认不显示
        // 生成新的Entiry实体，加入列表
        TRTCLayoutEntity entity = new TRTCLayoutEntity();
        entity.layout = layout;
        entity.isFull = false;
        entity.index = mLayoutEntityList.size();
        mLayoutEntityList.add(entity);

        // Added at a 1x1 placeholder size. makeNineGirdLayout gives the tile a real cell once its
        // userId is set.
        addView(entity.layout, new LayoutParams(1, 1));
        return entity;
    }


    /**
     * 回收TRTCVideoView
     *
     * @param entity
     */
    public void recyclerCloudViewView(TRTCLayoutEntity entity) {
        if (entity == null) {
            return;
        }

        // 如果本用户全屏，则退出全屏状态
        if (entity.isFull) {
            // For a full entity, makeFullVideoView clears isFull, restores the grid and shows the
            // other tiles. Without this step, recycling the full tile would leave the manager
            // stuck in full screen with the rest hidden.
            makeFullVideoView(entity);
        }

        // The empty userId and streamType -1 mark the entity free. That lets the next allocation
        // reuse it and keeps it out of the grid and out of the reshow when full screen ends.
        mCount--;
        entity.userId = "";
        entity.streamType = -1;
        entity.setSubName("");
        entity.layout.setVisibility(View.GONE);
        makeNineGirdLayout();
    }

    /**
     * 隐藏所有音频的进度条
     */
    public void hideAllAudioVolumeProgressBar() {
        for (TRTCLayoutEntity entity : mLayoutEntityList) {
            entity.layout.setAudioVolumeProgressBarVisibility(View.GONE);
        }
    }

    /**
     * 显示所有音频的进度条
     */
    public void showAllAudioVolumeProgressBar() {
        for (TRTCLayoutEntity entity : mLayoutEntityList) {
            entity.layout.setAudioVolumeProgressBarVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新对应用户的声音进度条
     *
     * @param layerKey
     * @param audioVolume 0~100
     */
    public void updateAudioVolume(String layerKey, int audioVolume) {
        // Only visible tiles with a matching userId are updated. One user can hold several
        // entities, one per streamType, and each visible one gets the value.
        if(layerKey == null) return;
        for (TRTCLayoutEntity entity : mLayoutEntityList) {
            if (entity.layout.getVisibility() == VISIBLE && layerKey.equals(entity.userId)) {
                entity.layout.setAudioVolumeProgress(audioVolume);
            }
        }
    }

    /**
     * The argument named audioVolume is passed as the quality value to each visible tile of that
     * user.
     */
    public void updateNetworkQuality(String  layerKey, int audioVolume) {
        if(layerKey == null) return;
        for (TRTCLayoutEntity entity : mLayoutEntityList) {
            if (entity.layout.getVisibility() == VISIBLE && layerKey.equals(entity.userId)) {
                entity.layout.updateNetworkQuality(audioVolume);
            }
        }
    }

    public void updateVideoStatus(String primaryUserId, String userName,
                                  boolean bEnable) {
        if(primaryUserId == null) return;
        // findEntity returns the first entity for this user, so with several streams only that
        // first one is checked. setSubName still runs when the overlay condition fails.
        TRTCLayoutEntity entity = findEntity(primaryUserId);
        if(entity==null) return;

        // 仅对主流（streamType为0）更新无视频布局
        if (entity.layout.getVisibility() == VISIBLE && primaryUserId.equals(entity.userId)
                && entity.streamType==0) {
            entity.layout.updateNoVideoLayout(userName, bEnable ? View.GONE : View.VISIBLE);
        }
        entity.setSubName(userName);
    }

    /**
     * 刷新屏幕共享布局
     * @param primaryUserId
     * @param bEnable
     */
    public void updateScreenStatus(String primaryUserId, String userName,
                                  boolean bEnable) {
        // A null or unknown userId finds no entity, because equals(null) is false, so the call
        // does nothing.
        TRTCLayoutEntity entity = findEntity(primaryUserId);
        if(entity!=null)
            entity.layout.updateShareScreenLayout(userName, bEnable ? View.GONE : View.VISIBLE);
    }

    /**
     * Matches by reference, since each entity owns exactly one layout instance.
     */
    private TRTCLayoutEntity findEntity(TRTCVideoLayout view) {
        for (TRTCLayoutEntity entity : mLayoutEntityList) {
            if (entity.layout == view) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Returns the first entity in list order whose userId equals the argument. Passing "" finds a
     * free entity, which is how allocCloudVideoView reuses views.
     */
    public TRTCLayoutEntity findEntity(String userId) {
        for (TRTCLayoutEntity entity : mLayoutEntityList) {
            if (entity.userId.equals(userId)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * 根据当前视频数量重排当前排版
     */
    private void makeNineGirdLayout() {
        if (this.isFull) {
            //如果已经是全屏了，不需要处理
            return;
        }

        // The params are normally built in onSizeChanged. This builds them if a relayout runs
        // first, so the list chosen below is not null.
        if(CollectionUtils.isEmpty(mGrid1ParamList) || CollectionUtils.isEmpty(mGrid4ParamList) ||
                CollectionUtils.isEmpty(mGrid6ParamList) || CollectionUtils.isEmpty(mGrid9ParamList)) {
            initGridParams();
        }

        ArrayList<RelativeLayout.LayoutParams> paramList;
        // Counts up to 6 use a grid of that size, and 0 uses the single cell. Seven or more use
        // the 9-cell list. For example, with mCount 10 the loop below stops after nine cells, so
        // the tenth tile keeps its old params.
        if (mCount <= 1) {
            paramList = mGrid1ParamList;
        } else if (mCount <= 2) {
            paramList = mGrid2ParamList;
        } else if (mCount <= 3) {
            paramList = mGrid3ParamList;
        } else if (mCount <= 4) {
            paramList = mGrid4ParamList;
        } else if (mCount <= 5) {
            paramList = mGrid5ParamList;
        } else if (mCount <= 6) {
            paramList = mGrid6ParamList;
        } else {
            paramList = mGrid9ParamList;
        }
        // Slot 0 is reserved for the own user (mSelfUserId), and other allocated entities take
        // slots 1, 2, ... in list order. For example, with mCount 3 and the own user present, the
        // own user gets slot 0 and the other two get slots 1 and 2. If mSelfUserId is null or not
        // allocated, the others start at slot 0, so each of the mCount entities has a slot.
        int i = findEntity(mSelfUserId) == null ? 0 : 1;
        for (TRTCLayoutEntity entity : mLayoutEntityList) {
            if (entity.userId.equals(mSelfUserId)) {
                entity.layout.setLayoutParams(paramList.get(0));
            } else if (i < paramList.size()) {
                // A free entity takes no slot and keeps its old params. It is already GONE.
                if (!StringUtils.isEmpty(entity.userId)) {
                    entity.layout.setLayoutParams(paramList.get(i));
                    i++;
                }
            } else {
                break;
            }
        }
    }


    private void addGridViewClickListener(TRTCVideoLayout videoLayout) {
       // The view passed in is the clicked layout, so its entity is found by identity. The
       // visibility check means only a VISIBLE tile toggles, not an INVISIBLE or GONE one.
       videoLayout.setOnClickListener(view -> {
            if (!this.isLockScreen) {
                for (TRTCLayoutEntity entity : mLayoutEntityList) {
                    if (entity.layout == view && entity.layout.getVisibility() == View.VISIBLE) {
                        makeFullVideoView(entity);
                        break;
                    }
                }
            }
        });
    }

    /**
     * 全屏与非全屏切换
     *
     * @param newEntity
     */
    public void makeFullVideoView(TRTCLayoutEntity newEntity) {

        // This toggles on the entity's own isFull flag. In this branch the manager's isFull is
        // cleared before makeNineGirdLayout, because that method returns at once while the flag is
        // true.
        if (newEntity.isFull) {
            // 如果进来的就是已全屏，则退出全屏
            this.isFull = false;

            //大画面恢复
            makeNineGirdLayout();

            //刷新小画面
            newEntity.isFull = false;
            newEntity.layout.setIsCale(false);
            // Every allocated tile is shown again, including tiles allocated while full screen was
            // active, which allocCloudVideoView left GONE.
            for (TRTCLayoutEntity entity : mLayoutEntityList) {
                if (!StringUtils.isEmpty(entity.userId) && entity.streamType!= -1)
                    entity.layout.setVisibility(VISIBLE);
            }
        } else {
            // 进来的不是全屏，全屏显示
            RelativeLayout.LayoutParams param = mGrid1ParamList.get(0);
            // This is the same single-cell param that onSizeChanged reapplies to a full tile after
            // a resize.
            newEntity.layout.setLayoutParams(param);

            //大画面显示
            this.isFull = true;
            newEntity.isFull = true;
            newEntity.layout.setIsCale(true);

            //小画面隐藏
            for (TRTCLayoutEntity entity : mLayoutEntityList) {
                // Every entity with the same userId, such as another stream of that user, stays
                // visible. All others become INVISIBLE, keeping their space, and have isFull
                // cleared so only newEntity is marked full.
                if (entity.userId.equals(newEntity.userId)) {
                    entity.layout.setVisibility(View.VISIBLE);
                }else {
                    entity.isFull = false;
                    entity.layout.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Both branches end here, so the manager listener always receives the final isFull state.
        IVideoManagerListener listen = this.mWefManagerListener != null ? this.mWefManagerListener.get() : null;
        if (listen != null) {
            listen.isGridVideoFull(isFull);
        }
    }

    /**
     * 按当前宽高初始化各宫格布局参数
     */
    private void initGridParams() {
        // The seven lists are replaced with new ones built from the current size. Tiles keep their
        // previous params until makeNineGirdLayout or a full-screen step assigns one from the new
        // lists.
        mGrid1ParamList = Utils.initGrid1Param(getWidth(), getHeight());
        mGrid2ParamList = Utils.initGrid2Param(getWidth(), getHeight());
        mGrid3ParamList = Utils.initGrid3Param(getWidth(), getHeight());
        mGrid4ParamList = Utils.initGrid4Param(getWidth(), getHeight());
        mGrid5ParamList = Utils.initGrid5Param(getWidth(), getHeight());
        mGrid6ParamList = Utils.initGrid6Param(getWidth(), getHeight());
        mGrid9ParamList = Utils.initGrid9Param(getWidth(), getHeight());
    }
}
