/*
 * Keeps the app's persisted settings, such as login data, the bound meeting room, the server
 * address, and device and meeting options. A singleton's constants name the preference keys, and
 * its save/get pairs write and read those keys, mostly through PreferencesUtils and in a few
 * places straight through SharedPreferences. A save and its get are tied only by the key constant
 * they share, so changing a key's string value orphans whatever is already stored under the old
 * value. Login goes through saveLoginInfo and is read back by loadLoginResult, and room binding
 * goes through setHadBind/setHadDeBind and is read back by the room getters. getServerUrl joins
 * the address written by saveServerUrl with the value written by saveVsk.
 */
package com.zallevan.meetinglib.repository

import android.content.Context
import android.preference.PreferenceManager
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.service.http.restful.result.LoginResult
import com.zallevan.meetinglib.service.http.restful.result.MeetingInfoResult
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.baselibrary.util.StringUtil
import java.net.URLEncoder

/**
 * Kotlin object, so there is one process-wide instance. Its const vals are inlined at compile
 * time, which is why constants declared further down (IGNORE_CERTIFICATE, PRE_IS_365_MEETING_ROOM,
 * PRE_NEXT_DAY_MEETING_DATA, PREF_CURRENT_MEETING_ID) can be used by functions above them.
 */
object CommonRepository {
    /**
     * The constants below are plain key strings. Callers elsewhere use them directly, so their
     * values must stay stable across releases.
     */
    const val PREF_USER_IS_GUEST = "isGuestUser"
    const val SECOND_TYPE_LOGIN =  "SECOND_TYPE_LOGIN"
    const val SECOND_TYPE_AUTHEN =  "SECOND_TYPE_AUTHEN"

    const val PREF_ENCRYPT_STRENGTH = "PREF_ENCRYPT_STRENGTH"
    const val PREF_CODE_TYPE = "PREF_CODE_TYPE"
    const val PREF_USER_IP_PHONE = "useripphone"
    const val PREF_SERVER_URL = "pref_server_url"
    const val PREF_REMEMBER_ACCOUNT = "PREF_REMEMBER_ACCOUNT"
    const val PREF_LOGIN_ACCOUNT = "PREF_LOGIN_ACCOUNT"
    const val PRE_LANGUAGE = "pre_language"
    const val PRE_CLOUD_SERVER_URL = "pre_cloud_server_url"
    /**
     * Fallback that getCloudServerUrl returns when PRE_CLOUD_SERVER_URL has never been written.
     */
    const val DEFAULT_CLOUD_SERVER_URL = "https://cloud.vendor.example"
    const val DEFAULT_TEST_CLOUD_SERVER_URL = "https://cloud.rd.vendor.example"
    const val PRE_PRIVATE_SERVER_URL = "pre_private_server_url"
    const val PRE_SERVER_KEY = "pre_server_key"
    const val PRE_SERVER_VSK = "pre_server_vsk"
    const val    AUTHORIZATION_KEY= "Authorization"
    const val    ENT_NAME = "entName"
    const val PRE_SERVER_TENANT_TYPE = "pre_server_tenant_type"
    const val    PRE_SERVER_TENANT_ID = "pre_server_tenant_Id"
    const val PRE_TRANT_NAME = "pre_trant_name"
    const val SERVER_TEMPLATE = "template"
    const val LAST_URL = "last_url"
    const val DEFAULT_USER_TYPE = false
    const val MESSAGE_AES_KEY = "soundconfig.aes.key"
    const val PREF_BAIDU_APP_ID = "PREF_BAIDU_APP_ID"
    const val PREF_BAIDU_GROUP_ID = "PREF_BAIDU_GROUP_ID"
    const val PREF_BAIDU_SECRET_KEY = "PREF_BAIDU_SECRET_KEY"
    // 是否开启自动同步
    const val IS_SYNC_TIME: String = "pref_is_sync_time"

