/*
 * Bitmap helpers for saving to a file, cropping, rotating, and decoding from a resource or from
 * Base64 text. Each method builds its result with the platform Bitmap, BitmapFactory and Base64
 * classes. saveBitmap alone turns write failures into false; the other methods let exceptions pass
 * to the caller.
 */
package com.zallevan.baselibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageUtil {

    /**
     * Writes bitmap to file as JPEG (PNG for a ".png" name), creating the folder. Failures are
     * logged; returns whether the file was written.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest setting; PNG output ignores it because that format is
            // lossless.
            return bitmap.compress(format, 100, out);
        } catch (Exception e) {
            LogUtil.print("保存图片失败：" + e.getMessage());
            return false;
        }
    }

    public static Bitmap cutBitmap(Bitmap bitmap, int x, int y, int width, int height) {
        // The rectangle must lie inside the source: x plus width may not exceed the bitmap's
        // width, nor y plus height its height, or createBitmap throws.
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    /**
     * Rotates clockwise by degrees.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        // createBitmap sizes the result to the rotated bounds, so a 100x50 bitmap turned 90
        // degrees comes back 50x100; the true flag smooths the pixels.
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap getBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Decodes Base64 image data, with or without a "data:image/...;base64," prefix.
     */
    public static Bitmap base64ToBitmap(String base64) {
        // Only the text after the first comma is kept, so "head,body" decodes "body"; text with no
        // comma is decoded whole.
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not an image format it recognises.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
