/*
 * Shows up to two license banners, meeting and O365, each with its own close button.
 * showMeetingLicense and showO365License reveal a banner and fill its text from a string resource
 * with the given day. Closing a banner hides it. The callback's hideView fires only once neither
 * banner is VISIBLE.
 */
package com.zallevan.meetinglib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.ViewTipBinding

import io.reactivex.disposables.Disposable

class TipView : RelativeLayout {
    var disable: Disposable? = null
    private lateinit var binding: ViewTipBinding
    private var onCallBack: onClickCallBack? = null

    fun setCallBack(onCallBack: onClickCallBack) {
        this.onCallBack = onCallBack;
    }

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
        binding = ViewTipBinding.inflate(LayoutInflater.from(context), this, true)
        // Closing the meeting banner notifies only if the O365 banner is not VISIBLE. For example,
        // with both banners shown, the first close stays silent and the second triggers hideView.
        // INVISIBLE counts as hidden.
        binding.offMeetingTip.setOnClickListener {
            binding.meetingLicenseLl.visibility = GONE
            val o365LicenseLlVisible = binding.o365LicenseLl.visibility == View.VISIBLE
            if (!o365LicenseLlVisible) {
                onCallBack?.hideView()
            }
        }
        binding.offO365Tip.setOnClickListener {
            binding.o365LicenseLl.visibility = GONE
            val meetingLicenseLlVisible = binding.meetingLicenseLl.visibility == View.VISIBLE
            if (!meetingLicenseLlVisible) {
                onCallBack?.hideView()
            }
        }
    }

    /**
     * day is inserted unchanged into the meeting_license_time format string.
     */
    fun showMeetingLicense(day: String) {
        binding.meetingLicenseLl.visibility = VISIBLE
        binding.meetingLicenseTv.text = context.resources.getString(R.string.meeting_license_time, day)
    }

    fun showO365License(day: String) {
        binding.o365LicenseLl.visibility = VISIBLE
        binding.o365LicenseTv.text = context.resources.getString(R.string.o365_license_time, day)
    }

    interface onClickCallBack {
        fun hideView()
    }
}
