/*
 * A container view that only inflates the table layout into itself from each of its constructors.
 * It has no behavior of its own beyond holding the binding and a Disposable slot.
 */
package com.zallevan.meetinglib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.ViewTableBinding

import io.reactivex.disposables.Disposable

class TableView : RelativeLayout {
    /**
     * A public slot for a caller's subscription. This class never subscribes to or disposes it.
     */
    var disable: Disposable? = null
    private lateinit var binding: ViewTableBinding

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    private fun initView() {
        binding = ViewTableBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
