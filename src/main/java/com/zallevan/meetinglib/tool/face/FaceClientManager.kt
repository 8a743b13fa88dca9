package com.zallevan.meetinglib.tool.face

import com.zallevan.virsicalface.FaceClient

/**
 * Holds the face-recognition client that FaceHelper started, for the capture views; null until
 * then.
 */
object FaceClientManager {
    var faceClient: FaceClient? = null
}
