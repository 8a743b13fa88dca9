/*
 * Shows a read-only status screen in three groups: app version and network identity, the MQTT
 * connection details held by DeviceMonitor, and CPU, memory and storage figures. onCreate looks up
 * the views, then fills each group once. The MQTT and performance groups each have a refresh
 * button that re-reads their values and then calls initAutoFinish. All values are read on the
 * calling thread at the moment each show method runs.
 */
package com.zallevan.meetinglib.activity.setting.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.util.NetWorkUtils;
import com.zallevan.meetinglib.util.PlatformUtil;
import com.zallevan.baselibrary.util.StringUtil;
import com.zallevan.meetinglib.util.SystemStatus;
import com.zallevan.meetinglib.util.Util;
import com.zallevan.monitor.DeviceMonitor;
import com.zallevan.monitor.service.mqtt.MQTTManager;

import java.text.DecimalFormat;
import java.util.Arrays;

public class StatusActivity extends OptionBaseActivity {

    private TextView versionTv;
    private TextView versionNoTv;
    private TextView ipTv;
    private TextView macLTv;
    private TextView macWTv;
    private TextView moduleTv;
    private TextView deviceTv;
    private TextView mqttUrlValueTv;
    private TextView mqttUserValueTv;
    private TextView mqttPasswdValueTv;
    private TextView mqttDeviceIdValueTv;
    private TextView mqttTopicValueTv;
    private TextView mqttStatusValueTv;
    private Button mqttRefreshBtn;
    private TextView cpuValueTv;
    private TextView memValueTv;
    private TextView storageValueTv;
    private Button perfRefreshBtn;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, StatusActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_setting_dialog);
        setTitle(getResources().getString(R.string.start_status_info));
        // Runs first because every later step writes into the views it assigns.
        initViews();
        // 初始化基础信息
        initBaseInfo();
        // 初始化MQTT信息
        initMqttInfo();
        // 初始化性能信息
        initPerformanceInfo();
    }

    private void initPerformanceInfo() {
        // 进入后直接显示性能信息
        showPerformanceInfo();
        perfRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPerformanceInfo();
                // After re-reading the values, the refresh calls initAutoFinish; the MQTT refresh
                // button does the same.
                initAutoFinish();
            }
        });
    }

    /**
     * One try covers all three figures, so an exception in the CPU step also skips the memory and
     * storage updates. Each of those two updates only when its array has exactly two entries,
     * otherwise keeping its old text. The CPU rate is scaled by 100 and truncated, e.g. 0.237
     * shows "23%".
     */
    private void showPerformanceInfo() {
        try {
            //cpu
            cpuValueTv.setText((int) (100 * SystemStatus.getCpuRate()) + "%");

            //mem
            String[] memory = SystemStatus.getTotalMemory();
            // Index 0 is shown as the total and index 1 as the free amount, both passed through
            // bs2m.
            if (memory != null && memory.length == 2) {
                memValueTv.setText(
                        "Total: " + bs2m(memory[0])
                                + " | Free: " + bs2m(memory[1]));
            }

            //storage
            long[] sdCardMemory = SystemStatus.getSDCardMemory();
            // Index 0 is shown as the total and index 1 as the used amount, both passed through
            // bl2g.
            if (sdCardMemory != null && sdCardMemory.length == 2) {
                storageValueTv.setText(
                        "Total: " + bl2g(sdCardMemory[0])
                                + " | Used: " + bl2g(sdCardMemory[1]));
            }


        } catch (Exception e) {
            // Failures are only logged; the screen keeps whatever text the views held before.
            Util.print("性能信息处理异常：" + e.getMessage());
        }
    }

    /**
     * b -> m
     */
    private String bs2m(String memory) {
        // Drops the last three characters and appends "M", e.g. "2048000" gives "2048000" minus
        // "000", which is "2048M". A null string or one under three characters throws inside the
        // try, and the method then returns "".
        try {
            return memory.substring(0, memory.length() - 3) + "M";
        } catch (Exception e) {
            Util.print("性能信息处理异常：" + e.getMessage());
        }
        return "";
    }

    /**
     * b -> g
     */
    private String bl2g(long memory) {
        // Divides by 1,000,000 and keeps one decimal with the default half-even rounding, e.g.
        // 1,234,567 gives "1.2G". Because the integer digit is optional in "#.0", 500,000 gives
        // ".5G".
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        return decimalFormat.format(memory / (1000.0 * 1000)) + "G";
    }

    private void initBaseInfo() {
        versionTv.setText(Util.getCurrentAppVersionName(this));
        // Appending "" passes a String, because setText(int) would treat the number as a string
        // resource id.
        versionNoTv.setText(Util.getCurrentAppVersionCode(this) + "");
        ipTv.setText(NetWorkUtils.getIPAddress(true));
        // eth0
        macLTv.setText(NetWorkUtils.getMACAddress("eth0"));
        // wlan0
        macWTv.setText(NetWorkUtils.getMACAddress("wlan0"));
        moduleTv.setText(PlatformUtil.getModel());
        deviceTv.setText(PlatformUtil.getDeviceId());
    }

    private void initMqttInfo() {
        mqttRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMqttInfo();
                initAutoFinish();
            }
        });

        // 进入后直接显示Mqtt信息
        showMqttInfo();
    }

    private void showMqttInfo() {
        // When DeviceMonitor has no MQTTManager, every MQTT field shows "-" instead of leaving
        // stale text.
        MQTTManager mqttManager = DeviceMonitor.getInstance(StatusActivity.this).getMqttManager();
        if (mqttManager != null) {
            mqttUrlValueTv.setText(mqttManager.getServerUrl());
            mqttUserValueTv.setText(mqttManager.getUserName());
            // The password is passed through StringUtil.showPasswd before it is displayed.
            mqttPasswdValueTv.setText(
                    StringUtil.showPasswd(mqttManager.getPassWord()));
            mqttDeviceIdValueTv.setText(mqttManager.getClientId());
            // Topics are shown in array form, e.g. "[a, b]".
            mqttTopicValueTv.setText(Arrays.toString(mqttManager.getTopics()));
            // Shows "Connected" when isConnected is true and "Disconnect" otherwise.
            mqttStatusValueTv.setText(mqttManager.isConnected() ? "Connected" : "Disconnect");
        } else {
            // Placeholder used when no manager exists.
            mqttUrlValueTv.setText("-");
            mqttUserValueTv.setText("-");
            mqttPasswdValueTv.setText("-");
            mqttDeviceIdValueTv.setText("-");
            mqttTopicValueTv.setText("-");
            mqttStatusValueTv.setText("-");
        }
    }

    private void initViews() {
        // Casts match the widget types declared in activity_status_setting_dialog; a mismatch
        // fails here with ClassCastException.
        versionTv = (TextView) findViewById(R.id.versionTv);
        versionNoTv = (TextView) findViewById(R.id.versionNoTv);
        ipTv = (TextView) findViewById(R.id.ipTv);
        macLTv = (TextView) findViewById(R.id.macLTv);
        macWTv = (TextView) findViewById(R.id.macWTv);
        moduleTv = (TextView) findViewById(R.id.moduleTv);
        deviceTv = (TextView) findViewById(R.id.deviceTv);
        mqttUrlValueTv = (TextView) findViewById(R.id.mqttUrlValueTv);
        mqttUserValueTv = (TextView) findViewById(R.id.mqttUserValueTv);
        mqttPasswdValueTv = (TextView) findViewById(R.id.mqttPasswdValueTv);
        mqttDeviceIdValueTv = (TextView) findViewById(R.id.mqttDeviceIdValueTv);
        mqttTopicValueTv = (TextView) findViewById(R.id.mqttTopicValueTv);
        mqttStatusValueTv = (TextView) findViewById(R.id.mqttStatusValueTv);
        mqttRefreshBtn = (Button) findViewById(R.id.mqttRefreshBtn);
        cpuValueTv = (TextView) findViewById(R.id.cpuValueTv);
        memValueTv = (TextView) findViewById(R.id.memValueTv);
        storageValueTv = (TextView) findViewById(R.id.storageValueTv);
        perfRefreshBtn = (Button) findViewById(R.id.perfRefreshBtn);
    }
}
