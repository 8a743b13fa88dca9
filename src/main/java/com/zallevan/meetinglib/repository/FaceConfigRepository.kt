/*
 * Keeps face-recognition and camera settings as key/value preferences through PreferencesUtils,
 * always using the application context. Each save has a matching load that returns a fixed default
 * when nothing is stored. The server-reported mode is kept as a string, apart from the user's
 * local mode integer. isOfflineMode combines the two: a local choice of offline or online wins,
 * and otherwise the server string decides.
 */
package com.zallevan.meetinglib.repository

import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.monitor.util.PreferencesUtils

object FaceConfigRepository {
    /**
     * Key for one of the CAMERA_TYPE_* values (0 to 2); loadCameraType returns 0 when unset.
     */
    const val CAMERA_TYPE = "camera_type"
    const val CAMERA_TYPE_DEFAULT = 0 //默认方式
    const val CAMERA_TYPE_FRONT = 1 //前置
    const val CAMERA_TYPE_BACK = 2 //后置

    //其他配置选项
    const val REVERSE_PICTURE = "reverse_picture" //图片反转
    const val QUICKLY_CAMERA = "quickly_camera" //快速相机

    //本地配置选项
    private const val SERVER_OFFLINE_MODE = "1" //服务端配置 离线模式
    private const val SERVER_ONLINE_MODE = "2" //服务端配置 联网模式
    /**
     * LOCAL_FACE_MODE_* integers stored under PREF_LOCAL_FACE_MODE_CONFIG; 0 hands the decision to
     * the server mode.
     */
    const val LOCAL_FACE_MODE_BY_SERVER = 0 //服务器配置
    const val LOCAL_FACE_MODE_OFFLINE = 1 //离线模式
    const val LOCAL_FACE_MODE_ONLINE = 2 //联网模式
    const val PREF_FACE_ENT_ID = "pref_face_ent_id"
    const val PREF_FACE_SERVER = "pref_face_server"
    const val PREF_FACE_GROUP = "pref_face_group"
    const val PREF_FACE_ACTIVE_CODE = "pref_face_active_code"
    const val PREF_SERVER_FACE_MODE = "offlineIdentify"
    const val PREF_LOCAL_FACE_MODE_CONFIG = "localfacemodeconfig"

    fun saveCameraType(cameraType: Int) {
        PreferencesUtils.putInt(BaseApplication.getContext(), CAMERA_TYPE, cameraType)
    }

    fun loadCameraType(): Int {
        return PreferencesUtils.getInt(BaseApplication.getContext(), CAMERA_TYPE, CAMERA_TYPE_DEFAULT)
    }

    fun saveReversePicture(reversePicture: Boolean) {
        PreferencesUtils.putBoolean(BaseApplication.getContext(), REVERSE_PICTURE, reversePicture)
    }

    fun loadReversePicture(): Boolean {
        return PreferencesUtils.getBoolean(BaseApplication.getContext(), REVERSE_PICTURE, false)
    }

    fun saveQuicklyCamera(reversePicture: Boolean) {
        PreferencesUtils.putBoolean(BaseApplication.getContext(), QUICKLY_CAMERA, reversePicture)
    }

    fun loadQuicklyCamera(): Boolean {
        // Defaults to true, so quick camera stays on until false is saved.
        return PreferencesUtils.getBoolean(BaseApplication.getContext(), QUICKLY_CAMERA, true)
    }

    fun saveFaceServerUrl(serverUrl: String) {
        PreferencesUtils.putString(BaseApplication.getContext(), PREF_FACE_SERVER, serverUrl)
    }

    fun saveFaceGroup( group:String) {
        PreferencesUtils.putString(BaseApplication.getContext(), PREF_FACE_GROUP, group)
    }

    fun saveServerMode(mode: String) {
        PreferencesUtils.putString(BaseApplication.getContext(), PREF_SERVER_FACE_MODE, mode)
    }

    fun saveFaceActiveKey( key:String) {
        PreferencesUtils.putString(BaseApplication.getContext(), PREF_FACE_ACTIVE_CODE, key)
    }

    fun saveFaceEntId( id:String) {
        PreferencesUtils.putString(BaseApplication.getContext(), PREF_FACE_ENT_ID, id)
    }

    fun saveLocalMode(localMode: Int) {
        PreferencesUtils.putInt(BaseApplication.getContext(), PREF_LOCAL_FACE_MODE_CONFIG, localMode)
    }

    fun loadFaceServerUrl(): String {
        return PreferencesUtils.getString(BaseApplication.getContext(), PREF_FACE_SERVER, "")
    }
    fun loadFaceGroup(): String {
        return PreferencesUtils.getString(BaseApplication.getContext(), PREF_FACE_GROUP, "")
    }
    fun loadFaceActiveKey(): String {
        // Trimmed, so spaces around a saved code are dropped; returns "" when unset.
        return PreferencesUtils.getString(BaseApplication.getContext(), PREF_FACE_ACTIVE_CODE, "").trim()
    }

    /**
     * Returned by loadFaceEntId when no id has been saved.
     */
    const val DEFAULT_ENT_ID = "virsical"
    fun loadFaceEntId(): String {
        return PreferencesUtils.getString(BaseApplication.getContext(), PREF_FACE_ENT_ID, DEFAULT_ENT_ID).trim()
    }

    private fun loadServerMode():String {
        return PreferencesUtils.getString(BaseApplication.getContext(), PREF_SERVER_FACE_MODE, "")
    }

    fun loadLocalMode(): Int {
       // Defaults to 0, so the server mode decides until a local mode is saved.
       return PreferencesUtils.getInt(BaseApplication.getContext(), PREF_LOCAL_FACE_MODE_CONFIG, LOCAL_FACE_MODE_BY_SERVER)
    }

    /**
     * Example: local 0 with server "1" gives true, while local 0 with server "2" or an unset ""
     * gives false. Local 1 gives true and local 2 gives false, whatever the server says. Any other
     * integer is treated like 0, and the initial true is overwritten in every branch.
     */
    fun isOfflineMode():Boolean {
        var isOffline:Boolean = true
        when(loadLocalMode()) {
            LOCAL_FACE_MODE_BY_SERVER -> isOffline = (SERVER_OFFLINE_MODE == loadServerMode())
            LOCAL_FACE_MODE_OFFLINE -> isOffline = true
            LOCAL_FACE_MODE_ONLINE -> isOffline = false
            else -> isOffline = (SERVER_OFFLINE_MODE == loadServerMode())
        }
        return isOffline
    }

    /**
     * Maps the server mode string to a localized label; an unset value or any unexpected string
     * gets the unknown label.
     */
    fun loadServerModeName():String {
        val context = BaseApplication.getContext()
        when (loadServerMode()) {
            SERVER_OFFLINE_MODE -> return context.getString(R.string.server_face_mode_offline)
            SERVER_ONLINE_MODE -> return  context.getString(R.string.server_face_mode_online)
            else -> return context.getString(R.string.server_face_mode_unknow)
        }
    }
}
