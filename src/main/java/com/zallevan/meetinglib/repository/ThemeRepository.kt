/*
 * Keeps the chosen theme number and a panel style (background, logos, text colour, playback
 * settings) in preferences, under keys prefixed with CommonRepository.getFutureStr().
 * getDefaultStyle and the getLocalNStyle methods build fixed styles from bundled resources.
 * getStyle asks RestService for the current room's board template, turns it into a style with
 * processingData, caches it as JSON through saveStyle, and hands the reread cache to the callback.
 * loadStyle reads that cache back and falls back to getDefaultStyle when nothing can be parsed.
 */
package com.zallevan.meetinglib.repository

import android.graphics.Color

import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.db.dto.PanelStyleEntity
import com.zallevan.meetinglib.service.http.restful.result.MeetingInfoResult
import com.zallevan.meetinglib.service.http.service.RestService
import com.zallevan.baselibrary.util.JSONUtils
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util

/**
 * 主题仓库
 *
 */
object ThemeRepository {
    /**
     * Key suffixes only; the stored keys are built by stylePrefKey and indexPrefKey below.
     */
    private const val PREF_THEME_INDEX = "pref_theme_index"
    private const val PREF_THEME_STYLE = "pref_theme_style"

    /**
     * Theme numbers stored by saveTheme; THEME_STAND is what getTheme returns when nothing is
     * saved.
     */
    const val THEME_STAND = 1
    const val THEME_SIMPLE = 2
    const val THEME_LAND = 3

    /**
     * Recomputed on each read, so a different getFutureStr() value reads and writes a separate
     * cached style.
     */
    val stylePrefKey: String
        get() = CommonRepository.getFutureStr() + PREF_THEME_STYLE

    val indexPrefKey: String
        get() = CommonRepository.getFutureStr() + PREF_THEME_INDEX

    /**
     * 保存主题
     */
    fun saveTheme(themeId: Int) {
        Util.print("保存主题：$themeId")
        // Stored as given; the value is not checked against the THEME_ constants.
        PreferencesUtils.putInt(BaseApplication.context, indexPrefKey, themeId)
    }

    /**
     * 获取主题
     */
    fun getTheme(): Int {
        return PreferencesUtils.getInt(BaseApplication.context, indexPrefKey, THEME_STAND)
    }

    /**
     * 获取默认样式
     */
    fun getDefaultStyle() : PanelStyleEntity {
        // 默认设置
        val style = PanelStyleEntity()
        // Points at a bundled raw resource by its id; bgType 2 matches the non-mp4 value
        // processingData uses, and no logo is set here.
        style.bgUrl = "android.resource://" + BaseApplication.context.packageName + "/" + R.raw.defaultbg1
        style.bgType = 2
        style.primaryColor = BaseApplication.context.resources.getColor(R.color.text_black)
        return style
    }


    /**
     * 获取本地样式1
     */
    fun getLocal1Style(): PanelStyleEntity {
        // 默认设置
        val style = PanelStyleEntity()
        style.bgUrl = "android.resource://" + BaseApplication.context.packageName + "/" + R.raw.defaultbg1
        style.bgType = 2
        // Styles 1, 2, 5 and 6 pair ic_logo with white text, styles 3, 4, 7 and 8 pair
        // ic_logo_black with text_black, and all eight use ic_logo for the English logo.
        style.logoRes = R.drawable.ic_logo
        style.logoResEn = R.drawable.ic_logo
        style.primaryColor = BaseApplication.context.resources.getColor(R.color.white)

        return style
    }

    /**
     * 获取本地样式2
     */
    fun getLocal2Style(): PanelStyleEntity {
        // 默认设置
        val style = PanelStyleEntity()
        style.bgUrl = "android.resource://" + BaseApplication.context.packageName + "/" + R.raw.defaultbg1
        style.bgType = 2
        style.logoRes = R.drawable.ic_logo
        style.logoResEn = R.drawable.ic_logo
        style.primaryColor = BaseApplication.context.resources.getColor(R.color.white)

        return style
    }
    /**
     * 获取本地样式3
     */
    fun getLocal3Style(): PanelStyleEntity {
        // 默认设置
        val style = PanelStyleEntity()
        style.bgUrl = "android.resource://" + BaseApplication.context.packageName + "/" + R.raw.defaultbg1
        style.bgType = 2
        style.logoRes = R.drawable.ic_logo_black
        style.logoResEn = R.drawable.ic_logo
        style.primaryColor = BaseApplication.context.resources.getColor(R.color.text_black)
        return style
    }

