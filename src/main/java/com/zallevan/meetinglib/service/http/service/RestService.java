/*
 * Wraps the meeting-board server's REST endpoints behind one shared instance whose request methods
 * take plain arguments plus a success Consumer and an error Consumer. A request method gets a new
 * Retrofit proxy of the nested Request interface from getRequest and calls one endpoint. If that
 * endpoint needs a JSON body, it first serializes a send-side object with JSONUtils and wraps it
 * with buildJsonRequestBody. The resulting Observable is composed with SchedulerProvider's
 * scheduler transformer and then with ResponseTransformer.handleResult; most methods pass it, with
 * the two callbacks, to the inherited sendWithAuthCheck, while endMeetings and extendMeetings
 * subscribe it themselves. Endpoint paths are built from four module prefix constants, which
 * removeModuleName also strips from a path that starts with a slash, the stored vsk value and one
 * of those prefixes.
 */
package com.zallevan.meetinglib.service.http.service;

import com.zallevan.hwlib.HWManager;
import com.zallevan.meetinglib.base.BaseApplication;
import com.zallevan.meetinglib.repository.CommonRepository;
import com.zallevan.meetinglib.service.http.restful.result.BaseResult;
import com.zallevan.meetinglib.service.http.restful.result.BoardTemplateResult;
import com.zallevan.meetinglib.service.http.restful.result.CapacityDataResult;
import com.zallevan.meetinglib.service.http.restful.result.CheckMeetingResult;
import com.zallevan.meetinglib.service.http.restful.result.DevicesBindStatusResult;
import com.zallevan.meetinglib.service.http.restful.result.ErrorResult;
import com.zallevan.meetinglib.service.http.restful.result.ExtendTimeResult;
import com.zallevan.meetinglib.service.http.restful.result.FaceConfigResult;
import com.zallevan.meetinglib.service.http.restful.result.GetTokenByDeviceIdResult;
import com.zallevan.meetinglib.service.http.restful.result.LicenseResult;
import com.zallevan.meetinglib.service.http.restful.result.LoginResult;
import com.zallevan.meetinglib.service.http.restful.result.MeetingConfigResult;
import com.zallevan.meetinglib.service.http.restful.result.MeetingInfoResult;
import com.zallevan.meetinglib.service.http.restful.result.MeetingListResult;
import com.zallevan.meetinglib.service.http.restful.result.MeetingResult;
import com.zallevan.meetinglib.service.http.restful.result.MeetingRoomsResult;
import com.zallevan.meetinglib.service.http.restful.result.MqttInfoResult;
import com.zallevan.meetinglib.service.http.restful.result.PowerScheduleResult;
import com.zallevan.meetinglib.service.http.restful.result.ScheduledMeetingResult;
import com.zallevan.meetinglib.service.http.restful.result.ServerTimeResult;
import com.zallevan.meetinglib.service.http.restful.result.SignOpenResult;
import com.zallevan.meetinglib.service.http.restful.result.TPMonitorStatusResult;
import com.zallevan.meetinglib.service.http.restful.result.TestResult;
import com.zallevan.meetinglib.service.http.restful.result.UserResult;
import com.zallevan.meetinglib.service.http.restful.send.BindDevice;
import com.zallevan.meetinglib.service.http.restful.send.CardIdData;
import com.zallevan.meetinglib.service.http.restful.send.ExtendMeetingData;
import com.zallevan.meetinglib.service.http.restful.send.FaceGetToken;
import com.zallevan.meetinglib.service.http.restful.send.MeetingRoomMaintain;
import com.zallevan.meetinglib.service.http.restful.send.NumberGetToken;
import com.zallevan.meetinglib.service.http.restful.send.PutLogFileUrl;
import com.zallevan.meetinglib.service.http.restful.send.RedLock;
import com.zallevan.meetinglib.service.http.restful.send.RoomDevices;
import com.zallevan.meetinglib.service.http.restful.send.ScheduledMeeting;
import com.zallevan.meetinglib.service.http.restful.send.SignIn;
import com.zallevan.meetinglib.service.http.restful.send.UnBindDevice;
import com.zallevan.meetinglib.service.http.service.response.ResponseTransformer;
import com.zallevan.monitor.service.http.service.schedulers.SchedulerProvider;
import com.zallevan.meetinglib.util.AppLanguageUtils;
import com.zallevan.baselibrary.util.JSONUtils;
import com.zallevan.meetinglib.util.NetWorkUtils;
import com.zallevan.meetinglib.util.PlatformUtil;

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
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The client, server URL, JSON body builder, context and sendWithAuthCheck used below are
 * inherited through BaseService. This class adds the endpoint list and overrides removeModuleName
 * with its own four module prefixes.
 */
