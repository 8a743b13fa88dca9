package com.zallevan.meeting

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Process
import com.zallevan.baselibrary.BaseLibApplication
import com.zallevan.baselibrary.util.LogUtil

object AppUtil {

    /**
     * Restarts the app: the launcher activity is scheduled to open shortly and this process ends,
     * so the app comes up again in a fresh process.
     */
    fun restartAPP() {
        val context = BaseLibApplication.getContext()
        LogUtil.print("重启应用")
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val pendingIntent = PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 500, pendingIntent)
        Process.killProcess(Process.myPid())
    }
}
