package com.zallevan.meetinglib.activity

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.base.BaseView
import com.zallevan.meetinglib.databinding.ViewPanelBinding
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.dialog.AuthenticationDialog
import com.zallevan.meetinglib.dialog.BindRoomDialog
import com.zallevan.meetinglib.dialog.HomeDialog
import com.zallevan.meetinglib.dialog.LoginDialog
import com.zallevan.meetinglib.dialog.SecondaryCertificationDialog
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util
import com.zallevan.meetinglib.view.VerificationCode.BlockPuzzleDialog
import com.zallevan.meetinglib.view.dialog.VAlertDialog

// This file shows one part of the PanelView class: the card-reader setup, card number
// handling, login and dialog wiring, and the secondary certification service.
// Used here, declared in other parts:
//   fun setSignIntimes(signIntimes: Int)
//   private fun bindDevices(meetingRoomId: Int, roomName: String, doorNumberStr: String, boardStyle: String)
//   val STANDARD: String
//   fun showHomeDialog()
//   private fun captchaSuccessAndNext(result: String, type: String)
//   fun showSettingExitDialog()
//   private fun resetLongClickTimes()
class PanelView : BaseView(), LifecycleOwner {
    lateinit var activityPanelBinding: ViewPanelBinding
    private lateinit var componentActivity: FragmentActivity
    private var user: String? = null
    private var password: String? = null
    private var selectRoomId = -1
    private var meetings: List<MeetingInfoEntity>? = null
    private var action: String? = null
    private var actionMeeting: String? = null
    private val POP_EXIT_TIMES: Int //默认长按操作次数
    private val cardReceive: BroadcastReceiver
    private val rfidReaderReceiver: BroadcastReceiver
    private var longClickTimes = 0
    private var signIntimes = 0
    private var bindDialog: BindRoomDialog? = null
    private var homeDialog: HomeDialog? = null
    private var loginDialog: LoginDialog? = null
    private var roomEt: TextView? = null
    private var temporaryToken: String? = null //临时token
    private var temporaryTokenType: String? = null //临时tokenType
    private var secondaryCertificationDialog: SecondaryCertificationDialog? = null
    private var blockPuzzleDialog: BlockPuzzleDialog? = null
    private var vAlertDialog: VAlertDialog? = null
    private var authenticationDialog: AuthenticationDialog? = null

    //是否检测到硬件设备
    private var hasCardReader = false
    private fun initCardReceive() {
        val cardIntentFilter = IntentFilter()
        cardIntentFilter.addAction("ACTION_RFID_CARD")
        componentActivity.registerReceiver(cardReceive, cardIntentFilter)
        val readerIntentFilter = IntentFilter()
        readerIntentFilter.addAction("ACTION_RFID_READER_INFO")
        //读卡器注册
        if (CommonRepository.getCardOpen(context)) {
            componentActivity.registerReceiver(rfidReaderReceiver, readerIntentFilter)
        }
    }

    private fun setImgCard(status: Boolean, point: Point?) {
        val downX = point?.x
        val downY = point?.y
        val mTouchedPointXAdjustment = activityPanelBinding.imgCard.height / 2
        val mTouchedPointYAdjustment = activityPanelBinding.imgCard.width / 2
        val dm = DisplayMetrics()
        componentActivity.windowManager.defaultDisplay.getMetrics(dm)
        val mScreenXMax = dm.widthPixels
        val mScreenYMax = dm.heightPixels
        var x = 0
        var y = 0
        if (downX != null) {
            x = if (downX + mTouchedPointYAdjustment > mScreenXMax) {
                mScreenXMax - activityPanelBinding.imgCard.width
            } else {
                downX - mTouchedPointYAdjustment
            }
        }
        if (downY != null) {
            y = if (downY + mTouchedPointXAdjustment > mScreenYMax) {
                mScreenYMax - activityPanelBinding.imgCard.height
            } else {
                downY - mTouchedPointXAdjustment
            }
        }
        val relativeParams = activityPanelBinding.imgCard.layoutParams as RelativeLayout.LayoutParams
        //使用XY绝对定位
        relativeParams.setMargins(x, y, 0, 0)
        activityPanelBinding.imgCard.layoutParams = relativeParams
        activityPanelBinding.imgCard.invalidate()
        if (status) activityPanelBinding.imgCard.visibility = View.VISIBLE else activityPanelBinding.imgCard.visibility = View.INVISIBLE
    }

