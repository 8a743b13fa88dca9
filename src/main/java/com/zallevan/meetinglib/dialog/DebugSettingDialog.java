/*
 * Full-screen debug dialog for checking network and device state by hand. show() inflates the
 * layout, makes the window fill the screen with a transparent background, creates a handler on the
 * calling thread's looper, looks up the views and wires each button. One button times a test REST
 * request. Another starts or stops a PingThread, which runs one system ping per second against the
 * host parsed from the stored server URL, updates counters shared with the UI, and posts each
 * result back through the handler. The remaining buttons delete a downloaded APK, run O365 data
 * queries, open another app, or close the dialog. dismiss() cancels the 120-second timer and
 * interrupts the ping thread.
 */
package com.zallevan.meetinglib.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.db.dto.O365DataRepository;
import com.zallevan.meetinglib.repository.CommonRepository;
import com.zallevan.meetinglib.service.http.service.RestService;
import com.zallevan.baselibrary.util.StringUtil;
import com.zallevan.meetinglib.util.Util;
import com.zallevan.meetinglib.view.MeetingAutoScrollTextView;
import com.zallevan.monitor.DeviceMonitor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

public class DebugSettingDialog extends BaseDialog {

    /**
     * Measured in seconds, because AutoOffTime passes it with TimeUnit.SECONDS.
     */
    private static final long AUTO_FINISH_SECOND = 120; // 自动关闭页面时间

    // 可用的 View
    private TextView o365Tv;
    private TextView o365DataTv;
    private Button queryO365Btn;
    private Button o365Btn;
    private ImageView exitDebugBtn; // 退出调试页面
    private Button goHardBtn;

    private Button sendRequestBtn; // 手动发送请求
    private TextView requestResultTv; // 发送结果
    private TextView delayTv; // 请求延迟
    private TextView requestUrlTv; // 正在请求的 Url
    private Button deleteApkBtn; // 删除已下载 Apk

    // Ping相关
    private Button sendPingBtn; // 手动发送 ping
    /**
     * Custom view that collects ping output through clear() and addText().
     */
    private MeetingAutoScrollTextView pingResultTv; // Ping 的结果
    private TextView serverUrlTv; // ping 的服务器

    // 其余变量
    private String serverName;
    private String boardStyle;
    private Disposable disposable;
    private Context mContext;
    private Handler mainHandler; // 主线程Handler

    /**
     * Tracks whether the ping button is in its running state; only the click handler reads or
     * flips it.
     */
    private boolean isPing;
    /**
     * Replaced by a new thread on each start, so only the most recent thread is stopped by
     * stopPing().
     */
    private PingThread pingThread; // ping 线程
    /**
     * Written on the ping thread and read on the main thread by showPingTitle(); reset to 0 on
     * each start.
     */
    private int pingTimes = 0 ; // ping 的次数
    private int pingSuccess = 0; // ping 成功次数
    private int pingFailed = 0; // ping 失败次数

    public DebugSettingDialog(Context context) {
        super(context);
        mContext = context;
    }

    public DebugSettingDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected DebugSettingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    public void show() {
        // The content view is set after super.show(), and the view lookups in initView depend on
        // it being set first.
        super.show();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_debug_setting_dialog, null);

