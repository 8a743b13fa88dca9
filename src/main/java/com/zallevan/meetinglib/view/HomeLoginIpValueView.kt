/*
 * Displays the app version, the device IP address and the device id as three formatted text lines.
 * The values are read only once, while the constructor inflates the layout, and nothing in this
 * view updates them later, so a changed address is not reflected until a new view is built.
 */
package com.zallevan.meetinglib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.ViewHomeLoginIpValueBinding
import com.zallevan.meetinglib.util.NetWorkUtils
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.meetinglib.util.Util

class HomeLoginIpValueView : BaseView {
    private lateinit var binding: ViewHomeLoginIpValueBinding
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
        val inflater = LayoutInflater.from(context)
        binding = ViewHomeLoginIpValueBinding.inflate(inflater, this, true)
        // Each line fills a format string resource with one value, so the label wording around the
        // value comes from the string resources.
        binding.versionTv.text = context.resources.getString(
            R.string.version_title,
            Util.getCurrentAppVersion(context)
        )
        binding.ipTv.text = context.resources
            .getString(R.string.ip_title, NetWorkUtils.getIPAddress(true))
        binding.idTv.text = context.resources
            .getString(R.string.id_title, PlatformUtil.getDeviceId())
    }
}
