package com.zallevan.meetinglib.activity

import android.app.AlertDialog
import android.app.Dialog
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.adapter.DoorsAdapter
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.base.BaseView
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.db.dto.PanelStyleEntity
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.repository.ThemeRepository
import com.zallevan.meetinglib.service.http.restful.result.UserInfoResult
import com.zallevan.meetinglib.service.http.restful.send.ScheduledMeeting
import com.zallevan.meetinglib.service.http.service.RestService
import com.zallevan.meetinglib.util.AppLanguageUtils
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util
import com.zallevan.meetinglib.view.MeetingBgView
import com.zallevan.meetinglib.view.dialog.VAlertErrorDialog
import com.zallevan.meetinglib.view.roomtree.MeetingNode
import com.zallevan.meetinglib.view.roomtree.MeetingRoomZone
import com.zallevan.meetinglib.view.roomtree.MeetingTreeAdapter
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.Timer
import java.util.concurrent.TimeUnit

class PanelView : BaseView, LifecycleOwner{

    private lateinit var componentActivity : FragmentActivity

    private var selectRoomDialog : Dialog?= null

    private var meetingRoomInfo : MeetingRoomInfo? = null

    private var showProgressDisposable : Disposable? = null

    private var buildScheduledMeeting : ScheduledMeeting? = null

    private var selectRoomId : Int = 0
    private var selectRoomEmail : String? = null
    private var roomEt: TextView? = null
    private var roomDoorAet: AutoCompleteTextView? = null

    private var mRootZone: MeetingRoomZone? = null
    private var timer : Timer? = null
    val STANDARD = "标准的3*3按键"

    /**
     * 绑定会议室
     * @param meetingRoomId Int 会议室id
     * @param roomName String 会议室名称
     * @param doorNumberStr String 门牌号
     * @param boardStyle String 样式
     */
    private fun bindDevices(meetingRoomId: Int, roomName:String,doorNumberStr: String, boardStyle: String) {
        // Only negative ids are rejected; 0 still goes on to binding.
        if (meetingRoomId < 0) {
            VAlertErrorDialog.Builder(context)
                .setMessage(R.string.bind_need_room_id)
                .show()
            return
        }
        showProgress(resources.getString(R.string.web_regist_progress))
        activityPanelBinding.panelViewModel?.bindMeetingRoom(
            PlatformUtil.getDeviceId()!!,
            meetingRoomId,doorNumberStr, boardStyle, roomName, Util.getCurrentAppVersionCode(context)
        )
    }



    /**
     * 获取会议室数据
     */
    private fun getRoomData() {
        // Reuses the loaded room tree. Only the first request goes to the view model to load it.
        if (mRootZone != null) {
            popupSelectRoomWindow()
        } else {
            activityPanelBinding.panelViewModel?.loadRoomData()
        }
    }

