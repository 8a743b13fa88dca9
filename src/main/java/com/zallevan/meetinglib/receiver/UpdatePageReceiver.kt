/*
 * Handles the static "UPDATE_PAGE" broadcast and ignores intents with any other action. It
 * URL-decodes the serUrl and loadUrl extras and stores the non-blank server URL, key and value
 * through CommonRepository. It then relays a "DYNAMIC_UPDATE_PAGE" broadcast so a registered
 * listener can refresh.
 */
package com.zallevan.meetinglib.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.baselibrary.util.StringUtil
import java.net.URLDecoder

class UpdatePageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action: String? = intent.action
        if (STATIC_STATE_ACTION_UPDATE == action) {
            // A missing extra becomes "" before decoding, so the blank check below skips it. The
            // one-argument decode uses the platform default charset.
            val serUrl: String = URLDecoder.decode(intent.getStringExtra("serUrl")?:"")
            val loadUrl: String = URLDecoder.decode(intent.getStringExtra("loadUrl")?:"")
            val key: String? = intent.getStringExtra("key")
            val value: String? = intent.getStringExtra("value")
            // The value is masked as *** in the log; loadUrl is decoded but only ever logged.
            LogUtil.print("收到静态广播serUrl:$serUrl" + "loadUrl:$loadUrl" + "key:$key" + "value:" + (if (value == null) null else "***"))
            if(StringUtil.isNotBlank(serUrl)) CommonRepository.saveServerUrl(serUrl,context)
            if(StringUtil.isNotBlank(key)) CommonRepository.saveLoginUser(context, key?:"")
            if(StringUtil.isNotBlank(value)) CommonRepository.saveLoginPassWord(context, value?:"")
            // Sent even when no extra was stored.
            context.sendBroadcast(Intent(DYNAMIC_ACTION_UPDATE))
            LogUtil.print("发送动态广播")
        }
    }

    companion object {
        const val STATIC_STATE_ACTION_UPDATE = "UPDATE_PAGE"

        const val DYNAMIC_ACTION_UPDATE = "DYNAMIC_UPDATE_PAGE"

    }
}
