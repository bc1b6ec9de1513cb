/*
 * Actions an image preview screen implements: saving, adding and downloading images by list
 * position, and opening the folder.
 */
package com.solranix.jz.ui.dossier.presenter;

import com.solranix.jz.ui.dossier.bean.ImagePreviewBean;

public interface ImagePreviewInterface {
    void saveImage(ImagePreviewBean imagePreviewBean);

    void addImage(ImagePreviewBean imagePreviewBean, int position_downing, boolean isReaded);

    void downImage(int position_downing);

    void openFolder();
}
