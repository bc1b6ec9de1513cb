/*
 * Static helpers that turn a parent's pixel size into lists of RelativeLayout.LayoutParams, one
 * per video tile. Each initGridNParam returns N tiles, except initGrid1Param, which returns a
 * single tile. initFloatParamList returns one full-screen tile followed by six small floating
 * tiles. A caller would pair list index i with video view i, so the order in which params are
 * added is the tile order. Tile sizes come from integer division of the parent size, so any
 * remainder pixels stay uncovered. Only the floating layout converts dp through dip2px; the grids
 * work purely in the pixels they are given.
 */
package com.solranix.kt.live.videolayout;

import android.content.Context;
import android.widget.RelativeLayout;

import com.solranix.kt.live.feature.VideoConfig;

import java.util.ArrayList;

public class Utils {

    //dp转px
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 初始化单个大屏的排列规则
     *
     * @return
     */
    static RelativeLayout.LayoutParams initSingleParam() {
        // With MATCH_PARENT in both directions and no rules, the single view fills the whole
        // parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        return params;
    }

    /**
     * 大屏浮动小屏的排列规则，默认3个左，3个右
     * @return
     */
    static ArrayList<RelativeLayout.LayoutParams> initFloatParamList(Context context, int parentWidth, int parentHeight) {

        // Index 0 is the full-screen background view. Indices 1 to 3 are the right column and 4 to
        // 6 the left column, each listed from the bottom tile upward.
        ArrayList<RelativeLayout.LayoutParams> paramList = new ArrayList<>();

        RelativeLayout.LayoutParams bigParam = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramList.add(bigParam);

        // These are dp values converted once: a 10dp gap between tiles, a 15dp side inset, a 50dp
        // bottom inset, and a 120x180dp tile.
        final int offset = dip2px(context, 10);
        final int right = dip2px(context, 15);
        final int bottom = dip2px(context, 50);
        final int width = dip2px(context, 120);
        final int heiht = dip2px(context, 180);
        // No alignment rules are set, so each position comes only from margins measured from the
        // parent's top-left. That is why the actual parent width and height must be passed in.
        for (int i = 0; i < 3; i++) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams
                    (width, heiht);
            // Puts the tile's right edge 15dp inside the parent's right edge. At density 1 with
            // parentWidth 1080: 1080 - 15 - 120 = 945.
            param.leftMargin = parentWidth - right - width;
            // Tile i sits above i earlier tiles plus the bottom inset and i+1 gaps. At density 1
            // with parentHeight 1920: i=0 gives 1920 - 60 - 180 = 1680, i=1 gives 1490, and i=2
            // gives 1300. Each step is one tile height plus one 10dp gap.
            param.topMargin = parentHeight - (offset * (i + 1) + bottom + heiht * i) - heiht;
            paramList.add(param);
        }


