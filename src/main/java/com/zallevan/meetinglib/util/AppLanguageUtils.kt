/*
 * Stores the chosen app language code in shared preferences and applies it to the resources'
 * configuration and to the default Locale. Every language setter goes through setLanguage, which
 * ignores null or unchanged codes, saves the code and then switches the locale. initLanguage
 * reapplies the saved code. attachBaseContext wraps a context in a new configuration on API levels
 * above 30 and otherwise updates the existing resources in place. Reads fall back to "zh" when
 * nothing is saved, and an unknown code maps to whatever the current default Locale is.
 */
package com.zallevan.meetinglib.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import com.zallevan.baselibrary.util.LogUtil
import java.util.Locale
import com.zallevan.monitor.util.PreferencesUtils

object AppLanguageUtils {

    val PREF_LANGUAGE = "PREF_LANGUAGE"
    val LANGUAGE_CN = "zh"
    val LANGUAGE_JA = "ja"
    val LANGUAGE_EN = "en"
    /**
     * This code is matched only by getLocaleByStr, which maps it to Locale.TRADITIONAL_CHINESE.
     */
    val LANGUAGE_CN_TW = "zh-rTW"
    val LANGUAGE_DEFAULT = LANGUAGE_CN

    fun setLanguageEn(context: Context) {
        setLanguage(context, LANGUAGE_EN)
    }

    fun setLanguageCn(context: Context) {
        setLanguage(context, LANGUAGE_CN)
    }

    fun setLanguageCnTw(context: Context) {
        setLanguage(context, LANGUAGE_CN_TW)
    }

    fun setLanguageJp(context: Context) {
        setLanguage(context, LANGUAGE_JA)
    }

    fun initLanguage(context: Context) {
        switchLanguage(context, getLanguageStr(context))
    }

    fun setLanguage(context: Context, language: String?) {
        if (language == null) {
            LogUtil.print("语言为空")
            return
        } else {
            // When the code equals the saved one, the method only logs and leaves the preference
            // and configuration untouched, so calling setLanguageEn twice does no work the second
            // time.
            if (language == getLanguageStr(context)) {
                LogUtil.print("语言未变化")
                return
            }

            LogUtil.print("保存语言：$language")
            // Writes the same PREF_LANGUAGE key that getLanguageStr reads.
            putString(context, PREF_LANGUAGE, language)
            switchLanguage(context, language)
        }
    }

    fun putString(context: Context?, key: String?, value: String?) {
        val sp = PreferencesUtils.getPref(context)
        val editor = sp.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun isZh(context: Context): Boolean {
        return getLanguageStr(context) == LANGUAGE_CN
    }

    fun isEn(context: Context): Boolean {
        return getLanguageStr(context) == LANGUAGE_EN
    }

    fun isZhTw(context: Context): Boolean {
        return getLanguageStr(context) == LANGUAGE_CN_TW
    }

    fun isJa(context: Context): Boolean {
        return getLanguageStr(context) == LANGUAGE_JA
    }

    private fun switchLanguage(context: Context, language: String) {
        val locale = getLocaleByStr(language)

        // Copies the current configuration so that only the locale changes. Locale.setDefault also
        // changes locale-sensitive formatting for the whole process.
        val config = Configuration(context.resources.configuration)
        Locale.setDefault(locale)
        config.setLocale(locale)
        context.resources.updateConfiguration(
            config,
            context.resources.displayMetrics
        )
        // Both the given context's resources and the application's resources are updated, because
        // an Activity context can hold a separate Resources object from the application.
        context.applicationContext.resources.updateConfiguration(
            config,
            context.applicationContext.resources.displayMetrics
        )
    }

    fun getLanguageStr(context: Context): String {
        // Falls back to LANGUAGE_CN when no language has been saved.
        val ln = PreferencesUtils.getString(context, PREF_LANGUAGE, LANGUAGE_CN)
        LogUtil.printVerbose("已保存的语言：$ln")
        return ln!!
    }

    fun getLanguageLocale(context: Context): Locale {
        return getLocaleByStr(getLanguageStr(context))
    }

    private fun getLocaleByStr(language: String): Locale {
        // For example, "zh-rTW" gives TRADITIONAL_CHINESE, while an unmapped code such as "fr"
        // returns the current default, which an earlier switchLanguage call may have set.
        return when (language) {
            LANGUAGE_EN -> {
                Locale.ENGLISH
            }
            LANGUAGE_CN -> {
                Locale.SIMPLIFIED_CHINESE
            }
            LANGUAGE_CN_TW -> {
                Locale.TRADITIONAL_CHINESE
            }
            LANGUAGE_JA -> {
                Locale.JAPANESE
            }
            else -> {
                Locale.getDefault()
            }
        }
    }


    fun attachBaseContext(context: Context): Context {
        // On API levels above 30 a new context is returned from createConfigurationContext.
        // Otherwise the given context's resources are changed in place and the same context is
        // returned.
        return if (Build.VERSION.SDK_INT >30) {
            updateResources(context)
        }else{
            changeAppLanguage(context)
            context
        }
    }
    /**
     * 按已保存的语言创建新的配置 Context
     */
    private fun updateResources(context: Context): Context {
        val resources: Resources = context.resources
        val locale = getLanguageLocale(context)
        val configuration: Configuration = resources.configuration
        configuration.setLocale(locale)
        // A single-entry LocaleList makes the saved locale the only entry in the locale list.
        configuration.setLocales(LocaleList(locale))
        return context.createConfigurationContext(configuration)
    }

    private fun changeAppLanguage(context: Context) {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(getLanguageLocale(context))
        // Applies the change in place, so views inflated later from this context pick up the saved
        // locale.
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

}
