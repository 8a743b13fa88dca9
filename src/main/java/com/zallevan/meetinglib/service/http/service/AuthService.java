/*
 * Sends the board's pre-token HTTP calls through Retrofit and RxJava 2 and hands each outcome to
 * the caller's result or error consumer. Each public method builds a fresh Retrofit interface,
 * applies the shared scheduler transformer and then handleResult, and subscribes. JSON bodies are
 * serialized from the send DTOs and wrapped by buildJsonRequestBody. Request calls go to the
 * meeting server read at call time; only getServerConfig targets the cloud server through
 * CloudRequest. getAuthWithValidate adds the two-step login on top of login, and the flag it
 * yields is later passed to securityCodeCheck.
 */
package com.zallevan.meetinglib.service.http.service;

import com.zallevan.baselibrary.util.JSONUtils;
import com.zallevan.baselibrary.util.StringUtil;
import com.zallevan.meetinglib.repository.CommonRepository;
import com.zallevan.meetinglib.service.http.restful.result.BaseResult;
import com.zallevan.meetinglib.service.http.restful.result.CaptchaResult;
import com.zallevan.meetinglib.service.http.restful.result.CodeTypeResult;
import com.zallevan.meetinglib.service.http.restful.result.GetBoardConfigResult;
import com.zallevan.meetinglib.service.http.restful.result.GetTokenByDeviceIdResult;
import com.zallevan.meetinglib.service.http.restful.result.LoginResult;
import com.zallevan.meetinglib.service.http.restful.send.AddDevice;
import com.zallevan.meetinglib.service.http.restful.send.CaptchaCheckData;
import com.zallevan.meetinglib.service.http.restful.send.CaptchaData;
import com.zallevan.meetinglib.service.http.service.response.ResponseTransformer;
import com.zallevan.monitor.service.http.service.schedulers.SchedulerProvider;
import com.zallevan.meetinglib.util.PlatformUtil;
import com.zallevan.meetinglib.util.Util;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Calls made before the board holds a token: provisioning by enterprise code on the cloud
 * server, the board's whitelist token, the administrator login (with captcha and second factor).
 * They go without Authorization and signature (white list).
 */
public class AuthService extends BaseService {
    /**
     * Prefix of the board endpoints on the meeting server. Both prefixes are compile-time
     * constants, which Java requires for values used in the Retrofit path annotations.
     */
    private static final String RESTFUL_PATH = "smt-meeting";
    /**
     * Prefix of the authentication endpoints (verification type, token, security code, captcha) on
     * the same server.
     */
    private static final String RESTFUL_PATH3 = "virsical-auth";

    private AuthService() {
    }

    /**
     * Holder class: the JVM creates the single AuthService once, when getInstance first touches
     * Singleton, so it is lazy and needs no locking.
     */
    private static class Singleton {
        private static AuthService authService = new AuthService();
    }

    public static AuthService getInstance() {
        return Singleton.authService;
    }

    /**
     * The paths have no leading slash, so Retrofit appends them to the base URL's path instead of
     * resolving them from the host root.
     */
    public interface Request {
        // 设备白名单获取token (AppSession.GET_LOGIN)
        @POST(RESTFUL_PATH + "/board-info/token")
        Observable<GetTokenByDeviceIdResult> deviceGetToken(@Query("deviceId") String deviceId);

        // 新增设备, body AddDevice
        @POST(RESTFUL_PATH + "/board-info/addDevice")
        Observable<BaseResult> addDevice(@Body RequestBody body);

        // 获取验证方式（验证码算法、加密强度）
        @GET(RESTFUL_PATH3 + "/code/type")
        Observable<CodeTypeResult> getVerificationCode();

        // 账号密码登录
        @FormUrlEncoded
        @POST(RESTFUL_PATH3 + "/oauth/token")
        Observable<LoginResult> login(@Field("username") String username,
                                      @Field("password") String password,
                                      @Field("clientInfo") String clientInfo,
                                      @Field("randomStr") String randomStr,
                                      @Field("code") String code);

        // 双因素认证：短信/邮箱安全码
        @FormUrlEncoded
        @POST(RESTFUL_PATH3 + "/oauth/securityCode")
        Observable<LoginResult> securityCodeCheck(@Field("code") String code, @Field("flag") String flag);

        // 滑块验证码获取, body CaptchaData
        @POST(RESTFUL_PATH3 + "/captcha/get")
        Observable<CaptchaResult> getCaptcha(@Body RequestBody body);

        // 滑块验证码校验, body CaptchaCheckData
        @POST(RESTFUL_PATH3 + "/captcha/check")
        Observable<CaptchaResult> captchaCheck(@Body RequestBody body);
    }

    /**
     * Cloud server (pre_cloud_server_url): the meeting server of an enterprise code.
     */
    public interface CloudRequest {
        // 企业识别码获取服务配置
        @GET("board-cloud/config")
        Observable<GetBoardConfigResult> getServerConfig(@Query("deviceId") String deviceId,
                                                         @Query("pw") String pw,
                                                         @Query("model") String model,
                                                         @Query("version") String version,
                                                         @Query("timestamp") long timestamp,
                                                         @Query("code") String code);
    }

