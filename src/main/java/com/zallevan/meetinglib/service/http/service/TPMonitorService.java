/*
 * Gets the MQTT credentials for a device from the smarthome deviceCredentials endpoint on the
 * server given by getServerUrl, returned as a Gson JsonObject after ResponseTransformer. The call
 * is handed to sendWithAuthCheck from the base class rather than subscribed directly. Signing is
 * turned off, and removeModuleName leaves request paths as they are.
 */
package com.zallevan.meetinglib.service.http.service;

import com.google.gson.JsonObject;
import com.zallevan.meetinglib.service.http.service.response.ResponseTransformer;
import com.zallevan.monitor.service.http.service.schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class TPMonitorService extends BaseService {

    private static class Singleton {
        private static TPMonitorService restService = new TPMonitorService();
    }

    public static TPMonitorService getInstance() {
        return Singleton.restService;
    }

    private TPMonitorService() {
    }

    public void getTpMqttInfo(String deviceId, String tenantId, String deviceType, Consumer<JsonObject> result, Consumer<Throwable> error) {
        // deviceId, tenantId and deviceType become query parameters of a single GET request.
        sendWithAuthCheck(getRequest().getTpMqttInfo(deviceId, tenantId, deviceType)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()),
                result, error);
    }

    @Override
    protected boolean needAddSignature() {
        return false;
    }

    public interface Request {
        @GET("smarthome/v3.0/api/tb/deviceCredentials")
        Observable<JsonObject> getTpMqttInfo(@Query("deviceId") String deviceId,
                                             @Query("tenantId") String tenantId,
                                             @Query("deviceType") String deviceType);
    }

    private Request getRequest() {
        return new Retrofit.Builder().client(getOkHttpClient()).baseUrl(getServerUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Request.class);
    }

    /**
     * 去掉多余的功能模块名称
     *
     * @param url rest中请求的Path
     * @return
     */
    @Override
    protected String removeModuleName(String url) {
        // No module prefix is removed for this service, so the path keeps its full smarthome/v3.0
        // form.
        return url;
    }
}
