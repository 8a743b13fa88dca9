/*
 * Forwards each DeviceMonitor heartbeat message by logging it and publishing it over the shared
 * MQTT manager.
 */
package com.zallevan.meetinglib.viewmodel

import com.zallevan.meetinglib.service.mqtt.MqttMsgManager
import com.zallevan.meetinglib.util.Util
import com.zallevan.monitor.DeviceMonitor

class HeartBeatForwarder : DeviceMonitor.HeartBeatCallBack {
    override fun onHeartBeat(msg: String) {
        Util.print("收到deviceMonitor心跳，转发出去：$msg")
        // The safe call skips the publish when no MQTT manager is available.
        MqttMsgManager.INSTANCE.getMqttManager()?.publish(msg, "edge/virsical/device", 2, false)
    }
}
