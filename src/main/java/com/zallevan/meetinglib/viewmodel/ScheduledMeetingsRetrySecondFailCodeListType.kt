/*
 * Gson type token that captures List<MeetingFailCodeSecondResult> so generic lists can be
 * deserialized.
 */
package com.zallevan.meetinglib.viewmodel

import com.google.gson.reflect.TypeToken
import com.zallevan.meetinglib.service.http.restful.result.MeetingFailCodeSecondResult

class ScheduledMeetingsRetrySecondFailCodeListType : TypeToken<List<MeetingFailCodeSecondResult>>()