        // 获取 dialog 属性
        WindowManager.LayoutParams window_params = getWindow().getAttributes();
        // MATCH_PARENT in both directions plus the transparent zero-inset background below lets
        // the layout fill the screen without the default dialog frame.
        window_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window_params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window_params.gravity = Gravity.CENTER;

        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, 0, 0, 0, 0);

        // 设置样式
        getWindow().setBackgroundDrawable(insetDrawable);
        getWindow().setAttributes(window_params);
        setContentView(contentView);

        // Bound to the looper of the thread calling show(), which is the thread that later runs
        // ping result updates. It must exist before a ping thread starts posting.
        mainHandler = new Handler(Looper.myLooper());
        // 初始化系统的组件
        initView();
        initRequest();
        initPing();
        initApkDelete(); // 初始化删除apk 功能
        AutoOffTime();  // 初始化自动关闭时间
    }

    private void initApkDelete() {
        deleteApkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the downloaded upgrade file through the device monitor's install
                // service, then confirms with a toast.
                DeviceMonitor.getInstance(mContext).getInstallService().clearUpgradeFile();
                Util.sendToast(R.string.delete_apk_success);
            }
        });
    }

    /**
     * 初始化 Ping 的相关功能
     */
    private void initPing() {
        sendPingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click toggles: a running ping is interrupted, otherwise the host is parsed
                // again and a fresh thread starts, so a changed server URL is picked up on the
                // next start.
                if (isPing) {
                    // 停止 ping 操作
                    isPing = false;
                    sendPingBtn.setText(R.string.send_ping);
                    stopPing();
                } else {
                    isPing = true;
                    // 解析 serverName
                    serverName = buildServerName();
                    // 显示 ping 标题
                    showPingTitle();
                    Util.print("显示服务名："+serverName);
                    sendPingBtn.setText(R.string.stop_ping);
                    startPing();
                }
            }
        });
    }

    /**
     * 解析url下的serverName
     */
    private String buildServerName() {
        String serverUrl = CommonRepository.INSTANCE.getServerUrl(mContext);
        String serverName = serverUrl.replace("https://", "").replace("http://", "");
        if (serverName.contains("/")) {
            return serverName.substring(0, serverName.indexOf("/"));
        }
        return serverName;
    }

    /**
     * 停止 ping 操作
     */
    private void stopPing() {
        // Interrupting ends the thread's loop: either its sleep throws InterruptedException, or
        // sendPing restores the interrupt flag that the loop condition checks.
        if (pingThread != null && !pingThread.isInterrupted()) {
            pingThread.interrupt();
        }
    }

    /**
     * 开始 Ping 操作
     */
    private void startPing() {
        // Clears the output and counters before the thread starts, so the title shows totals for
        // this run only.
        pingResultTv.clear();
        // 清空统计次数
        pingTimes = 0;
        pingSuccess = 0;
        pingFailed = 0;
        pingThread = new PingThread("Ping_Test_thread");
        pingThread.start();
    }

    /**
     * 显示 ping 的字符串
     */
    private void showPingTitle() {
        // Formats R.string.ping_des with the host and the total, success and failure counts.
        serverUrlTv.setText(mContext.getString(R.string.ping_des, serverName, pingTimes, pingSuccess, pingFailed));
    }

    /**
     * 初始化 Request 网络请求相关功能
     */
    private void initRequest() {
        sendRequestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(CommonRepository.INSTANCE.getToken(mContext))) {
                    sendRequest();
                } else {
                    sendRequest();
                }
            }
        });
    }

    /**
     * 发送测试请求，并显示结果与延迟
     */
    private void sendRequest() {
        // Start time for the delay shown by both callbacks. For example, sent at 1000 ms and
        // answered at 1250 ms shows "Delay: 250ms".
        long sendRequestTime = System.currentTimeMillis();
        RestService.getInstance().testRequest((testResult) -> {
            requestResultTv.setText("Success: \n" + testResult.toString());
            long recoverRequestTime = System.currentTimeMillis() - sendRequestTime;
            delayTv.setText("Delay: " + recoverRequestTime + "ms");
        }, (error) -> {
            requestResultTv.setText("Failed: \n" + error.getMessage());
            long recoverRequestTime = System.currentTimeMillis() - sendRequestTime;
            delayTv.setText("Delay: " + recoverRequestTime + "ms");
        });
    }

    private void AutoOffTime() {
        // Schedules a single 120-second timer observed on the main thread. The Disposable is kept
        // so dismiss() can cancel it.
        disposable = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                });
    }

    private void initView() {
        o365Tv = findViewById(R.id.o365Tv);
        o365DataTv = findViewById(R.id.o365DataTv);
        queryO365Btn = findViewById(R.id.queryO365Btn);
        o365Btn = findViewById(R.id.o365Btn);
        sendRequestBtn = findViewById(R.id.sendRequestBtn);
        requestResultTv = findViewById(R.id.requestResultTv);
        requestUrlTv = findViewById(R.id.requestUrlTv);
        delayTv = findViewById(R.id.delayTv);

        // ping 相关
        sendPingBtn = findViewById(R.id.sendPingBtn);
        pingResultTv = findViewById(R.id.pingResultTv);
        serverUrlTv = findViewById(R.id.serverUrlTv);

        deleteApkBtn = findViewById(R.id.deleteApkBtn);
        exitDebugBtn = findViewById(R.id.exitDebugBtn);
        queryO365Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the last 14 days of data first, then queries today's data, in that order.
                O365DataRepository.INSTANCE.storeLast14DaysData();
                O365DataRepository.INSTANCE.queryTodayData();
            }
        });
        o365Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                o365Tv.setText("");
        int data = Build.VERSION.SDK_INT;
                    LogUtil.print("不是365版本,或者版本低于26（Android8.0）");
            }
        });
        exitDebugBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden dismiss(), so the timer and the ping thread are
                // stopped as well.
                dismiss();
            }
        });
        goHardBtn = findViewById(R.id.goHardBtn);
        goHardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // activity; startActivity then throws, and the catch only prints the trace.
                    Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.zallevan.hardware");
                    getContext().startActivity(intent);
                } catch (Exception e ) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // After the window closes, the timer is cancelled and the ping thread is interrupted, so
        // neither outlives the dialog.
        super.dismiss();
        cancleDisposable();
        stopPing();
    }

    private void cancleDisposable() {
        // Safe to call repeatedly, and before AutoOffTime has run, because of the null and
        // isDisposed checks.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static class Builder {
        private Context mContext;
        protected DebugSettingDialog dialog;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 创建Dialog
         */
        private void buildDialog() {
            dialog = new DebugSettingDialog(mContext);
        }

        /**
         * Each call builds and shows a new dialog rather than reusing an earlier one.
         */
        DebugSettingDialog show() {
            buildDialog();
            dialog.show();
            return dialog;
        }
    }

    /**
     * Inner, non-static thread that reads serverName, the counters, mainHandler and pingResultTv
     * from the enclosing dialog.
     */
    class PingThread extends Thread {

        public PingThread(String threadName) {
            super(threadName);
        }

        @Override
        public void run() {
            // One ping and then a one-second pause per pass. The interrupt flag is checked before
            // each ping, and the sleep exits on interrupt.
            while (!isInterrupted()) {
                sendPing();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Util.print("Ping 线程中止");
                    break;
                }
            }
        }

        public final void sendPing() {
            String returnStr = "";
            boolean result = false;
            Process p = null;
            try {
                // Counted before the command runs, so a ping that ends in an IOException or
                // InterruptedException is still included in the total.
                pingTimes++;
                // -c 发送包的次数；主机名作为单独参数传入
                String[] shell = {"ping", "-c", "1", "-w", "1", serverName};
                p = Runtime.getRuntime().exec(shell);
                InputStream is = p.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuffer sb = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with no separator, so multi-line ping output appears as one
                    // run of text.
                    sb.append(line);
                }
                returnStr = sb.toString();
                Util.print("ping result content : " + returnStr);
                // Exit status 0 counts as success; any other status counts as a failure.
                int status = p.waitFor();
                Util.print("ping waitFor result : " + status);
                if (status == 0) {
                    pingSuccess++;
                    result = true;
                } else {
                    pingFailed++;
                    result = false;
                }
            } catch (IOException e) {
                Util.print("ping IOException = " + e.getMessage());
                pingFailed++;
                result = false;
            } catch (InterruptedException e) {
                Util.print("ping InterruptedException = " + e.getMessage());
                pingFailed++;
                result = false;
                // Restores the interrupt flag cleared by the exception, so the loop in run() sees
                // it and stops.
                Thread.currentThread().interrupt();
            } finally {
                Util.print("ping result = " + result);
                if (p != null) {
                    try {
                        // Closes all three process streams before destroy(), so each ping leaves
                        // no open pipes.
                        p.getInputStream().close();
                        p.getOutputStream().close();
                        p.getErrorStream().close();
                    } catch (IOException ignored) {
                    }
                    p.destroy();
                }

                // Empty output, for example after an IOException, is shown as "ping <host> -->
                // Failed" instead of a blank entry.
                final String finalReturnStr = StringUtil.isBlank(returnStr) ? "ping " + serverName + " --> Failed" : returnStr;
                // View updates must happen on the looper thread, so the title refresh and the
                // appended output are posted through mainHandler and run after this ping's
                // counters have been updated.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showPingTitle();
                        pingResultTv.addText(finalReturnStr);
                    }
                });
            }
        }
    }

}