    /**
     * 显示刷卡图标
     *
     * @param visibility
     */
    fun setImgCardStatus(visibility: Boolean?) {
        if (hasCardReader && visibility == true) {
            activityPanelBinding.imgCard.visibility = View.VISIBLE
        } else {
            activityPanelBinding.imgCard.visibility = View.INVISIBLE
        }
    }

    /**
     * 调用接口，通过cardId获取当前卡用户用户名
     *
     * @param card 卡ID(服务器)
     */
    fun readCardNum(card: String?) {
        Util.print("刷卡ID:" + card)
        val flipCardId = buildCard(card ?: "")
        Util.print("翻转后刷卡ID:" + flipCardId)
        val analyzeCardId = getEvenNumbers(card ?: "")
        Util.print("处理后的ID:$analyzeCardId")
        var cardIdRule: String? = BaseApplication.getContext().getString(R.string.pref_key_card_id)
        cardIdRule = context?.let {
            CommonRepository.getCardIdCope(it)
        }
        var cardIdKey = card
        when (cardIdRule) {
            "normal_card_id_key" -> {
                Util.print("使用翻原始cardId")
                cardIdKey = card ?: ""
            }
            "flip_card_id_key" -> {
                Util.print("使用翻转并转为10进制cardId")
                cardIdKey = flipCardId
            }
            "flashback_card_key" -> {
                Util.print("使用取偶cardId")
                cardIdKey = analyzeCardId
            }
        }
        //如果当前正在登录，则返回数据
        if (authenticationDialog != null && authenticationDialog?.isShowing == true) {
            activityPanelBinding.panelViewModel?.getUserInfoByCardId(cardIdKey ?: "", actionMeeting!!)
        } else {
            Util.sendFailToast(resources.getString(R.string.invalid_card_swiping))
        }
    }

    /**
     * 卡ID取偶
     *
     * @param cardId
     * @return
     */
    private fun getEvenNumbers(cardId: String): String {
        if (StringUtil.isBlank(cardId)) return ""
        val length = cardId.length
        val sb = StringBuilder()
        var errorStr: String? = null
        for (i in 0 until length) {
            val cha = cardId[i]
            if ((cha in '0'..'9') || (cha in 'a'..'z') || (cha in 'A'..'Z')) {
                if ((i + 1) % 2 == 0) {
                    sb.append(cha)
                }
            } else {
                errorStr = "ERROR"
                break
            }
        }
        return if (errorStr != null) "ERROR" else sb.toString()
    }

    /**
     * 卡ID翻转十进制
     *
     * @param strCard
     * @return
     */
    private fun buildCard(strCard: String): String {
        val str = StringBuffer()
        val strB = StringBuffer()
        for ((index, value) in strCard.toCharArray().withIndex()) {
            str.append(value.toString())
            if (str.toString().replace(" ", "").length % 2 == 0) {
                str.append(" ")
            }
        }
        val strings = str.toString().split(" ".toRegex())
        for (i in strings.indices.reversed()) {
            strB.append(strings[i])
        }
        return String.format("%010d", Util.covert(strB.toString().replace(" ", "")))
    }