    private fun popupSelectRoomWindow() {
        // Returns while a room dialog is already open, so repeated taps do not stack dialogs.
        if (selectRoomDialog?.isShowing == true) {
            return
        }
        val inflater = LayoutInflater.from(context)
        val contentView =
            inflater.inflate(R.layout.select_room_popup_layout_meeting, null)

        if (!componentActivity.window.isActive){
            return
        }
        selectRoomDialog = AlertDialog.Builder(context).create()
        // The custom layout is set after show() because AlertDialog installs its own content while
        // showing, which would replace a view set earlier.
        selectRoomDialog?.show()
        selectRoomDialog?.window!!.setContentView(contentView)
        selectRoomDialog?.window!!.setBackgroundDrawable(
            context?.resources
                ?.getDrawable(R.drawable.shape_bg_item)
        )
        selectRoomDialog?.window!!.setWindowAnimations(R.style.dialogWindowAnim)
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text editor. Clearing
        // it lets views in the custom layout take input-method focus, while the soft keyboard
        // starts hidden.
        selectRoomDialog?.window!!.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        selectRoomDialog?.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        //展示数据
        val roomLv = contentView.findViewById<ListView>(R.id.roomLv)
        val mAdapter = MeetingTreeAdapter(context)
        roomLv.adapter = mAdapter
        val root: MeetingNode = MeetingNode.create(mRootZone)
        // The current selectRoomId goes to the adapter together with the tree; it starts as 0
        // until a room is confirmed.
        mAdapter.setNode(root, selectRoomId)
        contentView.findViewById<View>(R.id.cancel)
            .setOnClickListener { selectRoomDialog?.dismiss()}
        contentView.findViewById<View>(R.id.confirm).setOnClickListener { v: View? ->
            val meetingNode: MeetingNode? = mAdapter.selectNode
            // Only a node that carries a room can be confirmed; any other selection shows a prompt
            // and keeps the dialog open.
            if (meetingNode == null || meetingNode.room == null) {
                VAlertErrorDialog.Builder(context)
                    .setMessage(R.string.please_select_room)
                    .show()
                return@setOnClickListener
            }
            selectRoomId = meetingNode.room.resourceId
            selectRoomEmail = meetingNode.room.modelInstanceJson.roomEmail
            // Refreshes the door field for the newly chosen room before the room name is shown.
            showRoomNumbers(meetingNode.room.doorNumbers)
            // Shows the Chinese room name when the app language is Chinese, otherwise the English
            // name.
            roomEt!!.text =
                if (AppLanguageUtils.isZh(BaseApplication.getContext())
                ) meetingNode.room.modelInstanceJson.resourceNameCn
                else meetingNode.room.modelInstanceJson.resourceNameEn
            selectRoomDialog?.dismiss()
        }
    }

    private fun showRoomNumbers(selectRoomDoorNumbers: List<String>?) {
        // Pre-fills the first door number and opens the full list on click. With no doors, text
        // and click handler are cleared so the previous room's door does not remain.
        if (selectRoomDoorNumbers != null && selectRoomDoorNumbers.isNotEmpty()) {
            roomDoorAet!!.setText(selectRoomDoorNumbers[0])
            roomDoorAet!!.setOnClickListener {
                roomDoorAet!!.showDropDown()
            }
        } else {
            roomDoorAet!!.setText("")
            roomDoorAet!!.setOnClickListener(null)
        }
        // A null list leaves the field without an adapter.
        roomDoorAet!!.setAdapter(selectRoomDoorNumbers?.let { DoorsAdapter(it) })
        roomDoorAet!!.setDropDownBackgroundResource(R.drawable.shape_auto_complete_text)
        roomDoorAet!!.dropDownVerticalOffset = 10
    }

    private fun toggleProgressDialog(isShow : Boolean?){
        // A null flag is treated as false and hides the progress.
        if (isShow != null && isShow){
            showProgress()
            // Auto-hides the progress after one minute in case no hide call arrives. Hiding
            // disposes this timer so it cannot hide a progress shown later.
            showProgressDisposable = Completable.timer(1, TimeUnit.MINUTES).observeOn(
                AndroidSchedulers.mainThread()).subscribe {
                Util.print("到时间自动隐藏progress")
                hideProgress()
            }
        } else {
            showProgressDisposable?.dispose()
            hideProgress()
        }
    }

    private fun startProgressShow(isShow : Boolean?){
        // A null flag is treated as false and hides the progress.
        if (isShow != null && isShow){
            showMProgress()
        } else {
            hideMProgress()
        }
    }

