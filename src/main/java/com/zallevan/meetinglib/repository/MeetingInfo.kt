/*
 * Mutable holder for a first meeting's summary: a free flag, name, user, time text, start and end
 * timestamps, id and type codes, each defaulting to false or null.
 */
package com.zallevan.meetinglib.repository

data class MeetingInfo(var isFreeType:Boolean = false,
                       var firstMeetingName: String? = null,
                       var firstMeetingUser: String? = null,
                       var firstMeetingTime: String? = null,
                       var meetingType: String? = null,
                       var firstMeetingEndTime: Long? = null,
                       var firstMeetingStartTime: Long? = null,
                       var firstMeetingId:Int? = null,
                       var type: Int? = null)