    const val BOOL_SMART_PHONE_HAS_ESTABLISH = "smartphone.has.establish"
    const val  IS_AUTO_ON_OFF_KEY  = "pre_is_auto_on_off"
    // 设备Id获取方式
    const val DEVICE_ID_TYPE: String = "device_id_type"
    /**
     * Used both as a key name and as the default value returned by getDeviceIdType, so the
     * device-id constants double as values of the DEVICE_ID_TYPE setting.
     */
    const val NORMAL_DEVICE_ID_KEY: String = "pre_deviceId_normal_key"
    const val DEVICE_ID_KEY: String = "pre_deviceId_key"
    const val DEVICE_ID_KEY_ETH: String = "pre_deviceId_eth_wlan_key"
    //横竖屏
    const val SCREEN_TYPE: String = "screen_type"
    /**
     * Also the value getScreenType returns when no screen type has been saved.
     */
    const val HORIZONTAL_SCREEN_KEY:String = "horizontal_screen_key"//h横屏关键字
    const val VERTICAL_SCREEN_KEY:String = "vertical_screen_key"//竖屏关键字
    //翻牌机
    const val CARD_STATUS: String = "cardstatus"
    //是否是翻牌机
    const val CARD_IS_OPEN: String = "card_is_open"
    const val FLIP_CARD_ID_KEY: String = "flip_card_id_key"
    /**
     * Also the value getCardIdCope returns when CARD_ID_COPE has never been saved.
     */
    const val NORMAL_CARD_ID_KEY: String = "normal_card_id_key"
    const val FLASH_BACK_CARD_KEY: String = "flashback_card_key"
    //翻牌机的刷卡id
    const val CARD_ID_COPE: String = "card_id_cope"
    //Android设备能不能使用自适应屏幕
    const val SELF_ADAPTION_SCREEN_KEY:String = "self_adaption_screen_key"
    //是否需要常亮
    const val NEED_KEEP:String = "pref_need_keep"
    const val OPEN_SENSOR: String = "pref_open_sensor"

    const val MY_PREF: String = "smartofficepreferences"
    /**
     * Unlike the surrounding constants this is a var, so any caller can reassign it for the whole
     * process.
     */
    var MINA_DESTORYED = "minadestory"
    /**
     * Mutable process-wide flag that starts as false. It is not persisted, so it resets on every
     * process start.
     */
    var isDUBUG: Boolean = false
    const val clientId = "YOUR_CLIENT_ID"
    const val secret: String = "YOUR_CLIENT_SECRET"


    const val PREF_APP_VERSION = "lastVersion"

    /**
     * 用户Id
     */
    const val PREF_USER_ID = "userid"

    const val PREF_USER_MOBILE = "usermoblie"

    /**
     * 用户邮箱
     */
    const val PREF_USER_EMAIL = "useremail"

    /**
     * 用户职位
     */
    const val PREF_USER_JOB = "userjob"

    const val PREF_USER_NAME = "username"
    const val PREF_USER_PASSWD = "userpasswd"

    /**
     * 用户头像
     */
    const val PREF_USER_PHOTO_WEB = "userphotoweb"
    const val PREF_USER_PHOTO_LOCAL = "userphotolocal"

    /**
     * 所在部门
     */
    const val PREF_USER_DEPT = "userdept"

    const val PREF_BOOL_MSG_NOTIFY = "msgNotify"

    const val PREF_BOOL_USE_PATTERN_PASSWORD = "use.pattern.passwrod"
    const val PREF_BOOL_HAS_INIT_PATTERN = "has.init.pattern.passwrod"

    const val PREF_BOOL_PUSH_NOTIFY = "pushNotify"

    const val PREF_BOOL_MSG_MAX = "isMsgMax"

    /**
     * 信息背景
     */
    const val PREF_USER_MSG_BG = "msgbg"

    /**
     * 最后一次登录的云服务器Id
     */
    const val LAST_DOMAIN_ID = "lastdomainid"

    /**
     * 最后一次登录的云服务器
     */
    const val LAST_DOMAIN = "lastdomain"
    const val LAST_USER_ID = "lastuserid"
    /**
     * The login keys below are written by saveLoginInfo and read back by loadLoginResult.
     */
    const val REMMBER_LOGIN_STATUS = "remmberloginstatus"

    const val PREF_REFRESH_TOKEN = "currentrefreshtoken"
    const val PREF_TOKEN = "currenttoken"
    const val TOKEN_TYPE = "token_type"

    /**
     * Mina服务器IP
     */
    const val PREF_MINA_IP = "minaServer"

    const val PREF_MINA_PORT = "minaPort"

    const val PREF_BOOL_NEED_AUTO_LOGIN = "needAutoLogin"

    const val PREF_BOOL_HAS_SHOW_HELP = "hasShowHelp"

    const val PREF_BOOL_HAS_SHOW_MAIN_HELP = "hasShowMainHelper"

    const val PREF_BOOL_HAS_SHOW_MEETING_HELP = "hasShwoMeetingHelper"

    //应用推荐
    const val RECOMMEND_APPS = "recommend_apps"
    /**
     * APPS and APPS_SHOP are keys inside a separate preferences file named RECOMMEND_APPS, not
     * inside the file PreferencesUtils writes to.
     */
    const val APPS = "apps"
    const val APPS_SHOP = "apps_shop"

    /**
     * 会议室发现新版本已下载
     */
    const val PREF_NEW_VERSIOAN_HAS_DOWNLOAD = "newVersionHasDownlaod"

    /**
     * 是否显示语言选择界面
     */
    const val IS_SHOW_SET_LANGUAGE_KEY = "pre_is_show_language"
    const val PREF_INT_LANG_ID = "languageId"
    const val PREF_INT_THEME_ID = "themeId"


