/*
 * Converts any Throwable from a network call into an ApiException that carries one of five
 * category codes and a Chinese message for the user. handleException tests the exception's type in
 * a fixed order and returns at the first match. For HttpException it also picks a message from the
 * HTTP status code and keeps that status in the result. Anything that matches no branch is logged
 * and reported as UNKNOWN.
 */
package com.zallevan.monitor.service.http.service.exception;

import com.google.gson.JsonParseException;
import com.zallevan.baselibrary.util.LogUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.text.ParseException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.adapter.rxjava2.HttpException;

public class CustomException {

    /**
     * 未知错误
     */
    public static final int UNKNOWN = 1000;

    /**
     * 解析错误
     */
    public static final int PARSE_ERROR = 1001;
    /**
     * 网络错误
     */
    public static final int NETWORK_ERROR = 1002;
    /**
     * 协议出错
     */
    public static final int HTTP_ERROR = 1003;

    /**
     * 证书出错
     */
    public static final int SSL_ERROR = 1004;


    /**
     * Always returns a new ApiException and never throws. For example, an HttpException with
     * status 502 yields HTTP_ERROR, "服务器异常" and 502, while status 418 falls to the default message
     * with HTTP_ERROR and 418.
     */
    public static ApiException handleException(Throwable e) {
        ApiException ex;
        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ApiException(PARSE_ERROR, "服务器返回数据异常");
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ApiException(NETWORK_ERROR, "无法连接到服务器");
            return ex;
        } else if (e instanceof UnknownHostException) {
            ex = new ApiException(NETWORK_ERROR, "无法解析服务器地址");
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            ex = new ApiException(NETWORK_ERROR, "连接服务器超时");
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ex = new ApiException(SSL_ERROR, "证书错误");
            return ex;
        } else if (e instanceof CertificateException) {
            ex = new ApiException(SSL_ERROR, "证书错误");
            return ex;
        } else if (e instanceof SSLException) {
            ex = new ApiException(SSL_ERROR, "证书错误");
            return ex;
        } else if (e instanceof HttpException) {
            //http请求错误
            int code = ((HttpException) e).code();
            String msg;
            switch (code) {
                case 400:
                    msg = "签名错误";
                    break;
                case 401:
                case 405:
                case 426:
                    msg = "用户名或密码错误";
                    break;
                case 403:
                    msg = "非法请求";
                    break;
                case 404:
                    msg = "找不到请求的接口";
                    break;
                case 413:
                    msg = "上传文件超过限制，请检查资源服务器配置";
                    break;
                case 500:
                case 501:
                case 502:
                case 503:
                case 504:
                    msg = "服务器异常";
                    break;
                default:
                    msg = "服务器异常，请稍后再试";
                    break;
            }
            // Only this branch passes the status code as a third argument, so callers can tell one
            // HTTP failure from another.
            ex = new ApiException(HTTP_ERROR, msg, code);
            return ex;
        } else {
            // This is the fallback for every type not listed above, and it is the only branch that
            // logs the original message.
            ex = new ApiException(UNKNOWN, "网络出现异常，请稍后再试");
            LogUtil.print("异常原因：" + e.getMessage());
            return ex;
        }
    }
}
