/*
 * Title and value pair of strings describing an error message.
 */
package com.zallevan.meetinglib.service.http.restful.result

data class ErrorStringMsg(
    val title: String,
    val value: String
)
