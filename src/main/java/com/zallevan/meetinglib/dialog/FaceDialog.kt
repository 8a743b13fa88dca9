/*
 * Shows a face recognition dialog at the top of the screen. It starts the capture view and waits
 * for one of three events: a recognition result, a back press or a timeout. Each event reports
 * through OnClick.onResult, pauses the capture view and dismisses the dialog. The back handler
 * uses code 2, the timeout uses code 3, and a recognition result passes its own code through. Two
 * volatile flags decide which event wins: isSuccess is set as soon as a result arrives, so a later
 * back press is ignored. isExit is set by back or timeout, so a result that arrives later is
 * dropped. UI work is moved onto the main thread with Observable.just(...).observeOn, and
 * dismiss() cancels the pending timer.
 */
package com.zallevan.meetinglib.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.DialogFaceRecognitionBinding
import com.zallevan.meetinglib.util.Util
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class FaceDialog : BaseDialog {

    var action: String? = null
    var time: String? = null

    protected var dialog: FaceDialog? = null
    private lateinit var binding: DialogFaceRecognitionBinding
    private var faceDialogCallBack: OnClick? = null
    var disposable: Disposable? = null
    /**
     * The timeout length in seconds. It is read when show() starts the timer, so a change made
     * after show() does not affect the running timer.
     */
    var AUTO_FINISH_SECOND: Long = 10
    /**
     * Set by the back press and by the timeout. When true, the result listener skips its callback
     * and dismissal.
     */
    @Volatile
    private var isExit: Boolean = false
    /**
     * Set as soon as the capture view returns a result. When true, the back button does nothing.
     */
    @Volatile
    private var isSuccess: Boolean = false;

    fun faceDialogCallBack(onClick: OnClick): FaceDialog {
        faceDialogCallBack = onClick
        return this
    }

    interface OnClick {
        fun onConfirm()
        fun onResult(result: Int, useId: String, useInfo: String)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) {
    }

    /**
     * Both flags are reset before the listener and the timer are installed, so a dialog shown
     * again starts with no earlier outcome. The capture view is resumed before start() is called
     * on it.
     */
    override fun show() {
        super.show()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)

        binding = DialogFaceRecognitionBinding.inflate(inflater as LayoutInflater)
        val layoutParams: WindowManager.LayoutParams? = window?.attributes

        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.gravity = Gravity.TOP

        var inset: InsetDrawable? = null
        val drawable = ColorDrawable(Color.TRANSPARENT)
        // The transparent background is inset by the horizontal margin dimension on the left and
        // the right, and by 50 px at the bottom. This leaves a gap around the window content.
        inset = InsetDrawable(drawable,
                context.resources.getDimensionPixelSize(R.dimen.face_view_margin_horizontal),
                0,
                context.resources.getDimensionPixelSize(R.dimen.face_view_margin_horizontal),
                50
        )
        window?.setBackgroundDrawable(inset)
        window?.attributes = layoutParams

        setContentView(binding.root)

        isSuccess = false
        isExit = false
        initFaceView()
        initView()
        binding.faceCaptureView.onResume()

        binding.faceCaptureView.start()
    }

    fun initFaceView() {
        Util.print("初始化人脸常开view")
        binding.faceCaptureView.setFaceResultListener { result, userId, userInfo ->
            Util.print("人脸识别结果返回：$result|$userId|$userInfo")
            // Set before the main-thread hop. A back press in the gap between them already sees
            // the result as done.
            isSuccess = true
            Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe {
                if (isExit){
                    Util.print("已经关闭页面，不在进行识别")
                }else{
                    faceDialogCallBack?.onResult(result, userId, userInfo)
                    // Only result 0 changes the label to the success text. Every other code is
                    // reported and the dialog closes without changing the text.
                    if (result == 0) {
                        binding.tvIdentifying.text = context.resources.getString(R.string.identify_success)
                    }
                    binding.faceCaptureView.onPause()
                    dismiss()
                }
            }
        }
    }

    private fun initView() {
        findView()
        setClickListen()
        AutoOffTime()

    }

    private fun AutoOffTime() {
        // Cancels any earlier timer first, so showing the dialog again does not leave two timeouts
        // running.
        cancleDisposable()
        // With AUTO_FINISH_SECOND = 10, this fires 10 s after show(). On the main thread it sets
        // isExit, reports onResult(3, "", ""), pauses the capture view and dismisses.
        val observable = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
        disposable = observable.subscribe {
            isExit = true
            faceDialogCallBack?.onResult(3,"","")
            binding.faceCaptureView.onPause()
            dismiss()
        }
    }

    private fun cancleDisposable() {
        disposable?.dispose()
    }

    private fun setClickListen() {
        binding.imgBack?.setOnClickListener {

            LogUtil.print("取消识别")
            // Once a result has arrived, the result path owns the dismissal, so the back press
            // only logs.
            if (isSuccess){
                Util.print("已经识别完成，请稍等，马上关闭")
            }else{
                // Set before the main-thread hop. A recognition result delivered meanwhile is
                // dropped instead of also calling onResult.
                isExit = true
                Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe {
                    binding.faceCaptureView.onPause()
                    faceDialogCallBack?.onResult(2, "", "")
                    dismiss()
                }
            }
        }
        binding.tvOther.setOnClickListener {

        }
    }

    /**
     * Every path that closes the dialog also disposes the timer, so the timeout cannot fire after
     * a result or a back press. Exceptions from disposal are swallowed.
     */
    override fun dismiss() {
        super.dismiss()
        try {
            cancleDisposable()
        }catch (ex: Exception){}
    }

    private fun findView() {
        // Builds a 348×348 mask: a white square with a circle drawn in XOR mode. Where the white
        // circle overlaps the white fill, the XOR leaves those pixels transparent. The result is a
        // round hole of radius 165 centred at 174,174 (half of 348), with solid white outside it
        // and 9 px of white left between the hole's edge and each side of the bitmap.
        val bitmap = Bitmap.createBitmap(348, 348, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.color = Color.WHITE
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        canvas.drawRect(0F, 0F, 348F, 348F, paint)
        val porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.XOR)
        paint.xfermode = porterDuffXfermode
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 8F
        canvas.drawCircle(174F, 174F, 165F, paint)
        binding.img111.setImageBitmap(bitmap)

    }

    class Builder(private val mContext: Context) {
        protected var dialog: FaceDialog? = null

        /**
         * 把dialog.create()的代码抽取出来
         */
        private fun buildDialog() {
            dialog = FaceDialog(mContext)
        }

        /**
         * Stores action on the new dialog before show(), so it is already set while the dialog is
         * being shown.
         */
        fun show(action: String?): FaceDialog? {

            buildDialog()
            dialog?.action = action
            dialog?.show()
            return dialog
        }
    }
}
