package com.solranix.jz.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.solranix.jz.ui.dossier.bean.ImagePreviewBean;

import java.util.List;

/** The dossier pictures in the preview, one a page; a tap on a page is passed on. */
public class ImageViewPagerAdapter extends PagerAdapter {
    private final Activity context;
    private final List<ImagePreviewBean> list;
    private final ViewPagerInter viewPagerInter;

    public interface ViewPagerInter {
        void viewPagerClick();
    }

    public ImageViewPagerAdapter(Activity context, List<ImagePreviewBean> list, ViewPagerInter viewPagerInter) {
        this.context = context;
        this.list = list;
        this.viewPagerInter = viewPagerInter;
    }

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
        image.setOnClickListener(v -> viewPagerInter.viewPagerClick());
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /** The picture of a page: its downloaded file if there is one, else its address. */
    private static String source(ImagePreviewBean bean) {
        if (bean.getLocalUrl() != null) {
            return bean.getLocalUrl();
        }
        return bean.getUrl() != null ? bean.getUrl() : bean.getPreviewUrl();
    }
}
