package com.zallevan.signage.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import java.io.FileOutputStream

/**
 * Screenshots for the remote screenshot command: draws the activity's window into a PNG file
 * under the cache directory (`<cache>/scp`) and hands the file on to be uploaded.
 */
object SnapShotUtil {

    /**
     * Runs on the calling (main) thread. onSuccess gets the file and the shooting time in ms;
     * onFail gets the reason when there is no activity window to draw or the file cannot be
     * written.
     */
    fun uploadSnapShot(context: Context, onSuccess: (File, Long) -> Unit, onFail: (String) -> Unit) {
        var ctx: Context? = context
        while (ctx !is Activity && ctx is ContextWrapper) {
            ctx = ctx.baseContext
        }
        val decorView = (ctx as? Activity)?.window?.decorView
        if (decorView == null || decorView.width <= 0 || decorView.height <= 0) {
            onFail("no window to capture")
            return
        }
        val shootTime = System.currentTimeMillis()
        try {
            val bitmap = Bitmap.createBitmap(decorView.width, decorView.height, Bitmap.Config.ARGB_8888)
            decorView.draw(Canvas(bitmap))
            val dir = File(context.cacheDir, "scp")
            dir.mkdirs()
            val file = File(dir, "$shootTime.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            bitmap.recycle()
            onSuccess(file, shootTime)
        } catch (e: Exception) {
            onFail(e.message ?: e.toString())
        }
    }
}
