/*
 * Renders text as a QR code bitmap with ZXing. The content is encoded at a requested 800 by 800
 * size with UTF-8 and no margin, and each cell of the resulting matrix becomes an opaque black or
 * white ARGB pixel.
 */
package com.zallevan.meetinglib.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QRCodeUtil {
    public static Bitmap createQRCode(String content, int widthAndHeight) throws WriterException {
        //设置二维码的信息
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        //设置UTF-8， 防止中文乱码
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A margin of 0 drops the quiet zone, so the code fills the whole bitmap edge to edge.
        hints.put(EncodeHintType.MARGIN, 0);

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        //设置二维码的宽和高
        BitMatrix bitMatrix = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, 800, 800, hints);
        //取得二维码的宽和高
        int width = bitMatrix.getWidth();
        // The bitmap size comes from the matrix returned by ZXing, which the loop and setPixels
        // both rely on.
        int height = bitMatrix.getHeight();
        Util.print("___kuan__"+width+"::"+height+"::"+800);
        //存放像素用的数组
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {

                // Pixels are stored row by row at y * width + x, the layout setPixels expects with
                // a stride equal to width.
                if (bitMatrix.get(x, y))
                    pixels[y * width + x] = 0xff000000;
                else
                    pixels[y * width + x] = 0xffffffff;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }
}
