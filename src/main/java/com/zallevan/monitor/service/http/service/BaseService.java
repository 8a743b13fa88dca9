/*
 * Base class for HTTP services. It builds an OkHttp client whose interceptor adds an Authorization
 * header to each outgoing request and, when enabled, a SHA-256 signature over token, client
 * secret, timestamp, path, sorted query and body. Subclasses supply the token, token type and
 * client secret through the abstract getters. The interceptor reads these at send time, so they
 * must be set before a request runs. Results arrive by subscribing an RxJava Observable with
 * consumers that send HTTP 401 errors to a token-invalid callback and can resubscribe after a
 * delay a limited number of times.
 */
package com.zallevan.monitor.service.http.service;

import com.zallevan.baselibrary.BaseLibApplication;
import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.baselibrary.util.SHA256Utils;
import com.zallevan.monitor.DeviceMonitor;
import com.zallevan.monitor.MonitorSettings;
import com.zallevan.monitor.service.http.service.exception.ApiException;
import com.zallevan.monitor.util.SSlUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

public abstract class BaseService {

    protected static final int TIME_OUT_SECONDS = 30;
    /**
     * Replaced on every getOkHttpClient call, so each client gets its own dispatcher, capped at 3
     * concurrent requests per host.
     */
    private Dispatcher dispatcher;// 设置最大请求并发量
    /**
     * Reloaded from getClientSecret at the start of every signature computation, so the secret
     * used is the one current at send time.
     */
    private String SIGNATURE_KEY;

    /**
     * Subclass hook for the Authorization header, together with needAddSignature for the signature
     * headers. Both default to true, so every request gets all these headers unless a subclass
     * overrides them.
     */
    protected boolean needAddToken() {
        return true;
    }

    protected boolean needAddSignature() {
        return true;
    }

    /**
     * Timeouts are in seconds and each defaults to 30. getOkHttpClient passes them to the client
     * builder.
     */
    protected long getConnectTimeOut() {
        return TIME_OUT_SECONDS;
    }

    protected long getReadTimeOut() {
        return TIME_OUT_SECONDS;
    }

    protected long getWriteTimeOut() {
        return TIME_OUT_SECONDS;
    }

    public abstract String getToken();

    public abstract String getTokenWithType();

    public abstract String getClientSecret();

    protected String removeModuleName(String url) {
        return url;
    }

    /**
     * Counts calls still waiting in the dispatcher of the most recently built client, not calls
     * already running. It needs getOkHttpClient to have run first.
     */
    protected int getToSendRequestCount() {
        return dispatcher.queuedCallsCount();
    }

    // 默认日志级别为headers
    protected HttpLoggingInterceptor.Level getLogLevel() {
        return HttpLoggingInterceptor.Level.HEADERS;
    }

    /**
     * Builds a fresh client on every call. The logging interceptor is added before the header
     * interceptor, so as an application interceptor it runs first and logs the request before the
     * Authorization and signature headers are added.
     */
    protected OkHttpClient getOkHttpClient() {
        HttpLoggingInterceptor.Level level = getLogLevel();
        CustomHeaderInterceptor customHeaderInterceptor = new CustomHeaderInterceptor();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(level);

        dispatcher = new Dispatcher();
        dispatcher.setMaxRequestsPerHost(3);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(getConnectTimeOut(), TimeUnit.SECONDS)
                .readTimeout(getReadTimeOut(), TimeUnit.SECONDS)
                .writeTimeout(getWriteTimeOut(), TimeUnit.SECONDS)
                .dispatcher(dispatcher)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(customHeaderInterceptor);
        // The SSL override applies only when the monitor settings enable ignoring SSL errors and
        // SSlUtil returned a socket factory; in that case any hostname is accepted.
        MonitorSettings monitorSettings = DeviceMonitor.getInstance(BaseLibApplication.getContext()).getMonitorSettings();
        SSLSocketFactory socketFactory = SSlUtil.getSocketFactory();
        // 设置中开启忽略SSL错误时跳过证书与域名校验
        if (monitorSettings.getIgnoreSSLError() && null != socketFactory) {
            builder.sslSocketFactory(socketFactory, SSlUtil.trustManager);
            builder.hostnameVerifier((hostname, session) -> true);
        }
        return builder.build();
    }



