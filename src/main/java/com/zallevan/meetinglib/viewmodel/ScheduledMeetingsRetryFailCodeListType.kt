/*
 * Gson type token that captures List<MeetingFailCodeResult> for generic deserialization.
 */
package com.zallevan.meetinglib.viewmodel

import com.google.gson.reflect.TypeToken
import com.zallevan.meetinglib.service.http.restful.result.MeetingFailCodeResult

class ScheduledMeetingsRetryFailCodeListType : TypeToken<List<MeetingFailCodeResult>>()
