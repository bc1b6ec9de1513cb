/*
 * Stand-in for the JPush client SDK (not served by any registry here): the service an app extends
 * so that JPush can run in its process.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
