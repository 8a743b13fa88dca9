/*
 * Calls the meeting back end for user info, sign-in, booking, ending and extending meetings, room
 * maintenance, permission checks, door opening, reminders and a red status flag. Each public
 * method stores the caller's token in the shared token field and builds a fresh Retrofit interface
 * against getServerUrl. It then runs the call on the SchedulerProvider schedulers, passes it
 * through ResponseTransformer and subscribes the given result and error consumers. getToken
 * returns the stored token and encryptionStr returns the signing key, and removeModuleName strips
 * the module prefixes from request paths. Because there is one shared instance, the token field
 * holds whichever token the latest call set.
 */
package com.zallevan.meetinglib.service.http.service;

import com.alibaba.fastjson.JSONObject;
import com.zallevan.meetinglib.base.BaseApplication;
import com.zallevan.meetinglib.repository.CommonRepository;
import com.zallevan.meetinglib.service.http.restful.result.BaseResult;
import com.zallevan.meetinglib.service.http.restful.result.ErrorResult;
import com.zallevan.meetinglib.service.http.restful.result.RoomReserveAuthResult;
import com.zallevan.meetinglib.service.http.restful.result.ScheduledMeetingResult;
import com.zallevan.meetinglib.service.http.restful.result.SignOpenResult;
import com.zallevan.meetinglib.service.http.restful.result.UserInfoResult;
import com.zallevan.meetinglib.service.http.restful.send.GetPermission;
import com.zallevan.meetinglib.service.http.restful.send.MeetingRoomMaintain;
import com.zallevan.meetinglib.service.http.restful.send.OpenDoor;
import com.zallevan.meetinglib.service.http.restful.send.RedLock;
import com.zallevan.meetinglib.service.http.restful.send.ScheduledMeeting;
import com.zallevan.meetinglib.service.http.restful.send.SignIn;
import com.zallevan.meetinglib.service.http.service.response.ResponseTransformer;
import com.zallevan.monitor.service.http.service.schedulers.SchedulerProvider;
import com.zallevan.baselibrary.util.JSONUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class MeetingService extends BaseService {

    /**
     * Public so other code can reach the same signing string that encryptionStr returns.
     */
    public static final String SIGNATURE_KEY = "M3n6hK";

    /**
     * The module segment that removeModuleName strips; the Request paths spell this segment out
     * literally instead of using the constant.
     */
    private static final String RESTFUL_PATH = "smt-meeting";

    private static final String RESTFUL_PATH1 = "virsical-upms";

    private static final String CONTENT_TYPE = "application/json";

    /**
     * Every public call overwrites this before building its request, so with one shared instance
     * it holds only the most recent caller's token when getToken is read.
     */
    private String token;

    /**
     * Holder class: the instance is created the first time getInstance touches it, and the JVM's
     * class initialisation makes that creation happen exactly once.
     */
    private static class Singleton {
        private static MeetingService meetingService = new MeetingService();
    }

    public static MeetingService getInstance() {
        return Singleton.meetingService;
    }

    private MeetingService() {
    }

    public void getUserInfo(String token, Consumer<UserInfoResult> result, Consumer<Throwable> error) {
        this.token = token;
        getRequest().getUserInfo()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(result, error);
    }

    public void sginIn(SignIn signIn, String token, Consumer<SignOpenResult> result, Consumer<Throwable> error) {
        this.token = token;
        Observable<SignOpenResult> observable;
        // Temporary staff go to the outer-face sign-in endpoint and everyone else to the board
        // sign-in. Both send the SignIn object serialised as JSON and yield a SignOpenResult.
        if (signIn.isTempStaff()) {
            observable = getRequest().tempStaffSignIn(buildJsonRequestBody(JSONUtils.toJsonString(signIn)))
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .compose(ResponseTransformer.handleResult());
        } else {
            observable = getRequest().signIn(buildJsonRequestBody(JSONUtils.toJsonString(signIn)))
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .compose(ResponseTransformer.handleResult());
        }
        observable.subscribe(result, error);
    }

    public void scheduledMeetings(ScheduledMeeting scheduledMeeting, String token, Consumer<ScheduledMeetingResult> result, Consumer<Throwable> error) {
        this.token = token;
        getRequest().scheduledMeetings(buildJsonRequestBody(JSONUtils.toJsonString(scheduledMeeting)))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(result, error);
    }

    public void endMeetings(int meetingId, String token, Consumer<BaseResult> result, Consumer<Throwable> error) {
        this.token = token;
        getRequest().endMeeting(meetingId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(result, error);
    }

    public void extendMeetings(int meetingId, String extendTime, String token, Consumer<ErrorResult> result, Consumer<Throwable> error) {
        this.token = token;
        // extendTime is placed as a path segment after the meeting id: meeting 42 with "30" posts
        // to smt-meeting/meeting-info/extend/42/30.
        getRequest().extentMeeting(meetingId, extendTime)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(result, error);
    }

    public void meetingRoomMaintain(String roomId, int maintenanceStatus, Long startMaintenanceTime, Long endMaintenanceTime, int repair, String token, Consumer<BaseResult> result, Consumer<Throwable> error) {
        this.token = token;
        // The JSON body is built from the room id, the status and the maintenance window's start
        // and end times.
        MeetingRoomMaintain maintain = new MeetingRoomMaintain(roomId, maintenanceStatus, startMaintenanceTime, endMaintenanceTime);
        getRequest().meetingRoomMaintain(buildJsonRequestBody(JSONUtils.toJsonString(maintain)))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(result, error);
    }

    public void getPermission(int type, int roomId, int meetingId, int tenantId, int userId, String token, Consumer<BaseResult> result, Consumer<Throwable> error) {
        this.token = token;
        // The type and the four ids go into one GetPermission object, which is posted as JSON to
        // the hasAuth endpoint.
        GetPermission getPermission = new GetPermission(type, roomId, meetingId, tenantId, userId);
        getRequest().getPermission(buildJsonRequestBody(JSONUtils.toJsonString(getPermission)))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(result, error);
    }

    public void getUserRoomReserveAuth(String token, Consumer<RoomReserveAuthResult> result, Consumer<Throwable> error) {
        this.token = token;
        // The room id comes from stored settings rather than from a parameter, and is sent as the
        // roomIds query value.
        getRequest().getUserRoomReserveAuth(CommonRepository.INSTANCE.getRoomId(BaseApplication.getContext()))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(result, error);
    }

    public void openDoor(String token, int meetingId, int roomId, String deviceId, String door, boolean isExternal, String externalFace, int checkInType, Consumer<SignOpenResult> result, Consumer<Throwable> error) {
        this.token = token;
        Observable<SignOpenResult> observable;
        // External visitors are identified by a face id. This branch builds the JSON by hand with
        // a fixed zh-cn language and leaves roomId out. The board branch instead wraps meeting,
        // room, device, door and check-in type in an OpenDoor object.
        if (isExternal) {
            JSONObject object = new JSONObject();
            object.put("meetingId", meetingId);
            object.put("faceId", externalFace);
            object.put("boardDeviceId", deviceId);
            object.put("doorNumber", door);
            object.put("lang", "zh-cn");
            object.put("checkInType", checkInType);
            observable = getRequest().tempStaffOpenDoor(buildJsonRequestBody(object.toJSONString()))
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .compose(ResponseTransformer.handleResult());
        } else {
            OpenDoor openDoor = new OpenDoor(meetingId, roomId, deviceId, door, checkInType);
            observable = getRequest().openDoor(buildJsonRequestBody(JSONUtils.toJsonString(openDoor)))
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .compose(ResponseTransformer.handleResult());
        }
        observable.subscribe(result, error);
    }

    public void meetingRemind(String token, int meetingId, Consumer<BaseResult> result, Consumer<Throwable> error) {
        this.token = token;
        getRequest().meetingRemind(meetingId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(result, error);
    }

    public void setRedStatus(String token, String deviceId, int meetingId, Boolean red, Consumer<BaseResult> result, Consumer<Throwable> error) {
        this.token = token;
        // red is a boxed Boolean and is passed unchanged into RedLock, whose JSON form becomes the
        // body.
        RedLock lock = new RedLock(meetingId, deviceId, red);
        getRequest().setRedStatus(buildJsonRequestBody(JSONUtils.toJsonString(lock)))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(result, error);
    }

    public interface Request {

        @POST("smt-meeting/meeting-info/end/{meetingId}")
        Observable<BaseResult> endMeeting(@Path("meetingId") int meetingId);

        @POST("smt-meeting/meeting-info/reserve")
        Observable<ScheduledMeetingResult> scheduledMeetings(@Body RequestBody requestBody);

        @POST("smt-meeting/meeting-info/extend/{meetingId}/{extendTimeLength}")
        Observable<ErrorResult> extentMeeting(@Path("meetingId") int meetingId,
                                              @Path("extendTimeLength") String extendTimeLength);

        @POST("smt-meeting/board-info/signIn")
        Observable<SignOpenResult> signIn(@Body RequestBody requestBody);

        @POST("smt-meeting/board-info/signInForOuterFace")
        Observable<SignOpenResult> tempStaffSignIn(@Body RequestBody requestBody);

        /**
         * The only endpoint under the virsical-upms module; the others are all under smt-meeting.
         */
        @GET(RESTFUL_PATH1 + "/user/info")
        Observable<UserInfoResult> getUserInfo();

        @POST("smt-meeting/room-info/setRoomMaintain")
        Observable<BaseResult> meetingRoomMaintain(@Body RequestBody requestBody);

        @POST("smt-meeting/board-info/hasAuth")
        Observable<BaseResult> getPermission(@Body RequestBody requestBody);

        /**
         * The query name is plural, but a single stored room id string is sent.
         */
        @GET("smt-meeting/user/userRoomReserveAuth")
        Observable<RoomReserveAuthResult> getUserRoomReserveAuth(@Query("roomIds") String id);

        @POST("smt-meeting/board-info/openDoorByBoard")
        Observable<SignOpenResult> openDoor(@Body RequestBody requestBody);

        @POST("smt-meeting/board-info/openDoorForOuterFace")
        Observable<SignOpenResult> tempStaffOpenDoor(@Body RequestBody requestBody);

        @POST("smt-meeting/meeting-info/sendMeetingNotice/{meetingId}")
        Observable<BaseResult> meetingRemind(@Path("meetingId") int meetingId);

        @POST("smt-meeting/meeting-info/setRedStatus")
        Observable<BaseResult> setRedStatus(@Body RequestBody body);

    }

    @Override
    protected String encryptionStr() {
        return SIGNATURE_KEY;
    }

    @Override
    protected String getToken() {
        return token;
    }

    private Request getRequest() {
        // A new Retrofit instance and proxy are built on each call, so every request uses the base
        // URL that getServerUrl returns at that moment.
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
        // Strips a leading "/<vsk>/smt-meeting", then checks the result for
        // "/<vsk>/virsical-upms". With vsk "v", "/v/smt-meeting/meeting-info/reserve" becomes
        // "/meeting-info/reserve" and "/v/virsical-upms/user/info" becomes "/user/info". A path
        // with neither prefix comes back unchanged. vsk is read again from settings for each
        // comparison.
        if (url.startsWith("/" + CommonRepository.INSTANCE.getVsk(BaseApplication.getContext()) + "/" + RESTFUL_PATH)) {
            url = url.substring(("/" + CommonRepository.INSTANCE.getVsk(BaseApplication.getContext()) + "/" + RESTFUL_PATH).length());
        }
        if (url.startsWith("/" + CommonRepository.INSTANCE.getVsk(BaseApplication.getContext()) + "/" + RESTFUL_PATH1)) {
            url = url.substring(("/" + CommonRepository.INSTANCE.getVsk(BaseApplication.getContext()) + "/" + RESTFUL_PATH1).length());
        }

        return url;
    }
}
