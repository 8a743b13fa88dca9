/*
 * Dialog content for choosing meeting options for either a Tencent or a Zoom meeting. setView
 * stores the starting flags as 0/1 ints and builds the option checkboxes and scale radio buttons
 * at runtime. Toggling a checkbox finds the flag to update by comparing the box's label with the
 * string resources. Confirm passes the current flags to the callback that matches type. setView
 * should run before confirm is pressed, or the field defaults are sent.
 */
package com.zallevan.meetinglib.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.ViewWebConfigMeetingBinding
import com.zallevan.meetinglib.repository.MeetingType
import com.zallevan.baselibrary.util.StringUtil
import io.reactivex.disposables.Disposable

@SuppressLint("SetTextI18n")
class WebMeetingConfigView : RelativeLayout {
    private lateinit var binding: ViewWebConfigMeetingBinding

    /**
     * Both buttons call it through a safe call, so clicks before setCallBack are ignored.
     */
    private var onCallBack: onClickCallBack? = null

    fun setCallBack(onCallBack: onClickCallBack) {
        this.onCallBack = onCallBack
    }

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    var disable: Disposable? = null
    private fun initView() {
        binding = ViewWebConfigMeetingBinding.inflate(LayoutInflater.from(context), this, true)
        binding.btCancel.setOnClickListener {
            onCallBack?.onCancel()
        }
        // Tencent gets its four flags, and every other type gets the five Zoom values, meeting
        // scale included.
        binding.btConfirm.setOnClickListener {
            if (type == MeetingType.TENCENT.value) {
                onCallBack?.onTencentConfirm(
                    waitingRoom,
                    muteEnableJoin,
                    onlyEnterpriseUser,
                    allowInBeforeHost
                )
            } else {
                onCallBack?.onZoomConfirm(
                    meetingScale,
                    zoomWait,
                    zoomMute,
                    zoomRecordLocale,
                    zoomAllowInBeforeHost
                )
            }
        }
    }

    /**
     * Each option flag is 1 when enabled and 0 when disabled, which is how the checkbox handlers
     * write them back.
     */
    private var waitingRoom = 0
    private var muteEnableJoin = 0
    private var onlyEnterpriseUser = 0
    private var zoomMute = 0
    private var zoomRecordLocale = 0
    private var zoomWait = 0

    private var zoomAllowInBeforeHost = 1

    /**
     * 允许在主持人之前入会
     */
    private var allowInBeforeHost = 1

