/*
 * Stand-in for the zBar QR library (cn.bertsir.zbar, served only from JitPack): the scanner's
 * settings, as its builder takes them.
 */
package cn.bertsir.zbar;

public class QrConfig {
    String desText;
    String titleText;
    boolean onlyCenter;
    int scanType;

    public static class Builder {
        private final QrConfig config = new QrConfig();

        public Builder setDesText(String text) {
            config.desText = text;
            return this;
        }

        public Builder setShowDes(boolean show) {
            return this;
        }

        public Builder setShowLight(boolean show) {
            return this;
        }

        public Builder setShowTitle(boolean show) {
            return this;
        }

        public Builder setShowAlbum(boolean show) {
            return this;
        }

        public Builder setCornerColor(int color) {
            return this;
        }

        public Builder setLineColor(int color) {
            return this;
        }

        public Builder setLineSpeed(int speed) {
            return this;
        }

        public Builder setScanType(int type) {
            config.scanType = type;
            return this;
        }

        public Builder setScanViewType(int type) {
            return this;
        }

        public Builder setCustombarcodeformat(int format) {
            return this;
        }

        public Builder setPlaySound(boolean play) {
            return this;
        }

        public Builder setIsOnlyCenter(boolean onlyCenter) {
            config.onlyCenter = onlyCenter;
            return this;
        }

        public Builder setTitleText(String text) {
            config.titleText = text;
            return this;
        }

        public Builder setTitleBackgroudColor(int color) {
            return this;
        }

        public Builder setTitleTextColor(int color) {
            return this;
        }

        public QrConfig create() {
            return config;
        }
    }
}
