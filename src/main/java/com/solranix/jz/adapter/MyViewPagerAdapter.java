package com.solranix.jz.adapter;

import android.app.Activity;

import java.util.List;

/** The collected pictures, one a page; a tap on a page is passed on. */
public class MyViewPagerAdapter extends PicturePagerAdapter<String> {

    public interface ViewPagerInter {
        void viewPagerClick();
    }

    public MyViewPagerAdapter(Activity context, List<String> list, ViewPagerInter viewPagerInter) {
        super(context, list, viewPagerInter::viewPagerClick);
    }

    @Override
    protected String source(String item) {
        return item;
    }
}
