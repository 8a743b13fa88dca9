/*
 * Inflates the no-network layout into itself, shows the device IP and opens the settings board
 * from a button; every constructor runs the same setup.
 */
package com.zallevan.meetinglib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.ViewNoNetworkBinding
import com.zallevan.meetinglib.dialog.SettingBoardDialog
import com.zallevan.meetinglib.util.NetWorkUtils

/**
 * Shown while the device has no network: the device IP and a button that opens the settings board.
 */
class NoNetworkView : BaseView {
    private lateinit var binding: ViewNoNetworkBinding

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        binding = ViewNoNetworkBinding.inflate(LayoutInflater.from(context), this, true)
        // Each click builds and shows a new settings board dialog.
        binding.noNetGoDebug.setOnClickListener { SettingBoardDialog.Builder(context).show() }
        showIp()
    }

    private fun showIp() {
        // The IP is read once, at construction, so the text does not change if the address changes
        // later.
        binding.noNetIp.text = resources.getString(R.string.ip_title, NetWorkUtils.getIPAddress(true))
    }
}
