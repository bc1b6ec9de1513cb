package com.solranix.jz.ui.dossier.adapter;

import android.app.Activity;

import com.solranix.jz.adapter.ImageViewPagerAdapter;
import com.solranix.jz.ui.dossier.bean.ImagePreviewBean;

import java.util.List;

/** The pictures shown full screen, one a page, as the preview's pager shows them; a tap is passed on. */
public class ImagePreviewAdapter extends ImageViewPagerAdapter {

    public interface ViewPagerInter extends ImageViewPagerAdapter.ViewPagerInter {
    }

    public ImagePreviewAdapter(Activity context, List<ImagePreviewBean> list, ViewPagerInter viewPagerInter) {
        super(context, list, viewPagerInter);
    }
}
