/*
 * Builds an Observable transformer that turns both transport failures and in-band server errors
 * into ApiException signals. Upstream errors are first replaced through
 * CustomException.handleException. Successful items then pass through a flatMap that emits the
 * item unchanged, unless it is a BaseResult with a non-zero code, in which case it emits an error
 * instead.
 */
package com.zallevan.meetinglib.service.http.service.response;

import com.zallevan.meetinglib.base.BaseApplication;
import com.zallevan.meetinglib.service.http.restful.result.AuthoResult;
import com.zallevan.meetinglib.service.http.restful.result.BaseResult;
import com.zallevan.meetinglib.service.http.service.exception.ApiException;
import com.zallevan.meetinglib.service.http.service.exception.CustomException;
import com.zallevan.meetinglib.service.http.service.exception.ErrorMessage;
import com.zallevan.baselibrary.util.JSONUtils;
import com.zallevan.meetinglib.util.Util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class ResponseTransformer {

    /**
     * 处理服务器返回
     *
     * @param <T> the type parameter
     * @return the observable transformer
     */
    public static <T> ObservableTransformer<T, T> handleResult() {

        // The error handler must come before flatMap. Placed after it, the ApiException raised by
        // ResponseFunction would be fed through handleException a second time.
        return upstream -> upstream.onErrorResumeNext(new ErrorResumeFunction<T>())
                .flatMap(new ResponseFunction<T>());
    }

    /**
     * 服务器返回值
     *
     * @param <T> the type parameter
     */
    private static class ResponseFunction<T> implements Function<T, ObservableSource<T>> {

        @Override
        public ObservableSource<T> apply(T result) throws Exception {
            Util.print("服务器返回消息 [--" + JSONUtils.toJsonString(result) + "--]");
            // Non-BaseResult items have no code to inspect, so they pass straight through.
            if (result instanceof BaseResult) {
                BaseResult baseResult = (BaseResult) result;
                if (baseResult.getCode() != 0) {
                    // 错误码101079的授权结果：把其data带入异常
                    if (baseResult.getMsg().equalsIgnoreCase("101079")
                            && baseResult instanceof AuthoResult) {
                        AuthoResult authoResult = (AuthoResult) baseResult;
                        return Observable.error(
                                new ApiException(101079, authoResult.getData()));
                    }
                    // The whole result is re-serialized so that buildApiException can pull its
                    // data field back out as a string.
                    String jsonObjectStr = JSONUtils.toJsonString(result);
                    return Observable.error(
                            buildApiException(baseResult.getCode(), baseResult.getMsg(), jsonObjectStr));
                } else {
                    return Observable.just(result);
                }
            } else {
                return Observable.just(result);
            }
        }

        /**
         * The caller passes the BaseResult code as httpCode and its msg as stringResult. If
         * originBody does not parse, only those two values are kept. Otherwise data, which is an
         * empty string when absent, is combined with the description looked up from msg to form
         * the message.
         */
        public static ApiException buildApiException(int httpCode, String stringResult,
                String originBody) {
            String dataResult;
            try {
                JSONObject jsonObj = new JSONObject(originBody);
                dataResult = jsonObj.optString("data");
                Util.print("处理自定义错误信息的data：" + dataResult);
                dataResult = dataResult.toString();
            } catch (Exception ex) {
                Util.print("从返回body中获取错误信息异常" + ex.getMessage());
                return new ApiException(httpCode, stringResult);
            }
            String desByCode = ErrorMessage.INSTANCE
                    .getDesByCode(BaseApplication.getContext(), stringResult);
            String message = ErrorMessage.INSTANCE.addMessageData(desByCode, dataResult);
            Util.print("处理自定义错误信息的message：" + message);
            return new ApiException(httpCode, stringResult, dataResult, message, desByCode);
        }
    }

    private static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<? extends T>> {

        @Override
        public ObservableSource<? extends T> apply(Throwable throwable) throws Exception {
            // The stack trace is printed before conversion because the ApiException built by
            // handleException is given only a code and message, not the original throwable.
            throwable.printStackTrace();
            return Observable.error(CustomException.handleException(throwable));
        }
    }
}