    ///////////////////////////////////
    // 获取会议室绑定信息
    ///////////////////////////////////
    const val    PREF_BOOLEAN_BIND_STATUS = "pref_boolean_bind_status"
    const val    IS_BIND_SUCCESS = "pre_is_bind_success"
    const val    PREF_STRING_BIND_ROOM_ID = "pref_string_bind_room_id"
    const val    PREF_STRING_BIND_ROOM_NAME = "pref_string_bind_room_name"
    const val    PREF_STRING_BIND_ROOM_DES = "pref_string_bind_room_des"
    const val    PREF_STRING_BIND_ROOM_EMAIL = "pref_string_bind_room_email"
    const val    PREF_STRING_CUSTOM_APPS = "customViewApps"
    const val    USER_SER_DEFAULT_CUSTOM_VIEW = "useServerDefaultCustomView"
    const val    PREF_STRING_BIND_ROOM_NAME_En = "pref_string_bind_room_name_en"

    // 保存会议室关联的空间信息
    const val    PREF_STRING_BIND_ROOM_SPACE_Function = "pref_string_bind_room_space_function"
    const val    PREF_STRING_SHOW_APPS = "showApps"

    /**
     * 查询绑定信息的失败次数
     */
    const val    PREF_QUERY_BIND_RETRY_TIMES = "pref_query_bind_retry_times"

    /**
     * 是否需要调整手动校准系统时间
     */
    const val    SYNC_TIME = "pref_sync_time"

    /**
     * Marks the device as bound and stores the room fields. doorNumber is stored under
     * PREF_STRING_BIND_ROOM_DES, so getRoomDes returns it, and spaceFunction is what getSpaceId
     * returns. The room email and the English name are not written here, so any earlier values
     * remain.
     */
    fun setHadBind(
        context: Context,
        roomId: String?,
        roomName: String?,
        doorNumber: String?,
        spaceFunction: String?
    ) {
        PreferencesUtils.putBoolean(context, PREF_BOOLEAN_BIND_STATUS, true)
        PreferencesUtils.putString(context, PREF_STRING_BIND_ROOM_ID, roomId)
        PreferencesUtils.putString(context, PREF_STRING_BIND_ROOM_NAME, roomName)
        PreferencesUtils.putString(context, PREF_STRING_BIND_ROOM_DES, doorNumber)
        PreferencesUtils.putString(
            context,
            PREF_STRING_BIND_ROOM_SPACE_Function,
            spaceFunction
        )
    }

    /**
     * Resets the bind flag to false and blanks the room fields, including email, which setHadBind
     * never sets. PREF_STRING_BIND_ROOM_NAME_En is left untouched, so getRoomNameEn can still
     * return a name after unbinding. The context is passed through as-is, with no BaseApplication
     * fallback.
     */
    fun setHadDeBind(context: Context?) {
        PreferencesUtils.putBoolean(context, PREF_BOOLEAN_BIND_STATUS, false)
        PreferencesUtils.putString(context, PREF_STRING_BIND_ROOM_ID, "")
        PreferencesUtils.putString(context, PREF_STRING_BIND_ROOM_NAME, "")
        PreferencesUtils.putString(context, PREF_STRING_BIND_ROOM_DES, "")
        PreferencesUtils.putString(context, PREF_STRING_BIND_ROOM_EMAIL, "")
        PreferencesUtils.putString(context, PREF_STRING_BIND_ROOM_SPACE_Function, "")
    }

    fun getCardStatus(context: Context?): Boolean {
        // The null check passes the application context when no Context is given. The same pattern
        // repeats in the getters and setters below that take Context?.
        return PreferencesUtils.getBoolean(
            if (null == context) BaseApplication.getContext() else context,
            CARD_STATUS,
            false
        )
    }

    fun isRememberAccount(context: Context?, isRemember: Boolean) {
        PreferencesUtils.putBoolean(
            if (null == context) BaseApplication.getContext() else context,
            PREF_REMEMBER_ACCOUNT,
            isRemember
        )
    }

    fun getRememberAccount(context: Context?): Boolean {
        // Uses the two-argument PreferencesUtils overload, so the default when the key is unset
        // comes from PreferencesUtils, not from this file.
        return PreferencesUtils.getBoolean(
            if (null == context) BaseApplication.getContext() else context,
            PREF_REMEMBER_ACCOUNT
        )
    }

    fun saveLoginAccount(context: Context?, account: String) {
        PreferencesUtils.putString(
            if (null == context) BaseApplication.getContext() else context,
            PREF_LOGIN_ACCOUNT,
            account
        )
    }

    fun getLoginAccount(context: Context?): String {
        // Returns "" until saveLoginAccount has run.
        return PreferencesUtils.getString(
            if (null == context) BaseApplication.getContext() else context,
            PREF_LOGIN_ACCOUNT, ""
        )
    }

