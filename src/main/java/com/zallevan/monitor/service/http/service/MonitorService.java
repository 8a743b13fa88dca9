/*
 * Singleton client for the device endpoints: it looks up a device by number, requests connection
 * info for registration with optional retries, and unbinds a device. Registration and unbinding
 * store the client secret, token and token type in instance fields. The inherited interceptor
 * reads these fields when each request is sent, so they apply to every later request until
 * replaced, including getDeviceId, which sets none of them. Each call builds a new Retrofit
 * instance and OkHttp client from a validated base URL.
 */
package com.zallevan.monitor.service.http.service;

import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.baselibrary.util.StringUtil;
import com.zallevan.monitor.service.http.bean.result.BaseResult;
import com.zallevan.monitor.service.http.bean.result.GetDeviceIdResult;
import com.zallevan.monitor.service.http.bean.result.RegisterDeviceResult;
import com.zallevan.monitor.service.http.service.response.ResponseTransformer;
import com.zallevan.monitor.service.http.service.schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class MonitorService extends BaseService {
    private static final String RESTFUL_PATH = "vsk/vap-service";
    private static final String RESTFUL_PATH1 = "vsk/virsical-map";
    private String lastToken;
    private String lastTokenType;
    private String lastClientSecret;

    private MonitorService() {
    }

    /**
     * Holder class: the instance is created when getInstance first touches it, under the JVM's
     * class-initialisation lock.
     */
    private static class Singleton {
        private static MonitorService restService = new MonitorService();
    }

    public static MonitorService getInstance() {
        return Singleton.restService;
    }

    @Override
    public String getToken() {
        return lastToken;
    }

    @Override
    public String getTokenWithType() {
        // Plain string concatenation: before any token is stored both fields are null, and this
        // returns the text null null.
        return lastTokenType + " " + lastToken;
    }

    @Override
    public String getClientSecret() {
        return lastClientSecret;
    }

    /**
     * Strips the leading module prefix before signing. 16 and 17 are the lengths of
     * /vsk/vap-service and /vsk/virsical-map, so /vsk/vap-service/mqtt/getInfo is signed as
     * /mqtt/getInfo. The second check runs on the path already trimmed by the first.
     */
    @Override
    protected String removeModuleName(String url) {
        if (url.startsWith("/" + RESTFUL_PATH)) {
            url = url.substring(16);
        }
        if (url.startsWith("/" + RESTFUL_PATH1)) {
            url = url.substring(17);
        }
        return url;
    }

    /**
     * Signs with whatever token and secret an earlier register or unregister call stored; with
     * none stored, the signature and auth headers are built from null values. There is no retry.
     */
    public void getDeviceId(String deviceNumber,
                        String serverUrl,
                        Consumer<GetDeviceIdResult> appResult,
                        Consumer<Throwable> appError,
                        Consumer<Throwable> tokenInvalid) {
        Observable<GetDeviceIdResult> observable = getRequest(serverUrl)
                .getDeviceId(deviceNumber)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult());
        sendWithAuthCheck(observable, appResult, appError, tokenInvalid);
    }

    /**
     * The value passed as deviceId becomes the base URL and must pass getRequest's checks, while
     * deviceNumber is sent as the domainName query. An invalid base URL throws RuntimeException
     * before anything is subscribed, but only after the credentials have been stored.
     */
    public void registerDevice(String lastClientSecret,
                               String token,
                               String lastTokenType,
                               String deviceId,
                               String deviceNumber,
                               int retryTimes,
                               Consumer<RegisterDeviceResult> appResult,
                               Consumer<Throwable> appError,
                               Consumer<Throwable> tokenInvalid) throws RuntimeException {
        this.lastToken = token;
        this.lastTokenType = lastTokenType;
        this.lastClientSecret = lastClientSecret;
        Observable<RegisterDeviceResult> observable = getRequest(deviceId)
                .sendMeetingBoardConnect(deviceNumber)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult());
        sendWithRetryTimesAuthCheck(observable, appResult, appError, tokenInvalid, retryTimes);
    }

    public void unRegisterDevice(String lastClientSecret,
                                 String token,
                                 String lastTokenType,
                                 String deviceId,
                                 String deviceNumber,
                                 Consumer<BaseResult> appResult,
                                 Consumer<Throwable> appError,
                                 Consumer<Throwable> tokenInvalid) throws RuntimeException {
        this.lastToken = token;
        this.lastTokenType = lastTokenType;
        this.lastClientSecret = lastClientSecret;
        // deviceNumber is sent as the deviceId query of a POST. When that request's body is
        // missing or empty, the signature uses the text null in place of the body.
        Observable<BaseResult> observable = getRequest(deviceId)
                .debindDevice(deviceNumber)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult());
        sendWithAuthCheck(observable, appResult, appError, tokenInvalid);
    }

    private Request getRequest(String serverUrl) throws RuntimeException {
        if (StringUtil.isBlank(serverUrl)) {
            LogUtil.print("Server url not config");
            throw new RuntimeException();
        } else if (!(serverUrl.startsWith("http://")) && !(serverUrl.startsWith("https://"))) {
            LogUtil.print("Server url invalid: " + serverUrl);
            throw new RuntimeException();
        }
        return new Retrofit.Builder()
                .client(getOkHttpClient())
                .baseUrl(serverUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Request.class);
    }

    public interface Request {

        @GET(RESTFUL_PATH1 + "/space-device/queryByNumber")
        Observable<GetDeviceIdResult> getDeviceId(@Query("deviceNumber") String deviceNumber);

        @GET(RESTFUL_PATH + "/mqtt/getInfo")
        @Headers("Content-Type: application/json")
        Observable<RegisterDeviceResult> sendMeetingBoardConnect(@Query("domainName") String domainName);

        @POST(RESTFUL_PATH + "/iotEquipment/deviceUnbind")
        Observable<BaseResult> debindDevice(@Query("deviceId") String deviceNumber);
    }
}
