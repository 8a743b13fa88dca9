/*
 * Runs a UDP command listener: initSocket takes Wi-Fi and multicast locks, then starts one receive
 * loop on a single-thread executor bound to the configured port. Each datagram is decoded as UTF-8
 * JSON, checked for an operation field and handed to a fresh thread, which runs config_update or
 * reboot and, when the sender asks, sends a JSON success or error reply over a new socket.
 * isRunning and datagramSocket are shared between the receive thread and the caller of
 * unInitSocket, which clears the flag and closes the socket to end the loop before releasing the
 * locks.
 */
package com.zallevan.meeting

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.hwlib.HWManager
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.receiver.UpdatePageReceiver
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.monitor.util.PreferencesUtils

import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object SocketHelper {
    /**
     * Kept as a string and parsed with Integer.parseInt in startReceiver; initSocket resets
     * broadcastPort to this value on every call.
     */
    const val DEFAULT_BROADCAST_CONFIG_PORT = "50500"
    // Host the replies go to: the LAN broadcast unless a test bench points it at itself
    const val PRE_REPLY_HOST = "pre_udp_reply_host"
    private var broadcastPort: String? = DEFAULT_BROADCAST_CONFIG_PORT
    /**
     * Volatile because the executor thread assigns and reads it while stopReceiver closes it from
     * the caller's thread.
     */
    @Volatile
    private var datagramSocket: DatagramSocket? = null
    @Volatile
    private var isRunning = false
    /**
     * Held from acquireNetworkLocks until releaseNetworkLocks; stays null if acquisition failed
     * before the lock was created.
     */
    private var wifiLock: WifiManager.WifiLock? = null
    private var multicastLock: WifiManager.MulticastLock? = null
    private var applicationContext: Context? = null

    // 使用单线程执行器来处理接收任务
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * 初始化网络锁并启动UDP接收
     */
    fun initSocket() {
        // Must be set before acquireNetworkLocks and before any reply, since both read
        // applicationContext.
        applicationContext = BaseApplication.getContext()?.applicationContext
        broadcastPort = DEFAULT_BROADCAST_CONFIG_PORT
        acquireNetworkLocks()
        startReceiver()
    }

    fun unInitSocket() {
        stopReceiver()
        releaseNetworkLocks()
    }

    /**
     * 获取WiFi锁和多播锁，确保在锁屏状态下也能接收UDP广播
     */
    private fun acquireNetworkLocks() {
        try {
            // If applicationContext is null, casting null to WifiManager throws; the catch only
            // logs, so the receiver still starts without locks.
            val wifiManager =
                applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager

            // WiFi高性能锁，防止WiFi在屏幕关闭时休眠
            wifiLock = wifiManager.createWifiLock(
                WifiManager.WIFI_MODE_FULL_HIGH_PERF,
                "UDP_WiFi_Lock"
            )
            wifiLock?.acquire()
            LogUtil.print("WiFi lock acquired")

            // 多播锁，确保能够接收广播包
            multicastLock = wifiManager.createMulticastLock("UDP_Multicast_Lock")
            // Reference counted, so each acquire needs a matching release; releaseNetworkLocks
            // performs one.
            multicastLock?.setReferenceCounted(true)
            multicastLock?.acquire()
            LogUtil.print("Multicast lock acquired")

        } catch (e: Exception) {
            LogUtil.print("Failed to acquire network locks")
        }
    }

    /**
     * 释放网络锁
     */
    private fun releaseNetworkLocks() {
        // A failure here is logged and swallowed so unInitSocket still completes.
        try {
            wifiLock?.release()
            multicastLock?.release()
            LogUtil.print("Network locks released")
        } catch (e: Exception) {
            LogUtil.print("Failed to release network locks")
        }
    }

    private fun startReceiver() {
        // Guards against a second initSocket queueing another receive loop while the flag is still
        // set.
        if (isRunning) return
        isRunning = true

        executor.execute {
            try {
                // 创建UDP Socket，设置端口复用
                datagramSocket = DatagramSocket(null).apply {
                    // reuseAddress only takes effect when set before bind, which is why the socket
                    // is created unbound with DatagramSocket(null).
                    reuseAddress = true
                    // 设置广播权限
                    broadcast = true
                    // 绑定到所有接口的广播端口
                    bind(InetSocketAddress(Integer.parseInt(broadcastPort)))
                }

                LogUtil.print("UDP receiver started on port $broadcastPort")

                // One buffer is shared by every packet; bytes of a datagram beyond 1024 are
                // discarded by receive, so a longer JSON payload fails to parse and is only
                // logged.
                val buffer = ByteArray(1024)

                // The loop ends once stopReceiver clears the flag or the socket is closed.
                while (isRunning && datagramSocket?.isClosed == false) {
                    try {
                        // 接收数据包
                        val packet = DatagramPacket(buffer, buffer.size)
                        // Blocks until a datagram arrives; closing the socket in stopReceiver
                        // makes this call throw.
                        datagramSocket?.receive(packet)

                        // 解析接收到的数据
                        val message = String(packet.data, 0, packet.length, StandardCharsets.UTF_8)
                        val senderAddress = packet.address.hostAddress
                        LogUtil.print("Received message from $senderAddress: $message")

                        // 处理消息
                        processMessage(message, senderAddress, packet.port)

                    } catch (e: IOException) {
                        // After stopReceiver, the exception caused by closing the socket is
                        // expected and not logged.
                        if (isRunning) {
                            LogUtil.print("Error receiving packet")
                        }
                    } catch (e: Exception) {
                        LogUtil.print("Unexpected error")
                    }
                }
            } catch (e: Exception) {
                LogUtil.print("Failed to start UDP receiver")
                // A non-numeric port or a failed bind lands here; clearing the flag lets a later
                // initSocket start the loop again.
                isRunning = false
            } finally {
                // Closes the socket on every exit path from the loop.
                datagramSocket?.close()
            }
        }
    }

    private fun stopReceiver() {
        // The flag is cleared before close so the receive loop treats the resulting IOException as
        // a shutdown.
        isRunning = false
        datagramSocket?.close()
        LogUtil.print("UDP receiver stopped")
    }

    private fun processMessage(message: String, sourceIp: String, sourcePort: Int) {
        LogUtil.print("处理socket广播消息：$message")

        try {
            // Non-JSON or non-object payloads throw here and are only logged; no reply is sent
            // because requires_response has not been read yet.
            val jsonObject = JsonParser.parseString(message).asJsonObject

            if (!jsonObject.has("operation")) {
                LogUtil.print("无效的广播消息")
                return
            }

            val operation = jsonObject.get("operation").asString

            // 异步执行操作，不阻塞接收线程
            executeOperation(operation, jsonObject, sourceIp, sourcePort)

        } catch (e: Exception) {
            LogUtil.print("Error processing message")
        }
    }

    /**
     * 执行操作（在新线程中）
     */
    private fun executeOperation(
        operation: String,
        message: JsonObject,
        sourceIp: String,
        sourcePort: Int
    ) {
        Thread {
            // Each optional field is read separately: a missing field makes get return null, the
            // call throws, and the default applies, meaning no reply, no port or no send time.
            val requiresResponse = try {
                message.get("requires_response").asBoolean
            } catch (e: Exception) {
                false
            }
            val responsePort = try {
                message.get("response_port").asInt
            } catch (e: Exception) {
                null
            }

            val timestamp = try {
                message.get("timestamp").asLong
            } catch (e: Exception) {
                null
            }

            try {
                // Example:
                // {"operation":"reboot","requires_response":true,"response_port":50501,"timestamp":1000}
                // runs performReboot and sends a success reply with send_time 1000 to port 50501.
                val result = when (operation) {
                    "config_update" -> updateConfig(message)
                    "reboot" -> performReboot(message)
                    else -> throw IllegalArgumentException("Unknown operation: $operation")
                }

                if (requiresResponse) {
                    val response = createSuccessResponse(operation, timestamp, result)
                    // The reply goes to the host stored under PRE_REPLY_HOST, defaulting to the
                    // limited broadcast address, not to sourceIp or sourcePort.
                    sendResponse(PreferencesUtils.getString(applicationContext, PRE_REPLY_HOST, "255.255.255.255"), responsePort, response)
                }

            } catch (e: Exception) {
                // Reached for an unknown operation or any handler exception; for example operation
                // "status" replies failed with error "Unknown operation: status".
                LogUtil.print("Operation failed: $operation")

                if (requiresResponse) {
                    val errorResponse =
                        createErrorResponse("operation_failed", operation, timestamp, e.message)
                    sendResponse(PreferencesUtils.getString(applicationContext, PRE_REPLY_HOST, "255.255.255.255"), responsePort, errorResponse)
                }
            }
        }.start()
    }

    // 执行重启操作
    private fun performReboot(message: JsonObject): JsonObject {
        LogUtil.print("Performing reboot operation")
        // The result is built only after HWManager.reboot returns; if it throws, the error path
        // replies instead.
        HWManager.reboot()

        val result = JsonObject()
        result.addProperty("action", "reboot")
        result.addProperty("scheduled", true)
        result.addProperty("message", "Device will reboot in 60 seconds")

        return result
    }

    // 更新配置
    private fun updateConfig(message: JsonObject): JsonObject {
        // All three fields are required; a missing one makes get return null, the access throws,
        // and the sender gets an error reply.
        val serverAddress = message.get("server_address").asString
        val authId = message.get("auth_id").asString
        val authKey = message.get("auth_key").asString

        LogUtil.print("Updating config: $authId")

        // 实际更新配置的逻辑
        applicationContext?.let {
            // setClassName with the context makes the intent explicit, so it is delivered to
            // UpdatePageReceiver in this app's package.
            val intent = Intent("UPDATE_PAGE").apply {
                putExtra("serUrl", serverAddress)
                putExtra("loadUrl", "")
                putExtra("key", authId)
                putExtra("value", authKey)
                setClassName(it, UpdatePageReceiver::class.java.name)
            }
            it.sendBroadcast(intent)
        }

        // The reply echoes authId and authKey back in its result object.
        val result = JsonObject()
        result.addProperty("action", "config_update")
        result.addProperty("key", authId)
        result.addProperty("value", authKey)
        result.addProperty("status", "updated")

        return result
    }

    // 获取设备信息
    private fun getDeviceInfo(): JsonObject {
        val result = JsonObject()
        result.addProperty("device_id", getDeviceId())
        result.addProperty("model", Build.MODEL)
        result.addProperty("platform", "Android")
        result.addProperty("os_version", Build.VERSION.RELEASE)
        result.addProperty("app_version", "1.0.0")
        // timestamp is the device clock at the moment the info is built.
        result.addProperty("timestamp", System.currentTimeMillis())

        return result
    }

    // 拉取日志
    private fun pullLogs(): JsonObject {
        val result = JsonObject()
        result.addProperty("log_type", "system")

        val logs = JsonObject()
        // Each entry is prefixed with the time of this call; total_entries is the fixed count of
        // the three entries added.
        logs.addProperty("entry1", "${System.currentTimeMillis()}: Device started")
        logs.addProperty("entry2", "${System.currentTimeMillis()}: Network connected")
        logs.addProperty("entry3", "${System.currentTimeMillis()}: Received command")

        result.add("entries", logs)
        result.addProperty("total_entries", 3)

        return result
    }

    // 获取设备ID
    private fun getDeviceId(): String {
        return PlatformUtil.getDeviceId()
    }

    // 创建成功响应
    private fun createSuccessResponse(
        operation: String,
        sendTime: Long?,
        result: JsonObject
    ): JsonObject {
        val response = JsonObject()
        response.addProperty("status", "success")
        response.addProperty("operation", operation)
        response.addProperty("device_id", getDeviceId())
        response.addProperty("device_model", Build.MODEL)
        // The request's timestamp is echoed; when it was absent the value is null and Gson writes
        // it as JSON null.
        response.addProperty("send_time", sendTime)
        response.add("result", result)
        // Creation time of the reply on the device clock, separate from the echoed send_time.
        response.addProperty("timestamp", System.currentTimeMillis())

        return response
    }

    // 创建错误响应
    private fun createErrorResponse(
        reason: String,
        operation: String,
        sendTime: Long?,
        error: String? = null
    ): JsonObject {
        // Unlike the success reply, this omits device_model and result; error falls back to
        // "Unknown error" when the exception had no message.
        val response = JsonObject()
        response.addProperty("status", "failed")
        response.addProperty("reason", reason)
        response.addProperty("operation", operation)
        response.addProperty("device_id", getDeviceId())
        response.addProperty("send_time", sendTime)
        response.addProperty("error", error ?: "Unknown error")
        response.addProperty("timestamp", System.currentTimeMillis())

        return response
    }

    // 发送响应
    private fun sendResponse(targetIp: String, targetPort: Int?, response: JsonObject) {
        // Without a response_port there is nowhere to send, so the reply is dropped.
        if (targetPort == null) return

        try {
            // A fresh socket on an ephemeral port is used per reply and closed by use even if send
            // throws; the receive socket is left untouched.
            DatagramSocket().use { socket ->
                val data = response.toString().toByteArray(StandardCharsets.UTF_8)
                val packet = DatagramPacket(
                    data, data.size,
                    InetAddress.getByName(targetIp),
                    targetPort
                )
                socket.send(packet)
            }
            LogUtil.print("Response sent to $targetIp:$targetPort: $response")
        } catch (e: Exception) {
            LogUtil.print("Failed to send response")
        }
    }
}
