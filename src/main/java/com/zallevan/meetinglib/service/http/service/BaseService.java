/*
 * Base for the app's HTTP services: it builds OkHttp clients whose header interceptor adds an
 * Authorization header and a SHA-256 request signature. The signature is computed from the token,
 * a key string, a timestamp, the URL path, sorted query parameters and the POST body. Subclasses
 * override hooks such as getToken, encryptionStr, removeModuleName and the timeout getters to
 * change what goes into those headers. Requests are sent as RxJava observables through
 * sendWithAuthCheck or sendWithRetryTimesAuthCheck, whose error consumers fetch a device token on
 * HTTP 401 and resubscribe, and can retry other failures after a fixed delay. The dispatcher field
 * is replaced on every client build, so the queued-call count reflects only the most recently
 * built client.
 */
package com.zallevan.meetinglib.service.http.service;

import android.content.Context;
import android.util.Patterns;

import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.meetinglib.base.BaseApplication;
import com.zallevan.meetinglib.repository.CommonRepository;
import com.zallevan.meetinglib.service.http.service.exception.ApiException;
import com.zallevan.meetinglib.util.AesUtil;
import com.zallevan.monitor.util.MD5Utils;
import com.zallevan.meetinglib.util.PlatformUtil;
import com.zallevan.monitor.util.PreferencesUtils;
import com.zallevan.baselibrary.util.SHA256Utils;
import com.zallevan.baselibrary.util.StringUtil;
import com.zallevan.meetinglib.util.Util;
import com.zallevan.monitor.DeviceMonitor;
import com.zallevan.monitor.MonitorSettings;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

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

