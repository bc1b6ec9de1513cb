package com.solranix.baselibrary.imgviewer;

import androidx.viewpager2.widget.ViewPager2;

import com.solranix.common.listener.OnBackPressedListener;

/**
 * PictureSelector's preview of evidence images, which tells the evidence list the page shown and
 * lets it take over the back key while an image is shared.
 */
public class PictureSelectorPreviewFragment extends com.luck.picture.lib.PictureSelectorPreviewFragment {

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    private OnBackPressedListener onBackPressedListener;
    private ViewPager2.OnPageChangeCallback pageCallback;

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        if (pageCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageCallback);
        }
        pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }
        };
        viewPager.registerOnPageChangeCallback(pageCallback);
    }

    /** With a listener the back key goes to it; with null the preview closes as usual. */
    public void setOnBackPressedListener(OnBackPressedListener listener) {
        onBackPressedListener = listener;
    }

    @Override
    public void onKeyBackFragmentFinish() {
        if (onBackPressedListener != null) {
            onBackPressedListener.onBackPressed();
        } else {
            super.onKeyBackFragmentFinish();
        }
    }
}
