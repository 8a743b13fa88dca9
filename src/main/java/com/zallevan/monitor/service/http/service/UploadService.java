/*
 * Singleton that uploads one file as a multipart POST to the map module's upload endpoint.
 * uploadFile stores the token, token type and client secret in fields that the inherited
 * interceptor reads when the request is sent. It then builds four text parts, three fixed and one
 * from the caller, plus the file part. The resulting Observable goes to sendWithAuthCheck, so a
 * 401 reaches tokenInvalid and other errors reach callbackError.
 */
package com.zallevan.monitor.service.http.service;

import com.zallevan.monitor.service.http.bean.result.FileUploadResult;
import com.zallevan.monitor.service.http.service.response.ResponseTransformer;
import com.zallevan.monitor.service.http.service.schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public class UploadService extends BaseService {
    public static final String UPLOAD_PHOTO_FILE_CODE = "vst";
    private static final String RESTFUL_PATH1 = "vsk/virsical-map";
    private String lastToken;
    private String tokenType;
    private String lastClientSecret;

    private UploadService() {
    }

    private static class Singleton {
        private static UploadService restService = new UploadService();
    }

    public static UploadService getInstance() {
        return Singleton.restService;
    }

    public void uploadFile(String domain,
                           String clientSecret,
                           String serverUrl,
                           String token,
                           String tokenType,
                           File file,
                           String fileType,
                           Consumer<FileUploadResult> callback,
                           Consumer<Throwable> callbackError,
                           Consumer<Throwable> tokenInvalid) {
        this.lastToken = token;
        this.tokenType = tokenType;
        this.lastClientSecret = clientSecret;
        // The file content is read from disk when the body is written. Because the body is
        // multipart, the signature covers the path and query but no body bytes.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // Unlike MonitorService, this does no URL check of its own. Retrofit's baseUrl throws on a
        // malformed URL or on a base path that does not end in '/'.
        Observable<FileUploadResult> observable = getRequest(serverUrl)
                .uploadFile(
                        RequestBody.create(MediaType.parse("multipart/form-data"), "true"),
                        RequestBody.create(MediaType.parse("multipart/form-data"), "virsical-map"),
                        RequestBody.create(MediaType.parse("multipart/form-data"), "common"),
                        RequestBody.create(MediaType.parse("multipart/form-data"), fileType),
                        part)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult());
        sendWithAuthCheck(observable, callback, callbackError, tokenInvalid);
    }

    private Request getRequest(String serverUrl) {
        return new Retrofit.Builder()
                .client(getOkHttpClient())
                .baseUrl(serverUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Request.class);
    }

    /**
     * Same level as the base default: only headers are logged, so the multipart body is not.
     */
    @Override
    protected HttpLoggingInterceptor.Level getLogLevel() {
        return HttpLoggingInterceptor.Level.HEADERS;
    }

    @Override
    public String getToken() {
        return lastToken;
    }

    @Override
    public String getTokenWithType() {
        // Null fields concatenate as the text null until the first upload stores a token.
        return tokenType + " " + lastToken;
    }

    @Override
    public String getClientSecret() {
        return lastClientSecret;
    }

    /**
     * removeModuleName is not overridden, so the signed path keeps the full
     * /vsk/virsical-map/sss/upload prefix.
     */
    public interface Request {
        @Multipart
        @POST(RESTFUL_PATH1 + "/sss/upload")
        Observable<FileUploadResult> uploadFile(@Part("pubOrNot") RequestBody pubOrNot,
                                                @Part("serviceName") RequestBody serviceName,
                                                @Part("productCode") RequestBody productCode,
                                                @Part("businessCode") RequestBody businessCode,
                                                @Part MultipartBody.Part file);
    }
}
