package com.zallevan.monitor;

/**
 * 设备方回调监听
 */

public interface MonitorCallback {

    /**
     * 重启应用
     */
    void onRestartApp();

    /**
     * 刷新网页
     */
    void onRefreshWeb();

    /**
     * 后台重启
     */
    void reboot();

    /**
     * 下发url
     * @param url 下发url
     */
    void onLoadUrl(String url);

    /**
     * 执行播放任务
     * @param content 任务数据
     */
    void onPlayTask(String content);

    /**
     * 截屏
     * @param tag 截图标记
     */
    void onCaptureScreen(String tag);

    /**
     * 设置系统时间
     * @param time 时间戳
     */
    void onSetTime(long time);

    /**
     * 收到通用数据
     * @param jsonStr json
     */
    void onCommonData(String jsonStr);

    /**
     * token失效的通知
     */
    void onTokenInvalid();

    /**
     * 白屏
     */
    void onWhiteScreen();

    /**
     * 上传日志成功的反馈
     *
     * @param url 日志地址
     */
    void upLogSuccess(String url);
}
