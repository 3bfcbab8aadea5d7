/*
 * Copies the bitmap's ARGB pixels into a ZXing luminance source, binarizes it with HybridBinarizer
 * and runs QRCodeReader with UTF-8 and try-harder hints.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

public class ZXingUtils {

    private ZXingUtils() {
    }

    /**
     * The QR code found in the bitmap, or null when there is none (or no bitmap).
     */
    public static Result isQrCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds the whole picture as ints; for example, 1080 × 1920 is 2,073,600 ints, about 8 MB.
        int[] pixels = new int[width * height];
        // A stride of width reads full rows starting from the top-left corner.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER spends more time searching, trading speed for finding codes in poor images.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(binary, hints);
        } catch (NotFoundException | ChecksumException | FormatException e) {
            return null;
        }
    }
}