    /**
     * 显示登录对话框
     */
    private fun showLoginDialog() {
        loginDialog = LoginDialog.Builder(context).show()?.setOnClick(object : LoginDialog.OnClick {
            override fun onConfirm(username: String, pd: String, code: String, randomStr: String) {
                user = username
                password = pd
                when (CommonRepository.getCodeType(componentActivity)) {
                    "0" -> activityPanelBinding.panelViewModel?.login(username, pd, "", "")
                    "1" -> activityPanelBinding.panelViewModel?.login(username, pd, randomStr, code)
                    "2" -> {
                        showBlcokPuzzLeDialog("SECOND_TYPE_LOGIN")
                    }
                }
            }

            override fun onError(errMsg: String) {
                hideProgress()
                Util.sendFailToast(errMsg)
            }

            override fun onShowPro() {
                showProgress()
            }
        })

    }

    /**
     * 滑动验证码
     *
     * @param loginId
     */
    private fun showBlcokPuzzLeDialog(loginId: String?) {
        blockPuzzleDialog?.show(loginId)
    }

    /**
     * 二次验证码
     *
     * @param flag
     */
    private fun showSecondaryCertificationDialog(flag: String?) {
        secondaryCertificationDialog?.show(flag)
    }

    private fun initViews() {
        activityPanelBinding.netStatusView.start()
        homeDialog = HomeDialog.Builder(context).build(this@PanelView)?.setOnClick(object : HomeDialog.OnClick {
            override fun onCode(code: String) {
                activityPanelBinding.panelViewModel?.getServerConfig(code, true)
            }

            override fun onServer() {
                activityPanelBinding.panelViewModel?.deviceGetToken(PlatformUtil.getDeviceId(), true)
            }

            override fun onLogin(userName: String, password: String) {
                activityPanelBinding.panelViewModel?.login(userName, password, "", "")
            }

            override fun onExit() {
                showSettingExitDialog()
            }
        })
        bindDialog = BindRoomDialog.Builder(context).build()?.setOnClick(object : BindRoomDialog.OnClick {
            override fun onConfirm(selectRoomId: Int, meetingName: String) {
                bindDevices(selectRoomId, roomEt?.text.toString(), "", STANDARD)
            }

            override fun onCancel() {
                showHomeDialog()
            }
        })

        secondaryCertificationDialog = SecondaryCertificationDialog(componentActivity)
        secondaryCertificationDialog?.setOnResultsListener { code: Int, flag: String? -> secondaryCertificationService(code, flag) }
        blockPuzzleDialog = BlockPuzzleDialog(componentActivity)
        blockPuzzleDialog?.setOnResultsListener(object : BlockPuzzleDialog.OnResultsListener {
            override fun onResultsClick(result: String, loginId: String) {
                captchaSuccessAndNext(result, loginId)
            }

            override fun onResultsFail(msg: String) {
                Util.sendToast(msg)
            }
        })
        vAlertDialog = VAlertDialog.getInstance()
        vAlertDialog?.let {
            it.setMonDialogButtonClickListener(object : VAlertDialog.OnDialogButtonClickListener {
                override fun onPositiveButtonClick(dialog: AlertDialog) {
                    dialog.dismiss()
                    activityPanelBinding.panelViewModel?.getInstantiateDevice(-1, temporaryToken ?: "", temporaryTokenType ?: "")
                }

                override fun onNegativeButtonClick(dialog: AlertDialog) {
                    dialog.dismiss()
                }
            })
        }
        authenticationDialog?.setOnHideCallBack(object : AuthenticationDialog.onHideCallBack {
            override fun hideCallBack() {
                Util.print("会议id复位")
                setSignIntimes(0)
            }
        })
        componentActivity.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        //长按退屏
        activityPanelBinding.rlExit.setOnLongClickListener {
            resetLongClickTimes()
            longClickTimes++
            if (longClickTimes >= POP_EXIT_TIMES) {
                longClickTimes = 0
                Util.print("用户多次长按，显示退出播放弹窗")
                showSettingExitDialog()
            }
            true
        }
    }

    private fun secondaryCertificationService(code: Int, flag: String?) {
        activityPanelBinding.panelViewModel?.securityCode(code, flag ?: "", action, signIntimes, meetings)
    }

}
