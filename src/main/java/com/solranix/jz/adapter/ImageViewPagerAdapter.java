package com.solranix.jz.adapter;

import android.app.Activity;

import com.solranix.jz.ui.dossier.bean.ImagePreviewBean;

import java.util.List;

/** The dossier pictures in the preview, one a page; a tap on a page is passed on. */
public class ImageViewPagerAdapter extends PicturePagerAdapter<ImagePreviewBean> {

    public interface ViewPagerInter {
        void viewPagerClick();
    }

    public ImageViewPagerAdapter(Activity context, List<ImagePreviewBean> list, ViewPagerInter viewPagerInter) {
        super(context, list, viewPagerInter::viewPagerClick);
    }

    /** The picture of a page: its downloaded file if there is one, else its address. */
    @Override
    protected String source(ImagePreviewBean bean) {
        if (bean.getLocalUrl() != null) {
            return bean.getLocalUrl();
        }
        return bean.getUrl() != null ? bean.getUrl() : bean.getPreviewUrl();
    }
}
