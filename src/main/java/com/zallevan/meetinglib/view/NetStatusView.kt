/*
 * Paints a small circle to show connectivity. start() runs a polling timer on the main thread:
 * once right away, then every 30 seconds. Each check() puts the state in one code: 1 when there is
 * no network, 2 when the network is up but MQTT is not connected, and 0 otherwise. The circle is
 * repainted only when this code differs from the last one applied. stop() disposes the timer.
 */
package com.zallevan.meetinglib.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.service.mqtt.MqttMsgManager
import com.zallevan.meetinglib.util.NetWorkUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class NetStatusView : RelativeLayout {
    // 检测网络状态的周期
    private val check_net_status_cycle: Long = 30

    /**
     * State code applied last (0 normal, 1 no network, 2 MQTT down). It starts at 0, so a healthy
     * first check repaints nothing and the layout's initial look stays.
     */
    private var lastStatus = 0

    /**
     * Subscription of the polling timer. It is replaced on each start() and disposed by stop().
     */
    private var checkStatusTimer: Disposable? = null

    var circleImageView: CircleImageView? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    private fun initViews() {
        // Inflating with attachToRoot true adds the layout as a child of this view, so the circle
        // is looked up inside it.
        circleImageView = LayoutInflater.from(context).inflate(R.layout.view_network_status, this, true).findViewById(R.id.circleImageView)
    }

    /**
     * 开始定时器，检测网络状态及mqtt连接状态
     */
    fun start() {
        startCheckStatusTimer()
    }

    fun stop() {
        stopCheckStatusTimer()
    }

    private fun startCheckStatusTimer() {
        // Disposing any earlier timer first keeps repeated start() calls from leaving two
        // intervals polling.
        stopCheckStatusTimer()
        checkStatusTimer = Observable.interval(0, check_net_status_cycle, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe { check() }
    }

    private fun stopCheckStatusTimer() {
        // The null check lets stop() be called before start() without any effect.
        if (checkStatusTimer != null && !checkStatusTimer!!.isDisposed) {
            checkStatusTimer!!.dispose()
        }
    }

    private fun check() {
        var currentStatus = 0
        // The network is tested first, so when both network and MQTT are down the state is 1
        // (red), not 2.
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            currentStatus = 1
        } else if (MqttMsgManager.INSTANCE.isMqttConnected() != true) {
            currentStatus = 2
        }

        // Only changes are applied and logged. For example, the sequence 0,1,1,2 repaints at the
        // first 1 and at the 2.
        if (currentStatus == lastStatus) {
            return
        }

        lastStatus = currentStatus

        when (currentStatus) {
            1 -> {// 网络没连接
                showColor(Color.RED)
                LogUtil.print("状态切换为网络断开，红色")
            }
            2 -> {// mqtt没连接
                showColor(Color.BLUE)
                LogUtil.print("状态切换为MQTT断开，蓝色")
            }
            else -> {// 正常
                showColor(Color.TRANSPARENT)
                LogUtil.print("状态切换为正常，不显示")
            }
        }
    }

    /**
     * Fills the circle and removes its border, so with TRANSPARENT the dot disappears entirely.
     */
    private fun showColor(color: Int) {
        circleImageView?.fillColor = color // 内部颜色
        circleImageView?.borderColor = Color.TRANSPARENT // 外边框颜色
        circleImageView?.borderWidth = 0f // 外边框宽度
    }
}
