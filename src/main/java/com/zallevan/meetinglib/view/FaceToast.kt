/*
 * Shows a custom toast whose text sits near the top of the screen. showToast first has initToast
 * build a new FaceToast on the application context, inflate the tip layout and set its text,
 * storing the toast and text view in companion fields shared by all instances; it then sets the
 * duration and shows that toast.
 */
package com.zallevan.meetinglib.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.zallevan.meetinglib.R

class FaceToast(context: Context?) : Toast(context) {
    private val TYPE_HIDE = -1
    private var TYPE_TRUE = 0
    private val TYPE_FALSE = 1

    companion object {
        private var faceToast: FaceToast? = null
        private var toast_text: TextView? = null
    }

    private fun initToast(context: Context, text: CharSequence?) {
        try {
            faceToast = FaceToast(context.applicationContext)
            val inflater = context.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view: View = inflater.inflate(R.layout.view_toast_face_tip, null)
            toast_text = view.findViewById(R.id.tvToast)
            toast_text?.text = text
            faceToast?.view = view
            faceToast?.setGravity(Gravity.TOP, 0, 20)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Any time other than Toast.LENGTH_LONG, including a raw millisecond count, falls back to
     * Toast.LENGTH_SHORT.
     */
    fun showToast(context: Context, text: CharSequence, time: Int, imgType: Boolean) {
        initToast(context, text)
        if (time == Toast.LENGTH_LONG) {
            faceToast?.duration = Toast.LENGTH_LONG
        }else{
            faceToast?.duration = Toast.LENGTH_SHORT
        }
        faceToast?.show()
    }
}
