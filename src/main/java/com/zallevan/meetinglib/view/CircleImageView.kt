/*
 * Clips the image to a centred circle and can paint a fill and a ring over it. The color and width
 * properties write straight into two Paint objects and invalidate, and onDraw reads those paints
 * on every pass. Both paints start transparent, so by default only the circular clip is visible.
 */
package com.zallevan.meetinglib.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class CircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object

    /**
     * Reused across draws and reset each time, so onDraw does not allocate a new path.
     */
    private val clipPath = Path()

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
        style = Paint.Style.STROKE
        strokeWidth = 0f
    }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
    }

    var borderColor: Int
        get() = borderPaint.color
        set(value) {
            borderPaint.color = value
            invalidate()
        }

    var fillColor: Int
        get() = fillPaint.color
        set(value) {
            fillPaint.color = value
            invalidate()
        }

    var borderWidth: Float
        get() = borderPaint.strokeWidth
        set(value) {
            borderPaint.strokeWidth = value
            invalidate()
        }

    init {
        // Center-crop scales the image to cover the view before the circle cuts it.
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun onDraw(canvas: Canvas) {
        // For example, a 200×100 view gives radius 50 around (100, 50). With borderWidth 4 the
        // ring is drawn at radius 48, so its stroke spans 46 to 50 and stays inside the clip.
        val drawableSize = Math.min(width, height).toFloat()
        val radius = drawableSize / 2f
        val cx = width / 2f
        val cy = height / 2f

        // 清空 clip path 并创建新的圆形
        clipPath.reset()
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW)
        // The clip stays in force for the image, fill and border drawn below.
        canvas.clipPath(clipPath)

        // 绘制图片内容
        super.onDraw(canvas)

        // 绘制填充色（可选）
        if (fillPaint.color != Color.TRANSPARENT) {
            // The fill is drawn after the image, so an opaque fill color hides the picture.
            canvas.drawCircle(cx, cy, radius, fillPaint)
        }

        // 绘制边框（可选）
        if (borderPaint.color != Color.TRANSPARENT && borderWidth > 0f) {
            // 边框应该画在 clip 区域的最边缘，需要调整半径
            canvas.drawCircle(cx, cy, radius - borderWidth / 2, borderPaint)
        }
    }
}