    /**
     * Sends the device id only as a query parameter on a POST with no body. Any error the chain
     * emits reaches error.
     */
    public void deviceGetToken(String deviceId, Consumer<GetTokenByDeviceIdResult> result, Consumer<Throwable> error) {
        getRequest().deviceGetToken(deviceId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(result, error);
    }

    /**
     * @param pw AES of the timestamp (AesUtil.encryptPKCS5Padding)
     */
    public void getServerConfig(String deviceId, String pw, String model, String version, long timestamp, String code,
                                Consumer<GetBoardConfigResult> result, Consumer<Throwable> error) {
        // Uses the cloud server URL, read on each call, not getServerUrl. The appended '/' gives
        // Retrofit the trailing slash its base URL must end with, so "board-cloud/config" resolves
        // under that path.
        build(Util.removeTrailingSlash(CommonRepository.INSTANCE.getCloudServerUrl(getContext())) + "/")
                .create(CloudRequest.class)
                .getServerConfig(deviceId, pw, model, version, timestamp, code)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(result, error);
    }

    public void addDevice(String deviceId, String key, int tenantId, String model,
                          Consumer<BaseResult> result, Consumer<Throwable> error) {
        // AddDevice takes tenantId first, which differs from this method's parameter order, so
        // match the arguments by name when editing.
        AddDevice addDevice = new AddDevice(tenantId, deviceId, key, model);
        // The DTO is turned into JSON text and wrapped as the request body. getCaptcha and
        // captchaCheck follow the same pattern.
        getRequest().addDevice(buildJsonRequestBody(JSONUtils.toJsonString(addDevice)))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(result, error);
    }

    public void getVerificationCode(Consumer<CodeTypeResult> result, Consumer<Throwable> error) {
        getRequest().getVerificationCode()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(result, error);
    }

    public void login(String username, String password, String clientInfo, String randomStr, String code,
                      Consumer<LoginResult> result, Consumer<Throwable> error) {
        // The values are sent form-encoded under the field names in Request.login. Nothing is
        // inspected here, so a second-factor answer also reaches result unchanged.
        getRequest().login(username, password, clientInfo, randomStr, code)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(result, error);
    }

    /**
     * Login that may need a second factor: then secondFactor gets the flag to send back with the
     * security code (securityCodeCheck) instead of result getting a token.
     */
    public void getAuthWithValidate(String username, String password, String randomStr, String code,
                                    Consumer<LoginResult> result, Consumer<String> secondFactor,
                                    Consumer<Throwable> error) {
        // clientInfo is filled from PlatformUtil with the service's context, so callers of this
        // method never supply it.
        login(username, password, PlatformUtil.getClientInfo(getContext()), randomStr, code, loginResult -> {
            // A blank access_token with a non-blank flag means a security code is needed: a token
            // of "" and a flag of "x" call secondFactor with "x". A present token, or both values
            // blank, goes to result unchanged, so result can receive a LoginResult without a
            // token.
            if (StringUtil.isBlank(loginResult.getAccess_token()) && StringUtil.isNotBlank(loginResult.getFlag())) {
                secondFactor.accept(loginResult.getFlag());
            } else {
                result.accept(loginResult);
            }
        }, error);
    }

    public void securityCodeCheck(String code, String flag, Consumer<LoginResult> result, Consumer<Throwable> error) {
        // Second step of the two-factor login: flag must be the value that secondFactor received
        // from getAuthWithValidate, and code is the SMS or email security code.
        getRequest().securityCodeCheck(code, flag)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(result, error);
    }

    public void getCaptcha(String captchaType, String clientUid, Consumer<CaptchaResult> result, Consumer<Throwable> error) {
        CaptchaData captchaData = new CaptchaData(captchaType, clientUid);
        getRequest().getCaptcha(buildJsonRequestBody(JSONUtils.toJsonString(captchaData)))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(result, error);
    }

    /**
     * @param pointJson the piece position, AES-encrypted with the captcha's secretKey
     */
    public void captchaCheck(String captchaType, String pointJson, String token, Consumer<CaptchaResult> result, Consumer<Throwable> error) {
        // pointJson must already be encrypted by the caller, because this method encrypts nothing
        // and sends the three values as given inside CaptchaCheckData.
        CaptchaCheckData checkData = new CaptchaCheckData(captchaType, pointJson, token);
        getRequest().captchaCheck(buildJsonRequestBody(JSONUtils.toJsonString(checkData)))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(result, error);
    }

    private Request getRequest() {
        // A new Retrofit instance and interface are built on every call from getServerUrl() at
        // that moment, so a changed server address applies to the next call without any reset.
        return build(getServerUrl()).create(Request.class);
    }

    private Retrofit build(String baseUrl) {
        // The certificate-ignore setting is read on each build, so toggling it affects the next
        // call. Gson converts the JSON bodies, and the RxJava 2 adapter lets the interfaces return
        // Observables.
        return new Retrofit.Builder()
                .client(getOkHttpClient(CommonRepository.INSTANCE.getIgnoreCertificate(getContext()), true))
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
