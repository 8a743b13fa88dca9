/*
 * Sends a raw command string as a JSON body by POST to a service on the local host at port 8080,
 * at a path the caller supplies, and returns the reply as a Gson JsonObject. The request interface
 * is rebuilt on every call. Both base-class hooks for adding a token and a signature return false
 * here.
 */
package com.zallevan.meetinglib.service.http.service;

import com.google.gson.JsonObject;
import com.zallevan.monitor.service.http.service.schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class HeChangService extends BaseService {

    private static final String BASE_URL = "http://localhost:8080";

    private static class Singleton {
        private static HeChangService restService = new HeChangService();
    }

    public static HeChangService getInstance() {
        return Singleton.restService;
    }

    private HeChangService() {
    }

    /**
     * Unlike the other services, this call skips ResponseTransformer, so result receives the JSON
     * object exactly as parsed.
     */
    public void sendCommand(String url, String command, Consumer<JsonObject> result, Consumer<Throwable> error) {
        getRequest().sendCommand(url, buildJsonRequestBody(command))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result, error);
    }

    @Override
    protected boolean needAddToken() {
        return false;
    }

    @Override
    protected boolean needAddSignature() {
        return false;
    }

    public interface Request {
        /**
         * With encoded = true, funPath is inserted as given, so the slashes in a multi-segment
         * path such as a/b stay as separators instead of being percent-encoded.
         */
        @POST("{funPath}")
        Observable<JsonObject> sendCommand(@Path(value = "funPath", encoded = true) String funPath, @Body RequestBody body);
    }

    private Request getRequest() {
        return new Retrofit.Builder().client(getOkHttpClient()).baseUrl(BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Request.class);
    }
}
