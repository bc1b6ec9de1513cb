/*
 * Arranges per-user video tiles inside this RelativeLayout as a grid whose shape follows how many
 * tiles are occupied, and lets one tile be toggled to fill the view. Callers take a tile with
 * allocCloudVideoView and return it with recyclerCloudViewView; both adjust mCount and re-run
 * makeNineGirdLayout, which applies the cell LayoutParams that initGridParams builds from the
 * current width and height. Tiles stay in mLayoutEntityList for reuse and are found by user id for
 * status updates. The isFull flag, set and cleared by makeFullVideoView, pauses grid placement.
 * Gestures and per-tile button events go to two weakly held listeners.
 */
package com.solranix.kt.live.videolayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.solranix.kt.live.managers.TRTCCloudManager;
import com.solranix.kt.live.managers.TRTCRemoteUserManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GridVideoLayout extends RelativeLayout implements TRTCVideoLayout.IVideoLayoutListener {

    private final static String  TAG = "GridVideoLayout";

    /**
     * Every tile ever created, in creation order; recycled entries are reused and never removed,
     * so an entity's index equals its position here.
     */
    private ArrayList<TRTCLayoutEntity> mLayoutEntityList;
    /**
     * Tiles handed out by allocCloudVideoView and not yet recycled; makeNineGirdLayout picks the
     * grid shape from it.
     */
    private int mCount = 0;

    /**
     * Cell params per grid shape, rebuilt by initGridParams; the first cell of the grid1 list also
     * serves as the full-view size.
     */
    private ArrayList<RelativeLayout.LayoutParams> mGrid1ParamList;
    private ArrayList<RelativeLayout.LayoutParams> mGrid2ParamList;
    private ArrayList<RelativeLayout.LayoutParams> mGrid3ParamList;
    private ArrayList<RelativeLayout.LayoutParams> mGrid4ParamList;
    private ArrayList<RelativeLayout.LayoutParams> mGrid5ParamList;
    private ArrayList<RelativeLayout.LayoutParams> mGrid6ParamList;
    private ArrayList<RelativeLayout.LayoutParams> mGrid9ParamList;

    /**
     * True while one tile fills the view; makeNineGirdLayout does nothing while it is set.
     */
    private boolean isFull = false;
    /**
     * Held weakly, so events stop silently once the caller drops its own reference; null means
     * none was set.
     */
    public WeakReference<IVideoLayoutListener>  mWefListener;
    public WeakReference<IVideoManagerListener>  mWefManagerListener;

    /**
     * The tile whose userId equals this id always gets cell 0 of the current grid.
     */
    private String mSelfUserId;

    private TRTCCloudManager mTRTCCloudManager ;
    private TRTCRemoteUserManager mTRTCRemoteUserManager ;

    /**
     * When true, double taps no longer toggle full view; single taps are still forwarded.
     */
    private boolean isLockScreen = false;
    //接受双击的View
    private View doubleClickView ;

    private Context mContext;
    public GridVideoLayout(Context context) {
        super(context);
        mContext=context;
        initView();
    }

    public void initLiteAVSDK(){
    }

    public GridVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        initView();
    }

    public GridVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        initView();
    }

    /**
     * Placement is posted instead of run here, so it happens on a later UI-thread pass rather than
     * during construction.
     */
    private void initView() {
        mLayoutEntityList = new ArrayList<>();
        post(this::makeNineGirdLayout);
    }

    /**
     * These callbacks map the tile back to its entity and forward the action with that entity's
     * user id; the event is dropped if no listener is set, it was collected, or the tile is
     * unknown.
     */
    @Override
    public void onClickFill(TRTCVideoLayout layout, boolean bTouchEanble) {
        IVideoLayoutListener listener = null;
        if(mWefListener != null){
            listener = mWefListener.get();
        }
        if (listener != null) {
            TRTCLayoutEntity entity = findEntity(layout);
            if (entity != null) {
                listener.onClickItemFill(entity.userId,entity.streamType, bTouchEanble);
            }
        }
    }

    @Override
    public void onClickMuteAudio(TRTCVideoLayout layout, boolean mute) {
        IVideoLayoutListener listener = null;
        if(mWefListener != null){
            listener = mWefListener.get();
        }
        if (listener != null) {
            TRTCLayoutEntity entity = findEntity(layout);
            if (entity != null) {
                listener.onClickItemMuteAudio(entity.userId, mute);
            }
        }

    }

    @Override
    public void onClickMuteVideo(TRTCVideoLayout layout, boolean mute) {
        IVideoLayoutListener listener = null;
        if(mWefListener != null){
            listener = mWefListener.get();
        }
        if (listener != null) {
            TRTCLayoutEntity entity = findEntity(layout);
            if (entity != null) {
                listener.onClickItemMuteVideo(entity.userId, entity.streamType, mute);
            }
        }
    }

    @Override
    public void onClickMuteInSpeakerAudio(TRTCVideoLayout layout, boolean mute) {
        IVideoLayoutListener listener = null;
        if(mWefListener != null){
            listener = mWefListener.get();
        }
        if (listener != null) {
            TRTCLayoutEntity entity = findEntity(layout);
            if (entity != null) {
                listener.onClickItemMuteInSpeakerAudio(entity.userId, mute);
            }
        }
    }

    /**
     * Cell sizes depend on the view size, so every list is rebuilt before tiles are placed again.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initGridParams();
        // Posted so the new LayoutParams are applied after the current layout pass rather than
        // during it.
        post(() -> {
            makeNineGirdLayout();
            // In full mode makeNineGirdLayout returns at once, so the full tile is resized here to
            // the rebuilt single-cell params.
            for (TRTCLayoutEntity entity : mLayoutEntityList) {
                if (isFull && entity.isFull) entity.layout.setLayoutParams(mGrid1ParamList.get(0));
            }
        });
    }

    public void setIVideoLayoutListener(IVideoLayoutListener listener) {
        if(listener == null)
        {
            mWefListener = null;
        }else
            {
                mWefListener = new WeakReference(listener);
            }
    }
    public void setIVideoManagerListener(IVideoManagerListener listener) {
        if(listener == null)
        {
            mWefManagerListener = null;
        }else
        {
            mWefManagerListener = new WeakReference(listener);
        }
    }

    /**
     * Takes effect on the next makeNineGirdLayout; a null id matches no tile, so remote users then
     * start at cell 0.
     */
    public void setMySelfUserId(String selfId) {
        mSelfUserId = selfId;
    }

    public void setLockScreen(boolean lockScreen) {
        isLockScreen = lockScreen;
    }

    /**
     * Reuses the first free tile or creates one, so the list only grows when every tile is taken;
     * a null userId returns null and leaves mCount alone. Example: with A occupied and B free, a
     * new user takes B and mCount goes from 1 to 2, switching to the two-cell grid.
     */
    public TRTCLayoutEntity allocCloudVideoView(String userId, int streamType) {
        if(userId == null) return null;

        TRTCLayoutEntity entity = findEntity("");
        if (entity == null) {
            entity = createVideoView();
        }
        mCount++;
        entity.userId = userId;
        entity.streamType = streamType;
        // In full mode the tile stays hidden; leaving full mode shows it if its streamType is not
        // -1.
        if(!isFull)
        {
            entity.layout.setVisibility(View.VISIBLE);
        }

        // Runs after userId is set so the tile is counted as occupied when cells are handed out.
        makeNineGirdLayout();
        entity.layout.updateNoVideoLayout(View.GONE);

        return entity;
    }

    /**
     * New tiles start hidden at 1x1; makeNineGirdLayout gives them a real cell once a user is
     * assigned.
     */
    private TRTCLayoutEntity createVideoView() {
        TRTCVideoLayout layout = new TRTCVideoLayout(getContext());
        layout.setVisibility(View.GONE);
        layout.setBackgroundColor(Color.BLACK);
        layout.setIVideoLayoutListener(this);
        addGridViewClickListener(layout);
        layout.setBottomControllerVisibility(View.GONE);
        TRTCLayoutEntity entity = new TRTCLayoutEntity();
        entity.layout = layout;
        entity.isFull = false;
        entity.index = mLayoutEntityList.size();
        mLayoutEntityList.add(entity);
        addView(entity.layout, new RelativeLayout.LayoutParams(1, 1));
        return entity;
    }

    /**
     * A null entity is ignored. Each call decrements mCount, so it must be made once per allocated
     * tile.
     */
    public void recyclerCloudViewView(TRTCLayoutEntity entity) {
        if(entity == null) return ;

        // A full tile is toggled back to the grid first, because makeFullVideoView leaves full
        // view when item.isFull is true; otherwise isFull would stay set and grid placement stay
        // paused.
        if(entity.isFull)
        {
            makeFullVideoView(entity);
        }
        mCount--;
        // Empty userId and streamType -1 are what findEntity("") and the full-view exit loop treat
        // as a free tile.
        entity.userId = "";
        entity.streamType = -1;
        entity.setSubName("");
        entity.layout.setVisibility(View.GONE);
        makeNineGirdLayout();;
    }

    public void hideAllAudioVolumeProgressBar() {
        for (TRTCLayoutEntity entity : mLayoutEntityList) {
            entity.layout.setAudioVolumeProgressBarVisibility(View.GONE);
        }
    }

    public void showAllAudioVolumeProgressBar() {
        for (TRTCLayoutEntity entity : mLayoutEntityList) {
            entity.layout.setAudioVolumeProgressBarVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike findEntity, this loop updates every visible tile with the id, so each stream of the
     * same user is covered.
     */
    public void updateAudioVolume(String userId, int volume) {
        if(userId == null) return ;

        Log.d("zzzz", "updateAudioVolume: "+userId +","+volume);
        for (final TRTCLayoutEntity entity : mLayoutEntityList) {
            if (entity.layout.getVisibility() == View.VISIBLE && userId.equals(entity.userId)) {
                entity.layout.setAudioVolumeProgress(volume);
            }
        }
    }

    public void onUserAudioAvailable(String userId, boolean available) {
        Log.d("zzzz", "onUserAudioAvailable: "+userId+","+available);
        if(userId == null) return ;

        for (final TRTCLayoutEntity entity : mLayoutEntityList) {
            if (userId.equals(entity.userId)) {
                entity.layout.audioAvailable(available);
            }
        }
    }

    public void pauseAll() {
        for (final TRTCLayoutEntity entity : mLayoutEntityList) {
            entity.layout.pause();
        }
    }

    public void resumeAll() {
        for (final TRTCLayoutEntity entity : mLayoutEntityList) {
            entity.layout.resume();
        }
    }

    public void updateNetworkQuality(String userId, int quality) {
        if(userId == null) return ;

        for (final TRTCLayoutEntity entity : mLayoutEntityList) {
            if (entity.layout.getVisibility() == View.VISIBLE  && userId.equals(entity.userId)) {
                entity.layout.updateNetworkQuality(quality);
            }
        }
    }

    /**
     * Only the first tile matching the id is updated, and only while it is visible.
     */
    public void updateVideoStatus(String userId, boolean available) {
        if(userId == null) return ;

        final TRTCLayoutEntity entity = findEntity(userId);
        if(entity == null) return ;
        if (entity.layout.getVisibility() == View.VISIBLE  && userId.equals(entity.userId)) {
            // 0 and 8 are View.VISIBLE and View.GONE, so available video passes GONE to
            // updateNoVideoLayout and missing video passes VISIBLE.
            int noVideoVisible = 0;
            if (available) {
                noVideoVisible = 8;
            } else {
                noVideoVisible = 0;
            }
            entity.layout.updateNoVideoLayout(noVideoVisible);

        }
    }

    /**
     * A null userId matches no tile and does nothing; otherwise the first matching tile gets 8
     * (View.GONE) when available, 0 (View.VISIBLE) when not, plus the sub user id.
     */
    public void updateScreenStatus(String userId, String subUserId, boolean available) {

        final TRTCLayoutEntity entity = findEntity(userId);
        if(entity != null){
            int updateShareScreenLayoutVisible = 0;
            if (available) {
                updateShareScreenLayoutVisible = 8;
            } else {
                updateShareScreenLayoutVisible = 0;
            }
            entity.layout.updateShareScreenLayout(subUserId, updateShareScreenLayoutVisible);
        }


    }

    private TRTCLayoutEntity findEntity(TRTCVideoLayout layout) {
        for (TRTCLayoutEntity entity : mLayoutEntityList) {
            if (entity.layout == layout) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Returns the first entity whose userId equals the argument; "" finds the first free tile and
     * null finds none.
     */
    public TRTCLayoutEntity findEntity(String userid) {
        for (TRTCLayoutEntity entity : mLayoutEntityList) {
            if (entity.userId.equals(userid)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Assigns a grid cell to each occupied tile, using the grid chosen from mCount.
     */
    private void makeNineGirdLayout() {
        if (isFull) {
            return;
        }

        // Lists are built lazily when any of these four is empty, such as when this runs before
        // the first size change.
        if (CollectionUtils.isEmpty(mGrid1ParamList) || CollectionUtils.isEmpty(mGrid4ParamList) || CollectionUtils.isEmpty(mGrid6ParamList) || CollectionUtils.isEmpty(mGrid9ParamList)) {
            initGridParams();
        }

        ArrayList<RelativeLayout.LayoutParams> layoutList;
        // Example: mCount 0 or 1 gives the single-cell grid, 5 gives grid 5, and 7 or more gives
        // the nine-cell grid.
        if (mCount <= 1) {
            layoutList = mGrid1ParamList;
        } else if (mCount <= 2) {
            layoutList = mGrid2ParamList;
        } else if (mCount <= 3) {
            layoutList = mGrid3ParamList;
        } else if (mCount <= 4) {
            layoutList = mGrid4ParamList;
        } else if (mCount <= 5) {
            layoutList = mGrid5ParamList;
        } else if (mCount <= 6) {
            layoutList = mGrid6ParamList;
        } else {
            layoutList = mGrid9ParamList;
        }
        // Cell 0 is kept for the local user. Remote users fill cells 1, 2, ... in list order, and
        // free slots use no cell. Example: self plus three remote users in grid 4 gives self cell
        // 0 and the others cells 1 to 3. If self has no slot, the others start at cell 0.
        int i = findEntity(mSelfUserId) == null ? 0 : 1;
        for (TRTCLayoutEntity entity : mLayoutEntityList) {
            if (entity.userId.equals(mSelfUserId)) {
                entity.layout.setLayoutParams(layoutList.get(0));
            } else {
                // Entities past the last cell are skipped; later entities, self included, are
                // still placed.
                if (layoutList.size() <= i) continue;
                // Free tiles use no cell and keep their previous params.
                if (!StringUtils.isEmpty(entity.userId)) {
                    entity.layout.setLayoutParams(layoutList.get(i));
                    i++;
                }
            }
        }


    }

    /**
     * Each tile gets its own GestureDetector, but all share doubleClickView to know which tile was
     * touched.
     */
    private void addGridViewClickListener(final TRTCVideoLayout trtcVideoLayout) {
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener());
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            // Fires only after the double-tap timeout passes without a second tap, so a double tap
            // never also counts as a single tap.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Log.d(TAG, "onSingleTapConfirmed: ");
                IVideoManagerListener managerListener = null;
                if(mWefManagerListener != null){
                    managerListener = mWefManagerListener.get();
                }
                if(managerListener != null)
                {
                    managerListener.singleClik();
                }
                return false;
            }

            // Toggles full view for the touched tile only if it is visible and the screen is not
            // locked.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Log.d(TAG, "onDoubleTap: ");
                if(!isLockScreen)
                {
                    for (TRTCLayoutEntity entity : mLayoutEntityList) {
                        if (entity.layout == doubleClickView && entity.layout.getVisibility() == View.VISIBLE) {
                            makeFullVideoView(entity);
                            break;
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {

                return false;
            }
        });
        // Returning true consumes every touch, so the detector sees the whole down and up sequence
        // and the tile's own onTouchEvent is not called.
        trtcVideoLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                doubleClickView = v;
                gestureDetector.onTouchEvent(event);
                return true;
            }

        });

    }

    /**
     * Same as makeFullVideoView(item) except that the flag, not item.isFull, picks the branch:
     * false leaves full view, true enters it for item.
     */
    public void makeFullVideoView(TRTCLayoutEntity item,boolean isSalfUser) {
        if(!isSalfUser)
        {
            // isFull must be cleared before makeNineGirdLayout, which returns early while it is
            // set.
            isFull = false;
            makeNineGirdLayout();
            item.isFull = false;
            item.layout.setIsCale(false);
            // Only occupied tiles are shown again; free tiles keep their current visibility.
            for (TRTCLayoutEntity entity : mLayoutEntityList) {
                if (!StringUtils.isEmpty(entity.userId) && entity.streamType != -1) {
                    entity.layout.setVisibility(View.VISIBLE);
                }
            }

        }
        else
        {
            RelativeLayout.LayoutParams params = mGrid1ParamList.get(0);
            final TRTCVideoLayout layout = item.layout;
            layout.setLayoutParams(params);
            isFull = true;
            item.isFull = true;
            layout.setIsCale(true);
            // Tiles sharing item's userId, such as another stream of that user, stay visible;
            // every other tile turns INVISIBLE, keeping its place, and loses its full flag.
            for (TRTCLayoutEntity entity : mLayoutEntityList) {
                if (entity.userId.equals(item.userId)) {
                    entity.layout.setVisibility(View.VISIBLE);
                } else {
                    entity.isFull = false;
                    entity.layout.setVisibility(View.INVISIBLE);
                }
            }
        }
        IVideoManagerListener managerListener = null;
        if(mWefManagerListener != null){
            managerListener = mWefManagerListener.get();
        }
        if(managerListener != null)
        {
            managerListener.isGridVideoFull(isFull);
        }
    }
    /**
     * Toggles item between full view and the grid based on item.isFull, then reports isFull to the
     * manager listener. Example: a double tap on a grid tile sets both flags; a second double tap
     * restores the grid and shows every occupied tile.
     */
    public void makeFullVideoView(TRTCLayoutEntity item) {
        if (item.isFull) {
            isFull = false;
            makeNineGirdLayout();
            item.isFull = false;
            item.layout.setIsCale(false);
            for (TRTCLayoutEntity entity : mLayoutEntityList) {
                if (!StringUtils.isEmpty(entity.userId) && entity.streamType != -1) {
                    entity.layout.setVisibility(View.VISIBLE);
                }
            }

        } else {
            RelativeLayout.LayoutParams params = mGrid1ParamList.get(0);
            final TRTCVideoLayout layout = item.layout;
            layout.setLayoutParams(params);
            isFull = true;
            item.isFull = true;
            layout.setIsCale(true);
            for (TRTCLayoutEntity entity : mLayoutEntityList) {
                if (entity.userId.equals(item.userId)) {
                    entity.layout.setVisibility(View.VISIBLE);
                } else {
                    entity.isFull = false;
                    entity.layout.setVisibility(View.INVISIBLE);
                }
            }
        }
        IVideoManagerListener managerListener = null;
        if(mWefManagerListener != null){
            managerListener = mWefManagerListener.get();
        }
        if(managerListener != null)
        {
            managerListener.isGridVideoFull(isFull);
        }
    }

    /**
     * Builds cell params for grids of 1, 2, 3, 4, 5, 6 and 9 tiles from the current width and
     * height.
     */
    private void initGridParams() {
        mGrid1ParamList = Utils.initGrid1Param(this.getWidth(), this.getHeight());
        mGrid2ParamList = Utils.initGrid2Param(this.getWidth(), this.getHeight());
        mGrid3ParamList = Utils.initGrid3Param(this.getWidth(), this.getHeight());
        mGrid4ParamList = Utils.initGrid4Param(this.getWidth(), this.getHeight());
        mGrid5ParamList = Utils.initGrid5Param(this.getWidth(), this.getHeight());
        mGrid6ParamList = Utils.initGrid6Param(this.getWidth(), this.getHeight());
        mGrid9ParamList = Utils.initGrid9Param(this.getWidth(), this.getHeight());
    }

    /**
     * Per-tile button actions, reported with the user id of the tile that raised them.
     */
    public interface IVideoLayoutListener {
        void onClickItemFill(String userId,int streamType, boolean fill);

        void onClickItemMuteAudio(String userId, boolean mute);

        void onClickItemMuteVideo(String userId, int streamType,boolean mute);

        void onClickItemMuteInSpeakerAudio(String userId, boolean mute);
    }
    /**
     * A confirmed single tap on any tile, and each change of full-view state.
     */
    public interface IVideoManagerListener{
        void singleClik();
        void isGridVideoFull(boolean full);
    }

}
