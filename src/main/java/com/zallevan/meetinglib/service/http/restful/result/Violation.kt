/*
 * Pairs a violation error code with its parameter values.
 */
package com.zallevan.meetinglib.service.http.restful.result

data class Violation(
        val errorCode: String,
        val params: Params
)
