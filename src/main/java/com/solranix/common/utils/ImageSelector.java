package com.solranix.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solranix.kt.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks pictures from the device's gallery for a screen: single or several, at most
 * maxSelectCount. The screen gets them in its onActivityResult as the paths under "images", with
 * "flag" false (the pictures may be made smaller).
 */
public class ImageSelector {
    public static final String SELECT_RESULT = "images";
    private static final String KEY_SINGLE = "single";
    private static final String KEY_MAX = "max";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean single;
        private int maxSelectCount = Integer.MAX_VALUE;

        /** The camera isn't offered here: only the gallery. */
        public Builder useCamera(boolean useCamera) {
            return this;
        }

        public Builder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        /** The gallery shows pictures large on its own. */
        public Builder setViewImage(boolean viewImage) {
            return this;
        }

        public Builder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(activity, PickActivity.class)
                    .putExtra(KEY_SINGLE, single).putExtra(KEY_MAX, maxSelectCount), requestCode);
        }
    }

    /** Asks the gallery for the pictures and turns what it returns into files. */
    public static class PickActivity extends Activity {
        private static final int PICK = 1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                        .addCategory(Intent.CATEGORY_OPENABLE)
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !getIntent().getBooleanExtra(KEY_SINGLE, false)), PICK);
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode != RESULT_OK || data == null) {
                finish();
                return;
            }
            ArrayList<Uri> uris = new ArrayList<>();
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            ArrayList<String> paths = new ArrayList<>();
            int max = getIntent().getIntExtra(KEY_MAX, Integer.MAX_VALUE);
            for (Uri uri : uris.subList(0, Math.min(max, uris.size()))) {
                File file = CommonUtils.uriToFileApiQ(uri, this);
                if (file != null) {
                    paths.add(file.getAbsolutePath());
                }
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(SELECT_RESULT, paths).putExtra("flag", false));
            finish();
        }
    }
}