public class RestService extends BaseService {

    /**
     * Module prefixes placed before every endpoint path in Request. The paths have no leading
     * slash, so Retrofit resolves them against the base URL from getServerUrl. The same four
     * strings are the ones removeModuleName looks for.
     */
    private static final String RESTFUL_PATH = "smt-meeting";
    /**
     * Prefix for the room, device, binding, maintenance and MQTT endpoints below.
     */
    private static final String RESTFUL_PATH1 = "virsical-map";
    /**
     * Prefix used by the PIN lookup and the init-data test call.
     */
    private static final String RESTFUL_PATH2 = "virsical-upms";
    /**
     * Among the endpoints, only the license request uses this prefix.
     */
    private static final String RESTFUL_PATH3 = "virsical-auth";
    //上传图片批次码
    public static final String UPLOAD_PHOTO_FILE_CODE = "vst";

    /**
     * Private, so the only instance is the one created in the Singleton holder.
     */
    private RestService() {
    }

    /**
     * Retrofit service interface that getRequest passes to Retrofit.create. Each annotated method
     * becomes an HTTP call whose Observable emits the response body, converted by Gson into the
     * declared result type. Query and Path arguments are written into the URL, and Body arguments
     * are sent unchanged as the request body.
     */
    public interface Request {

        @GET(RESTFUL_PATH3 + "/license/info")
        Observable<LicenseResult> getLicense();

        @GET(RESTFUL_PATH + "/sys-module/getBoardConfig")
        Observable<MeetingConfigResult> getBoardConfig();

        /**
         * POST with no body; the device id travels only as a query parameter.
         */
        @POST(RESTFUL_PATH + "/board-info/token")
        Observable<GetTokenByDeviceIdResult> deviceIdGetToken(@Query("deviceId") String deviceId);

        /**
         * The body is whatever JSON anonymousSignIn builds from the caller's SignIn object.
         */
        @POST(RESTFUL_PATH + "/board-info/signIn")
        Observable<SignOpenResult> anonymousSignIn(@Body RequestBody body);

        @POST(RESTFUL_PATH + "/board-info/tokenByUserName")
        Observable<LoginResult> faceUserIdGetToken(@Body RequestBody body);

        @POST(RESTFUL_PATH + "/board-info/tokenByWorkNumber")
        Observable<LoginResult> numberGetToken(@Body RequestBody body);

        /**
         * GET under the user-management prefix; the PIN is placed in the query string, not in a
         * body.
         */
        @GET(RESTFUL_PATH2 + "/user/getUserByPinCode")
        Observable<UserResult> pinGetToken(@Query("pinCode") String pinCode);

        @POST(RESTFUL_PATH + "/meeting-info/setRedStatus")
        Observable<BaseResult> setRedStatus(@Body RequestBody body);

        /**
         * Maintenance goes to the map module rather than the meeting module, with a JSON body.
         */
        @POST(RESTFUL_PATH1 + "/space-resource/maintain")
        Observable<BaseResult> meetingRoomMaintain(@Body RequestBody body);

        /**
         * Form-encoded: the two Field values go out as deviceIds and status in an
         * application/x-www-form-urlencoded body instead of JSON.
         */
        @FormUrlEncoded
        @POST(RESTFUL_PATH1 + "/space-device/inner/updateDumbDeviceStatue")
        Observable<BaseResult> updateRoomDevice(@Field("deviceIds") String brokenDeviceIds,
                                                @Field("status") int deviceState);

        @GET(RESTFUL_PATH + "/board-info/getSysDate")
        Observable<ServerTimeResult> getServerTime();

        /**
         * The roomId argument replaces the {roomId} segment; Retrofit URL-encodes Path values by
         * default.
         */
        @GET(RESTFUL_PATH + "/board-info/getBoardPowerOnAndOffTime/{roomId}")
        Observable<PowerScheduleResult> getPowerSchedule(@Path("roomId") String roomId);

        @GET(RESTFUL_PATH + "/monitor/getFaceConfig")
        Observable<FaceConfigResult> getFaceConfig(@Query("domainName") String domainName);

        /**
         * Unlike the String room ids elsewhere in this interface, this endpoint takes the room id
         * as an int.
         */
        @GET(RESTFUL_PATH + "/infrared-info/currentHwStatus")
        Observable<CapacityDataResult> getCapacityState(@Query("roomId") int roomId);

