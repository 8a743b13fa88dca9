/*
 * Shows a room-offline layout inflated into this RelativeLayout and lets callers set its title
 * text. Every constructor runs initView, so binding is assigned before setTitle can be used.
 */
package com.zallevan.meetinglib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.zallevan.meetinglib.databinding.ViewRoomOfflineBinding

class RoomOfflineView : RelativeLayout {

    private lateinit var binding: ViewRoomOfflineBinding

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        binding = ViewRoomOfflineBinding.inflate(LayoutInflater.from(context), this, true)
        // Swallows clicks so they don't reach views underneath
        binding.rlMaintain.setOnClickListener { }
    }

    /**
     * Replaces the name shown in the layout each time it is called.
     */
    fun setTitle(title: String) {
        binding.tvName.text = title
    }
}
