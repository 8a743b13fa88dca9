package com.zallevan.meetinglib.tool.face

import android.app.Activity
import android.hardware.Camera
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.repository.FaceConfigRepository
import com.zallevan.virsicalface.FaceClient
import com.zallevan.virsicalface.config.FaceConfig

/**
 * Starts face recognition for the panel: builds the SDK client from the face settings and hands it
 * to FaceClientManager, where the capture views take it from.
 */
class FaceHelper(private val activity: Activity) {

    fun init() {
        val client = FaceClient(activity.applicationContext)
        val offline = FaceConfigRepository.isOfflineMode()
        val config = FaceConfig()
        config.setWaferFaceServerUrl(FaceConfigRepository.loadFaceServerUrl())
        config.setGroupName(FaceConfigRepository.loadFaceGroup())
        config.setOffline(offline)
        config.entId = FaceConfigRepository.loadFaceEntId()
        client.updateConfig(config)
        // Offline recognition needs the SDK licence; the stored key is offered to the SDK.
        if (offline) {
            client.init(FaceConfigRepository.loadFaceActiveKey()) { success, message ->
                LogUtil.print("人脸SDK激活：$success $message")
            }
        }
        FaceClientManager.faceClient = client
    }

    companion object {
        /**
         * Face recognition needs a camera.
         */
        @JvmStatic
        fun useFace(): Boolean {
            return Camera.getNumberOfCameras() > 0
        }
    }
}
