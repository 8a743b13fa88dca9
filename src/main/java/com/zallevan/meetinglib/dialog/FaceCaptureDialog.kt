/*
 * Shows a dialog that fills the whole display with the face capture layout. show() calls
 * super.show() first and only then inflates the layout, sizes the window to the display's width
 * and height, gives it a transparent background and sets the content. Builder makes a new dialog
 * on each show() call and returns it. setOnClick stores a callback and returns the dialog, so
 * calls can be chained.
 */
package com.zallevan.meetinglib.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.ImageView
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.tool.face.FaceHelper
import com.zallevan.meetinglib.util.Util

class FaceCaptureDialog: BaseDialog {

    private var faceHelper: FaceHelper? = null
    protected var dialog: FaceCaptureDialog? = null
    private var imgBack: ImageView? = null
    private var mOnClick: OnClick? = null

    /**
     * Returns the same instance, so it can be chained after Builder.show() or the constructor.
     */
    fun setOnClick(onClick: OnClick): FaceCaptureDialog {
        mOnClick = onClick
        return this
    }

    interface OnClick {
        fun onConfirm()
    }


    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) {
    }

    /**
     * The layout is inflated and the window resized each time show() runs, so showing the same
     * instance again replaces its content view.
     */
    override fun show() {
        super.show()
        Util.print("初始化dialog")
        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.dialog_face_capture, null)
        // The attributes are changed in place and then assigned back to the window below, because
        // the new size only takes effect on that assignment.
        val layoutParams = window?.attributes
        if (layoutParams != null) {
            layoutParams.width = window?.windowManager?.defaultDisplay?.width!!
        }
        if (layoutParams != null) {
            layoutParams.height = window?.windowManager?.defaultDisplay?.height!!
        }
        Util.print("------宽高" + window?.windowManager?.defaultDisplay?.width + "---" + window?.windowManager?.defaultDisplay?.height)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.attributes = layoutParams
        setContentView(view)
        initView()
    }

    private fun initView() {
        findView()
        setClickListen()
    }

    private fun findView() {
    }

    private fun setClickListen() {
    }


    class Builder(private val mContext: Context) {
        protected var dialog: FaceCaptureDialog? = null

        /**
         * 把dialog.create()的代码抽取出来
         */
        private fun buildDialog() {
            dialog = FaceCaptureDialog(mContext)
        }

        /**
         * Each call builds a fresh dialog instead of reusing the one from an earlier call.
         */
        fun show(): FaceCaptureDialog? {
            buildDialog()
            dialog?.show()
            return dialog
        }

    }

}
