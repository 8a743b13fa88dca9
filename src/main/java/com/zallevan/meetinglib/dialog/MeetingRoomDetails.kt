/*
 * Plain holder for a meeting room's details; every property is nullable and stays null until
 * assigned, and the devices list reuses the device type nested in MeetingInfoResult.
 */
package com.zallevan.meetinglib.dialog

import com.zallevan.meetinglib.service.http.restful.result.MeetingInfoResult

class MeetingRoomDetails {
     var pathName:String? = null
     var roomType:Int? = null
     var peopleNumber:Int? = null     //peopleNumber: 可容纳人数
     var roomAdminNames:String? = null      //roomAdminNames: 管理员
     var roomAdminNamesEn:String? = null  //roomAdminNamesEn: 管理员英文
     var signType:String? = null
     var logo:String? = null
     var money:Double? = null
     var needAudit:Int? = null
     var timeZone:String? = null
     var devices:List<MeetingInfoResult.MeetingData.MeetingRoomVo.DevicesData>? = null

}
