/*
 * Inflates the face authentication layout into this view from every constructor, attaching it as a
 * child; the view keeps no state of its own, and its visibility callback only passes the change on
 * to the parent class.
 */
package com.zallevan.meetinglib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.zallevan.meetinglib.R

class FaceAuthenView : BaseAuthenticationView {

    constructor(context: Context): super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_face_authentica, this, true)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }
}
