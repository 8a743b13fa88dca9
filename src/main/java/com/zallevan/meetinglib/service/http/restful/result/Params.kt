/*
 * Values that describe a violation: its date, day limit and required time.
 */
package com.zallevan.meetinglib.service.http.restful.result

data class Params(
        val violatingDate: String,
        val limitDays: Int,
        val requiredTime: String
)