        @GET(RESTFUL_PATH + "/meeting-info/getMeetingMaxDelayTimeConf")
        Observable<ExtendTimeResult> getExtendTime(@Query("meetingId") int meetingId);

        /**
         * Six query parameters. getBindStatus fills hardwareVersionCode from HWManager rather than
         * from its own caller.
         */
        @GET(RESTFUL_PATH + "/monitor/findDevice")
        Observable<DevicesBindStatusResult> getBindStatus(@Query("deviceId") String deviceId,
                                                          @Query("localIp") String localIp,
                                                          @Query("versionCode") int versionCode,
                                                          @Query("hardwareVersionCode") int hardwareVersionCode,
                                                          @Query("domainName") String domainName,
                                                          @Query("boardStyle") String boardStyle);

        @POST(RESTFUL_PATH + "/board-info/tokenByCard")
        Observable<LoginResult> getUserInfoByCardId(@Body RequestBody body);

        @GET(RESTFUL_PATH2 + "/common/init/data")
        Observable<TestResult> TestRequest();

        /**
         * roomId is substituted into the path segment, not sent as a query parameter.
         */
        @GET(RESTFUL_PATH + "/board-template/getByRoomId/{roomId}")
        Observable<BoardTemplateResult> getBoardTemplate(@Path("roomId") String roomId);

        /**
         * The only endpoint that declares a Content-Type header itself; its JSON body comes from
         * bindMeetingRoom.
         */
        @POST(RESTFUL_PATH1 + "/business-bind/bindDevice")
        @Headers("Content-Type: application/json")
        Observable<DevicesBindStatusResult> bindMeetingRoom(@Body RequestBody body);

        @POST(RESTFUL_PATH1 + "/business-bind/unBindDevice")
        Observable<BaseResult> unBindMeetingRoom(@Body RequestBody body);

        /**
         * Declared here, but no method in this class calls it.
         */
        @POST(RESTFUL_PATH1 + "/space-device/meeting-board")
        Observable<MqttInfoResult> getInstantiateDevice(@Body RequestBody body);

        @GET(RESTFUL_PATH1 + "/business-bind/findAllRooms")
        Observable<MeetingRoomsResult> getMeetingRooms(@Query("domainName") String domainName,
                                                       @Query("signTypes") String signTypes);

        /**
         * No parameters; the MQTT details come back in an MqttInfoResult.
         */
        @GET(RESTFUL_PATH1 + "/mqtt/getInfo")
        Observable<MqttInfoResult> getMqttServerInfo();

        @GET(RESTFUL_PATH + "/monitor/getMonitorConfig")
        Observable<TPMonitorStatusResult> getTpMonitorStatus(@Query("deviceId") String deviceId);

        @POST(RESTFUL_PATH + "/board-info/uploadLogFile")
        Observable<BaseResult> putLogFileUrl(@Body RequestBody body);


        /**
         * POST carrying only a path variable and no body.
         */
        @POST(RESTFUL_PATH + "/meeting-info/sendMeetingNotice/{meetingId}")
        Observable<BaseResult> meetingRemind(@Path("meetingId") int meetingId);

        @POST(RESTFUL_PATH + "/board-info/openDoorByBoard")
        Observable<BaseResult> openDoor(@Body RequestBody body);

        /**
         * deviceId is supplied by checkMeetingInfo from PlatformUtil, not by that method's caller.
         */
        @GET(RESTFUL_PATH + "/board-info/reserve/check")
        Observable<CheckMeetingResult> checkMeetingInfo(@Query("deviceId") String deviceId,
                                                        @Query("meetingId") int meetingId);

        @GET(RESTFUL_PATH + "/board-info/display")
        Observable<MeetingInfoResult> getMeetingRoomInfo(@Query("deviceId") String deviceId);

        @GET(RESTFUL_PATH + "/board-info/fetchBoardData")
        Observable<MeetingResult> getMeetingInfo(@Query("lang") String lang,
                                                 @Query("deviceId") String deviceId);

        /**
         * Both values are plain query strings; any date format is whatever the caller passes in
         * startDate.
         */
        @GET(RESTFUL_PATH + "/board-info/meetingList")
        Observable<MeetingListResult> getDayMeetingInfo(@Query("roomId") String roomId,
                                                        @Query("startDate") String startDate);

        @POST(RESTFUL_PATH + "/meeting-info/reserve")
        Observable<ScheduledMeetingResult> scheduledMeetings(@Body RequestBody scheduledMeeting);