    /**
     * 获取本地样式4
     */
    fun getLocal4Style(): PanelStyleEntity {
        // 默认设置
        val style = PanelStyleEntity()
        style.bgUrl = "android.resource://" + BaseApplication.context.packageName + "/" + R.raw.defaultbg1
        style.bgType = 2
        style.logoRes = R.drawable.ic_logo_black
        style.logoResEn = R.drawable.ic_logo
        style.primaryColor = BaseApplication.context.resources.getColor(R.color.text_black)
        return style
    }

    /**
     * 获取本地样式5
     */
    fun getLocal5Style(): PanelStyleEntity {
        // 默认设置
        val style = PanelStyleEntity()
        style.bgUrl = "android.resource://" + BaseApplication.context.packageName + "/" + R.raw.defaultbg1
        style.bgType = 2
        style.logoRes = R.drawable.ic_logo
        style.logoResEn = R.drawable.ic_logo
        style.primaryColor = BaseApplication.context.resources.getColor(R.color.white)

        return style
    }
    /**
     * 获取本地样式6
     */
    fun getLocal6Style(): PanelStyleEntity {
        // 默认设置
        val style = PanelStyleEntity()
        style.bgUrl = "android.resource://" + BaseApplication.context.packageName + "/" + R.raw.defaultbg1
        style.bgType = 2
        style.logoRes = R.drawable.ic_logo
        style.logoResEn = R.drawable.ic_logo
        style.primaryColor = BaseApplication.context.resources.getColor(R.color.white)

        return style
    }
    /**
     * 获取本地样式7
     */
    fun getLocal7Style(): PanelStyleEntity {
        // 默认设置
        val style = PanelStyleEntity()
        style.bgUrl = "android.resource://" + BaseApplication.context.packageName + "/" + R.raw.defaultbg1
        style.bgType = 2
        style.logoRes = R.drawable.ic_logo_black
        style.logoResEn = R.drawable.ic_logo
        style.primaryColor = BaseApplication.context.resources.getColor(R.color.text_black)
        return style
    }

    /**
     * 获取本地样式8
     */
    fun getLocal8Style(): PanelStyleEntity {
        // 默认设置
        val style = PanelStyleEntity()
        style.bgUrl = "android.resource://" + BaseApplication.context.packageName + "/" + R.raw.defaultbg1
        style.bgType = 2
        style.logoRes = R.drawable.ic_logo_black
        style.logoResEn = R.drawable.ic_logo
        style.primaryColor = BaseApplication.context.resources.getColor(R.color.text_black)
        return style
    }

    /**
     * Starts the board template request for the current room, then returns whatever loadStyle
     * reads at that moment, which can be the previously cached style; the fresh style reaches
     * callers only through styleFun.
     */
    fun getStyle(styleFun: ((PanelStyleEntity) -> Unit)?): PanelStyleEntity {
        val roomId = CommonRepository.getRoomId(BaseApplication.context)
        RestService.getInstance().getBoardTemplate(roomId, {

            Util.print("获取样式数据成功：$it")
            // Overwrites the cache before parsing, so a success response with null data does not
            // leave the previous server style in place.
            saveStyle(null)
            if (it.data != null) {
                val data = it.data
                val style = processingData(data)
                saveStyle(style)
            }
            if (styleFun != null) {
                // Passes the style reread from preferences rather than the parsed object, and only
                // on success.
                styleFun.invoke(loadStyle())
            }
        }, {
            // On failure styleFun is not called and the cache is left as it was.
            Util.print("获取样式数据失败：${it.message}")
        })
        return loadStyle()
    }

