package com.zallevan.meetinglib.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel

import com.alibaba.fastjson.JSON
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.service.http.restful.result.BaseResult
import com.zallevan.meetinglib.service.http.restful.result.CapacityDataResult
import com.zallevan.meetinglib.service.http.restful.result.LoginResult
import com.zallevan.meetinglib.service.http.restful.result.SuccessResult
import com.zallevan.meetinglib.service.http.restful.result.UserResult
import com.zallevan.meetinglib.service.http.service.AuthService
import com.zallevan.meetinglib.service.http.service.CreateDeviceService
import com.zallevan.meetinglib.service.http.service.MeetingService
import com.zallevan.meetinglib.service.http.service.RestService
import com.zallevan.meetinglib.service.http.service.exception.ApiException
import com.zallevan.meetinglib.service.http.service.exception.ErrorMessage
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * 绘制UI视图数据页面
 */
class PanelViewModel(application: Application) : AndroidViewModel(application) {

    // 卡号获取token成功
    private var cardIdSuccess: SingleLiveEvent<LoginResult?> = SingleLiveEvent<LoginResult?>()
    // 登录认证成功
    var tokenAndTokenType: SingleLiveEvent<LoginResult?> = SingleLiveEvent<LoginResult?>()
    // 权限获取成功
    var authenticationSuccess = SingleLiveEvent<SuccessResult?>()
    var showSecondaryCertification = SingleLiveEvent<String?>()
    var fail = SingleLiveEvent<String?>()
    //权限请求失败
    var permissionFail = SingleLiveEvent<String?>()
    // 变更红锁状态成功
    private var redLockSuccess: SingleLiveEvent<Boolean?> = SingleLiveEvent<Boolean?>()
    // 根据状态展示或关闭加载dialog
    var toggleProgressDialog: SingleLiveEvent<Boolean?> = SingleLiveEvent<Boolean?>()
    //启动加载动画
    private var startProgress: SingleLiveEvent<Boolean?> = SingleLiveEvent<Boolean?>()
    var context: Context = application.applicationContext
    /**
     * 当前二次验证的类型
     */
    var secondType: String? = null

    /**
     * 变更红锁状态成功
     * @param result
     */
    private fun onSetRedStatusSuccess(result: BaseResult) {
        hideProgress()
        redLockSuccess.postValue(true)
        if (MeetingStatusHelper.meetingLock == 1 && MeetingStatusHelper.isOpenHW() == 1
                && MeetingStatusHelper.getRedLockStatus() == 0) {
            //"上锁成功"
            Util.sendSuccessToast(context.resources.getString(R.string.red_lock_succeeded))
        }
        if (MeetingStatusHelper.meetingLock == 1 && MeetingStatusHelper.isOpenHW() == 1
                && MeetingStatusHelper.getRedLockStatus() == 1) {
            //"解锁成功"
            Util.sendSuccessToast(context.resources.getString(R.string.relieve_red_lock_succeeded))
        }
    }

    private fun onSetRedStatusError(e: Throwable) {
        hideProgress()
        Util.sendFailToast(e.message)
    }

    /**
     * 根据卡号获取token
     * @param cardId
     * @param action
     */
    fun getUserInfoByCardId(cardId: String, action: String) {
        showProgress()
        RestService.getInstance().getUserInfoByCardId(cardId, PreferencesUtils.getString(context, "lastdomainid"),
                { result: LoginResult? ->
                    hideProgress()
                    if (StringUtil.isNotBlank(result!!.access_token)) {
                        Util.print("卡号获取token成功")
                        cardIdSuccess.postValue(result)
                    } else {
                        fail.postValue("未能获取到token")
                    }
                }, { e: Throwable? ->
            hideProgress()
            Util.print("卡号获取token失败")
            Util.sendFailToast(e!!.message)
        })
    }

    private fun showProgress() {
        toggleProgressDialog.postValue(true)
    }

    fun hideProgress() {
        toggleProgressDialog.postValue(false)
    }