        /**
         * Path meetingId plus a source query parameter; endMeetings always passes 3 for source.
         */
        @POST(RESTFUL_PATH + "/meeting-info/end/{meetingId}")
        Observable<BaseResult> endMeeting(@Path("meetingId") int meetingId,
                                          @Query("source") int source);

        /**
         * Two path variables plus a JSON body; success is declared as an ErrorResult rather than a
         * BaseResult.
         */
        @POST(RESTFUL_PATH + "/meeting-info/extend/{meetingId}/{time}")
        Observable<ErrorResult> extentMeeting(@Path("meetingId") int meetingId,
                                          @Path("time") String time,
                                          @Body RequestBody extendMeetingData);
    }

    public static RestService getInstance() {
        // Reading the field forces the Singleton class to initialize, which happens at most once.
        return Singleton.restService;
    }

    /**
     * Holder idiom: the JVM initializes this class only on the first call to getInstance and runs
     * that initialization once, even if several threads make that first call at the same time.
     */
    private static class Singleton {
        private static RestService restService = new RestService();
    }

    /**
     * 获取授权
     *
     * @param result
     */
    public void getLicense(Consumer<LicenseResult> result, Consumer<Throwable> error) {
        // Builds the call and applies the SchedulerProvider transformer before
        // ResponseTransformer.handleResult. It then hands the composed Observable and both
        // callbacks to sendWithAuthCheck. Most methods below follow this pattern and differ only
        // in endpoint, arguments and which client overload they use.
        sendWithAuthCheck(getRequest()
                .getLicense()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), result, error);
    }

    /**
     * 获取app设置
     *
     * @param result
     */
    public void getBoardConfig(Consumer<MeetingConfigResult> result, Consumer<Throwable> error) {
        // Same pattern with no arguments; the configuration arrives as a MeetingConfigResult.
        sendWithAuthCheck(getRequest()
                .getBoardConfig()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), result, error);
    }

    /**
     * 根据deviceId获取token
     *
     * @param result
     */
    public void deviceIdGetToken(String deviceId, Consumer<GetTokenByDeviceIdResult> result, Consumer<Throwable> error) {
        // The device id is forwarded unchanged as the query parameter of the token endpoint.
        sendWithAuthCheck(getRequest()
                .deviceIdGetToken(deviceId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), result, error);
    }

    /**
     * 匿名登录
     *
     * @param signIn
     * @param result
     */
    public void anonymousSignIn(SignIn signIn, Consumer<SignOpenResult> result, Consumer<Throwable> error) {
        // The SignIn object is serialized exactly as given; this method adds or checks no fields.
        sendWithAuthCheck(getRequest()
                .anonymousSignIn(buildJsonRequestBody(JSONUtils.toJsonString(signIn)))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), result, error);
    }

    /**
     * 根据面部特征code获取token
     *
     * @param userId
     * @param result
     */
    public void faceUserIdGetToken(String userId, Consumer<LoginResult> result, Consumer<Throwable> error) {
        // Wraps the single user id in FaceGetToken so it goes out as a JSON body instead of a
        // query parameter.
        FaceGetToken faceGetToken = new FaceGetToken(userId);
        sendWithAuthCheck(getRequest()
                .faceUserIdGetToken(buildJsonRequestBody(JSONUtils.toJsonString(faceGetToken)))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), result, error);
    }

    /**
     * 根据工号获取token
     *
     * @param workNumber
     * @param deviceId
     * @param tenantId
     * @param result
     */
    public void numberGetToken(String workNumber, String deviceId, String tenantId, Consumer<LoginResult> result, Consumer<Throwable> error) {
        // Work number, device id and tenant id are bundled into one NumberGetToken and serialized
        // together.
        NumberGetToken faceGetToken = new NumberGetToken(workNumber, deviceId, tenantId);
        sendWithAuthCheck(getRequest()
                .numberGetToken(buildJsonRequestBody(JSONUtils.toJsonString(faceGetToken)))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), result, error);
    }

    /**
     * pin码获取用户信息
     *
     * @param pinCode
     * @param result
     */
    public void pinGetToken(String pinCode, Consumer<UserResult> result, Consumer<Throwable> error) {
        // The PIN goes in the URL query rather than a body, and the result type is UserResult, not
        // the LoginResult used by the other user lookups.
        sendWithAuthCheck(getRequest()
                .pinGetToken(pinCode)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), result, error);
    }

    /**
     * 设备维修上报
     *
     * @param brokenDeviceIds
     * @param deviceState
     * @param result
     */
    public void updateRoomDevice(String roomId, String brokenDeviceIds, int deviceState, Consumer<BaseResult> result, Consumer<Throwable> error) {
        RoomDevices roomDevices = new RoomDevices(brokenDeviceIds, deviceState);
        // The ids and state are sent as the form fields deviceIds and status of the form-encoded
        // endpoint.
        sendWithAuthCheck(getRequest()
                .updateRoomDevice(brokenDeviceIds, deviceState)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), result, error);
    }

    public void setRedStatus(String email, int meetingId, Boolean redLockStatus, Consumer<BaseResult> result, Consumer<Throwable> error) {
        // RedLock receives the meeting id first, then the email, then the lock flag. The flag is a
        // boxed Boolean and is passed on without a null check.
        RedLock redLock = new RedLock(meetingId, email, redLockStatus);
        sendWithAuthCheck(getRequest()
                .setRedStatus(buildJsonRequestBody(JSONUtils.toJsonString(redLock)))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), result, error);
    }

    /**
     * 设备维护上报
     *
     * @param result
     */
    public void meetingRoomMaintain(String roomId, int maintainStatus, Long startMaintainTime, Long endMaintainTime, int maintainConfirm, Consumer<BaseResult> result, Consumer<Throwable> error) {
        // Room id, status and the two boxed Long times are packed into MeetingRoomMaintain and
        // serialized to JSON by JSONUtils.
        MeetingRoomMaintain meetingRoomMaintain =
                new MeetingRoomMaintain(roomId, maintainStatus, startMaintainTime, endMaintainTime);
        sendWithAuthCheck(getRequest()
                .meetingRoomMaintain(buildJsonRequestBody(JSONUtils.toJsonString(meetingRoomMaintain)))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), result, error);
    }

    /**
     * 获取会议室的服务器当前时间
     *
     * @param result
     * @param error
     */
    public void getServerTime(Consumer<ServerTimeResult> result, Consumer<Throwable> error) {
        // Uses the two-flag getRequest overload with both flags true. This call therefore runs on
        // the client from getOkHttpClient(true, true) instead of the default one.
        sendWithAuthCheck(getRequest(true, true)
                .getServerTime()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), result, error);
    }

    /**
     * 获取服务器自动开关机时间
     *
     * @param roomId
     * @param result
     * @param error
     */
    public void getPowerSchedule(String roomId, Consumer<PowerScheduleResult> result, Consumer<Throwable> error) {
        // Same two-flag client as getServerTime; roomId is substituted into the URL path.
        sendWithAuthCheck(getRequest(true, true)
                .getPowerSchedule(roomId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), result, error);
    }

    /**
     * 获取服务器人脸识别配置
     *
     * @param domainName
     * @param result
     * @param error
     */
    public void getFaceConfig(String domainName, Consumer<FaceConfigResult> result, Consumer<Throwable> error) {
        // domainName is sent unchanged as a query parameter; no default is applied here.
        sendWithAuthCheck(getRequest()
                .getFaceConfig(domainName)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), result, error);
    }

    /**
     * 获取服务器硬件状态
     *
     * @param roomId
     * @param result
     * @param error
     */
    public void getCapacityState(int roomId, Consumer<CapacityDataResult> result, Consumer<Throwable> error) {
        // The int room id becomes the roomId query parameter, for example roomId=12.
        sendWithAuthCheck(getRequest()
                .getCapacityState(roomId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), result, error);
    }

    /**
     * 获取设置的会议延长时长
     *
     * @param meetingId
     * @param result
     * @param error
     */
    public void getExtendTime(int meetingId, Consumer<ExtendTimeResult> result,
                              Consumer<Throwable> error) {
        // The meeting id is sent as a query parameter; the allowed extension comes back in an
        // ExtendTimeResult.
        sendWithAuthCheck(getRequest()
                .getExtendTime(meetingId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), result, error);
    }

    /**
     * 根据mac地址获取当前在线状态
     *
     * @param mac
     * @param localIp
     * @param versionCode
     * @param domainName
     * @param result
     * @param error
     */
    public void getBindStatus(String mac, String localIp,
                              int versionCode, String domainName,
                              String boardStyle, Consumer<DevicesBindStatusResult> result,
                              Consumer<Throwable> error) {
        // mac is sent as the deviceId query parameter. The hardware version code is read from
        // HWManager each time the method runs, so callers cannot override it.
        sendWithAuthCheck(getRequest()
                .getBindStatus(mac, localIp,
                        versionCode, HWManager.INSTANCE.getHardwareCode(), domainName, boardStyle)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), result, error);
    }

    /**
     * 根据cardId获取token
     *
     * @param cardId
     * @param tenantId
     * @param result
     * @param error
     */
    public void getUserInfoByCardId(String cardId, String tenantId, Consumer<LoginResult> result, Consumer<Throwable> error) {
        // Card id and tenant id are wrapped in CardIdData and sent as JSON.
        CardIdData cardIdData = new CardIdData(cardId, tenantId);
        sendWithAuthCheck(getRequest()
                .getUserInfoByCardId(buildJsonRequestBody(JSONUtils.toJsonString(cardIdData)))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), result, error);
    }

    /**
     * 通用测试API，用于测试restful是否正常访问
     *
     * @param result 返回信息, 如果restful无法访问则无法返回
     * @param error error返回
     */
    public void testRequest(Consumer<TestResult> result, Consumer<Throwable> error) {
        // Same pattern as the other calls; reaching the result callback only shows that this one
        // endpoint answered.
        sendWithAuthCheck(getRequest().TestRequest()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), result, error);
    }


    /**
     * 获取会议室的模板信息
     *
     * @param roomId   会议室ID
     * @param result
     * @param error
     */
    public void getBoardTemplate(String roomId, Consumer<BoardTemplateResult> result, Consumer<Throwable> error) {
        // roomId replaces the path segment of getByRoomId.
        sendWithAuthCheck(getRequest()
                .getBoardTemplate(roomId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), result, error);
    }

    /**
     * 会议室信息配置
     *
     * @param mac
     * @param tenantId
     * @param doorNumberStr
     * @param boardStyle
     * @param appCode
     * @param hardwareCode
     * @param loginResultResultHandler
     * @param disposable
     */
    public void bindMeetingRoom(String mac, int tenantId, String doorNumberStr,
                                String boardStyle, int appCode, int hardwareCode,
                                Consumer<DevicesBindStatusResult> loginResultResultHandler,
                                Consumer<Throwable> disposable) {
        // Combines the caller's values with values read here: the literal androidpad, zh_CN when
        // AppLanguageUtils reports Chinese and en_US otherwise, the last stored domain from
        // CommonRepository, and the local IP from NetWorkUtils.getIPAddress(true). For example, on
        // a device whose isZh check returns false, the fourth constructor argument becomes en_US.
        BindDevice bindDevice = new BindDevice(doorNumberStr, mac,
                "androidpad",
                AppLanguageUtils.INSTANCE.isZh(getContext()) ? "zh_CN" : "en_US",
                tenantId,
                CommonRepository.INSTANCE.getLastDomain(BaseApplication.getContext()),
                NetWorkUtils.getIPAddress(true), boardStyle,
                appCode, hardwareCode);
        // Despite their names, loginResultResultHandler and disposable are simply the success and
        // error consumers handed to sendWithAuthCheck.
        sendWithAuthCheck(getRequest()
                .bindMeetingRoom(buildJsonRequestBody(JSONUtils.toJsonString(bindDevice)))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), loginResultResultHandler, disposable);
    }

    /**
     * 会议室解绑
     *
     * @param mac
     * @param resultHandler
     * @param disposable
     */
    public void unBindMeetingRoom(String mac, String roomId,
                                  Consumer<BaseResult> resultHandler,
                                  Consumer<Throwable> disposable) {
        // mac and roomId go into one UnBindDevice that is serialized as the JSON body.
        UnBindDevice unBindDevice = new UnBindDevice(mac, roomId);
        sendWithAuthCheck(getRequest()
                .unBindMeetingRoom(buildJsonRequestBody(JSONUtils.toJsonString(unBindDevice)))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), resultHandler, disposable);
    }

    /**
     * 获取所有会议室信息
     *
     * @param lastDomain
     * @param ids
     * @param loginResultResultHandler
     * @param disposable
     */
    public void getMeetingRooms(String lastDomain, String ids,
                                Consumer<MeetingRoomsResult> loginResultResultHandler,
                                Consumer<Throwable> disposable) {
        // lastDomain and ids become the domainName and signTypes query parameters, in that order.
        sendWithAuthCheck(getRequest()
                .getMeetingRooms(lastDomain, ids)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), loginResultResultHandler, disposable);
    }


    public void getInstantiateDevice(String ids, String deviceTypeCode, int approveState,
                                     Consumer<BaseResult> result, Consumer<Throwable> error) {
    }

    public void getMqttServerInfo(Consumer<MqttInfoResult> result, Consumer<Throwable> error) {
        // Same pattern with no arguments; uses the default client.
        sendWithAuthCheck(getRequest()
                .getMqttServerInfo()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), result, error);
    }

    /**
     * Called from the base class with an API path. Returns that path with this service's leading
     * /vsk/module prefix removed, so the remainder starts at the endpoint path.
     */
    @Override
    protected String removeModuleName(String apiPath) {
        // apiPath must be non-null, since startsWith is called on it directly, and the vsk value
        // is read again from CommonRepository for every check. For example, if getVsk returns x
        // and apiPath is /x/smt-meeting/board-info/token, the prefix /x/smt-meeting is 14
        // characters long and the result is /board-info/token.
        if (apiPath.startsWith("/" + CommonRepository.INSTANCE.getVsk(BaseApplication.getContext()) + "/" + RESTFUL_PATH)) {
            apiPath = apiPath.substring(("/" + CommonRepository.INSTANCE.getVsk(BaseApplication.getContext()) + "/" + RESTFUL_PATH).length());
        }
        // The checks run one after another, each on the result of the one before it, so a path
        // that has already been stripped is tested against the remaining prefixes too.
        if (apiPath.startsWith("/" + CommonRepository.INSTANCE.getVsk(BaseApplication.getContext()) + "/" + RESTFUL_PATH1)) {
            apiPath = apiPath.substring(("/" + CommonRepository.INSTANCE.getVsk(BaseApplication.getContext()) + "/" + RESTFUL_PATH1).length());
        }
        if (apiPath.startsWith("/" + CommonRepository.INSTANCE.getVsk(BaseApplication.getContext()) + "/" + RESTFUL_PATH2)) {
            apiPath = apiPath.substring(("/" + CommonRepository.INSTANCE.getVsk(BaseApplication.getContext()) + "/" + RESTFUL_PATH2).length());
        }
        if (apiPath.startsWith("/" + CommonRepository.INSTANCE.getVsk(BaseApplication.getContext()) + "/" + RESTFUL_PATH3)) {
            apiPath = apiPath.substring(("/" + CommonRepository.INSTANCE.getVsk(BaseApplication.getContext()) + "/" + RESTFUL_PATH3).length());
        }
        // When no prefix matched, the path comes back unchanged.
        return apiPath;
    }

    /**
     * Builds a new Retrofit instance and proxy on every call, so each request uses whatever client
     * and base URL getOkHttpClient and getServerUrl return at that moment. The RxJava2 adapter
     * lets Request methods return Observable, and the Gson converter maps JSON responses onto the
     * result classes.
     */
    private Request getRequest() {
        return new Retrofit.Builder()
                .client(getOkHttpClient())
                .baseUrl(getServerUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Request.class);
    }

    /**
     * Same as getRequest() except that the two flags are passed to getOkHttpClient; only
     * getServerTime and getPowerSchedule use this overload.
     */
    private Request getRequest(boolean certing, boolean redirect) {
        return new Retrofit.Builder()
                .client(getOkHttpClient(certing, redirect))
                .baseUrl(getServerUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Request.class);
    }

    /**
     * 获取TP监控广告时间配置
     *
     * @param deviceId
     * @param getTpMonitorStatus
     * @param disposable
     */
    public void getTpMonitorStatus(String deviceId, Consumer<TPMonitorStatusResult> getTpMonitorStatus,
                                   Consumer<Throwable> disposable) {
        // deviceId is the caller's value here, unlike checkMeetingInfo, which reads it from
        // PlatformUtil.
        sendWithAuthCheck(getRequest()
                .getTpMonitorStatus(deviceId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), getTpMonitorStatus, disposable);
    }

    /**
     * 上传日志文件路径
     *
     * @param deviceId
     * @param tempLogText
     * @param result
     * @param error
     */
    public void putLogFileUrl(String deviceId, String tempLogText,
                              Consumer<BaseResult> result, Consumer<Throwable> error) {
        // PutLogFileUrl receives the log text first and the device id second, the reverse of this
        // method's parameter order.
        PutLogFileUrl putLogFileUrl = new PutLogFileUrl(tempLogText, deviceId);
        sendWithAuthCheck(getRequest()
                .putLogFileUrl(buildJsonRequestBody(JSONUtils.toJsonString(putLogFileUrl)))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), result, error);
    }

    /**
     * 会议提醒远程接口
     *
     * @param meetingId
     * @param loginResultResultHandler
     * @param disposable
     */
    public void meetingRemind(int meetingId,
                              Consumer<BaseResult> loginResultResultHandler,
                              Consumer<Throwable> disposable) {
        // The meeting id fills the URL path, and the POST carries no body.
        sendWithAuthCheck(getRequest()
                .meetingRemind(meetingId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), loginResultResultHandler, disposable);
    }

    /**
     * 会议签到/取消远程接口
     *
     * @param meetingId
     * @param loginResultResultHandler
     * @param disposable
     */
    public void checkMeetingInfo(int meetingId,
                                 Consumer<CheckMeetingResult> loginResultResultHandler,
                                 Consumer<Throwable> disposable) {
        // The device id comes from PlatformUtil at call time, so the caller supplies only the
        // meeting id.
        sendWithAuthCheck(getRequest()
                .checkMeetingInfo(PlatformUtil.getDeviceId(), meetingId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), loginResultResultHandler, disposable);
    }

    /**
     * 获取会议信息
     *
     * @param email
     * @param loginResultResultHandler
     * @param disposable
     */
    public void getMeetingRoomInfo(String email, Consumer<MeetingInfoResult> loginResultResultHandler,
                                   Consumer<Throwable> disposable) {
        // The query carries only the device id read from PlatformUtil.
        sendWithAuthCheck(getRequest()
                .getMeetingRoomInfo(PlatformUtil.getDeviceId())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), loginResultResultHandler, disposable);
    }

    /**
     * 获取会议列表
     *
     * @param email
     * @param lang
     * @param loginResultResultHandler
     * @param disposable
     */
    public void getMeetingInfo(String email, String lang,
                               String deviceId,
                               Consumer<MeetingResult> loginResultResultHandler,
                               Consumer<Throwable> disposable) {
        // Sends lang and deviceId as query parameters; no default language is filled in here.
        sendWithAuthCheck(getRequest()
                .getMeetingInfo(lang, deviceId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), loginResultResultHandler, disposable);
    }

    /**
     * 获取一天的全部会议信息
     *
     * @param email
     * @param loginResultResultHandler
     * @param disposable
     */
    public void getDayMeetingInfo(String email, String startDate,
                                  Consumer<MeetingListResult> loginResultResultHandler,
                                  Consumer<Throwable> disposable) {
        // The value passed as email is sent as the roomId query parameter, and startDate is sent
        // exactly as given.
        sendWithAuthCheck(getRequest()
                .getDayMeetingInfo(email, startDate)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), loginResultResultHandler, disposable);
    }

    /**
     * 预定会议
     *
     * @param scheduledMeeting
     * @param loginResultResultHandler
     * @param disposable
     */
    public void scheduledMeetings(ScheduledMeeting scheduledMeeting,
                                  Consumer<ScheduledMeetingResult> loginResultResultHandler,
                                  Consumer<Throwable> disposable) {
        // The ScheduledMeeting object is serialized whole to JSON and becomes the request body.
        sendWithAuthCheck(getRequest()
                .scheduledMeetings(buildJsonRequestBody(JSONUtils.toJsonString(scheduledMeeting)))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult()), loginResultResultHandler, disposable);
    }

    /**
     * 结束会议
     *
     * @param meetingId
     * @param authorization
     * @param disposable
     * @param loginResultResultHandler
     */
    public void endMeetings(int meetingId, String authorization,
                                     Consumer<BaseResult> loginResultResultHandler,
                                     Consumer<Throwable> disposable) {
        // Subscribes the callbacks directly instead of going through sendWithAuthCheck, and sets
        // the source query parameter to 3.
        getRequest().endMeeting(meetingId,3)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(loginResultResultHandler, disposable);
    }

    /**
     * 延长会议
     *
     * @param meetingId
     * @param time
     * @param authorization
     * @param disposable
     * @param loginResultResultHandler
     */
    public void extendMeetings(int meetingId, String time, String authorization,
                                     Consumer<ErrorResult> loginResultResultHandler,
                                     Consumer<Throwable> disposable) {
        // The body is built from stored room data. The stored room id string is parsed with
        // Integer.valueOf, so a value that is not a decimal integer throws NumberFormatException
        // here, before any request is made. The value 3 is passed as the second argument, the same
        // value endMeetings sends as source.
        ExtendMeetingData scheduledMeeting = new ExtendMeetingData(Integer.valueOf(CommonRepository.INSTANCE.getRoomId(BaseApplication.getContext())),
                3, CommonRepository.INSTANCE.getRoomName(BaseApplication.getContext()));
        // meetingId and time fill the two path segments. As in endMeetings, the callbacks are
        // subscribed directly, and success is delivered as an ErrorResult.
        getRequest()
                .extentMeeting(meetingId, time, buildJsonRequestBody(JSONUtils.toJsonString(scheduledMeeting)))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(loginResultResultHandler, disposable);
    }

}