    /**
     * 会议规模
     */
    private var meetingScale = 1
    /**
     * The type parameter shadows the field, so the checkbox listeners use the captured argument,
     * which has the same value as the field stored here.
     */
    fun setView(
        type: Int,
        waitingRoom: Int,
        muteEnableJoin: Int,
        onlyEnterpriseUser: Int,
        allowInBeforeHost: Int,
        meetingScale: Int,
        zoomWait: Int,
        zoomMute: Int,
        zoomRecordLocale: Int,
        zoomAllowInBeforeHost: Int
    ) {
        this.waitingRoom = waitingRoom
        this.muteEnableJoin = muteEnableJoin
        this.onlyEnterpriseUser = onlyEnterpriseUser
        this.allowInBeforeHost = allowInBeforeHost
        this.meetingScale = meetingScale
        this.zoomWait = zoomWait
        this.zoomMute = zoomMute
        this.zoomRecordLocale = zoomRecordLocale
        this.zoomAllowInBeforeHost = zoomAllowInBeforeHost
        this.type = type
        // Passes the argument to setRadioGroup, which checks the matching scale button; the
        // meetingScale field already holds the same value.
        setRadioGroup(meetingScale)
        val valueArr: String
        // Tencent hides the participant-scale section and lists options 1, 2, 5, 4 (waiting room,
        // mute, enterprise-only, join before host). Other types list 1, 2, 3, 4, using local
        // recording in place of enterprise-only.
        if (type == MeetingType.TENCENT.value) {
            binding.numberOfParticipants.visibility = View.GONE
            valueArr = "1,2,5,4"
        } else {
            binding.numberOfParticipants.visibility = View.VISIBLE
            valueArr = "1,2,3,4"
        }
        valueArr.split(",").forEach {
            val ck = CheckBox(context)
            when (it) {
                "1" -> {
                    ck.text = ck.context.getString(R.string.advanced_options_value1)
                    ck.id = View.generateViewId()
                    // The Tencent and Zoom flags share one box, so a 1 in either field checks it.
                    // For example, a Tencent setup with zoomWait = 1 and waitingRoom = 0 still
                    // shows the box checked.
                    if (waitingRoom == 1 || zoomWait == 1) {
                        ck.isChecked = true
                    }
                }
                "2" -> {
                    ck.text = ck.context.getString(R.string.advanced_options_value2)
                    ck.id = View.generateViewId()
                    if (muteEnableJoin == 1 || zoomMute == 1) {
                        ck.isChecked = true
                    }
                }
                "3" -> {
                    ck.text = ck.context.getString(R.string.advanced_options_value3)
                    ck.id = View.generateViewId()
                    if (zoomRecordLocale == 1) {
                        ck.isChecked = true
                    }
                }
                "4" -> {
                    ck.text = ck.context.getString(R.string.advanced_options_value4)
                    ck.id = View.generateViewId()
                    // The same shared rule covers join-before-host: either field being 1 checks
                    // the box.
                    if (zoomAllowInBeforeHost == 1 || allowInBeforeHost == 1) {
                        ck.isChecked = true
                    }
                }
                "5" -> {
                    ck.text = ck.context.getString(R.string.advanced_options_value5)
                    ck.id = View.generateViewId()
                    if (onlyEnterpriseUser == 1) {
                        ck.isChecked = true
                    }
                }
            }
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            ck.buttonDrawable = ContextCompat.getDrawable(
                context,
                R.drawable.selector_meeting_config
            )
            // Margins and padding are raw pixel values, not scaled by screen density.
            lp.setMargins(0, 10, 0, 10)
            ck.layoutParams = lp
            ck.setPadding(15, 0, 0, 0)
            binding.checkBoxLl.addView(ck)
            // The listener is attached after isChecked is set, so the starting check does not call
            // the handler. The fields already hold those values from the assignments above.
            ck.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    if (type == MeetingType.TENCENT.value) {
                        setTencentCheckedData(buttonView.text.toString(), true)
                    } else {
                        setZoomCheckedData(buttonView.text.toString(), true)
                    }
                } else {
                    if (type == MeetingType.TENCENT.value) {
                        setTencentCheckedData(buttonView.text.toString(), false)
                    } else {
                        setZoomCheckedData(buttonView.text.toString(), false)
                    }
                }
            }
        }
    }

    /**
     * Matches the label against the resource strings to choose the Tencent field. A label that
     * matches none, such as the local-recording text, changes nothing. Labels must stay distinct,
     * or the first match in the chain wins.
     */
    private fun setTencentCheckedData(text: String, value: Boolean) {
        if (text == context.getString(R.string.advanced_options_value1)) {
            waitingRoom = if (value) {
                1
            } else {
                0
            }
        } else if (text == context.getString(R.string.advanced_options_value2)) {
            muteEnableJoin = if (value) {
                1
            } else {
                0
            }
        } else if (text == context.getString(R.string.advanced_options_value5)) {
            onlyEnterpriseUser = if (value) {
                1
            } else {
                0
            }
        } else if (text == context.getString(R.string.advanced_options_value4)) {
            allowInBeforeHost = if (value) {
                1
            } else {
                0
            }
        }
    }

    /**
     * The Zoom version of the label lookup covers options 1 to 4. The enterprise-only text matches
     * nothing and changes nothing.
     */
    private fun setZoomCheckedData(text: String, value: Boolean) {
        if (text == context.getString(R.string.advanced_options_value1)) {
            zoomWait = if (value) {
                1
            } else {
                0
            }
        } else if (text == context.getString(R.string.advanced_options_value2)) {
            zoomMute = if (value) {
                1
            } else {
                0
            }
        } else if (text == context.getString(R.string.advanced_options_value3)) {
            zoomRecordLocale = if (value) {
                1
            } else {
                0
            }
        } else if (text == context.getString(R.string.advanced_options_value4)) {
            zoomAllowInBeforeHost = if (value) {
                1
            } else {
                0
            }
        }
    }

    /**
     * Id of the scale button that was last selected by a click, and -1 when none is. A second
     * click on that same button clears the selection.
     */
    private var lastCheckedId: Int = -1
    /**
     * Overwritten by setView; until then, confirm uses this value to choose between the Tencent
     * and Zoom callbacks.
     */
    private var type = 4

    private fun setRadioGroup(meetingScale: Int) {
        // Scale choices come from a ';'-separated list of codes 1 to 4, with a blank list becoming
        // just "1". For example, "1;3" builds the under-100 and under-500 buttons. A code outside
        // 1 to 4 gives a button with no label and no generated id.
        val arr =
            if (StringUtil.isBlank(MeetingStatusHelper.zoomScaleSet)) "1" else MeetingStatusHelper.zoomScaleSet
        arr.split(";").forEachIndexed { index, it ->
            val rb = RadioButton(context)
            when (it) {
                "1" -> {
                    rb.text = rb.context.getString(R.string.less_than_100)
                    rb.id = View.generateViewId()
                    if (meetingScale == 1) {
                        rb.isChecked = true
                    }
                }
                "2" -> {
                    rb.text = rb.context.getString(R.string.less_than_300)
                    rb.id = View.generateViewId()
                    if (meetingScale == 2) {
                        rb.isChecked = true
                    }
                }
                "3" -> {
                    rb.text = rb.context.getString(R.string.less_than_500)
                    rb.id = View.generateViewId()
                    if (meetingScale == 3) {
                        rb.isChecked = true
                    }
                }
                "4" -> {
                    rb.text = rb.context.getString(R.string.less_than_1000)
                    rb.id = View.generateViewId()
                    if (meetingScale == 4) {
                        rb.isChecked = true
                    }
                }
            }
            // The first button is always marked checked, even when meetingScale points to a later
            // one; this does not change the meetingScale field.
            if (index == 0) {
                rb.isChecked = true
            }
            rb.textSize = 16f
            val lp = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            lp.rightMargin = 20
            rb.layoutParams = lp
            rb.setButtonDrawable(R.drawable.selector_meeting_type)
            rb.setPadding(10, 0, 0, 0)
            rb.stateListAnimator = null
            binding.webMeetingConfigRg.addView(rb)
            // Clicking a button only makes it checked, so isChecked is true here. For example,
            // clicking under-300 once sets lastCheckedId to its id and meetingScale to 2. Clicking
            // it again matches lastCheckedId, so it unchecks, clears the group and sets
            // meetingScale to 100.
            rb.setOnClickListener {
                val currentCheckedId = rb.id
                // lastCheckedId starts at -1, so the first click on a button that was pre-checked
                // selects it instead of clearing it.
                if (rb.isChecked && currentCheckedId == lastCheckedId) {
                    rb.isChecked = false
                    lastCheckedId = -1
                    binding.webMeetingConfigRg.clearCheck()
                    // Inside the lambda, this is the view itself, so this.meetingScale is the
                    // field and not the shadowing parameter. The value 100 marks that no scale is
                    // chosen.
                    this.meetingScale = 100
                } else {
                    rb.isChecked = true
                    lastCheckedId = currentCheckedId
                    val text = rb.text.toString()
                    // The scale is read back from the button label, in the same way the checkbox
                    // flags are.
                    if (text == context.getString(R.string.less_than_100)) {
                        this.meetingScale = 1
                    } else if (text == context.getString(R.string.less_than_300)) {
                        this.meetingScale = 2
                    } else if (text == context.getString(R.string.less_than_500)) {
                        this.meetingScale = 3
                    } else if (text == context.getString(R.string.less_than_1000)) {
                        this.meetingScale = 4
                    }
                }
            }
        }
    }

    /**
     * Receives the button actions; only the callback for the current type is called on confirm.
     */
    interface onClickCallBack {

        /**
         * 点击取消按钮
         */
        fun onCancel()

        /**
         * 点击确认按钮回调的腾讯会议控制权限内容
         */
        fun onTencentConfirm(
            waitingRoom: Int,
            muteEnableJoin: Int,
            onlyEnterpriseUser: Int,
            allowInBeforeHost: Int
        )

        /**
         * 点击确认按钮回调的Zoom会议控制权限内容
         */
        fun onZoomConfirm(
            meetingScale: Int,
            zoomWait: Int,
            zoomMute: Int,
            zoomRecordLocale: Int,
            zoomAllowInBeforeHost: Int
        )
    }

}