    fun getRoomId(context: Context?): String {
        return PreferencesUtils.getString(
            if (null == context) BaseApplication.getContext() else context,
            PREF_STRING_BIND_ROOM_ID, ""
        )
    }

    fun saveRoomName(context: Context?, name: String) {
        PreferencesUtils.putString(
            if (null == context) BaseApplication.getContext() else context,
            PREF_STRING_BIND_ROOM_NAME,
            name
        )
    }

    fun getRoomName(context: Context?): String {
        return PreferencesUtils.getString(
            if (null == context) BaseApplication.getContext() else context,
            PREF_STRING_BIND_ROOM_NAME, ""
        )
    }

    fun saveRoomNameEn(context: Context?, nameEn: String) {
        PreferencesUtils.putString(
            if (null == context) BaseApplication.getContext() else context,
            PREF_STRING_BIND_ROOM_NAME_En,
            nameEn
        )
    }

    fun getRoomNameEn(context: Context?): String {
        return PreferencesUtils.getString(
            if (null == context) BaseApplication.getContext() else context,
            PREF_STRING_BIND_ROOM_NAME_En,
            ""
        )
    }

    fun getRoomDes(context: Context?): String {
        return PreferencesUtils.getString(
            if (null == context) BaseApplication.getContext() else context,
            PREF_STRING_BIND_ROOM_DES, ""
        )
    }

    fun getRoomMail(context: Context?): String {
        return PreferencesUtils.getString(
            if (null == context) BaseApplication.getContext() else context,
            PREF_STRING_BIND_ROOM_EMAIL, ""
        )
    }

    /**
     * Returns 30 until saveQueryBindRetryTimes stores another value.
     */
    fun getQueryBindRetryTimes(
        context: Context?
    ): Int {
        return PreferencesUtils.getInt(
            if (null == context) BaseApplication.getContext() else context,
            PREF_QUERY_BIND_RETRY_TIMES,
            30
        )
    }

    fun saveQueryBindRetryTimes(
        context: Context?,
        retryTimes: Int
    ) {
        PreferencesUtils.putInt(
            if (null == context) BaseApplication.getContext() else context,
            PREF_QUERY_BIND_RETRY_TIMES,
            retryTimes
        )
    }

    fun getToken(context: Context?): String {
        return PreferencesUtils.getString(
            if (null == context) BaseApplication.getContext() else context,
            PREF_TOKEN, ""
        )
    }

    /**
     * The elvis operator gives the same application-context fallback as the if/else used
     * elsewhere. The token written here is what loadLoginResult checks to decide whether a login
     * exists.
     */
    fun saveToken(context: Context?, token: String) {
        PreferencesUtils.putString(
            context
                ?: BaseApplication.getContext(), PREF_TOKEN, token
        )
    }

    fun getTokenType(context: Context?): String {
        return PreferencesUtils.getString(
            if (null == context) BaseApplication.getContext() else context,
            TOKEN_TYPE, ""
        )
    }

    /**
     * Reads the key written from setHadBind's spaceFunction argument.
     */
    fun getSpaceId(context: Context?): String {
        return PreferencesUtils.getString(
            if (null == context) BaseApplication.getContext() else context,
            PREF_STRING_BIND_ROOM_SPACE_Function, ""
        )
    }

    fun saveVsk(vsk: String, context: Context) {
        PreferencesUtils.putString(context, PRE_SERVER_VSK, vsk)
    }

    /**
     * When saveVsk has never run, this returns the literal "vsk", and getServerUrl puts that
     * string into the URL path.
     */
    fun getVsk(context: Context): String {
        return PreferencesUtils.getString(context, PRE_SERVER_VSK, "vsk")
    }

    /**
     * Writes to the default SharedPreferences under a key taken from a string resource, not from a
     * constant in this file. commit() writes synchronously before returning. Both getServerUrl and
     * getServerUrlNoVsk read this same key.
     */
    fun saveServerUrl(url: String, context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit().putString(context.getString(R.string.pref_key_server_url), url).commit();
    }

    fun getCloudServerUrl(context: Context): String? {
        return PreferencesUtils.getString(context, PRE_CLOUD_SERVER_URL, DEFAULT_CLOUD_SERVER_URL)
    }

    fun getServerUrl(context: Context): String? {
        var url: String? = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(context.getString(R.string.pref_key_server_url), "");
        if (StringUtil.isNotBlank(url)) {
            url = if (url?.endsWith("/") != true) "$url/${getVsk(context)}/" else "$url${getVsk(context)}/";
            // Spaces are removed after the vsk is appended, so a space inside the vsk is removed
            // too.
            url = url?.replace(" ", "");
            if (url?.startsWith("http://") == true
                || url?.startsWith("https://") == true
            ) {
            } else {
                // 服务器地址不是以http://或https://开头
                LogUtil.print("服务器地址错误");
            }
        }
        return url;
    }