public class BaseService {
    public static final String SIGNATURE_KEY = "YOUR_SIGNATURE_KEY";
    /**
     * Set by getOkHttpClient(boolean, boolean) and null until a client has been built, so
     * getToSendRequestCount needs that call first.
     */
    private Dispatcher dispatcher;
    protected static final int TIME_OUT_SECONDS = 30;
    /**
     * Created in the constructor and initialized again on every client build, with trustManager as
     * its only trust manager.
     */
    private SSLContext sslContext;
    public static final X509TrustManager trustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    /**
     * Wraps NoSuchAlgorithmException in a RuntimeException, so a service can't be constructed on a
     * platform with no TLS SSLContext.
     */
    public BaseService() {
        try {
            sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取排队中的请求数量
     *
     * @return count
     */
    protected int getToSendRequestCount() {
        // Counts only calls waiting in the dispatcher of the newest client; calls already running,
        // or queued on clients built earlier, are not included.
        return dispatcher.queuedCallsCount();
    }

    /**
     * 获取context
     *
     * @return context
     */
    protected Context getContext() {
        return BaseApplication.getContext();
    }

    /**
     * 构建OkHttpClient
     *
     * @return OkHttpClient
     */
    protected OkHttpClient getOkHttpClient() {
        // The ignore-certificate flag is read from the repository on each build and isWhiteList is
        // false, so this client adds the token and signature headers whenever a token is present
        // and the hooks allow it.
        return getOkHttpClient(CommonRepository.INSTANCE.getIgnoreCertificate(getContext()), false);
    }

    protected OkHttpClient getOkHttpClient(boolean ignoreSSLError, boolean isWhiteList) {
        try {
            // Runs on every build, even when ignoreSSLError is false and the builder never uses
            // this context.
            sslContext.init(null, new X509TrustManager[]{trustManager}, new SecureRandom());
        } catch (KeyManagementException e) {
            throw new RuntimeException(e);
        }

        HttpLoggingInterceptor.Level level = getLogLevel();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(level);
        // A fresh dispatcher per client replaces the field, so the queued-call counter follows the
        // latest client.
        dispatcher = new Dispatcher();
        // At most three calls run at once per host; further calls wait in the dispatcher queue.
        dispatcher.setMaxRequestsPerHost(3);
        // Application interceptors run in the order added, so the logger sees each request before
        // CustomHeaderInterceptor adds the Authorization and vsk headers, and those headers don't
        // appear in the logged request.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(getConnectTimeOut(), TimeUnit.SECONDS)
                .readTimeout(getReadTimeOut(), TimeUnit.SECONDS)
                .writeTimeout(getWriteTimeOut(), TimeUnit.SECONDS)
                .dispatcher(dispatcher)
                .addInterceptor(interceptor)
                .addInterceptor(new CustomHeaderInterceptor(isWhiteList));
        if (ignoreSSLError) {
            builder
                    .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                    .hostnameVerifier((hostname, session) -> true);
        }
        return builder.build();
    }

    /**
     * 创建信任所有证书的SSLSocketFactory
     *
     * @return SSLSocketFactory，创建失败时返回null
     */
    public static SSLSocketFactory getSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};

            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, trustAllCerts, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            Util.print("创建getSslSocketFactory异常：");
        }
        // Null when getting or initializing the context throws, since the exception is only
        // printed.
        return ssfFactory;
    }

    /**
     * 返回日志打印级别，有四个级别,NONE BASIC HEADERS BODY
     * NONE: No logs.
     * BASIC: Logs request and response lines.
     * Example:
     * --> POST /greeting HTTP/1.1 (3-byte body)
     * <p>
     * <-- HTTP/1.1 200 OK (22ms, 6-byte body)
     * <p>
     * HEADERS:   Logs request and response lines and their respective headers.
     * --> POST /greeting HTTP/1.1
     * Host: example.com
     * Content-Type: plain/text
     * Content-Length: 3
     * --> END POST
     * <p>
     * <-- HTTP/1.1 200 OK (22ms)
     * Content-Type: plain/text
     * Content-Length: 6
     * <-- END HTTP
     * <p>
     * BODY
     * Logs request and response lines and their respective headers and bodies (if present).
     * --> POST /greeting HTTP/1.1
     * Host: example.com
     * Content-Type: plain/text
     * Content-Length: 3
     * <p>
     * Hi?
     * --> END POST
     * <p>
     * <-- HTTP/1.1 200 OK (22ms)
     * Content-Type: plain/text
     * Content-Length: 6
     * <p>
     * Hello!
     * <-- END HTTP
     *
     * @return 日志打印级别
     */
    protected HttpLoggingInterceptor.Level getLogLevel() {
        // HEADERS logs request and response lines with their headers but no bodies; subclasses
        // override this to change the level.
        return HttpLoggingInterceptor.Level.HEADERS;
    }

    /**
     * 签名排序、拼装字符串、做SHA256
     *
     * @param timestamp 时戳
     * @param request   请求
     * @return String SHA256签名
     */
    protected String buildSignatureSha256(String token, long timestamp, Request request) {
        // The signed string is token, encryptionStr(), timestamp, the path after removeModuleName,
        // then the query parameters as {key=value,...}, then the body text. For example, token
        // abc, key K, timestamp 1000, path /user/alert and query b=2&a=1 give
        // abcK1000/user/alert{a=1,b=2}; with no query parameters the braces stay as {}.
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(token);
            stringBuffer.append(encryptionStr());

            HttpUrl url = request.url();
            LogUtil.print("url.encodedPath()" + url.encodedPath());
            String path = removeModuleName(url.encodedPath());
            LogUtil.print("url.path()" + path);
            Util.printVerbose("【签名计算】 path = " + path);

            stringBuffer.append(timestamp);
            stringBuffer.append(path);
            //排序规则
            Set<String> sortedKeys = url.queryParameterNames();
            stringBuffer.append("{");
            if (sortedKeys.size() > 0) {
                // Natural String order compares UTF-16 code units, so uppercase keys sort before
                // lowercase ones; a key repeated in the query appears once and contributes only
                // its first value.
                TreeSet<String> sortedSet = new TreeSet<>((lhs, rhs) -> lhs.compareTo(rhs));
                sortedSet.addAll(sortedKeys);
                for (String key : sortedSet) {
                    stringBuffer.append(key).append("=")
                            .append(url.queryParameter(key)).append(",");
                }
                // Drops the comma after the last pair; it only runs when at least one pair was
                // appended, so the opening brace is never removed.
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            stringBuffer.append("}");

            // Only POST bodies are signed; other methods take the else branch and add nothing
            // after the closing brace.
            if ("POST".equals(request.method())) {
                RequestBody body = request.body();
                // Multipart bodies are left out, so for file uploads only the token, key,
                // timestamp, path and query are signed.
                if (body instanceof MultipartBody) {
                    Util.printVerbose("上传文件不对body进行签名");
                } else {
                    // An unknown length (-1) is not 0, so such bodies are still written and
                    // signed; only bodies declaring zero length are skipped.
                    if (body != null && body.contentLength() != 0L) {
                        Buffer sink = new Buffer();
                        body.writeTo(sink);
                        stringBuffer.append(sink.readUtf8());
                    }
                }
            } else {
                Util.printVerbose("get请求无body");
            }
            String result = stringBuffer.toString();
            String sha256 = SHA256Utils.getSHA256(result);
            Util.print("签名字符串SHA256：" + sha256);
            return sha256;
        } catch (Exception e) {
            Util.printVerbose("生成签名失败：" + e.getMessage());
        }
        // Any exception, including one from encryptionStr or from writing the body, ends here with
        // null, which the header interceptor turns into an IOException.
        return null;
    }

    /**
     * 子类需要移除服务地址自定义后，多租户模块名称时改写方法
     *
     * @param path URL路径
     * @return path source
     */
    protected String removeModuleName(String path) {
        // The default leaves the path unchanged, so the full encoded path, including any leading
        // module segments, is signed.
        return path;
    }

    /**
     * 签名密钥组成方式
     *
     * @return md5(设备id_多租户id) 或 AES(设备id_多租户id)
     */
    protected String encryptionStr() throws Exception {
        // Strength "1" selects AES of deviceId_tenantId and any other value selects MD5 of the
        // same string; a null strength throws here, and signature building then returns null.
        if (CommonRepository.INSTANCE.getEncryptStrength(BaseApplication.getContext()).equals("1")) {
            return AesUtil.encryptPKCS5Padding(PlatformUtil.getDeviceId() + "_" + getTenantId());
        } else {
            return MD5Utils.getMD5String(PlatformUtil.getDeviceId() + "_" + getTenantId());
        }
    }

    /**
     * 是否需要签名
     *
     * @return true 添加，false 不添加
     */
    protected boolean needAddSignature() {
        // Returning false lets the interceptor skip the vsk headers while still sending
        // Authorization.
        return true;
    }

    private Boolean isJson(Request request) {
        if ("application/json".equals(request.header("Content-Type"))) {
            return true;
        }
        return false;
    }

    private String bodyToString(final RequestBody request) throws IOException {
        final Buffer buffer = new Buffer();
        if (request != null)
            request.writeTo(buffer);
        else
            return "";
        return buffer.readUtf8();
    }

    /**
     * @return 多租户id
     */
    protected String getTenantId() {
        // The tenant id is the string stored under the preference key lastdomainid; it becomes the
        // second half of deviceId_tenantId in encryptionStr.
        return PreferencesUtils.getString(BaseApplication.getContext(), "lastdomainid");
    }

    /**
     * Error consumer for one request stream: on a 401 ApiException it fetches a new device token
     * and resubscribes to compose with itself as the error handler, so its counters persist across
     * attempts; other errors, and 401s past the limit, go to appError.
     */
    protected class ConsumerWithAuth<T> implements Consumer<Throwable> {
        private Consumer<T> appResult;
        private Consumer<Throwable> appError;
        private Observable<T> compose;
        /**
         * Counts consecutive token-fetch failures within one re-authentication round; reset to 0
         * at each new 401.
         */
        private long reAuthTimes = 0;
        // A request refused again after five new tokens is reported instead of sent once more.
        private int authRetries = 0;
        private Disposable reAuthTimer;

        public ConsumerWithAuth(Observable<T> compose, Consumer<T> result, Consumer<Throwable> error) {
            super();
            this.appError = error;
            this.compose = compose;
            this.appResult = result;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            if (throwable instanceof ApiException) {
                ApiException apiException = (ApiException) throwable;
                int httpCode = apiException.getHttpCode();
                // The post-increment lets the values 0 to 4 pass, so five re-authentications are
                // tried; the short-circuit means authRetries grows only on 401s.
                if (httpCode == 401 && authRetries++ < 5) {//需要认证
                    reAuthTimes = 0;
                    reAuth();
                    return;
                }
            }
            appError.accept(throwable);
        }

        void reAuth() {
            Util.printVerbose("自动发起认证");
            AuthService.getInstance().deviceGetToken(PlatformUtil.getDeviceId(),
                    loginResultBaseResult -> {
                        // The login data is saved before resubscribing, so the default getToken,
                        // which reads the repository, puts the new token into the repeated
                        // request.
                        CommonRepository.INSTANCE.saveLoginInfo(loginResultBaseResult.getData());

                        // The device monitor gets the same access token and token type.
                        DeviceMonitor instance = DeviceMonitor.getInstance(BaseApplication.getContext());
                        MonitorSettings monitorSettings = DeviceMonitor.getInstance(BaseApplication.getContext()).getMonitorSettings();
                        monitorSettings.setToken(loginResultBaseResult.getData().getAccess_token());
                        monitorSettings.setTokenType(loginResultBaseResult.getData().getToken_type());
                        instance.setMonitorSettings(monitorSettings);
                        // Resubscribing repeats the request from the start; passing this keeps the
                        // same counters for any further 401.
                        compose.subscribe(appResult, this);
                    },
                    throwable -> {
                        Util.printVerbose("自动发起认证失败:" + throwable.getMessage());
                        reAuthTimes++;
                        // The first failure makes reAuthTimes 1; failures 1 to 5 schedule another
                        // attempt, and the sixth is passed to appError.
                        if (reAuthTimes > 5) {
                            appError.accept(throwable);
                        } else {
                            reAuthDelay();
                        }
                    });
        }

        //按失败次数计算延时后重新认证
        private void reAuthDelay() {
            // The delay comes from Util.calDelayTimeByTimes with the failure count, 10 and 5, and
            // is used as seconds.
            long delayTimeByTimes = Util.calDelayTimeByTimes(reAuthTimes, 10, 5);
            LogUtil.printVerbose(delayTimeByTimes + "秒后再次尝试注册设备");
            // When the timer fires it runs reAuth again, which comes back here with a higher count
            // if it fails.
            reAuthTimer =  Observable.timer(delayTimeByTimes, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            reAuth();
                        }
                    });
        }


    }

    /**
     * 错误重试
     *
     * @param <T>
     */
    public class ConsumerErrorWithRetry<T> implements Consumer<Throwable> {
        private final Observable<T> observable;
        private final Consumer<T> appResult;
        private final Consumer<Throwable> appError;
        private int retryTimes;
        private long retryDelay;

        public ConsumerErrorWithRetry(Observable<T> observable, Consumer<T> appResult, Consumer<Throwable> appError, int retryTimes, long retryDelay) {
            this.observable = observable;
            this.appResult = appResult;
            this.appError = appError;
            this.retryTimes = retryTimes;
            this.retryDelay = retryDelay;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            // With retryTimes 2 the request runs three times in all: the first failure schedules a
            // copy with 1, its failure schedules a copy with 0, and that copy's failure goes to
            // appError.
            if (retryTimes > 0) {
                System.out.println("重试请求，剩余次数：" + retryTimes);
                // The pre-decrement also lowers this instance's own count; each new instance
                // handles only the next attempt's error.
                ConsumerErrorWithRetry consumerErrorWithRetry = new ConsumerErrorWithRetry<T>(observable, appResult, appError, --retryTimes, retryDelay);
                // Waits retryDelay seconds, then resubscribes; errors from that attempt go to the
                // new instance and not to any ConsumerWithAuth, so a 401 on a retry is not
                // re-authenticated.
                Observable.timer(retryDelay, TimeUnit.SECONDS).subscribe(aLong -> observable.subscribe(appResult, consumerErrorWithRetry));
            } else {
                appError.accept(throwable);//最后仍失败抛出异常到appError
            }
        }
    }

    /**
     * Adds the auth and signature headers to each outgoing request at send time, reading the token
     * again for every call.
     */
    private class CustomHeaderInterceptor implements Interceptor {
        private boolean isWhiteList;

        public CustomHeaderInterceptor(boolean isWhiteList) {
            this.isWhiteList = isWhiteList;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            // With a blank token nothing is added and the request goes out as built.
            if (StringUtil.isNotBlank(getToken())) {
                builder.addHeader("Content-Type", "application/json");
                // 有token且需要带auth
                if (needAddToken() && !isWhiteList) {
                    builder.addHeader("Authorization", getTokenWithType());
                }
                // One timestamp feeds both the signed string and the vsk-timestamp header, so the
                // two match.
                long timestamp = System.currentTimeMillis();
                // 签名
                if (needAddSignature() && !isWhiteList) {
                    LogUtil.print("timestamp:" + timestamp);
                    // The signature is taken from the incoming request, before the headers added
                    // here; the signed string uses no headers, so the result is the same.
                    String signatureSha256 = buildSignatureSha256(getToken(), timestamp, chain.request());
                    LogUtil.print("vsk-signature:" + signatureSha256);
                    // Throwing IOException makes OkHttp report the call as failed instead of
                    // sending it without a signature.
                    if (signatureSha256 == null) {
                        throw new IOException("生成签名失败");
                    }

                    builder.addHeader("vsk-timestamp", timestamp + "");
                    builder.addHeader("vsk-signature", signatureSha256);
                    // vsk-auth carries the same type-and-token value as Authorization, but is
                    // added even when needAddToken is false.
                    builder.addHeader("vsk-auth", getTokenWithType());
                    Util.printVerbose("请求需要签名，signatureSha256 = " + signatureSha256);
                }
            } else {
                Util.print("token为空，不添加签名");
            }

            Request request = builder
                    .build();
            Util.printVerbose("request = [" + request.method() + "]" + request.url());
            Util.printVerbose("header = " + request.headers().names());

            return chain.proceed(request);
        }
    }

    /**
     * 获取token
     *
     * @return token
     */
    protected String getToken() {
        return CommonRepository.INSTANCE.getToken(BaseApplication.getContext());
    }

    /**
     * 获取token类型
     *
     * @return token类型
     */
    protected String getTokenType() {
        return CommonRepository.INSTANCE.getTokenType(BaseApplication.getContext());
    }

    /**
     * Gives "type token", so type Bearer and token abc yield Bearer abc; a blank token gives an
     * empty string whatever the type.
     */
    private String getTokenWithType() {
        if (StringUtil.isNotBlank(this.getToken()))
            return this.getTokenType() + " " + this.getToken();
        else
            return "";
    }

    /**
     * 自定义需要的headers
     *
     * @return headers
     */
    protected Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (this.needAddToken()) headers.put("Authorization", this.getTokenWithType());
        // The map is new and can hold only Authorization here, so Content-Type application/json is
        // always added.
        if (!headers.containsKey("Content-Type"))
            headers.put("Content-Type", "application/json");
        return headers;
    }

    /**
     * 获取服务地址
     *
     * @return 服务地址
     */
    protected String getServerUrl() {
        String serviceUrl = CommonRepository.INSTANCE.getServerUrl(BaseApplication.getContext());
        // A value that doesn't match Android's WEB_URL pattern is replaced by a fixed, well-formed
        // URL, so Retrofit still receives a base URL it can parse.
        if (Patterns.WEB_URL.matcher(serviceUrl).matches()) {
            return serviceUrl;
        } else {
            return "http://www.serviceUrl.error";
        }
    }

    /**
     * 构建json请求体
     *
     * @param param json字符串
     * @return 请求体
     */
    protected RequestBody buildJsonRequestBody(String param) {
        // The media type declares charset=utf-8, so the string is encoded as UTF-8.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
    }

    /**
     * 前置认证，后置结果集分发，重载方法支持重试调用
     *
     * @param compose     数据源
     * @param appResult   结果回调
     * @param appError    错误回调
     * @param retryTimes  重试次数
     * @param retryDelay  重试延时，单位：秒
     * @param <T>         类型
     * @return Disposable
     */
    protected <T> Disposable sendWithRetryTimesAuthCheck(Observable<T> compose, Consumer<T> appResult, Consumer<Throwable> appError, int retryTimes, long retryDelay) {
        // Errors first reach ConsumerWithAuth; non-401 errors and exhausted re-authentication go
        // to ConsumerErrorWithRetry, which resubscribes up to retryTimes times before calling
        // appError.
        return compose.subscribe(appResult, new ConsumerWithAuth<T>(compose, appResult, new ConsumerErrorWithRetry<T>(compose, appResult, appError, retryTimes, retryDelay)));
    }

    /**
     * 前置认证，后置结果集分发
     *
     * @param compose   数据源
     * @param appResult 结果回调
     * @param appError  错误回调
     * @param <T>       类型
     */
    protected <T> void sendWithAuthCheck(Observable<T> compose, Consumer<T> appResult, Consumer<Throwable> appError) {
        // Returns nothing, so the caller can't dispose the subscription; errors pass through
        // ConsumerWithAuth straight to appError.
        compose.subscribe(appResult, new ConsumerWithAuth<T>(compose, appResult, appError));
    }

    /**
     * 连接超时时间 秒 默认为30秒
     *
     * @return 连接超时时间
     */
    protected long getConnectTimeOut() {
        // All three timeouts default to TIME_OUT_SECONDS (30) and are read once per client build.
        return TIME_OUT_SECONDS;
    }

    /**
     * 读超时时间 秒 默认为30秒
     *
     * @return 读超时时间
     */
    protected long getReadTimeOut() {
        return TIME_OUT_SECONDS;
    }

    /**
     * 写超时时间 秒 默认为30秒
     *
     * @return 写超时时间
     */
    protected long getWriteTimeOut() {
        return TIME_OUT_SECONDS;
    }

    /**
     * 是否需要添加Token
     *
     * @return 默认为true
     */
    protected boolean needAddToken() {
        return true;
    }

}