    /**
     * Returns the SHA256Utils digest of the joined string, or null when any step throws; the
     * interceptor turns a null into an IOException. Example: token T, secret S, timestamp 1000,
     * path /a, query b=2&a=1 on a GET gives the input TS1000/a{a=1,b=2}.
     */
    protected String buildSignatureSha256(String token, long timestamp, Request request) {
        try {
            SIGNATURE_KEY = getClientSecret();
            // token+密钥+时间+path+{xx=xx,xx=xx,xx=xx}+body
            StringBuffer buffer = new StringBuffer();
            buffer.append(token);
            buffer.append(SIGNATURE_KEY);
            HttpUrl httpUrl = request.url();
            // 1.url添加path
            String path = httpUrl.encodedPath();
            // Subclasses may strip a leading module prefix here; the base version returns the path
            // unchanged.
            path = removeModuleName(path);
            LogUtil.printVerbose("【签名计算】 path = " + path);
            buffer.append(timestamp);
            buffer.append(path);
            // 2.url添加param({xx=xx,xx=xx,xx=xx}格式)
            Set<String> query = httpUrl.queryParameterNames();
            buffer.append("{");
            // Names are sorted ascending and each name appears once. queryParameter returns the
            // first value for a name, so a repeated key signs only its first value. The trailing
            // comma is removed afterwards, and a URL with no query signs as {}.
            if (query.size() > 0) {
                //构造一个自定义比较器来按key排序，默认按升序排序
                Comparator<String> comparator = (s, t1) -> s.compareTo(t1);

                // 构造按key有序的集合
                TreeSet<String> map = new TreeSet<>(comparator);
                map.addAll(query);
                for (String s : map) {
                    buffer.append(s);
                    buffer.append("=");
                    buffer.append(httpUrl.queryParameter(s));
                    buffer.append(",");
                }
                buffer.deleteCharAt(buffer.length() - 1);
            }
            buffer.append("}");
            // 3.添加请求参数(body)，origin为json
            // 获取原body的json字符串
            String originBodyJsonStr = "";
            // Only POST bodies are signed. A multipart upload adds nothing, a missing or
            // zero-length body adds the literal text null, and any other body, including one of
            // unknown length, is written out in full as UTF-8. Other methods add nothing after the
            // closing brace.
            if ("POST".equals(request.method())) {
                RequestBody requestBody = request.body();
                if (requestBody instanceof MultipartBody) //上传文件不对body进行签名
                    LogUtil.printVerbose("上传文件不对body进行签名");
                else if (null == requestBody || requestBody.contentLength() == 0) {
                    LogUtil.printVerbose("当前请求无body，计算签名时补null");
                    originBodyJsonStr = "null";
                } else {
                    Buffer bufferTwo = new Buffer();
                    requestBody.writeTo(bufferTwo);
                    originBodyJsonStr = bufferTwo.readUtf8();
                }
            }else {
                LogUtil.print("get请求无body");
            }
            buffer.append(originBodyJsonStr);
            String bfString = buffer.toString();
            String sign = SHA256Utils.getSHA256(bfString);
            LogUtil.printVerbose("签名字符串SHA256：" + sign);
            return sign;
        } catch (Exception e) {
            LogUtil.print("生成签名失败：" + e.getMessage());
        }
        return null;
    }

    private String bodyToString(final RequestBody requestBody) throws IOException {
        String result = "";
        Buffer buffer = new Buffer();
        if (requestBody != null) {
            requestBody.writeTo(buffer);
            result = buffer.readUtf8();
        }
        return result;
    }

