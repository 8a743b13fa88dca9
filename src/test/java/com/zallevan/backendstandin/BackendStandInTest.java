package com.zallevan.backendstandin;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zallevan.meetinglib.service.http.restful.result.MqttInfo;
import com.zallevan.meetinglib.service.http.restful.result.MqttInfoResult;
import com.zallevan.meetinglib.service.http.restful.result.MsgCodeResult;
import com.zallevan.meetinglib.util.AesUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BackendStandInTest {
    private BackendStandIn backend;
    private String token;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0, "127.0.0.1", 18830);
        backend.state.whitelist("dev-1", "Test");
        token = call("POST", "smt-meeting/board-info/token", "{\"deviceId\":\"dev-1\"}", null)
                .getAsJsonObject("data").get("access_token").getAsString();
        call("POST", "virsical-map/business-bind/bindDevice",
                "{\"deviceId\":\"dev-1\",\"roomId\":101,\"doorNumber\":\"1\"}", token);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private JsonObject call(String method, String path, String body, String tok) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "/vsk/" + path).openConnection();
        c.setRequestMethod(method);
        if (tok != null) c.setRequestProperty("Authorization", "bearer " + tok);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            JsonObject o = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            o.addProperty("httpStatus", status);
            return o;
        }
    }

    @Test
    public void staleDeviceTokenGets401() throws Exception {
        String old = token;
        String fresh = call("POST", "smt-meeting/board-info/token", "{\"deviceId\":\"dev-1\"}", null)
                .getAsJsonObject("data").get("access_token").getAsString();
        assertEquals(401, call("GET", "smt-meeting/board-info/display?deviceId=dev-1", null, old).get("httpStatus").getAsInt());
        JsonObject ok = call("GET", "smt-meeting/board-info/display?deviceId=dev-1", null, fresh);
        assertEquals(0, ok.get("code").getAsInt());
        assertEquals("长城厅", ok.getAsJsonObject("data").getAsJsonObject("meetingRoomVo").get("name").getAsString());
    }

    @Test
    public void reserveRefusesOverlap() throws Exception {
        long h = 3600000L, start = System.currentTimeMillis() + h;
        JsonObject first = call("POST", "smt-meeting/meeting-info/reserve",
                "{\"roomIds\":\"101\",\"name\":\"A\",\"startTime\":" + start + ",\"endTime\":" + (start + h) + "}", token);
        assertEquals(0, first.get("code").getAsInt());
        JsonObject clash = call("POST", "smt-meeting/meeting-info/reserve",
                "{\"roomIds\":\"101\",\"name\":\"B\",\"startTime\":" + (start + h / 2) + ",\"endTime\":" + (start + 2 * h) + "}", token);
        assertEquals("200999", clash.get("msg").getAsString());
        MsgCodeResult tips = new Gson().fromJson(clash.get("data"), MsgCodeResult.class);
        assertEquals("A", tips.getTipVoList().get(0).getName());
        JsonObject after = call("POST", "smt-meeting/meeting-info/reserve",
                "{\"roomIds\":\"101\",\"name\":\"C\",\"startTime\":" + (start + h) + ",\"endTime\":" + (start + 2 * h) + "}", token);
        assertEquals(0, after.get("code").getAsInt());
    }

    @Test
    public void mqttInfoDecryptsWithAesUtil() throws Exception {
        Gson gson = new Gson();
        MqttInfoResult result = gson.fromJson(call("GET", "virsical-map/mqtt/getInfo", null, token), MqttInfoResult.class);
        MqttInfo info = gson.fromJson(AesUtil.Decrypt1(result.getData().getMqtt()), MqttInfo.class);
        assertEquals("127.0.0.1", info.getExtHost());
        assertEquals("18830", info.getExtPort());
        assertEquals("board-dev-1", info.getUserName());
    }
}
