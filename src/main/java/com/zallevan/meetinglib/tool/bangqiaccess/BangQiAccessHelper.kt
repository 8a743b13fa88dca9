/*
 * Sends door-gateway messages over MQTT. Both public calls build a small JSON body and hand it,
 * with a message type, to publish. publish checks the settings and queues the send on one worker
 * thread, where connect reuses or replaces the single cached MqttClient.
 */
package com.zallevan.meetinglib.tool.bangqiaccess

import android.content.Context
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.repository.CommonRepository
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONObject
import java.util.concurrent.Executors

/**
 * Client of the BangQi door-access gateway: publishes the room's meeting status and open-door
 * requests to the gateway's MQTT broker set in the access settings (server, gateway id,
 * anonymous or user/password). Nothing is sent while no server is set.
 */
class BangQiAccessHelper(private val context: Context) {

    /**
     * One thread runs every send and connect, so messages go out in call order and the client
     * field is touched only from that thread.
     */
    private val worker = Executors.newSingleThreadExecutor()
    private var client: MqttClient? = null

    fun sendMeetingStatus(status: Int) {
        publish("meetingStatus", JSONObject().put("status", status))
    }

    fun openDoorById(deviceId: String) {
        publish("openDoor", JSONObject().put("deviceId", deviceId))
    }

    private fun publish(type: String, body: JSONObject) {
        val server = CommonRepository.getBQMqttServer(context)
        val gateId = CommonRepository.getBQMqttGate(context)
        // The settings are read on the caller's thread at each call. With a blank server the
        // message is logged and dropped, not queued for later.
        if (server.isBlank()) {
            LogUtil.print("门禁MQTT未配置，不发送$type")
            return
        }
        worker.execute {
            try {
                // The gateway id is added to the caller's JSON. With type openDoor and gateway g1
                // the topic is bangqi/g1/openDoor, published at QoS 1 and not retained. Any
                // failure is only logged.
                val payload = body.put("gatewayId", gateId).toString().toByteArray()
                connect(server).publish("bangqi/$gateId/$type", payload, 1, false)
            } catch (e: Exception) {
                LogUtil.print("门禁消息发送失败：${e.message}")
            }
        }
    }

    private fun connect(server: String): MqttClient {
        // A live client is reused only when it points at the server configured now; otherwise it
        // is disconnected and closed first.
        client?.let { if (it.isConnected && it.serverURI == server) return it }
        client?.let {
            try {
                if (it.isConnected) it.disconnect()
                it.close()
            } catch (e: Exception) {
                LogUtil.print("门禁MQTT关闭失败：${e.message}")
            }
        }
        // Cleared before connecting, so a failed connect leaves no client behind and the next send
        // starts over.
        client = null
        val options = MqttConnectOptions()
        if (!CommonRepository.getBQMqttIsAnonymous(context)) {
            options.userName = CommonRepository.getBQMqttUser(context)
            options.password = CommonRepository.getBQMqttPw(context).toCharArray()
        }
        val newClient = MqttClient(server, MqttClient.generateClientId(), MemoryPersistence())
        newClient.connect(options)
        client = newClient
        return newClient
    }
}
