package com.zallevan.meetinglib.repository

class MeetingConfigData {
	var waitingRoom = 0
	var muteEnableJoin = 0
	var onlyEnterpriseUser = 0
	var zoomRecordLocale = 0 // zoom 录制 设置本地录制
	var zoomMute = 0 // zoom 入会 麦克风 关闭
	var zoomWait = 0 // zoom 到达会议时间才允许入会

	var zoomAllowInBeforeHost = 1 /*是否允许主持人前入会  0 关闭  1  打开*/
	var allowInBeforeHost = 1
	var meetingScale = 1 // 1 100%   2 125%
}
