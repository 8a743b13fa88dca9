/*
 * Builds a radio group of online-meeting types from the semicolon-separated setting in
 * MeetingStatusHelper.onlineMeeting and reports the chosen type through a callback. Every
 * constructor inflates the layout and calls setView, which adds one RadioButton per accepted token
 * and stores each button's generated id in the field for its type. A click selects a button, and
 * confirmType maps its id back to a type. Clicking the checked button again clears the group and
 * reports MeetingType.NORMAL. setView runs in the constructor, so setCallBack comes later, and
 * clicks made before it are tracked but not reported.
 */
package com.zallevan.meetinglib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.ViewWebMeetingBinding
import com.zallevan.meetinglib.repository.MeetingType
import com.zallevan.baselibrary.util.StringUtil
import io.reactivex.disposables.Disposable

class WebMeetingView : RelativeLayout {

    private lateinit var binding: ViewWebMeetingBinding
    /**
     * Null until setCallBack is called; while null, selections still update selectType and
     * lastCheckedId but nothing is notified.
     */
    private var onCallBack: onClickCallBack? = null

    fun setCallBack(onCallBack: onClickCallBack){
        this.onCallBack = onCallBack
    }

    var disable: Disposable? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // attachToRoot is true, so webMeetingRg is already a child of this view when setView adds
        // buttons to it.
        binding = ViewWebMeetingBinding.inflate(LayoutInflater.from(context), this, true)
        setView()
    }

    /**
     * Last type value reported: 0 at first, NORMAL after a deselect, otherwise the type matched in
     * confirmType.
     */
    var selectType = 0
    /**
     * Id of the button treated as checked, or -1 for none; a second click on the same button is
     * detected by comparing against it.
     */
    var lastCheckedId = -1
    /**
     * These per-type ids are set only when that type appears in the setting; types not listed keep
     * 9999.
     */
    var zoomBtnId = 9999
    var webexBtnId = 9999
    var tencentBtnId = 9999
    var teamsBtnId = 9999
    var feishuBtnId = 9999
    var qiweiBtnId = 9999

    fun setView() {
        // A blank setting adds no buttons, so the group stays empty.
        if (StringUtil.isBlank(MeetingStatusHelper.onlineMeeting)) {
            return
        }


        // Example: "2;5;x" yields "2", "5" and "x". Only tokens in the accepted list become
        // buttons, so "x" is skipped. With "2;2", two buttons are added and the id field keeps the
        // later one.
        val split = MeetingStatusHelper.onlineMeeting.split(";")
        for (s in split) {
            if (listOf("2", "3", "4", "5", "8", "9").contains(s)) {
                val rbRadioButton = RadioButton(context)

                // The token is one of the listed digit strings, so parsing cannot fail here.
                val type = Integer.parseInt(s)
                if (type == MeetingType.ZOOM.value) {
                    rbRadioButton.text = rbRadioButton.context.resources.getString(R.string.meeting_type_zoom)
                    // Each button gets a generated unique id, so confirmType can tell the buttons
                    // apart by id alone.
                    rbRadioButton.id = View.generateViewId()
                    zoomBtnId = rbRadioButton.id
                } else if (type == MeetingType.WEBEX.value) {
                    rbRadioButton.text = rbRadioButton.context.resources.getString(R.string.meeting_type_webex)
                    rbRadioButton.id = View.generateViewId()
                    webexBtnId = rbRadioButton.id
                } else if (type == MeetingType.TENCENT.value) {
                    rbRadioButton.text = rbRadioButton.context.resources.getString(R.string.meeting_type_tencent)
                    rbRadioButton.id = View.generateViewId()
                    tencentBtnId = rbRadioButton.id
                } else if(type == MeetingType.TEAMS.value){
                    rbRadioButton.text = rbRadioButton.context.resources.getString(R.string.meeting_type_teams)
                    rbRadioButton.id = View.generateViewId()
                    teamsBtnId = rbRadioButton.id
                } else if (type == MeetingType.FEISHU.value) {
                    rbRadioButton.text = rbRadioButton.context.resources.getString(R.string.meeting_type_feishu)
                    rbRadioButton.id = View.generateViewId()
                    feishuBtnId = rbRadioButton.id
                } else if (type == MeetingType.QIWEI.value) {
                    rbRadioButton.text = rbRadioButton.context.resources.getString(R.string.meeting_type_qiwei)
                    rbRadioButton.id = View.generateViewId()
                    qiweiBtnId = rbRadioButton.id
                }

                rbRadioButton.textSize = 16f
                val layoutParams = RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Margins and padding are raw pixel values, not dp.
                layoutParams.topMargin = 10
                layoutParams.bottomMargin = 10
                rbRadioButton.layoutParams = layoutParams
                rbRadioButton.setButtonDrawable(R.drawable.selector_meeting_type)
                rbRadioButton.setPadding(10, 0, 0, 0)
                rbRadioButton.stateListAnimator = null

                // Putting the buttons in one RadioGroup makes checking one uncheck the others.
                binding.webMeetingRg.addView(rbRadioButton)
                rbRadioButton.setOnClickListener {
                    val theId = rbRadioButton.id
                    // The platform has already checked the button when this runs, so isChecked
                    // alone cannot tell a repeat click; lastCheckedId can. Example: click Zoom,
                    // and its type is reported; click Zoom again, and the group clears,
                    // lastCheckedId becomes -1 and NORMAL is reported.
                    if (rbRadioButton.isChecked && theId == lastCheckedId) {
                        rbRadioButton.isChecked = false
                        lastCheckedId = -1
                        binding.webMeetingRg.clearCheck()
                        selectType = MeetingType.NORMAL.value
                        onCallBack?.selectMeetingType(selectType)
                    } else {
                        // Choosing a different button moves lastCheckedId to it, and the group
                        // unchecks the previous one.
                        rbRadioButton.isChecked = true
                        lastCheckedId = theId
                        confirmType(theId)
                    }
                }
            }
        }

    }

    /**
     * Compares the id with the stored ids in order. If none match, selectType keeps its old value,
     * which is still reported.
     */
    private fun confirmType(id: Int){
        if(id == zoomBtnId){
            selectType = MeetingType.ZOOM.value
        } else if(id == webexBtnId){
            selectType = MeetingType.WEBEX.value
        }else if(id == tencentBtnId){
            selectType = MeetingType.TENCENT.value
        }else if(id == teamsBtnId){
            selectType = MeetingType.TEAMS.value
        }else if(id == feishuBtnId){
            selectType = MeetingType.FEISHU.value
        } else if(id == qiweiBtnId){
            selectType = MeetingType.QIWEI.value
        }
        onCallBack?.selectMeetingType(selectType)
    }

    /**
     * The host receives a MeetingType value, with NORMAL meaning no online meeting selected.
     */
    interface onClickCallBack{
        fun selectMeetingType(type: Int)
    }
}
