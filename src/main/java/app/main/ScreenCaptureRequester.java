package app.main;

import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import com.solranix.internetkt.MainActivity;

public final class ScreenCaptureRequester implements n9.a_2 {
    public final MediaProjectionManager projectionManager;
    public final MainActivity activity;

    public ScreenCaptureRequester(MediaProjectionManager mediaProjectionManager, MainActivity activity) {
        this.projectionManager = mediaProjectionManager;
        this.activity = activity;
    }

    @Override
    public final Object c() {
        // Stored in the shared static before the prompt opens, so it is already set when the
        // result returns.
        MainActivity.projectionManager = this.projectionManager;
        Intent createScreenCaptureIntent =
                this.projectionManager.createScreenCaptureIntent();
        // Request code 1 tells this result apart from the overlay request, which uses 1000.
        this.activity.startActivityForResult(createScreenCaptureIntent, 1);
        return d9.d_2.a;
    }
}
