package com.zallevan.meetinglib.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

/**
 * Common parent of the panel's dialogs: a plain [Dialog] keeping the three framework constructors.
 */
open class BaseDialog : Dialog {
    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    protected constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)
}