    fun numberAuthentication(userName: String, action: String, meetingIndex: Int, list: List<MeetingInfoEntity?>?) {
        showProgress()
        RestService.getInstance().numberGetToken(userName, PlatformUtil.getDeviceId(), PreferencesUtils.getString(context, "lastdomainid"),
                { result: LoginResult? ->
                    hideProgress()
                    if (result!!.code == 0) {
                        Util.print("工号获取token成功")
                        getPermission(result, list, action, 13, meetingIndex)
                    } else {
                        Util.print("工号获取token失败")
                        fail.postValue(ErrorMessage.getDesByCode(context, result.msg))
                    }
                }, { e: Throwable? ->
            hideProgress()
            Util.print("工号获取token失败")
            fail.postValue(e!!.message)
        })
    }

    /**
     * code=0获取成功
     * @param pin
     * @param action
     * @param meetingIndex
     * @param list
     */
    fun pinAuthentication(pin: String, action: String, meetingIndex: Int, list: List<MeetingInfoEntity?>?) {
        showProgress()
        RestService.getInstance().pinGetToken(pin,
                { result: UserResult? ->
                    if (result!!.code == 0) {
                        Util.print("pin获取token成功")
                        RestService.getInstance().faceUserIdGetToken(result.data.username, { result: LoginResult? ->
                            try {
                                Util.print("userName获取token成功")
                                getPermission(result!!, list, action, 14, meetingIndex)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }, { e: Throwable? ->
                            hideProgress()
                            fail.postValue(ErrorMessage.getDesByCode(context, e!!.message))
                            Util.print("pin获取个人信息再通过userName获取token失败")
                        })
                    } else {
                        Util.print("pin获取token失败")
                        fail.postValue(ErrorMessage.getDesByCode(context, result.msg))
                    }
                }, { e: Throwable? ->
            hideProgress()
            Util.print("pin获取token失败")
            fail.postValue(e!!.message)
        })
    }

    private fun showStartProgress() {
        startProgress.postValue(true)
    }

    private fun hideStartProgress() {
        startProgress.postValue(false)
    }

    //查询占即用会议室状态
    fun getCapacityState() {
        Observable.timer(1L, TimeUnit.SECONDS)
                .subscribe {
                    RestService.getInstance().getCapacityState(CommonRepository.getRoomId(context)!!.toInt(),
                            { result: CapacityDataResult? ->
                                Util.print("请求及占即用会议室状态成功:" + result!!.data)
                                MeetingStatusHelper.setCapacityData(result.data)
                                capacityMeetingRoomData.postValue(result.data)
                            }, { e: Throwable? -> Util.print("请求及占即用会议室状态失败") })
                }
    }

    fun getPermission(loginResult: LoginResult, meetings: List<MeetingInfoEntity?>?, action: String, checkinType: Int, i: Int) {
        Util.print("获取权限checkinType:$checkinType")
        val permissionType = when (action) {
            "dialog_sign_in" -> 1
            "dialog_extend_meeting" -> 2
            "dialog_end_meeting" -> 3
            "dialog_remind" -> 4
            "dialog_lock_red" -> 5
            "dialog_maintain" -> 6
            "dialog_recovery_maintain" -> 6
            "dialog_recovery_device" -> 7
            "dialog_open_door" -> 8
            "dialog_schedule_meeting" -> 0
            else -> 0
        }
        var meetingId = 0
        val roomId: Int = CommonRepository.getRoomId(context)!!.toInt()
        if ((MeetingStatusHelper.getNowOpening() == true || MeetingStatusHelper.withinSignTime == true || permissionType == 4)
                && meetings != null && !meetings.isEmpty()) {
            Util.print("会议id$i")
            meetingId = meetings[i]!!.meetingId
        }
        val tenantId: Int = loginResult.tenant_id!!.toInt()
        var userId = -1
        val token = loginResult.access_token
        if (StringUtil.isNotBlank(loginResult.user_id)) {
            userId = loginResult.user_id!!.toInt()
        }
        MeetingService.getInstance().getPermission(permissionType, roomId, meetingId, tenantId,
                userId, token, { result: BaseResult? -> val success = SuccessResult(token, action, userId, checkinType, meetingId)
            authenticationSuccess.postValue(success)
        }, { throwable: Throwable? ->
            hideProgress()
            permissionFail.postValue(throwable!!.message)
        })
    }

    /**
     * 外部参会人配置
     */
    private val FACE_USER_TYPE_TEMP_STAFF: String? = "TEMP_STAFF"

    /**
     *
     * @param faceId 人脸前端返回的信息
     * @param faceInfo
     * @param action
     * @param i
     * @param list
     */
    private fun faceAuthentication(faceId: String?, faceInfo: String?, action: String, i: Int, list: List<MeetingInfoEntity?>?) {
        if (StringUtil.isBlank(faceId)) {
            fail.postValue(BaseApplication.getContext().getString(R.string.identify_failed))
            return
        }
        val faceInfoJson = JSON.parseObject(faceInfo)
        //人员类型
        val userType = faceInfoJson.getString("userType")
        //人员id
        val userId = faceInfoJson.getString("userId")
        //如果是外部参会人，使用当前登录者的token进行后续操作
        if (userType.equals(FACE_USER_TYPE_TEMP_STAFF)) {
            Util.print("外部参会人，使用当前登录者的token进行后续操作")
            val loginResult = CommonRepository.loadLoginResult()
            if (loginResult == null) {
                fail.postValue("登录信息读取失败")
                return
            }
            if (action == "dialog_sign_in" || action == "dialog_open_door") {
                val checkinType = 3
                val roomId = CommonRepository.getRoomId(context)!!.toInt()
                var meetingId = 0
                if ((MeetingStatusHelper.getNowOpening() == true || MeetingStatusHelper.withinSignTime == true)
                        && list != null && !list.isEmpty()) {
                    meetingId = list[i]!!.meetingId
                }
                val token = loginResult.access_token
                val success = SuccessResult(token, action, -1, checkinType, meetingId)
                success.isTempStaff = true
                success.faceId = userId
                authenticationSuccess.postValue(success)
            } else {
                permissionFail.postValue(context.getString(R.string.temp_staff_no_permission))
            }
        } else {
            RestService.getInstance().faceUserIdGetToken(faceId, { result: LoginResult? ->
                try {
                    Util.print("人脸获取token成功")
                    getPermission(result!!, list, action, 3, i)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, { e: Throwable? ->
                hideProgress()
                Util.print("人脸获取token失败")
                if (e is ApiException) {
                    Util.print("-----" + e.staticErrorMsg)
                }
                fail.postValue(e!!.message)
            })
        }
    }

    /**
     * 登录请求逻辑
     */
    fun login(userAccount: String?, password: String?, openDeviceType: String, openDeviceId: String?) {
        AuthService.getInstance().getAuthWithValidate(userAccount, password, openDeviceType, openDeviceId,
                { result: LoginResult? ->
                    Util.print("认证成功:$result")
                    getPassWordTerm(result!!.access_token, result.token_type)
                    getInstantiateDevice(0, result!!.access_token, result!!.token_type)
                    tokenAndTokenType.postValue(result)
                }, { response: String? ->
            Util.print("认证:需要双因素认证:$response")
            secondType = "SECOND_TYPE_LOGIN"
            showSecondaryCertification.postValue(response)
        }, { e: Throwable? ->
            Util.sendTipsToast(e!!.message)
        })
    }

    /**
     * 获取密码条款
     */
    private fun getPassWordTerm(access_token: String?, token_type: String?) {
        CreateDeviceService.getInstance().getPassWordTerm(access_token, token_type,
                { result -> passWordTermSuccess(result) },
                { throwable: Throwable? -> passWordTermError(throwable) })
    }

}
