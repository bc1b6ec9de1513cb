/*
 * Stand-in for the zBar QR library: starts a scan. Scanning needs the device's camera, which
 * isn't here: the scan is started and never finds a code.
 */
package cn.bertsir.zbar;

import android.app.Activity;

public class QrManager {
    private static final QrManager INSTANCE = new QrManager();
    private QrConfig config;
    private OnScanResultCallback callback;

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig config) {
        this.config = config;
        return this;
    }

    public void startScan(Activity activity, OnScanResultCallback callback) {
        this.callback = callback;
    }

    public interface OnScanResultCallback {
        void onScanSuccess(String result);
    }
}