    fun getServerUrlNoVsk(context: Context): String? {
        var url: String? = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(context.getString(R.string.pref_key_server_url), "");
        if (StringUtil.isNotBlank(url)) {
            url = if (url?.endsWith("/") != true) "$url/" else url;
            url = url?.replace(" ", "");
            if (url?.startsWith("http://") == true
                || url?.startsWith("https://") == true
            ) {
            } else {
                // A value without a scheme, such as "host:8080/", is replaced by this fixed
                // address, so callers always receive something that starts with http.
                url = "http://www.serviceUrl.error";
                // 服务器地址不是以http://或https://开头
                LogUtil.print("服务器地址错误");
            }
        }
        return url;
    }

    /**
     * No null fallback here: a null context goes straight to PreferencesUtils.
     */
    fun getLastDomain(context: Context?): String {
        return PreferencesUtils.getString(context, LAST_DOMAIN, "")
    }

    fun getCurrMail(): String {
        return PreferencesUtils.getString(BaseApplication.getContext(), PREF_USER_EMAIL, "")
    }

    /**
     * These three getters take no Context and always use BaseApplication.getContext().
     */
    fun getMsgNotify(): Boolean {
        return PreferencesUtils.getBoolean(BaseApplication.getContext(), PREF_BOOL_MSG_NOTIFY, false)
    }

    fun getMsgBG(): Int {
        // -1 means no message background has been saved.
        return PreferencesUtils.getInt(BaseApplication.getContext(), PREF_USER_MSG_BG, -1)
    }

    /**
     * Returns the literal "empt" when nothing is stored, so callers must check for that string
     * rather than for null.
     */
    fun getRecommendApp(): String? {
        return BaseApplication.getContext().getSharedPreferences(
            RECOMMEND_APPS,
            Context.MODE_PRIVATE
        ).getString(APPS, "empt")
    }

    /**
     * Uses synchronous commit(), so the value is on disk when the call returns. Passing null
     * stores null, and a later getRecommendApp then returns the "empt" default.
     */
    fun putRecommendApp(json: String?) {
        BaseApplication.getContext().getSharedPreferences(
            RECOMMEND_APPS,
            Context.MODE_PRIVATE
        ).edit().putString(APPS, json).commit()
    }

    fun putShopingApp(json: String?) {
        BaseApplication.getContext().getSharedPreferences(
            RECOMMEND_APPS,
            Context.MODE_PRIVATE
        ).edit().putString(APPS_SHOP, json).commit()
    }

    /**
     * This overload also stores the password and user name, but it does not write LAST_USER_ID.
     * loadLoginResult therefore returns whatever user id an earlier call stored, or "" if none.
     */
    fun saveLoginInfo(passwd: String, user: String, loginResult: LoginResult) {
        val context = BaseApplication.getContext()
        PreferencesUtils.putString(context, LAST_DOMAIN, loginResult.tenant_domain)
        PreferencesUtils.putString(context, LAST_DOMAIN_ID, loginResult.tenant_id)
        PreferencesUtils.putString(context, TOKEN_TYPE, loginResult.token_type)
        PreferencesUtils.putString(context, PREF_USER_PASSWD, passwd)
        PreferencesUtils.putString(context, PREF_USER_NAME, user)
        PreferencesUtils.putString(context, PREF_TOKEN, loginResult.access_token)
        PreferencesUtils.putString(context, PREF_REFRESH_TOKEN, loginResult.refresh_token)
    }

    /**
     * This overload stores the user id but not the name or password, so loadLoginResult's username
     * stays whatever the other overload last stored.
     */
    fun saveLoginInfo(loginResult: LoginResult) {
        val context = BaseApplication.getContext()
        PreferencesUtils.putString(context, LAST_DOMAIN, loginResult.tenant_domain)
        PreferencesUtils.putString(context, LAST_USER_ID, loginResult.user_id)
        PreferencesUtils.putString(context, LAST_DOMAIN_ID, loginResult.tenant_id)
        PreferencesUtils.putString(context, TOKEN_TYPE, loginResult.token_type)
        PreferencesUtils.putString(context, PREF_TOKEN, loginResult.access_token)
        PreferencesUtils.putString(context, PREF_REFRESH_TOKEN, loginResult.refresh_token)
    }

