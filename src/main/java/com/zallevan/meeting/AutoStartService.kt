/*
 * Runs as a foreground service that opens the socket through SocketHelper on creation and closes
 * it on destruction, and it can relaunch MainActivity after a delay. Callers go through start(),
 * which uses startForegroundService from Android O, so onCreate must reach startForeground via
 * initForegroundService. On O and later it first creates the notification channel. Only an intent
 * whose action is ACTION_START_APP schedules the activity launch, and that launch then stops the
 * service and so tears the socket down.
 */
package com.zallevan.meeting

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.zallevan.baselibrary.util.LogUtil

/**
 * 自启动服务
 */
class AutoStartService: Service() {

    companion object {
        const val CHANNEL_ID = "channel_signage_running_id"
        const val CHANNEL_NAME = "Virsical Signage"
        private const val FOREGROUND_ID = 3027

        /**
         * Only this action triggers the delayed MainActivity launch in onStartCommand.
         * start(context) passes an empty action, which just keeps the service and socket running.
         */
        val ACTION_START_APP = "INTENT_ACTION_START_APP"

        /**
         * 1000 ms times 60 gives 60 000 ms, so MainActivity opens one minute after the start
         * command.
         */
        private const val START_ACTIVITY_DELAY = 1000L * 60

        fun start(context: Context) {
            start(context, "")
        }

        fun start(context: Context, action: String) {
            val i = Intent(context, AutoStartService::class.java).apply {
                this.action = action
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(i)
            } else {
                context.startService(i)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        LogUtil.print("主服务onCreate")
        initForegroundService()
        initSocketReceiver()
    }

    override fun onDestroy() {
        SocketHelper.unInitSocket()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.print("主服务onStartCommand：${intent?.action}")
        // Each ACTION_START_APP command posts its own delayed launch, so two commands within the
        // minute post two launches.
        if (intent?.action == ACTION_START_APP) {
            startActivityDelay()
        }
        // START_NOT_STICKY means that if the process is killed, the system does not recreate the
        // service by itself.
        return START_NOT_STICKY
    }

    private fun initForegroundService() {
        // Before O there is no channel API, so the compat builder is used instead, and its channel
        // id has no effect on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initForegroundServiceO()
            return
        }
        // 创建通知的跳转Intent
        val context = this
        val notificationIntent = Intent(context, MainActivity::class.java)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Uses request code 0 and flags 0. Tapping the notification brings MainActivity forward,
        // and CLEAR_TOP with SINGLE_TOP reuses an existing top instance instead of stacking a new
        // one.
        val pendingNotification = PendingIntent.getActivity(
            context,
            0,
            notificationIntent, 0
        )

        // 创建要发送的通知
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
        builder.setContentTitle("TITLE")  //设置通知标题
            .setContentText("CONTENT")  //设置通知内容
            .setContentInfo("INFO")  // 设置通知内容行末的内容
            .setWhen(System.currentTimeMillis())  //设置通知发送的时间
            .setAutoCancel(false)  // 当点击通知后是否消除通知
            .setContentIntent(pendingNotification)  //设置PendingIntent
            .setPriority(NotificationCompat.PRIORITY_HIGH)  // 通知的重要程度
            .setChannelId(CHANNEL_ID)
        val notification = builder.build()

        // 启动前台Service并显示通知
        startForeground(FOREGROUND_ID, notification)
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun initForegroundServiceO() {
        // 创建通知的跳转Intent
        val context = this
        val notificationIntent = Intent(context, MainActivity::class.java)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val pendingNotification = PendingIntent.getActivity(
            context,
            0,
            notificationIntent, 0
        )

        // 创建通知的channel
        val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
        channel.enableLights(true)
        channel.lightColor = Color.RED
        channel.setShowBadge(true)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        val manger = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manger.createNotificationChannel(channel)

        // 创建要发送的通知
        val builder = Notification.Builder(context, CHANNEL_ID)
        builder.setContentTitle("MeetingControl Service")  //设置通知标题
            .setContentText("Main Service Running")  //设置通知内容
            .setTicker("INFO")  // 通知首次出现在通知栏，带上升动画效果的
            .setSmallIcon(R.mipmap.ic_launcher)  //设置通知小ICON
            .setWhen(System.currentTimeMillis())  //设置通知发送的时间
            .setAutoCancel(false)  // 当点击通知后是否消除通知
            .setContentIntent(pendingNotification)  //设置PendingIntent
            .setOngoing(false)  // 将Ongoging设置为true 那么notification将不能滑动删除
            .setChannelId(CHANNEL_ID)
        // Both branches use the same FOREGROUND_ID, so the service owns one foreground
        // notification whichever path runs.
        val notification = builder.build()

        // 启动前台Service并显示通知
        startForeground(FOREGROUND_ID, notification)
    }

    private fun startActivityDelay() {
        // stopSelf runs after startActivity and ends the service, which triggers onDestroy and
        // SocketHelper.unInitSocket. The socket therefore lives only until the launch fires.
        Handler(Looper.getMainLooper()).postDelayed({
            LogUtil.print("启动会议控制屏引擎")
            val intent = Intent(this, MainActivity::class.java).apply {
                // NEW_TASK is required to start an activity from a Service context. CLEAR_TOP
                // drops any activities stacked above an existing MainActivity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            startActivity(intent)
            stopSelf()
        }, START_ACTIVITY_DELAY)
    }

    private fun initSocketReceiver() {
        LogUtil.print("初始化socket接收器")
        SocketHelper.initSocket()
    }

    /**
     * Returning null means clients cannot bind to this service and can only start it.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
