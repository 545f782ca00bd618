package app.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.StandardCharsets;

/**
 * QR Code Generator util
 */
public abstract class QrCodeGenerator {

    /**
     * Create a QR Code Bitmap according to given data
     * @param url the uri that the QR-Code should contain
     * @param width the width of the QR Code image to generate
     * @param height the height of the QR Code image to generate
     * @return the QrCode image bitmap
     */
    public static Bitmap createQrCode(String url, int width, int height) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        Bitmap newBitmap = null;
        // Any failure, a null url included, returns null instead of a bitmap.
        try {
            // Reads the UTF-8 bytes back as ISO-8859-1, one char per byte, so the encoder gets the
            // raw UTF-8 byte values.
            String iso8859 = new String(url.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
            BitMatrix bitMatrix = multiFormatWriter.encode(iso8859, BarcodeFormat.QR_CODE, width, height);
            // Row-major layout: pixel (x, y) is at y * width + x, with width as the row stride
            // below.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Set modules become opaque black; all other pixels become opaque white.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            // Create return the Bitmap
            newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            newBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newBitmap;
    }
}
