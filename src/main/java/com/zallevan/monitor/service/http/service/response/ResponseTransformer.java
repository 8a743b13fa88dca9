/*
 * Provides a reusable transformer that turns transport failures and business failures into
 * ApiException errors. Upstream errors are first mapped through CustomException.handleException.
 * After that, each emitted item is inspected. Because onErrorResumeNext sits before flatMap,
 * errors raised by ResponseFunction are not passed through handleException again, and they reach
 * the subscriber as ApiException code 1.
 */
package com.zallevan.monitor.service.http.service.response;

import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.monitor.service.http.bean.result.BaseResult;
import com.zallevan.monitor.service.http.service.exception.ApiException;
import com.zallevan.monitor.service.http.service.exception.CustomException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class ResponseTransformer {

    public static <T> ObservableTransformer<T, T> handleResult() {   //compose判断结果
        return upstream -> upstream.onErrorResumeNext(new ErrorResumeFunction<>())
                .flatMap(new ResponseFunction<>());
    }


    /**
     * A BaseResult whose code is anything but 0 becomes an error with code 1 and the server's msg.
     * Items of any other type pass through unchanged. Every item is logged with toString, so a
     * null item would throw here.
     */
    private static class ResponseFunction<T> implements Function<T, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(T response) throws Exception {
            LogUtil.print("服务器返回消息 [--" + response.toString() + "--]");
            if (response instanceof BaseResult) {
                BaseResult httpResult = (BaseResult) response;
                if (httpResult.getCode() != 0) {
                    //非0的业务错误码转为ApiException向下游发出
                    return Observable.error(new ApiException(1, httpResult.getMsg()));
                }
                return Observable.just(response);
            } else {
                return Observable.just(response);
            }
        }
    }


    /**
     * Prints the stack trace, then replaces the error with its categorised ApiException.
     */
    private static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<? extends T>> {
        @Override
        public ObservableSource<? extends T> apply(Throwable throwable) throws Exception {
            throwable.printStackTrace();
            return Observable.error(CustomException.handleException(throwable));
        }
    }
}
