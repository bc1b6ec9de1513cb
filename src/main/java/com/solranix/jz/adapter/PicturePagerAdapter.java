package com.solranix.jz.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/** Pictures one a page, each loaded from what source names for its item; a tap on a page is passed on. */
abstract class PicturePagerAdapter<T> extends PagerAdapter {
    private final Activity context;
    private final List<T> list;
    private final Runnable pageClick;

    PicturePagerAdapter(Activity context, List<T> list, Runnable pageClick) {
        this.context = context;
        this.list = list;
        this.pageClick = pageClick;
    }

    /** Where the item's picture is loaded from. */
    protected abstract String source(T item);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(source(list.get(position))).into(image);
        image.setOnClickListener(v -> pageClick.run());
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