    /**
     * Rebuilds a LoginResult from the keys written by saveLoginInfo. The refresh token is stored
     * but not loaded back.
     */
    fun loadLoginResult(): LoginResult? {
        val loginResult = LoginResult()
        val context = BaseApplication.getContext()
        loginResult.access_token = PreferencesUtils.getString(context, PREF_TOKEN, "")
        loginResult.username = PreferencesUtils.getString(context, PREF_USER_NAME, "")
        loginResult.token_type = PreferencesUtils.getString(context, TOKEN_TYPE, "")
        loginResult.tenant_domain = PreferencesUtils.getString(context, LAST_DOMAIN, "")
        loginResult.tenant_id = PreferencesUtils.getString(context, LAST_DOMAIN_ID, "")
        loginResult.user_id = PreferencesUtils.getString(context, LAST_USER_ID, "")
        // A login counts as present only when the access token is non-empty. Before any save, or
        // after an empty token is saved, this returns null.
        return if (loginResult.access_token == "") {
            null
        } else loginResult
    }

    fun getFutureStr(): String {
        val context: Context = BaseApplication.getContext()
        val stringBuffer = StringBuffer()
        stringBuffer.append(URLEncoder.encode(getServerUrlNoVsk(context)))
        stringBuffer.append(getRoomId(context))
        return stringBuffer.toString()
    }

    /**
     * Same separate preferences file and "empt" default as getRecommendApp, but under the
     * APPS_SHOP key.
     */
    fun getShopingApp(): String? {
        return BaseApplication.getContext().getSharedPreferences(
            RECOMMEND_APPS,
            Context.MODE_PRIVATE
        ).getString(APPS_SHOP, "empt")
    }

    fun saveIgnoreCertificate(
        isIgnore: Boolean,
        context: Context
    ) {
        PreferencesUtils.putBoolean(context, IGNORE_CERTIFICATE, isIgnore)
    }

    /**
     * Defaults to false, so the certificate flag is off until saveIgnoreCertificate(true, ...)
     * runs.
     */
    fun getIgnoreCertificate(context: Context): Boolean {
        return PreferencesUtils.getBoolean(context, IGNORE_CERTIFICATE, false)
    }

    /**
     * 保存是否需要校准系统系统的信息位
     */
    fun saveSyncTime(isSync: Boolean, context: Context) {
        PreferencesUtils.putBoolean(context, SYNC_TIME, isSync)
    }

    fun getSyncTime(context: Context): Boolean {
        return PreferencesUtils.getBoolean(context, SYNC_TIME, false)
    }

    fun saveIsSyncTime(
        isSync: Boolean,
        context: Context
    ) {
        PreferencesUtils.putBoolean(context, IS_SYNC_TIME, isSync)
    }

    fun getOpenSensor(context: Context): Boolean {
        return PreferencesUtils.getBoolean(context, OPEN_SENSOR, false)
    }

    fun saveOpenSensor(isSync: Boolean, context: Context) {
        PreferencesUtils.putBoolean(context, OPEN_SENSOR, isSync)
    }

    fun saveScreenNeedKeep(
        needKeep: Boolean,
        context: Context
    ) {
        PreferencesUtils.putBoolean(context, NEED_KEEP, needKeep)
    }

    fun getScreenNeedKeep(context: Context): Boolean {
        return PreferencesUtils.getBoolean(context, NEED_KEEP, false)
    }

    /**
     * Defaults to true, unlike getSyncTime, so automatic sync counts as on until
     * saveIsSyncTime(false, ...) is called.
     */
    fun getIsSyncTime(context: Context): Boolean {
        return PreferencesUtils.getBoolean(context, IS_SYNC_TIME, true)
    }

    fun saveDeviceIdType(deviceIdType: String, context: Context) {
        PreferencesUtils.putString(context, DEVICE_ID_TYPE, deviceIdType);
    }

    /**
     * With nothing saved, returns the NORMAL_DEVICE_ID_KEY string itself.
     */
    fun getDeviceIdType(context: Context): String {
        return PreferencesUtils.getString(
            context,
            DEVICE_ID_TYPE, NORMAL_DEVICE_ID_KEY
        );
    }

    fun saveScreenType(screenType: String, context: Context) {
        PreferencesUtils.putString(context, SCREEN_TYPE, screenType);
    }

    /**
     * With nothing saved, returns HORIZONTAL_SCREEN_KEY.
     */
    fun getScreenType(context: Context): String {
        return PreferencesUtils.getString(context, SCREEN_TYPE, HORIZONTAL_SCREEN_KEY);

    }

    fun saveCardOpen(cardIsOpen: Boolean, context: Context) {
        PreferencesUtils.putBoolean(context, CARD_IS_OPEN, cardIsOpen);
    }

    fun getCardOpen(context: Context): Boolean {
        return PreferencesUtils.getBoolean(context, CARD_IS_OPEN, false);
    }

    fun saveCardIdCope(cardId: String, context: Context) {
        PreferencesUtils.putString(context, CARD_ID_COPE, cardId);
    }

    /**
     * With nothing saved, returns the NORMAL_CARD_ID_KEY string.
     */
    fun getCardIdCope(context: Context): String {
        return PreferencesUtils.getString(context, CARD_ID_COPE, NORMAL_CARD_ID_KEY);
    }

