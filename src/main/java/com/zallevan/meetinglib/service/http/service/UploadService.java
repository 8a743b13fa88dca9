/*
 * Uploads one file as a multipart POST to the virsical-sss annex/upload endpoint, with a text part
 * named code sent alongside the file part. The call passes through the shared schedulers and
 * ResponseTransformer and is handed to sendWithAuthCheck from the base class. The result arrives
 * as a FileUploadResult.
 */
package com.zallevan.meetinglib.service.http.service;

import com.zallevan.meetinglib.service.http.restful.result.FileUploadResult;
import com.zallevan.meetinglib.service.http.service.response.ResponseTransformer;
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

    /**
     * Public so callers can pass it as the code argument of uploadFile.
     */
    public static final String UPLOAD_PHOTO_FILE_CODE = "vst";

    /**
     * Ends with a slash, so appending annex/upload gives virsical-sss/annex/upload.
     */
    private static final String RESTFUL_PATH = "virsical-sss/";

    private static class Singleton {
        private static UploadService restService = new UploadService();
    }

    public static UploadService getInstance() {
        return Singleton.restService;
    }

    private UploadService() {
    }

    public void uploadFile(File file, String code, Consumer<FileUploadResult> result, Consumer<Throwable> error) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // The form field is "file" and the part's file name is the local file's name, so the
        // server sees the name as it is on disk.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // code travels as its own text part typed multipart/form-data, not as a query parameter.
        RequestBody fileCode = RequestBody.create(MediaType.parse("multipart/form-data"), code);

        sendWithAuthCheck(getRequest().uploadFile(fileCode, body)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()),
                result, error);
    }

    @Override
    protected HttpLoggingInterceptor.Level getLogLevel() {
        return HttpLoggingInterceptor.Level.HEADERS;
    }

    public interface Request {
        @Multipart
        @POST(RESTFUL_PATH + "annex/upload")
        Observable<FileUploadResult> uploadFile(@Part("code") RequestBody code, @Part MultipartBody.Part file);
    }

    private Request getRequest() {
        return new Retrofit.Builder().client(getOkHttpClient()).baseUrl(getServerUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Request.class);
    }
}
