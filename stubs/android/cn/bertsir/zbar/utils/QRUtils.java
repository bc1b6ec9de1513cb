/*
 * Stand-in for the zBar QR library: makes QR codes, encoded with ZXing's core (served), as
 * black-on-white bitmaps; a logo goes in the middle.
 */
package cn.bertsir.zbar.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QRUtils {
    private static final QRUtils INSTANCE = new QRUtils();
    private static final int SIZE = 400;

    public static QRUtils getInstance() {
        return INSTANCE;
    }

    /** The code of this text, or null when it can't be encoded. */
    public Bitmap createQRCode(String content) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The code with the logo over its middle fifth, which the high error correction still reads. */
    public Bitmap createQRCodeAddLogo(String content, Bitmap logo) {
        Bitmap code = createQRCode(content);
        if (code == null || logo == null) {
            return code;
        }
        Bitmap withLogo = code.copy(Bitmap.Config.ARGB_8888, true);
        int side = SIZE / 5;
        int start = (SIZE - side) / 2;
        new Canvas(withLogo).drawBitmap(logo, null, new Rect(start, start, start + side, start + side), null);
        return withLogo;
    }
}
