/*
 * Turns server error codes into localized text and fills brace placeholders in message templates.
 * The text comes from a string resource named "error_msg_" plus the code, and getDesByCode falls
 * back to a generic unknown-error string when no such resource exists. Placeholders are filled in
 * order of appearance, either from "keyN" entries of JSON data in addMessageData or from
 * positional arguments in addParams.
 */
package com.zallevan.meetinglib.service.http.service.exception

import android.content.Context
import android.content.res.Resources
import com.zallevan.meetinglib.R
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util
import java.util.regex.Pattern
import org.json.JSONObject

object ErrorMessage {

    fun getDesByCodeNoDefault(context: Context, errorCode: String?): String? {
        return try {
            // getIdentifier returns 0 when nothing matches, and getString(0) then throws
            // NotFoundException, which is caught below so the method returns null.
            val identifier = context.resources.getIdentifier("error_msg_" + errorCode, "string", context.packageName)
            context.resources.getString(identifier)
        } catch (e: Resources.NotFoundException) {
            Util.print("未找到该ErrorCode的描述：$errorCode")
            null
        }
    }

    fun getDesByCode(context: Context, errorCode: String?): String {
        // The unknown-error string receives the raw code as its format argument.
        return getDesByCodeNoDefault(context, errorCode) ?: context.getString(R.string.unknow_http_erro, errorCode)
    }

    fun addMessageData(content: String, data: String?): String {
        var content = content
        if (StringUtil.isBlank(data)) {
            return content
        }
        // The lazy match makes "{a}{b}" count as two placeholders rather than one.
        val regex = "\\{.+?\\}".toRegex()
        var result = regex.find(content)
        try {
            // Data that is not a JSON object becomes key1, so it fills only the first placeholder.
            val dataJson = if (data!!.trim().startsWith("{")) JSONObject(data) else JSONObject().put("key1", data)
            var i = 0
            while (result != null) {
                i++
                val `object` = dataJson.opt("key$i")
                var `val`: String = when (`object`) {
                    is Double -> if (`object` % 1.0 == 0.0) `object`.toInt().toString() else `object`.toString()
                    is Float -> if (`object` % 1.0f == 0.0f) `object`.toInt().toString() else `object`.toString()
                    is String -> {
                        val trimmed = `object`.trim()
                        // Drop a zero-only fraction such as "12.00"
                        if (Regex("\\d+\\.0+").matches(trimmed)) {
                            trimmed.substringBefore(".")
                        } else {
                            trimmed
                        }
                    }
                    // A missing key yields "", so that placeholder is removed.
                    null -> ""
                    else -> `object`.toString()
                }
                content = content.replaceRange(result?.range!!, `val`)
                result = regex.find(content)
            }
        } catch (e: Exception) {
            // Any exception stops the filling, and the content substituted up to that point is
            // returned.
            e.printStackTrace()
        }
        return content
    }

    fun isInt(num: Double): Boolean {
        // Double.MIN_VALUE is the smallest positive double, so this is true only when num equals
        // its rounded value exactly.
        return Math.abs(num - Math.round(num)) < Double.MIN_VALUE
    }

    fun isNumeric(str: String?): Boolean {
        // Matches digits, an optional dot, more digits and an optional d/D, so "12", "12.5" and
        // "3d" match but "-1" and ".5" don't.
        val pattern = Pattern.compile("[0-9]+[.]{0,1}[0-9]*[dD]{0,1}")
        val matcher = pattern.matcher(str)
        return matcher.matches()
    }

    fun getParamName(paramStr: String):String {
        return if (paramStr.length >= 2)
            // Strips the first and last character, so "{name}" becomes "name".
            paramStr.substring(1, paramStr.length - 1)
        else paramStr
    }

    fun addParams(content: String, vararg params: String?): String {
        var content = content
        val regex = "\\{.+?\\}".toRegex()
        var result = regex.find(content)
        var i = 0
        while (result != null) {
            // Placeholders beyond the supplied params, and null params, become "", so
            // addParams("{a} to {b}", "1") gives "1 to ".
            content = content.replaceRange(result.range, if (i >= params.size) "" else params[i] ?: "")
            result = regex.find(content)
            i++
        }
        return content
    }
}
