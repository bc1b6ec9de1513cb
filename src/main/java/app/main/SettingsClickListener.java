package app.main;

import android.media.projection.MediaProjectionManager;
import android.view.View;

import com.blankj.utilcode.util.j;
import com.solranix.internetkt.MainActivity;

import common.AppHelper;

import system.PackageActions;

public final class SettingsClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        MediaProjectionManager projectionManager = MainActivity.projectionManager;
        // The package's settings page opens only while j.h.g holds; otherwise the click does
        // nothing.
        if (j.h.g) {
            PackageActions.open(AppHelper.getApp().getPackageName());
        }
    }
}
