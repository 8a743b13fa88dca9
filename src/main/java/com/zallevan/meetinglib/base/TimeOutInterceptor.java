/*
 * Drops OkHttp requests that waited too long before they were sent. The caller puts a millisecond
 * timestamp in the init_time header. If more than mValidTime has passed since then, a local
 * response with code 123 is returned and no network call is made. Requests with no header, or a
 * header that cannot be parsed, proceed normally.
 */
package com.zallevan.meetinglib.base;

import com.zallevan.baselibrary.util.StringUtil;
import com.zallevan.meetinglib.util.Util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class TimeOutInterceptor implements Interceptor {

    /**
     * 初始化时间参数头
     */
    public static final String REQUEST_INIT_TIME = "init_time";
    /**
     * 默认时效性验证时长：3秒（与毫秒时间差比较）
     */
    public static final long DEFAULT_VALID_TIME = 3 * 1000;
    /**
     * Http自定义错误码
     */
    public static final int INVALID_CODE = 123;

    /**
     * Maximum allowed age in milliseconds. The no-argument constructor sets it to 3000.
     */
    private long mValidTime;

    public TimeOutInterceptor() {
        this.mValidTime = DEFAULT_VALID_TIME;
    }

    public TimeOutInterceptor(long validTime) {
        this.mValidTime = validTime;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request == null) {
            return chain.proceed(request);
        }
        String initTime = request.header(REQUEST_INIT_TIME);
        // An absent or blank header means there is no timestamp to check, so the request is sent
        // unchanged.
        if (StringUtil.isBlank(initTime)) {
            return chain.proceed(request);
        }
        try {
            long beginTime = Long.parseLong(initTime);
            // For example, init_time "1000" checked at 4500 is 3500 ms old, which is more than
            // 3000, so the request is expired. An age of exactly 3000 still passes.
            if ((System.currentTimeMillis() - beginTime) > mValidTime) {
                Util.print("本次请求已失去时效性，忽略：" + initTime);
                return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                        .message("request expired").code(INVALID_CODE).build();
            }
        } catch (Exception e) {
            Util.print("获取初始化时间出现异常");
        }
        return chain.proceed(request);
    }
}
