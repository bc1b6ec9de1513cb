package com.solranix.jz.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.solranix.jz.R;
import com.solranix.jz.adapter.MyViewPagerAdapter;

import java.util.List;

/** The picked photos full screen, one a page from the one tapped; a tap closes them. */
public class PopuWindowShowPhoto implements MyViewPagerAdapter.ViewPagerInter {
    private static final PopuWindowShowPhoto INSTANCE = new PopuWindowShowPhoto();
    private PopupWindow popupWindow;

    public static PopuWindowShowPhoto getInstance() {
        return INSTANCE;
    }

    public void showWindow(Activity activity, List<String> urls, int index) {
        ViewPager pager = new ViewPager(activity);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new MyViewPagerAdapter(activity, urls, this));
        pager.setCurrentItem(index);
        popupWindow = new PopupWindow(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.alpha_anim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), android.view.Gravity.CENTER, 0, 0);
    }

    /** Whether the photos are shown. */
    public boolean showDialog() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void onDismiss() {
        if (showDialog()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void viewPagerClick() {
        onDismiss();
    }
}
