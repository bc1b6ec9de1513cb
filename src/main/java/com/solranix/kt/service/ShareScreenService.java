package com.solranix.kt.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.solranix.kt.R;
import com.solranix.kt.constant.SingleBean;

/**
 * Holds the screen share: from Android 10 a media projection may only be made inside a
 * foreground service of type mediaProjection. It makes the projection from the user's consent
 * (extras "code" and "data"), keeps it in SingleBean and tells the live screen.
 */
public class ShareScreenService extends Service {
    private static final int NOTIFICATION_ID = 1100;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = new NotificationCompat.Builder(this, "KT")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.str_share_tip))
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        Intent data = intent.getParcelableExtra("data");
        MediaProjection projection = manager.getMediaProjection(intent.getIntExtra("code", 0), data);
        SingleBean.getInstance().setMediaProjection(projection);
        sendBroadcast(new Intent("ACTION_MEDIA_PROJECTION_CREATED").setPackage(getPackageName()));
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
