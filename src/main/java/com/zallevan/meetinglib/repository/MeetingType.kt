/*
 * Meeting kinds with integer codes; the codes skip 6 and 7.
 */
package com.zallevan.meetinglib.repository

enum class MeetingType(val value: Int) {
    NORMAL(0),
    VIDEO(1),
    ZOOM(2),
    WEBEX(3),
    TENCENT(4),
    TEAMS(5),
    FEISHU(8), // 飞书
    QIWEI(9), // 企微
    DINGDING(10) // 钉钉
}
