package com.zallevan.meetinglib.service.http.restful.result

/**
 * 周期额度
 *
 * @property totalQuotaMinutes 周期总额（分钟）
 * @property remainingMinutes 周期剩余额度（分钟）
 * @property requestedMinutes 本次请求议程时长（分钟）
 */
data class CycleQuota(
    val cycleStartDate: String,
    val cycleEndDate: String,
    val totalQuotaMinutes: Int,
    val remainingMinutes: Int,
    val requestedMinutes: Int,
)
