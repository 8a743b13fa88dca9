package com.zallevan.meetinglib.activity

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.activity.fragments.BaseFragment
import com.zallevan.meetinglib.base.BaseView
import com.zallevan.meetinglib.databinding.ViewPanelBinding
import com.zallevan.meetinglib.dialog.AuthenticationDialog
import com.zallevan.meetinglib.dialog.BindRoomDialog
import com.zallevan.meetinglib.dialog.CancelMeetingDialog
import com.zallevan.meetinglib.dialog.CorporateCodeDialog
import com.zallevan.meetinglib.dialog.DeviceListDialog
import com.zallevan.meetinglib.dialog.DeviceListRecoveryDialog
import com.zallevan.meetinglib.dialog.ExtendMeetingDialog
import com.zallevan.meetinglib.dialog.HomeDialog
import com.zallevan.meetinglib.dialog.LoginDialog
import com.zallevan.meetinglib.dialog.MaintainRoomDialog
import com.zallevan.meetinglib.dialog.MeetingFailDialog
import com.zallevan.meetinglib.dialog.MeetingFailDialog1
import com.zallevan.meetinglib.dialog.MeetingSysCloselDialog
import com.zallevan.meetinglib.dialog.NetWorkFailDialog
import com.zallevan.meetinglib.dialog.ScheduledMeetingNormalDialog
import com.zallevan.meetinglib.dialog.SecondaryCertificationDialog
import com.zallevan.meetinglib.dialog.SynchronousMeetingDialog
import com.zallevan.meetinglib.dialog.SynchronousSuccessDialog
import com.zallevan.meetinglib.dialog.TipsDialog
import com.zallevan.meetinglib.repository.ThemeRepository
import com.zallevan.meetinglib.tool.bangqiaccess.BangQiAccessHelper
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.SystemUtils
import com.zallevan.meetinglib.util.Util
import com.zallevan.meetinglib.view.dialog.VAlertDialog
import com.zallevan.meetinglib.view.dialog.VAlertErrorDialog
import com.zallevan.meetinglib.view.roomtree.MeetingRoomZone

/**
 * Observers below use this view as their lifecycle owner, so updates are delivered only while its
 * lifecycle is active.
 */
class PanelView : BaseView(), LifecycleOwner {
    private lateinit var componentActivity: FragmentActivity

    /**
     * 门禁助手
     */
    private lateinit var bangQiAccessHelper: BangQiAccessHelper
    lateinit var activityPanelBinding: ViewPanelBinding
    /**
     * Null until tokenAndTokenType emits; each emission overwrites both fields together.
     */
    private var temporaryToken: String? = null
    private var temporaryTokenType: String? = null

    /**
     * Dialogs are kept as fields so later observers can close them; when one was never shown, the
     * safe call makes dismiss do nothing.
     */
    var authenticationDialog: AuthenticationDialog? = null
    private var secondaryCertificationDialog: SecondaryCertificationDialog? = null
    private var synchronousMeetingDialog: SynchronousMeetingDialog? = null
    private var synchronousSuccessDialog: SynchronousSuccessDialog? = null
    var meetingSysCloselDialog: MeetingSysCloselDialog? = null
    var scheduledMeetingNormalDialog: ScheduledMeetingNormalDialog? = null
    var maintainDialog: MaintainRoomDialog? = null
    var cancelMeetingDialog: CancelMeetingDialog? = null
    var extendMeetingDialog: ExtendMeetingDialog? = null
    var deviceRepairDialog: DeviceListDialog? = null
    var deviceRecoveryDialog: DeviceListRecoveryDialog? = null
    var netWorkfailDialog: NetWorkFailDialog? = null
    var tipsDialog: TipsDialog? = null
    private var bindDialog: BindRoomDialog? = null
    private var corporateCodeDialog: CorporateCodeDialog? = null
    var loginDialog: LoginDialog? = null
    private var homeDialog: HomeDialog? = null
    private var vAlertDialog: VAlertDialog? = null
    var meetingPanelListener: MeetingPanelListener? = null

    /**
     * 当前展示的Fragment
     */
    private var currentFragment: BaseFragment? = null

