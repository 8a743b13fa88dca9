package com.zallevan.meetinglib.base

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zallevan.meetinglib.view.dialog.VMProgressDialog
import com.zallevan.meetinglib.view.dialog.VProgressDialog

/**
 * Base of the panel's own views: a FrameLayout that shows a progress dialog (VProgressDialog) or
 * the start-up progress (VMProgressDialog) over its activity, and takes the activity results that
 * its host forwards.
 */
open class BaseView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var vProgressDialog: VProgressDialog? = null
    private var vmProgressDialog: VMProgressDialog? = null

    fun showProgress(msg: String? = "") {
        hideProgress()
        vProgressDialog = VProgressDialog(context)
        if (!msg.isNullOrBlank()) {
            vProgressDialog?.setMessage(msg)
        }
        vProgressDialog?.show()
    }

    fun hideProgress() {
        vProgressDialog?.dismiss()
        vProgressDialog = null
    }

    fun showMProgress() {
        hideMProgress()
        vmProgressDialog = VMProgressDialog(context)
        vmProgressDialog?.show()
    }

    fun hideMProgress() {
        vmProgressDialog?.dismiss()
        vmProgressDialog = null
    }

    /**
     * The hosting activity forwards its results here (View declares this hook, hidden); the base
     * view has nothing to handle.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