    const val BQ_MQTT_SERVER_URL = "bq_mqtt_server_url"
    const val BQ_MQTT_GATE_ID = "bq_mqtt_gate_id"
    const val BQ_MQTT_ANONYMOUS = "bq_mqtt_anonymous"
    const val BQ_MQTT_USER = "bq_mqtt_user"
    const val BQ_MQTT_PASSWORD = "bq_mqtt_password"

    /**
     * 保存bqMQTT的服务器地址
     */
    fun saveBQMqttServer(bqMqttServer: String, context: Context) {
        PreferencesUtils.putString(context, BQ_MQTT_SERVER_URL, bqMqttServer);
    }

    fun getBQMqttServer(context: Context): String {
        return PreferencesUtils.getString(context, BQ_MQTT_SERVER_URL, "");
    }

    fun saveBQMqttGate(bqMqttGate: String, context: Context) {
        PreferencesUtils.putString(context, BQ_MQTT_GATE_ID, bqMqttGate);
    }

    fun getBQMqttGate(context: Context): String {
        return PreferencesUtils.getString(context, BQ_MQTT_GATE_ID, "");
    }

    fun saveBQMqttIsAnonymous(isAnonymous: Boolean, context: Context) {
        PreferencesUtils.putBoolean(context, BQ_MQTT_ANONYMOUS, isAnonymous);
    }

    /**
     * Defaults to true, so the MQTT connection counts as anonymous until
     * saveBQMqttIsAnonymous(false, ...) is stored. The user and password getters return "" until
     * set.
     */
    fun getBQMqttIsAnonymous(context: Context): Boolean {
        return PreferencesUtils.getBoolean(context, BQ_MQTT_ANONYMOUS, true);
    }

    fun saveBQMqttUser(mqttUser: String, context: Context) {
        PreferencesUtils.putString(context, BQ_MQTT_USER, mqttUser);
    }

    fun getBQMqttUser(context: Context): String {
        return PreferencesUtils.getString(context, BQ_MQTT_USER, "");
    }

    fun saveBQMqttPw(mqttPw: String, context: Context) {
        PreferencesUtils.putString(context, BQ_MQTT_PASSWORD, mqttPw);
    }

    fun getBQMqttPw(context: Context): String {
        return PreferencesUtils.getString(context, BQ_MQTT_PASSWORD, "");
    }


    fun saveCodeType(type: String, context: Context) {
        PreferencesUtils.putString(
            context, PREF_CODE_TYPE, type
        )
    }

    fun getCodeType(context: Context): String {
        // Returns the string "0", not an Int, when unset. getEncryptStrength follows the same
        // rule.
        return PreferencesUtils.getString(
            context, PREF_CODE_TYPE, "0"
        )
    }

    fun saveEncryptStrength(type: String, context: Context) {
        PreferencesUtils.putString(
            context, PREF_ENCRYPT_STRENGTH, type
        )
    }

    fun getEncryptStrength(context: Context): String {
        return PreferencesUtils.getString(
            context, PREF_ENCRYPT_STRENGTH, "0"
        )
    }

    /**
     * 是否是365会议室
     */
    fun saveIs365MeetingRoom(
        context: Context, is365: Boolean
    ) {
        PreferencesUtils.putBoolean(
            context,
            PRE_IS_365_MEETING_ROOM,
            is365
        )
    }

    /**
     * False until saveIs365MeetingRoom stores true.
     */
    fun getIs365MeetingRoom(context: Context): Boolean {
        return PreferencesUtils.getBoolean(
            context,
            PRE_IS_365_MEETING_ROOM,
            false
        )
    }

    /**
     * 365配置信息
     */
    const val    PRE_TENANT_ID_365 = "pre_tenant_id_365"
    const val    PRE_CLIENT_SECRET_365 = "pre_client_secret_365"
    const val    PRE_CLIENT_ID_365 = "pre_client_id_365"
    const val    PRE_EX_VERSION_365 = "pre_ex_version_365"
    const val PRE_IS_365_MEETING_ROOM = "PRE_IS_365_MEETING_ROOM"//是否是365会议室
    const val TYPE_365 =
        "Microsoft_365"
    const val IGNORE_CERTIFICATE = "ignore_certificate"

    /**
     * Blanks all four config values but leaves PRE_IS_365_MEETING_ROOM as it is, so that flag must
     * be cleared separately.
     */
    fun clear365Config(context: Context) {
        PreferencesUtils.putString(context, PRE_TENANT_ID_365, "")
        PreferencesUtils.putString(context, PRE_CLIENT_SECRET_365, "")
        PreferencesUtils.putString(context, PRE_CLIENT_ID_365, "")
        PreferencesUtils.putString(context, PRE_EX_VERSION_365, "")
    }