    fun processingData(boardThemeResult: MeetingInfoResult.MeetingData.BoardInfoVo): PanelStyleEntity {
        val style = PanelStyleEntity()
        style.primaryColor = BaseApplication.context.resources.getColor(R.color.text_black)

        // Relative paths are prefixed with this base with its trailing slash removed, and the
        // session token is appended as a query parameter.
        var serverUrl = Util.removeTrailingSlash(CommonRepository.getServerUrlNoVsk(BaseApplication.context))
        val token = CommonRepository.getToken(BaseApplication.context)

        style.status = boardThemeResult.status

        // logo以/res开头时，改用getServerUrl的地址
        if (boardThemeResult.logo?.startsWith("/res") == true) {
            // Switches the base for every relative path built below, including the English logo
            // and background, not only the logo.
            serverUrl = Util.removeTrailingSlash(CommonRepository.getServerUrl(BaseApplication.context))
        }

        // 如果是以http开头，表明是已经加载了服务器地址，不需要加载，否则加载
        if (boardThemeResult.logo?.startsWith("http") == true) {
            style.logoUrl = boardThemeResult.logo
            // A null logoEn makes the safe call yield null, not false, so it falls to the else
            // branch and stays null.
            style.logoUrlEn = if (boardThemeResult.logoEn?.startsWith("http") == false && StringUtil.isNotBlank(boardThemeResult.logoEn)) {
                "$serverUrl${boardThemeResult.logoEn}?token=$token"
            } else {
                boardThemeResult.logoEn
            }
            // Absolute background is kept, a relative one is prefixed, and a blank one falls back
            // to the bundled default.
            style.bgUrl = if (boardThemeResult.background?.startsWith("http") == true) {
                boardThemeResult.background
            } else if (StringUtil.isNotBlank(boardThemeResult.background)) {
                "$serverUrl${boardThemeResult.background}?token=$token"
            } else {
                "android.resource://" + BaseApplication.context.packageName + "/" + R.raw.defaultbg1
            }
        } else {
            // Blank logo or logoEn leaves the corresponding URL field unset.
            if (StringUtil.isNotBlank(boardThemeResult.logo)) {
                style.logoUrl = "$serverUrl${boardThemeResult.logo}?token=$token"
            }
            if (StringUtil.isNotBlank(boardThemeResult.logoEn)) {
                style.logoUrlEn = "$serverUrl${boardThemeResult.logoEn}?token=$token"
            }
            if (StringUtil.isNotBlank(boardThemeResult.background)) {
                style.bgUrl = "$serverUrl${boardThemeResult.background}?token=$token"
            } else {
                style.bgUrl =
                    "android.resource://" + BaseApplication.context.packageName + "/" + R.raw.defaultbg1
            }
        }

        style.playUrl = boardThemeResult.playUrl
        // Server playType 0 maps to 1; any other value maps to 2.
        style.playType = if (boardThemeResult.playType == 0) 1 else 2

        // Case-insensitive, so "/v/Intro.MP4" gives 1; a null or non-video background gives 2.
        style.bgType = if (boardThemeResult.background?.lowercase()?.endsWith(".mp4") == true) {
            1
        }else {
            2
        }

        try {
            // A null or unparsable colour throws and is caught, leaving the text_black value set
            // at the start.
            style.primaryColor = Color.parseColor(boardThemeResult.newFontColor)
        }catch (e: Exception) {
            e.printStackTrace()
        }
        Util.print("返回获取的样式数据")
        return style
    }

    /**
     * 保存样式
     */
    fun saveStyle(panelStyleEntity: PanelStyleEntity?) {
        // Serialises the whole entity, null included, under the room-scoped stylePrefKey.
        PreferencesUtils.putString(BaseApplication.context, stylePrefKey, JSONUtils.toJsonString(panelStyleEntity))
    }

    /**
     * 加载样式
     */
     fun loadStyle(): PanelStyleEntity {
        val styleJson = PreferencesUtils.getString(BaseApplication.context, stylePrefKey)
        // When parsing yields null, loadStyle substitutes getDefaultStyle, so callers always
        // receive an entity.
        val style = JSONUtils.fromJson(styleJson, PanelStyleEntity::class.java)
        return if (style == null) {
            getDefaultStyle()
        }else {
            style
        }
    }

}
