package com.solranix.baselibrary.media.ijk;

import android.content.Context;
import android.widget.MediaController;

/**
 * The evidence player's controller; with useFastForward false it shows no seek buttons.
 */
public class AndroidMediaController extends MediaController {

    public AndroidMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }
}