    /**
     * Copies the four fields of the server-provided config one-to-one into the keys read by the
     * getters below.
     */
    fun save365Config(
        context: Context,
        exchangeConfig: MeetingInfoResult.MeetingData.MeetingRoomVo.ExchangeConfig
    ) {
        PreferencesUtils.putString(context, PRE_TENANT_ID_365, exchangeConfig.msTenantId)
        PreferencesUtils.putString(context, PRE_CLIENT_SECRET_365, exchangeConfig.clientSecret)
        PreferencesUtils.putString(context, PRE_CLIENT_ID_365, exchangeConfig.clientId)
        PreferencesUtils.putString(context, PRE_EX_VERSION_365, exchangeConfig.exVersion)
    }

    fun getTenantId365(context: Context): String {
        return PreferencesUtils.getString(context, PRE_TENANT_ID_365, "")
    }

    fun getClientSecret365(context: Context): String {
        return PreferencesUtils.getString(context, PRE_CLIENT_SECRET_365, "")
    }

    fun getClientId365(context: Context): String {
        return PreferencesUtils.getString(context, PRE_CLIENT_ID_365, "")
    }

    fun getExVersion365(context: Context): String {
        return PreferencesUtils.getString(context, PRE_EX_VERSION_365, "")
    }


    fun saveNextDayMeetingData(context: Context, data: String) {
        PreferencesUtils.putString(
            context, PRE_NEXT_DAY_MEETING_DATA, data
        )
    }

    /**
     * Returns "" when no data has been saved. The stored value is an opaque string that callers
     * produce and parse themselves.
     */
    fun getNextDayMeetingData(context: Context): String {
        return PreferencesUtils.getString(
            context, PRE_NEXT_DAY_MEETING_DATA, ""
        )
    }


    const val PRE_NEXT_DAY_MEETING_DATA = "PRE_NEXT_DAY_MEETING_DATA"

    /**
     * The status values that saveDeviceStatus stores are the three codes below, 0 to 2.
     */
    const val PRE_DEVICE_STATUS = "pre_device_status"
    const val PRE_DEVICE_STATUS_SUCCESS = 0
    const val PRE_DEVICE_STATUS_NO_TENANT = 1
    const val PRE_DEVICE_STATUS_NO_CONFIG = 2

    fun saveDeviceStatus(context: Context, status: Int) {
        PreferencesUtils.putInt(
            context, PRE_DEVICE_STATUS, status
        )
    }

    fun getDeviceStatus(context: Context): Int {
        // Uses the two-argument getInt, so the result when nothing is saved comes from
        // PreferencesUtils, not from these constants.
        return PreferencesUtils.getInt(context, PRE_DEVICE_STATUS)
    }

    fun saveCurrentMeetingId(meetingId: Int, context: Context) {
        PreferencesUtils.putInt(context, PREF_CURRENT_MEETING_ID, meetingId)
    }

    fun getCurrentMeetingId(context: Context): Int {
        // -1 means no current meeting id has been saved.
        return PreferencesUtils.getInt(context, PREF_CURRENT_MEETING_ID, -1)
    }

    const val PREF_CURRENT_MEETING_ID = "PREF_CURRENT_MEETING_ID"

    const val GET_MESSAGE_TASK_RUN_STATUS = "getmessagetaskrunstatus"

    fun saveMqttConnectType(context: Context, type: Int) {
        // The key is an inline literal rather than a constant, so saveMqttConnectType and
        // getMqttConnectType must keep the same string.
        PreferencesUtils.putInt(context, "mqttConnectType", type);
    }

    fun getMqttConnectType(context: Context): Int {
        return PreferencesUtils.getInt(context, "mqttConnectType");
    }

    const val PREF_LOGIN_USER = "PREF_LOGIN_USER"

    /**
     * Writes PREF_LOGIN_USER, which is a different key from PREF_USER_NAME, the one saveLoginInfo
     * writes.
     */
    fun saveLoginUser(context: Context, user: String) {
        PreferencesUtils.putString(context, PREF_LOGIN_USER, user);
    }

    fun getLoginUser(context: Context): String {
        return PreferencesUtils.getString(context, PREF_LOGIN_USER, "");
    }

    const val PREF_LOGIN_PASSWORD = "PREF_LOGIN_PASSWORD"

    fun saveLoginPassWord(context: Context, passwd: String) {
        PreferencesUtils.putString(context, PREF_LOGIN_PASSWORD, passwd);
    }

    fun getLoginPassWord(context: Context): String {
        return PreferencesUtils.getString(context, PREF_LOGIN_PASSWORD, "");
    }

    const val DEFAULT_PASSWORD = "YOUR_DEFAULT_PASSWORD"

    /**
     * Returns its own literal, not DEFAULT_PASSWORD, so changing that constant does not change
     * this result.
     */
    fun getDefaultPasswd(): String {
        return "YOUR_DEFAULT_PASSWD"
    }

}