    private var action: String? = null

    /**
     * 根区域
     */
    private var mRootZone: MeetingRoomZone? = null

    interface MeetingPanelListener {
        fun onFinish()

        fun onRestartAPP()

        fun setLanguage(la: String?)

        fun setScreenNeedKeep(needKeep: Boolean)
    }

    /**
     * 绑定view模型
     */
    private fun subscribeLiveData() {
        // When the binding has no view model, nothing is observed. Each call adds a new set of
        // observers, so this should run once per binding.
        activityPanelBinding.panelViewModel?.run {
            // this@PanelView is needed because inside run the bare name would resolve to the view
            // model's LiveData, not the panel's own handler. false asks the view model to continue
            // setup.
            getServerConfigFail.observe(this@PanelView) {
                if (it) {
                    this@PanelView.getServerConfigFail()
                } else {
                    activityPanelBinding.panelViewModel?.getServerConfigSuccess()
                }
            }
            licenseDay.observe(this@PanelView) {
                showLicenseTip(it)
            }
            tokenAndTokenType.observe(this@PanelView) {
                temporaryToken = it.access_token
                temporaryTokenType = it.token_type
            }
            billingTip.observe(this@PanelView) {
                showBillingDialog(it)
            }
            license365Day.observe(this@PanelView) {
                show365LicenseTip(it)
            }
            restartApp.observe(this@PanelView) {
                //退出重启
                meetingPanelListener?.onRestartAPP()
            }
            // showFragment runs before themeId is updated, so during that call themeId still holds
            // the previous theme.
            panelThemeData.observe(this@PanelView) { it ->
                showFragment(it)
                this@PanelView.themeId = it

            }
            panelBgViewData.observe(this@PanelView) {
                //背景图
                showBgView()
                //会议数据
                onMeetingInfoChange()
            }
            // The free view is shown before the fragment receives the capacity data.
            capacityMeetingRoomData.observe(this@PanelView) { capacityData ->
                showFreeView()
                currentFragment?.showCapacityRoom(capacityData)
                showCapacityData(capacityData)
            }
            // Style is applied to the panel first, then to the fragment, then to the capacity text
            // colour.
            panelStyleData.observe(this@PanelView) {
                setPanelStyleEntity(it)
                showStyleBg(it)

                currentFragment?.onStyleChange(it)

                activityPanelBinding?.capacityMeetingView?.setTextColor(it.primaryColor)

            }
            // true closes the closed-system dialog and false opens one; the fragment is told the
            // state either way.
            isOpenMeeting.observe(this@PanelView) {
                if (it) {
                    meetingSysCloselDialog?.dismiss()
                } else {
                    meetingSysCloselDialog = MeetingSysCloselDialog.Builder(componentActivity as Context).show()
                }
                currentFragment?.isOpenMeeting(it)
            }
            meetingStartOrEnd.observe(this@PanelView) {
                bangQiAccessHelper.sendMeetingStatus(it)
            }
            openDoorByDeviceId.observe(this@PanelView) {
                bangQiAccessHelper.openDoorById(it)
            }

            netWorkFail.observe(this@PanelView) {
                // The network-failure dialog appears only after a bind has succeeded; bindSuccess
                // sets this same preference flag.
                if (PreferencesUtils.getBoolean(this@PanelView.context, "pre_is_bind_success")) {
                    netWorkfailDialog = NetWorkFailDialog.Builder(context).show("")?.setOnClick(object :
                            NetWorkFailDialog.OnClick {
                        override fun onRestart() {
                            netWorkfailDialog?.comfirm2()
                        }

                        override fun onSetting() {
                            netWorkfailDialog?.dismiss()
                            SystemUtils.goWireless(componentActivity)
                        }
                    })
                }
            }
            offNetWorkFail.observe(this@PanelView) {
                netWorkfailDialog?.dismiss()
            }
            deBindAndStop.observe(this@PanelView) {
                stopPlay()
            }
            meetingRoomInfoData.observe(this@PanelView) {
                // Null room info is ignored, so the fragment keeps its last room.
                if (it != null) {
                    setMeetingRoomInfo(it)
                    onMeetingInfoChange()
                    //设置给当前所需的fragment
                    currentFragment?.onMeetingRoomInfoChange(it)
                }
            }
            meetingDatas.observe(this@PanelView) {
                setMeetingList(it)
                onMeetingInfoChange()
                //设置给当前所需的fragment
                currentFragment?.onMeetingInfoChange(it)
            }
            userInfoAndMeeting.observe(this@PanelView) {
                //获取人员和会议数据之后，显示下一步dialog
                hideAuthenticationView()
                showScheduledMeetingDialog(it)
            }
            scheduledMeetingSuccess.observe(this@PanelView) {
                // Comparing with true treats both false and null as "nothing to do", so the
                // booking dialog stays open.
                if (it == true) {
                    //如果当前会议室启用预定审核就显示提交成功
                    if (MeetingStatusHelper.needAudit!!) {
                        Util.sendTipsToast(resources.getString(R.string.submitted_successfully))
                        scheduledMeetingNormalDialog?.dismiss()
                    } else {
                        //同步会议室不显示预约成功
                        if (MeetingStatusHelper.meetingRoomType == 3) {
                            scheduledMeetingNormalDialog?.dismiss()
                            synchronousMeetingDialog = SynchronousMeetingDialog.Builder(context).show()
                            startQueryMeetingData()
                        } else {
                            Util.sendSuccessToast(resources.getString(R.string.appointment_succeeded))
                            scheduledMeetingNormalDialog?.dismiss()
                        }
                    }
                }
            }
            // A non-blank value is a failure message and a blank one means success, as the two log
            // lines show. A new result dialog is built only when none exists or the last one is
            // hidden, so a visible result is never replaced.
            scheduledSuccess.observe(this@PanelView) {

                synchronousMeetingDialog?.dismiss()
                if (StringUtil.isNotBlank(it)) {
                    LogUtil.print("关闭同步会议弹窗，并显示预定失败弹窗")
                    if (synchronousSuccessDialog == null) {
                        synchronousSuccessDialog = SynchronousSuccessDialog.Builder(context).show(it)
                    } else {
                        if (synchronousSuccessDialog?.isShowing == false) {
                            synchronousSuccessDialog = SynchronousSuccessDialog.Builder(context).show(it)
                        }
                    }
                } else {
                    LogUtil.print("关闭同步会议弹窗，并显示预定成功弹窗")
                    if (synchronousSuccessDialog == null) {
                        synchronousSuccessDialog = SynchronousSuccessDialog.Builder(context).show("")
                    } else {
                        if (synchronousSuccessDialog?.isShowing == false) {
                            synchronousSuccessDialog = SynchronousSuccessDialog.Builder(context).show("")
                        }
                    }
                }
            }
            authenticationSuccess.observe(this@PanelView) {
                //认证成功,并且获取权限成功
                Util.print("认证成功,并且获取权限成功")
                hideAuthenticationView()
                showSecondaryPage(it.token, it.action, it.checkInType, it.userId, it.meetingId, it.isTempStaff, it.faceId)
            }
            endMeetingSuccess.observe(this@PanelView) {
                if (it == true) {
                    Util.print("结束会议成功")
                    Util.sendSuccessToast(resources.getString(R.string.end_meeting_succeeded))
                    cancelMeetingDialog?.dismiss()
                }
            }
            extendMeetingSuccess.observe(this@PanelView) {
                if (it == true) {
                    Util.sendSuccessToast(resources.getString(R.string.extend_meeting_succeeded))
                    extendMeetingDialog?.dismiss()
                }
            }
            getExtendTimeSuccess.observe(this@PanelView) {
                //获取到了可延时的结束时间,显示延时dialog
                showExtendMeetingDialog(it)
            }
            signInSuccess.observe(this@PanelView) {
                if (it == true) {
                    hideAuthenticationView()
                }
            }
            openDoorSuccess.observe(this@PanelView) {
                if (it == true) {
                    hideAuthenticationView()
                }
            }
            signInfail.observe(this@PanelView) {
                Util.sendTipsToast(it)
                hideAuthenticationView()
            }
            deviceStateSuccess.observe(this@PanelView) {
                if (it == true) {
                    Util.sendSuccessToast(resources.getString(R.string.successful_repair))
                    deviceRepairDialog?.dismiss()
                    deviceRecoveryDialog?.dismiss()
                }
            }
            // Card and QR logins run the same permission check; only the numeric code passed
            // differs, 9 for card and 2 for QR.
            cardIdSuccess.observe(this@PanelView) {
                Util.print("刷卡认证成功获取到token,获取是否有权限")
                activityPanelBinding.panelViewModel?.getPermission(it, meetingList, authAction, 9, signIntimes)
            }
            qrCodeSuccess.observe(this@PanelView) {
                Util.print("二维码认证成功获取token,获取是否有权限  ")
                activityPanelBinding.panelViewModel?.getPermission(it, meetingList, authAction, 2, signIntimes)
            }

            redLockSuccess.observe(this@PanelView) {
                tipsDialog?.dismiss()
            }


            meetingRoomMaintainResult.observe(this@PanelView) {
                // 维护成功
                if (it.success) {
                    maintainDialog?.dismiss()
                    tipsDialog?.dismiss()
                }
            }
            fail.observe(this@PanelView) {
                // A null message becomes an empty string so the dialog always receives text.
                authenticationDialog?.showFailHideOtherPage(it ?: "")
            }
            // Both the authentication view and the progress indicator are closed before the
            // failure toast, so neither stays on screen.
            permissionFail.observe(this@PanelView) {
                hideAuthenticationView()
                hideProgress()
                Util.sendFailToast(it ?: "")
            }
            toggleProgressDialog.observe(this@PanelView) {
                this@PanelView.toggleProgressDialog(it)
            }
            startProgress.observe(this@PanelView) {
                this@PanelView.startProgressShow(it)
            }
            meetingFail.observe(this@PanelView) {
                MeetingFailDialog.Builder(context).show(it)
            }
            meetingFail1.observe(this@PanelView) {
                MeetingFailDialog1.Builder(context).show(it.title, it.value)
            }
            // The fragment is rebuilt from the stored theme before the not-bound view is toggled.
            isBindStatus.observe(this@PanelView) {
                Util.print("展板是否绑定：$it")
                showFragment(ThemeRepository.theme)
                showNotBindView(it)
            }
            bindSuccess.observe(this@PanelView) {
                hideProgress()
                // A blank result means the bind succeeded; any other text is shown as the error.
                // Setting the flag here also enables the network-failure dialog.
                if (StringUtil.isBlank(it)) {
                    PreferencesUtils.putBoolean(context, "pre_is_bind_success", true)
                    bindDialog?.dismiss()
                    homeDialog?.dismiss()
                } else {
                    VAlertErrorDialog.Builder(context).setMessage(it).show()
                }
            }
            // The zone is stored before the popup opens, so the popup can read mRootZone.
            meetingRootZone.observe(this@PanelView) {
                mRootZone = it
                popupSelectRoomWindow()
            }
            // The corporate code dialog closes on either outcome; success then polls for binding,
            // failure falls back to login.
            createDeviceSuccess.observe(this@PanelView) {
                corporateCodeDialog?.dismiss()
                if (it) {
                    //成功就轮询是否已经绑定
                    startCheckHadBind()
                } else {
                    //失败就打开登录
                    homeDialog?.showLogin()
                }
            }
            screenshot.observe(this@PanelView) {
                screenShot(it)
            }
            createDevice.observe(this@PanelView) {
                loginDialog?.dismiss()
            }
            crossRegional.observe(this@PanelView) {
                //跨区
                vAlertDialog?.showConfirmDialog(componentActivity)
            }
            findIsBind.observe(this@PanelView) {
                showBindPopuwindow()
            }
            initStep.observe(this@PanelView) { }
            showSecondaryCertification.observe(this@PanelView) {
                showSecondaryCertificationDialog(it)
            }
            securityCodeSuccess.observe(this@PanelView) {
                secondaryCertificationDialog?.dismiss()
            }
        }

    }
}
