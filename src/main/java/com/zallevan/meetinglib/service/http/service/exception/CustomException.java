/*
 * Maps any Throwable from a network call to an ApiException that carries one of four category
 * codes and a localized message. Parse errors and several socket or TLS failures get fixed
 * strings. For an HttpException the error body is read once; if it is JSON with a non-blank msg,
 * that server content takes precedence over the status-code mapping. All strings come from the
 * application context, so it must be available before handleException runs.
 */
package com.zallevan.meetinglib.service.http.service.exception;

import com.google.gson.JsonParseException;
import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.base.BaseApplication;
import com.zallevan.baselibrary.util.StringUtil;
import com.zallevan.meetinglib.util.Util;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.HttpException;

public class CustomException {
    /**
     * These are the category codes placed in ApiException. HTTP_ERROR results also keep the status
     * code, while buildApiException uses the body's own code instead.
     */
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;

    public static ApiException handleException(Throwable e) {
        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            return new ApiException(PARSE_ERROR, getString(R.string.server_return_data_json));
        } else if (e instanceof ConnectException) {
            return new ApiException(NETWORK_ERROR, getString(R.string.toast_network_fail));
        } else if (e instanceof UnknownHostException) {
            return new ApiException(NETWORK_ERROR, getString(R.string.connect_server_error));
        } else if (e instanceof SocketTimeoutException) {
            return new ApiException(NETWORK_ERROR, getString(R.string.request_time_out));
        } else if (e instanceof SSLException) {
            return new ApiException(NETWORK_ERROR, getString(R.string.ssl_error));
        } else if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            // The error body can be read only once, so it is fetched here and passed on rather
            // than read again.
            String body = getBodyString(exception.response());
            Util.print("从返回body中获取到错误信息：" + body);
            int code = exception.code();

            // This is non-null only when the body parsed as JSON with a non-blank msg. For
            // example, a 404 whose body is {"msg":"X","code":7} returns code 7 with httpCode 404
            // and skips the switch.
            ApiException apiException = buildApiException(body, code);
            if (apiException != null) {
                return apiException;
            }

            // This is the fallback for status codes the switch does not list, such as 402 or 418.
            String message = getString(R.string.http_error_code_other);
            switch (code) {
                case 400:
                    message = getString(R.string.http_error_code_400);
                    break;
                case 401:
                    message = getString(R.string.http_error_code_401);
                    break;
                case 403:
                    message = getString(R.string.http_error_code_403);
                    break;
                case 404:
                    message = getString(R.string.http_error_code_404);
                    break;
                case 413:
                    message = getString(R.string.http_error_code_413);
                    break;
                case 405:
                case 426:
                    message = getString(R.string.http_error_code_401);
                    break;
                case 501:
                case 502:
                case 503:
                case 504:
                case 500:
                    message = getString(R.string.http_error_code_504);
                    break;
                default:
                    break;
            }
            // The HTTP status is kept as the third argument, so callers can still tell codes apart
            // where several share one message.
            return new ApiException(HTTP_ERROR, message, code);
        } else {
            return new ApiException(UNKNOWN, getString(R.string.unknow_erro));
        }
    }

    /**
     * Returns null when there is no response, no error body, or reading the body fails, so the
     * caller sees either a string or null.
     */
    private static String getBodyString(Response<?> response) {
        if (response == null) {
            return null;
        }
        ResponseBody errorBody = response.errorBody();
        if (errorBody == null) {
            return null;
        }
        try {
            return errorBody.string();
        } catch (Exception ex) {
            Util.print("从返回body中获取错误信息异常" + ex.getMessage());
            return null;
        }
    }

    /**
     * msg is required, because getString throws when it is missing and that lands in the catch.
     * code and data are optional and default to 0 and "". The description looked up from msg is
     * combined with data to form the display message. Returns null on any failure or a blank msg,
     * so handleException falls back to the status mapping.
     */
    public static ApiException buildApiException(String result, int httpCode) {
        try {
            JSONObject jsonObj = new JSONObject(result);
            String stringResult = jsonObj.getString("msg");
            int code = jsonObj.optInt("code");
            String dataResult = jsonObj.optString("data");
            if (StringUtil.isNotBlank(stringResult)) {
                String desByCode = ErrorMessage.INSTANCE
                        .getDesByCode(BaseApplication.getContext(), stringResult);
                String message = ErrorMessage.INSTANCE.addMessageData(desByCode, dataResult);
                return new ApiException(code, httpCode, stringResult, dataResult, message, desByCode);
            }
        } catch (Exception ex) {
            Util.print("从返回body中获取错误信息异常" + ex.getMessage());
        }
        return null;
    }

    /**
     * Resolves the string through the application context on every call; nothing is cached.
     */
    private static String getString(int strId) {
        return BaseApplication.getContext().getString(strId);
    }
}
