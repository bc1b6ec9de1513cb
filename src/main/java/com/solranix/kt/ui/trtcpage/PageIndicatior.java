/*
 * Row of page dots built once as a fixed pool of ten ImageViews, with dot 0 drawn as selected at
 * first. setPageCount shows only the first newCount dots and redraws the selection.
 * setCurrentIndex moves the selected drawable from the old dot to the new one. The pool never
 * grows, so indexes must stay within 0..9.
 */
package com.solranix.kt.ui.trtcpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solranix.kt.R;

import java.util.ArrayList;
import java.util.List;

public class PageIndicatior extends LinearLayout {
    private Context mContext = null;
    /**
     * Size of the dot pool. A page count above it shows all ten dots, and setCurrentIndex with an
     * index of ten or more throws IndexOutOfBoundsException.
     */
    private int total = 10;
    private int count = 0;
    private int curtIndex = 0;
    private List<ImageView> listView = new ArrayList<ImageView>(total);


    public PageIndicatior(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public PageIndicatior(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {

        for (int i = 0; i < total; i++) {
            ImageView img = new ImageView(mContext);

            if (i == 0) {
                img.setImageResource(R.drawable.page_circle_indicator_selected);
            } else {
                img.setImageResource(R.drawable.page_circle_indicator);
            }

            listView.add(img);
            this.addView(img);
        }
    }

    public void setPageCount(int newCount) {
        // Redraws only when the count changes. For example, going from 0 to 3 shows dots 0 to 2,
        // hides dots 3 to 9 and re-marks curtIndex. Passing the same count again does nothing.
        if (count != newCount) {
            for (int i = 0; i < total; i++) {
                if (i == curtIndex) {
                    listView.get(i).setImageResource(R.drawable.page_circle_indicator_selected);
                } else {
                    listView.get(i).setImageResource(R.drawable.page_circle_indicator);
                }

                if (i < newCount) {
                    listView.get(i).setVisibility(View.VISIBLE);
                } else {
                    listView.get(i).setVisibility(View.GONE);
                }
            }
        }

        count = newCount;
    }

    public void setCurrentIndex(int index) {
        // Clears the previous dot first. The same index just re-applies the selected drawable.
        if (curtIndex != index) {
            listView.get(curtIndex).setImageResource(R.drawable.page_circle_indicator);
        }

        listView.get(index).setImageResource(R.drawable.page_circle_indicator_selected);
        curtIndex = index;
    }

}