    // 构建预约会议
    private fun buildScheduledMeeting(
        meetName: String, time: Int,
        it: UserInfoResult?,
        startTime : Long, endTime : Long, startNow:Int, meetingType:Int,
        zoomWait : Int,
        zoomMute : Int,
        zoomRecordLocale : Int,
        zoomAllowInBeforeHost : Int,
        waitingRoom : Int,
        muteEnableJoin : Int,
        onlyEnterpriseUser : Int,
        allowInBeforeHost : Int,
        meetingScale : Int,
        zoomType : Int
    ): ScheduledMeeting {
        val meeting = ScheduledMeeting()
        meeting.zoomType =zoomType
        meeting.bookType = meetingType
        meeting.zoomWait =zoomWait
        meeting.zoomMute =zoomMute
        meeting.zoomRecordLocale =zoomRecordLocale
        meeting.zoomAllowInBeforeHost =zoomAllowInBeforeHost
        meeting.waitingRoom =waitingRoom
        meeting.muteEnableJoin =muteEnableJoin
        meeting.onlyEnterpriseUser =onlyEnterpriseUser
        meeting.allowInBeforeHost =allowInBeforeHost
        meeting.meetingScale =meetingScale

        meeting.meetingId = 0
        try {
            // With password-less auth and no audit required, the bound room itself is recorded as
            // creator and host. Otherwise the logged-in user's data is used, with ids defaulting
            // to 0 when absent.
            if (MeetingStatusHelper.getEnablePwdLessAuth() &&
                MeetingStatusHelper.getNeedAudit() == false){
                meeting.creatorId = CommonRepository.getRoomId(context).toInt()
                meeting.hostId = CommonRepository.getRoomId(context).toInt()
                meeting.creatorName = CommonRepository.getRoomName(context)
                meeting.hostName = CommonRepository.getRoomName(context)
                meeting.hostNameEn = CommonRepository.getRoomNameEn(context)
            }else{
                meeting.creatorId = it?.data?.sysUser?.userId?:0
                meeting.hostId = it?.data?.sysUser?.userId?:0
                meeting.creatorName = it?.data?.sysUser?.realName
                meeting.hostName = it?.data?.sysUser?.realName
                meeting.hostNameEn = it?.data?.sysUser?.realNameEn
            }
        }catch (e:Exception){

        }
        meeting.isCmmaMeeting = 0
        meeting.startNow = startNow
        meeting.startTime = startTime
        meeting.endTime = endTime
        meeting.setAudit(meetingRoomInfo?.needAudit!!)
        meeting.name = meetName
        meeting.setNeedToSign(1)
        // A room signType above -1 takes the room's signTime as the advance sign time, and -1 or
        // lower uses 0. A missing signType counts as 0, so it also takes signTime.
        if ((meetingRoomInfo?.signType ?: 0) > -1){
            meeting.advSignTime = meetingRoomInfo?.signTime!!
        }else{
            meeting.advSignTime = 0
        }
        meeting.roomIds = meetingRoomInfo?.roomId.toString()
        meeting.duration = time
        meeting.type = 0
        meeting.isGoIgnoreAttend = 1
        meeting.source = 3
        meeting.isSecretMeeting = meetingRoomInfo?.openSecretMeeting!!
        return meeting
    }

    /**
     * 展示样式
     * @param styleEntity PanelStyleEntity
     */
    fun showStyle(styleEntity: PanelStyleEntity) {
        activityPanelBinding.bottomSetView.setTextColor(styleEntity)
    }

    /**
     * 展示样式背景
     * @param styleEntity PanelStyleEntity?
     */
    fun showStyleBg(styleEntity: PanelStyleEntity?) {
        // A blank bgUrl falls back to the default theme style. With no default style, an empty
        // list is passed to the background view.
        if (StringUtil.isNotBlank(styleEntity?.bgUrl)) {
            val mediaInfo = styleEntity?.let { MeetingBgView.MediaInfo(
                Uri.parse(styleEntity.bgUrl), styleEntity.bgType
            )}
            val mediaInfos: MutableList<MeetingBgView.MediaInfo> = ArrayList()
            if (mediaInfo != null) {
                mediaInfos.add(mediaInfo)
            }
            activityPanelBinding.meetingBgView.showMedias(mediaInfos)
        } else {
            val defaultStyle = ThemeRepository.getDefaultStyle();
            val mediaInfo = defaultStyle?.let { MeetingBgView.MediaInfo(
                Uri.parse(defaultStyle.bgUrl), defaultStyle.bgType
            )}
            val mediaInfos: MutableList<MeetingBgView.MediaInfo> = ArrayList()
            if (mediaInfo != null) {
                mediaInfos.add(mediaInfo)
            }
            activityPanelBinding.meetingBgView.showMedias(mediaInfos)
        }
    }

    // 获取MQTT服务器信息
    private fun getMqttInfo() {
        RestService.getInstance()
            .getMqttServerInfo({ mqttInfoResult ->
                onMqttInfoResult(
                    mqttInfoResult
                )
            }) { e: Throwable ->
                onMqttInfoError(
                    e
                )
            }
    }

}
