/*
 * Mutable holder for a face identification's integer result code, user id and user info.
 */
package com.zallevan.meetinglib.tool.face

data class FaceIdentifyResult (
    var result: Int,
    var userId: String,
    var userInfo: String,
)
