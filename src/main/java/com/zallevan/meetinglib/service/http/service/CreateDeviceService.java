/*
 * Singleton service that fetches the password terms and posts the device-instantiation request,
 * using a token and token type passed in by the caller instead of the stored ones. Each call
 * stores that token and type in fields that override getToken and getTokenType, so the inherited
 * header interceptor uses them, while encryptionStr is replaced by a fixed key. Every call builds
 * a new Retrofit client and sends through sendWithAuthCheck. removeModuleName strips the tenant
 * and module prefix from each path before signing.
 */
package com.zallevan.meetinglib.service.http.service;

import com.zallevan.baselibrary.util.JSONUtils;
import com.zallevan.meetinglib.base.BaseApplication;
import com.zallevan.meetinglib.repository.CommonRepository;
import com.zallevan.meetinglib.service.http.restful.result.BaseResult;
import com.zallevan.meetinglib.service.http.restful.result.MqttInfoResult;
import com.zallevan.meetinglib.service.http.restful.result.PassWordTermResult;
import com.zallevan.meetinglib.service.http.restful.send.InstantiateDevice;
import com.zallevan.meetinglib.service.http.service.response.ResponseTransformer;
import com.zallevan.monitor.service.http.service.schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class CreateDeviceService extends BaseService {
    private static final String CONTENT_TYPE = "application/json";
    private static final String RESTFUL_PATH = "smt-meeting";
    public static final String SIGNATURE_KEY = "YOUR_SIGNATURE_KEY";
    private static final String RESTFUL_PATH1 = "virsical-upms";
    private static final String RESTFUL_PATH2 = "virsical-map";
    /**
     * Read by the interceptor when each request is sent, so on this shared instance any request
     * not yet intercepted uses the values from the latest call.
     */
    private String tokenType;
    private String token;

    private CreateDeviceService() {
    }

    /**
     * Holder class: the instance is created once, when getInstance first touches this class.
     */
    private static class Singleton{
        private static CreateDeviceService meetingService = new CreateDeviceService();
    }

    /**
     * 获取单例
     *
     * @return CreateDeviceService
     */
    public static CreateDeviceService getInstance() {
        return CreateDeviceService.Singleton.meetingService;
    }

    /**
     * 获取密码条款
     * @param result 结果回调
     * @param error 错误回调
     */
    public void getPassWordTerm(String token, String tokenType, Consumer<PassWordTermResult> result, Consumer<Throwable> error) throws JSONException {
        this.token = token;
        this.tokenType = tokenType;
        sendWithAuthCheck(getRequest().getPassWordTerm().compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), result, error);
    }

    /**
     * 获取密钥
     */
    public void getInstantiateDevice(
            String deviceNumber,
            String typeCode,
            String brand,
            int oldId,
            String token,
            String tokenType,
            Consumer<BaseResult> result, Consumer<Throwable> error) throws JSONException {
        this.token = token;
        this.tokenType = tokenType;
        // The brand and a fixed isControl value of "1" are put into a JSON string that is passed
        // to InstantiateDevice.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("isControl", "1");
        jsonObject.put("brand", brand);

        InstantiateDevice instantiateDevice;
        if(oldId == -1) {
            instantiateDevice = new InstantiateDevice(deviceNumber, typeCode, jsonObject.toString(), oldId);
        } else {
            instantiateDevice = new InstantiateDevice(deviceNumber, typeCode, jsonObject.toString());
        }
        // The device object is serialized to JSON and posted as an application/json body to the
        // virsical-map path.
        sendWithAuthCheck(getRequest().getInstantiateDevice(buildJsonRequestBody(JSONUtils.toJsonString(instantiateDevice)))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()),
                result, error);
    }

    /**
     * 构建请求接口
     *
     * @return Request
     */
    private Request getRequest() {
        // A new OkHttpClient and Retrofit are built per call, so the server URL and certificate
        // flag are read again each time, and BaseService's dispatcher field moves to this client.
        Retrofit retrofit = new Retrofit.Builder()
                .client(getOkHttpClient())
                .baseUrl(getServerUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(Request.class);
    }

    /**
     * Paths are resolved against the server URL; removeModuleName cuts /<vsk>/<module> from the
     * front of the resulting path before signing.
     */
    public interface Request {
        //获取密码条款
        @GET(RESTFUL_PATH1 + "/user/alert")
        Observable<PassWordTermResult> getPassWordTerm();

        //密钥获取
        @POST(RESTFUL_PATH2 + "/space-device/meeting-board")
        Observable<MqttInfoResult> getInstantiateDevice(@Body RequestBody body);
    }

    @Override
    protected String getToken() {
        return token;
    }

    @Override
    protected String getTokenType() {
        return tokenType;
    }

    @Override
    protected String encryptionStr() {
        // A fixed key replaces the deviceId_tenantId value, so signatures from this service don't
        // depend on the device id or tenant.
        return SIGNATURE_KEY;
    }

    @Override
    protected String removeModuleName(String path) {
        // If getVsk returns t1, /t1/virsical-upms/user/alert becomes /user/alert; the three checks
        // run in order on the current path, and a path with none of the prefixes is signed
        // unchanged.
        if (path.startsWith("/" + CommonRepository.INSTANCE.getVsk(BaseApplication.getContext()) + "/" + RESTFUL_PATH)) {
            path = path.substring(("/" + CommonRepository.INSTANCE.getVsk(BaseApplication.getContext()) + "/" + RESTFUL_PATH).length());
        }
        if (path.startsWith("/" + CommonRepository.INSTANCE.getVsk(BaseApplication.getContext()) + "/" + RESTFUL_PATH1)) {
            path = path.substring(("/" + CommonRepository.INSTANCE.getVsk(BaseApplication.getContext()) + "/" + RESTFUL_PATH1).length());
        }
        if (path.startsWith("/" + CommonRepository.INSTANCE.getVsk(BaseApplication.getContext()) + "/" + RESTFUL_PATH2)) {
            path = path.substring(("/" + CommonRepository.INSTANCE.getVsk(BaseApplication.getContext()) + "/" + RESTFUL_PATH2).length());
        }
        return path;
    }
}