        for (int i = 0; i < 3; i++) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams
                    (width, heiht);
            // The left column mirrors the right one, with a 15dp inset from the left edge and the
            // same vertical stacking formula.
            param.leftMargin = right;
            param.topMargin = parentHeight - (offset * (i + 1) + bottom + heiht * i) - heiht;
            paramList.add(param);
        }

        return paramList;
    }

    /**
     * Aligning to all four parent edges makes RelativeLayout stretch the view to the parent in
     * both directions, so the given width and height are overridden.
     */
    static ArrayList<RelativeLayout.LayoutParams> initGrid1Param(int width, int height) {

        ArrayList<RelativeLayout.LayoutParams> paramList = new ArrayList<>();
        RelativeLayout.LayoutParams param0 = new RelativeLayout.LayoutParams(width, height );
        param0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        param0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramList.add(param0);

        return paramList;
    }

    static ArrayList<RelativeLayout.LayoutParams> initGrid2Param(int width, int height) {
        ArrayList<RelativeLayout.LayoutParams> paramList = new ArrayList<>();

        int SCREEN_WIDTH = width;
        int SCREEN_HEIGHT = height;
        // Two tiles side by side, each half the parent width, vertically centred, with the left
        // one first.
        int itemW = SCREEN_WIDTH / 2;
        int itemH = SCREEN_HEIGHT / 2;
        // When a proportion is set, the tile height is derived from the width as width divided by
        // proportion, truncated: width 1080 gives itemW 540, and proportion 2 gives itemH 270. At
        // zero, the height falls back to half the parent, which also avoids dividing by zero.
        if (VideoConfig.videoProportion != 0) {
            itemH = (int) (itemW / (float) VideoConfig.videoProportion);
        }

        RelativeLayout.LayoutParams param0 = new RelativeLayout.LayoutParams(itemW, itemH);
        param0.addRule(RelativeLayout.CENTER_VERTICAL);
        param0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramList.add(param0);

        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(itemW, itemH);
        param1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param1.addRule(RelativeLayout.CENTER_VERTICAL);
        paramList.add(param1);


        return paramList;
    }

    static ArrayList<RelativeLayout.LayoutParams> initGrid3Param(int width, int height) {
        ArrayList<RelativeLayout.LayoutParams> paramList = new ArrayList<>();

        int SCREEN_WIDTH = width;
        int SCREEN_HEIGHT = height;
        // Uses a 2x2 cell size: one tile centred at the top, then the bottom-left and bottom-right
        // tiles.
        int itemW = SCREEN_WIDTH / 2;
        int itemH = SCREEN_HEIGHT / 2;

        RelativeLayout.LayoutParams param0 = new RelativeLayout.LayoutParams(itemW, itemH);
        param0.addRule( RelativeLayout.CENTER_HORIZONTAL);
        param0.addRule( RelativeLayout.ALIGN_PARENT_TOP);
        paramList.add(param0);

        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(itemW, itemH);
        param1.addRule( RelativeLayout.ALIGN_PARENT_LEFT);
        param1.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
        paramList.add(param1);

        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(itemW, itemH);
        param2.addRule( RelativeLayout.ALIGN_PARENT_RIGHT);
        param2.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
        paramList.add(param2);


        return paramList;
    }

    static ArrayList<RelativeLayout.LayoutParams> initGrid4Param(int width, int height) {
        ArrayList<RelativeLayout.LayoutParams> paramList = new ArrayList<>();
        int SCREEN_WIDTH = width;
        int SCREEN_HEIGHT = height;
        // A 2x2 grid of half-size cells. The params are built first and added at the end so the
        // list runs row by row: top-left, top-right, bottom-left, bottom-right.
        int itemW = SCREEN_WIDTH / 2;
        int itemH = SCREEN_HEIGHT / 2;

        RelativeLayout.LayoutParams param0 = new RelativeLayout.LayoutParams(itemW, itemH);
        param0.addRule( RelativeLayout.ALIGN_PARENT_LEFT);
        param0.addRule( RelativeLayout.ALIGN_PARENT_TOP );

        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(itemW, itemH);
        param1.addRule( RelativeLayout.ALIGN_PARENT_RIGHT);
        param1.addRule( RelativeLayout.ALIGN_PARENT_TOP );

        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(itemW, itemH);
        param2.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
        param2.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );

        RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(itemW, itemH);
        param3.addRule( RelativeLayout.ALIGN_PARENT_RIGHT);
        param3.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );

        paramList.add(param0);
        paramList.add(param1);
        paramList.add(param2);
        paramList.add(param3);

        return paramList;
    }

    static ArrayList<RelativeLayout.LayoutParams> initGrid5Param(int width, int height) {
        ArrayList<RelativeLayout.LayoutParams> paramList = new ArrayList<>();

        int SCREEN_WIDTH = width;
        int SCREEN_HEIGHT = height;
        // Cells are a third of the parent in each direction. The top row holds two tiles inset by
        // half a cell from the sides and from the top. The bottom row holds three tiles raised
        // half a cell from the bottom.
        int itemW = SCREEN_WIDTH / 3;
        int itemH = SCREEN_HEIGHT / 3;

        RelativeLayout.LayoutParams param0 = new RelativeLayout.LayoutParams(itemW, itemH);
        param0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // With a 1080x1920 parent (cell 360x640), the top tiles span x 180 to 540 and 540 to 900
        // at y 320 to 960. Together with the bottom row at y 960 to 1600, this leaves 320px free
        // above and below, so the pair of rows is vertically centred.
        param0.leftMargin = itemW / 2;
        param0.topMargin = itemH / 2;

        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(itemW, itemH);
        param1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        param1.rightMargin = itemW / 2;
        param1.topMargin = itemH / 2;

        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(itemW, itemH);
        param2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The bottom row fills the full width: x 0 to 360, 360 to 720 and 720 to 1080 for a
        // 1080-wide parent. Each tile in it is lifted by half a cell.
        param2.bottomMargin = itemH / 2;

        RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(itemW, itemH);
        param3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param3.bottomMargin = itemH / 2;

        RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(itemW, itemH);
        param4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param4.bottomMargin = itemH / 2;

        paramList.add(param0);
        paramList.add(param1);
        paramList.add(param2);
        paramList.add(param3);
        paramList.add(param4);


        return paramList;
    }

    static ArrayList<RelativeLayout.LayoutParams> initGrid6Param(int width, int height) {
        ArrayList<RelativeLayout.LayoutParams> paramList = new ArrayList<>();
        int SCREEN_WIDTH = width;
        int SCREEN_Height = height;
        // Three columns by two rows. Tiles are listed row by row, left, centre, right, and pinned
        // to the top or bottom edge.
        int itemW = SCREEN_WIDTH / 3;
        int itemH = SCREEN_Height / 2;

        RelativeLayout.LayoutParams param0 = new RelativeLayout.LayoutParams(itemW, itemH);
        param0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param0.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(itemW, itemH);
        param1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param1.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(itemW, itemH);
        param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param2.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(itemW, itemH);
        param3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(itemW, itemH);
        param4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(itemW, itemH);
        param5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        paramList.add(param0);
        paramList.add(param1);
        paramList.add(param2);
        paramList.add(param3);
        paramList.add(param4);
        paramList.add(param5);


        return paramList;
    }

    static ArrayList<RelativeLayout.LayoutParams> initGrid9Param(int width, int height) {
        ArrayList<RelativeLayout.LayoutParams> paramList = new ArrayList<>();

        int SCREEN_WIDTH = width;
        int SCREEN_Height = height;
        // A 3x3 grid with tiles listed row by row. The side columns hug the parent edges, so a
        // width not divisible by 3 leaves its remainder as gaps beside the centre column.
        int itemSize = SCREEN_WIDTH / 3;
        int itemH = SCREEN_Height / 3;

        RelativeLayout.LayoutParams param0 = new RelativeLayout.LayoutParams(itemSize, itemH);
        param0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param0.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(itemSize, itemH);
        param1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param1.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(itemSize, itemH);
        param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param2.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(itemSize, itemH);
        param3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        param3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Middle-row tiles are placed by a topMargin of one cell height measured from the parent's
        // top.
        param3.topMargin = itemH;

        RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(itemSize, itemH);
        // No vertical rule is set here, but RelativeLayout places such a view at the top by
        // default, so the topMargin below still puts it in the middle row like its neighbours.
        param4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param4.topMargin = itemH;

        RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(itemSize, itemH);
        param5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        param5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param5.topMargin = itemH;

        RelativeLayout.LayoutParams param6 = new RelativeLayout.LayoutParams(itemSize, itemH);
        param6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        RelativeLayout.LayoutParams param7 = new RelativeLayout.LayoutParams(itemSize, itemH);
        param7.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        RelativeLayout.LayoutParams param8 = new RelativeLayout.LayoutParams(itemSize, itemH);
        param8.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        paramList.add(param0);
        paramList.add(param1);
        paramList.add(param2);
        paramList.add(param3);
        paramList.add(param4);
        paramList.add(param5);
        paramList.add(param6);
        paramList.add(param7);
        paramList.add(param8);


        return paramList;
    }

}
