/*
 * Room and tenant result carrying per-cycle quota details and a failed flag.
 */
package com.zallevan.meetinglib.service.http.restful.result

data class MeetingFailCodeResult(
    val roomId: Int,
    val tenantId: Int,
    val roomName: String,
    val roomNameEn: String,
    val roomNameTw: String,
    val cycleQuotas: List<CycleQuota>,
    val failed: Boolean,
)