    // 自定义拦截器用于添加token
    private class CustomHeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            Map<String, String> map = buildHeaders();

            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            }

            // The same timestamp goes into the signature and the vsk-timestamp header, so the two
            // match. The signature is computed from chain.request(), the request before these
            // headers were added, so the headers never enter it.
            long timestamp = System.currentTimeMillis();
            // 判断是否需要生成签名
            if (needAddSignature()) {
                String signatureSha256 = buildSignatureSha256(getToken(), timestamp, chain.request());
                // A null signature aborts the call with an IOException instead of sending the
                // request unsigned.
                if (signatureSha256 == null) {
                    throw new IOException("生成签名失败");
                }
                requestBuilder.addHeader("vsk-timestamp", "" + timestamp);
                requestBuilder.addHeader("vsk-signature", signatureSha256);
                requestBuilder.addHeader("vsk-auth", getTokenWithType());
                LogUtil.print("请求需要签名，signatureSha256 = " + signatureSha256);
            }

            Request request = requestBuilder.build();
            LogUtil.print("request = [" + request.method() + "]" + request.url());
            LogUtil.print("header = " + request.headers().names());
            return chain.proceed(request);
        }
    }

    /**
     * Default header set: only Authorization with the typed token when needAddToken is true,
     * otherwise an empty map. Override to add or drop headers.
     */
    protected Map<String, String> buildHeaders() {
        Map<String, String> headerMap = new HashMap<>();
        if (needAddToken())
            headerMap.put("Authorization", getTokenWithType());
        return headerMap;
    }

    /**
     * Wraps a JSON string as a body with a UTF-8 JSON media type. When sent by POST, its bytes are
     * signed in full.
     */
    protected RequestBody buildJsonRequestBody(String json) {
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(type, json);
    }

    /**
     * Error consumer that resubscribes the same Observable after a fixed 10-second timer until
     * retryTimes reaches zero, then passes the last error to appError. Each retry builds a new
     * instance with the count decremented, so retryTimes 2 allows at most three attempts in all.
     */
    private class ConsumerErrorWithRetry<T> implements Consumer<Throwable> {

        private Consumer<Throwable> appError;
        private Observable<T> observable;
        private Consumer<T> appResult;
        private int retryTimes;
        private Consumer<Throwable> tokenInvalid;


        public ConsumerErrorWithRetry(Observable<T> observable, Consumer<T> appResult, Consumer<Throwable> appError, int retryTimes) {
            this.appError = appError;
            this.observable = observable;
            this.appResult = appResult;
            this.retryTimes = retryTimes;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            if (retryTimes > 0) {
                LogUtil.print("重试请求，剩余次数：" + retryTimes);
                ConsumerErrorWithRetry<T> consumerError = new ConsumerErrorWithRetry<>(observable, appResult, appError, --retryTimes);
                // Passing tokenInvalid on keeps later attempts wrapped in ConsumerWithAuth, so a
                // 401 on a retry reaches tokenInvalid instead of using up another retry.
                consumerError.tokenInvalid = tokenInvalid;
                Consumer<Throwable> retryError = null == tokenInvalid ? consumerError
                        : new ConsumerWithAuth<T>(observable, appResult, consumerError, tokenInvalid);
                Observable.timer(10, TimeUnit.SECONDS).
                        subscribe(aLong -> observable.subscribe(appResult, retryError));
            } else {
                appError.accept(throwable);
            }
        }
    }

    /**
     * 带token失效自动检查
     */
    protected class ConsumerWithAuth<T> implements Consumer<Throwable> {
        private Consumer<Throwable> appError;
        private Observable<T> compose;
        private Consumer<T> appResult;
        private Consumer<Throwable> tokenInvalid;


        public ConsumerWithAuth(Observable<T> compose, Consumer<T> appResult, Consumer<Throwable> appError, Consumer<Throwable> tokenInvalid) {
            this.appError = appError;
            this.compose = compose;
            this.appResult = appResult;
            this.tokenInvalid = tokenInvalid;
        }

        /**
         * Only an ApiException with HTTP code 401 goes to tokenInvalid. Every other error,
         * including other HTTP codes, goes to appError.
         */
        @Override
        public void accept(Throwable throwable) throws Exception {
            if (throwable instanceof ApiException && ((ApiException) throwable).getHttpCode() == 401) {
                LogUtil.print("token失效，需要更新token");
                tokenInvalid.accept(throwable);
            } else
                appError.accept(throwable);
        }
    }


    /**
     * 带token失效检查
     * 并且根据retryTimes重试请求
     */
    protected <T> void sendWithRetryTimesAuthCheck(Observable<T> observable,
                                       Consumer<T> appResult,
                                       Consumer<Throwable> appError,
                                       Consumer<Throwable> tokenInvalid,
                                       int retryTimes) {
        // Errors on the first attempt also pass through ConsumerWithAuth, so a 401 goes straight
        // to tokenInvalid and only other errors reach the retry consumer.
        ConsumerErrorWithRetry<T> retryError = new ConsumerErrorWithRetry<>(observable, appResult, appError, retryTimes);
        retryError.tokenInvalid = tokenInvalid;
        observable
                .subscribe(appResult, new ConsumerWithAuth<>(observable, appResult,
                        retryError, tokenInvalid));
    }


    /**
     * 带token重新检验
     */
    protected <T> void sendWithAuthCheck(Observable<T> observable,
                                       Consumer<T> appResult,
                                       Consumer<Throwable> appError,
                                       Consumer<Throwable> tokenInvalid){
        // A single attempt with no retry: a 401 goes to tokenInvalid and any other error goes to
        // appError.
        observable.subscribe(appResult, new ConsumerWithAuth<>(observable, appResult, appError, tokenInvalid));
    }
}
