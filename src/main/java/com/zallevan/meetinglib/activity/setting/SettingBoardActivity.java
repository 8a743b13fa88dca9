/*
 * Shows the settings board: device info at the top and a grid of seven entries, each opening a
 * child settings screen for a result. A 60-second RxJava timer closes the board when it sits idle.
 * Every touch and every resume restarts the timer, and opening a child stops it. A child's result
 * can flag a screen orientation change, which finishSetting passes back to the board's own caller
 * as RESULT_OK with the "ext_screen_has_change" extra.
 */
package com.zallevan.meetinglib.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.activity.setting.config.AccessSettingActivity;
import com.zallevan.meetinglib.activity.setting.config.AdvanceSettingActivity;
import com.zallevan.meetinglib.activity.setting.config.BaseSettingActivity;
import com.zallevan.meetinglib.activity.setting.debug.DebugActivity;
import com.zallevan.meetinglib.activity.setting.debug.FaceSdkActiveActivity;
import com.zallevan.meetinglib.activity.setting.debug.LogManageActivity;
import com.zallevan.meetinglib.activity.setting.debug.StatusActivity;
import com.zallevan.meetinglib.base.BaseActivity;
import com.zallevan.meetinglib.util.NetWorkUtils;
import com.zallevan.meetinglib.util.PlatformUtil;
import com.zallevan.meetinglib.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SettingBoardActivity extends BaseActivity {
    /**
     * Set from a child's result. When true, finishSetting reports the change to the caller before
     * closing.
     */
    private boolean hasScreenDirectChange = false;
    private RecyclerView settingsRv;
    private TextView versionTv;
    private TextView ipTv;
    private TextView idTv;
    public static final String ACTION_FROM_LOGIN = "ACTION_FROM_LOGIN";
    /**
     * Idle time, in seconds, before the timer from startAutoFinish closes the board.
     */
    public static final int AUTO_FINISH_SECOND = 60;
    /**
     * Base request code. Each grid entry launches its child with this value plus its index, so
     * index 4 (status) uses 10014.
     */
    private static final int SETTING_CHILD_REQUEST_CODE = 10010;
    /**
     * The pending idle timer, or null before the first start. It is replaced on each restart.
     */
    private Disposable observable;
    private SettingsRvGridAdapter settingsRvAdapter;

    /**
     * Parallel to settingBtnSrcs: position i shows title i and icon i. The click switch below uses
     * the same index, so the three must stay in the same order.
     */
    private int[] settingBtnTitles = new int[]{R.string.start_base_setting, R.string.start_advance_setting,
            R.string.start_access_setting, R.string.start_face_setting,
            R.string.start_status_info, R.string.start_config_setting, R.string.start_log_manage};
    private int[] settingBtnSrcs = new int[]{R.drawable.ic_icon_jcpz, R.drawable.ic_icon_gjpz,
            R.drawable.ic_icon_mjpz, R.drawable.ic_icon_rlsb,
            R.drawable.ic_icon_ztck, R.drawable.ic_icon_tspz, R.drawable.ic_icon_rzgl};

    /**
     * The action is kept and forwarded to the first four child screens. ACTION_FROM_LOGIN also
     * sets isFromLogin.
     */
    public static void start(Activity activity, String action, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SettingBoardActivity.class)
                .setAction(action), requestCode);
    }

    /**
     * Starts without a request code, so no result reaches the launching activity.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingBoardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_board_meeting);
        isFromLogin = ACTION_FROM_LOGIN.equals(getIntent().getAction());
        action = getIntent().getAction();
        // The views must be found before showInfos and showSettingGrid use them.
        initViews();
        showInfos();
        showSettingGrid();
    }

    @Override
    protected void onDestroy() {
        // Disposing the timer first keeps it from calling finishSetting on a destroyed activity.
        stopAutoFinish();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch on the screen restarts the 60-second countdown, and then the event is
        // dispatched as usual.
        startAutoFinish();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the countdown on return from a child screen, where the click handler had
        // stopped it.
        startAutoFinish();
    }

    private void showSettingGrid() {
        // The column count comes from an integer resource, so it can differ per configuration.
        GridLayoutManager glm = new GridLayoutManager(this, getResources().getInteger(R.integer.setting_grid_columns_count));
        glm.setOrientation(GridLayoutManager.VERTICAL);
        settingsRv.setLayoutManager(glm);
        settingsRvAdapter = new SettingsRvGridAdapter();
        settingsRv.setAdapter(settingsRvAdapter);
    }


    public void exitSetting(View v) {
        finishSetting();
    }

    private void showInfos() {
        versionTv.setText(getString(R.string.version_title, Util.getCurrentAppVersion(this)));
        ipTv.setText(getString(R.string.ip_title, NetWorkUtils.getIPAddress(true)));
        idTv.setText(getString(R.string.id_title, PlatformUtil.getDeviceId()));
    }

    private void initViews() {
        settingsRv = findViewById(R.id.settingsRv);
        versionTv = findViewById(R.id.versionTv);
        ipTv = findViewById(R.id.ipTv);
        idTv = findViewById(R.id.idTv);
    }

    private boolean isFromLogin;
    private String action;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the exact base code 10010, which is grid index 0, updates the flag. Indexes 1 to 6
        // return codes 10011 to 10016 and leave it unchanged, and a null intent leaves it as it
        // is.
        if (requestCode == SETTING_CHILD_REQUEST_CODE && null != intent) {
            hasScreenDirectChange = intent.getBooleanExtra("ext_screen_has_change", false);
        }
        // Any child returning RESULT_OK also closes the board, whatever its request code.
        if (Activity.RESULT_OK == resultCode) {
            finishSetting();
        }
    }

    private void stopAutoFinish() {
        // Does nothing when no timer exists or when it has already fired or been disposed.
        if (null != observable && !observable.isDisposed()) {
            Util.printVerbose("重置自动关闭页面的定时器");
            observable.dispose();
        }
    }

    private void startAutoFinish() {
        // Disposes the old timer first, so only one countdown is pending at a time.
        stopAutoFinish();
        // Observable.timer emits once after the delay on a background scheduler. observeOn moves
        // the callback to the main thread before finishSetting runs.
        observable = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Util.print("到达自动关闭设置页面的时间");
                        finishSetting();
                    }
                });
    }


    @Override
    protected void finishActivity() {
        // Routes finishActivity through finishSetting, so the orientation flag is still reported.
        finishSetting();
    }


    private void finishSetting() {
        // Without the flag no result is set, so a caller that used a request code receives
        // Android's default RESULT_CANCELED.
        if (hasScreenDirectChange) {
            Util.print("屏幕方向配置发生变化，重启app");
            setResult(RESULT_OK, new Intent().putExtra("ext_screen_has_change", true));
        }
        finish();
    }

    private class SettingsRvGridAdapter extends RecyclerView.Adapter<SettingsRvGridAdapter.GridViewHolder> {

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = SettingBoardActivity.this.getLayoutInflater().inflate(R.layout.grid_item_setting_board, parent, false);
            return new GridViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {
            // A new listener on each bind captures the position, so a recycled holder gets the
            // listener for its new row.
            holder.setIcon(settingBtnSrcs[position]);
            holder.setTitle(settingBtnTitles[position]);
            holder.setClick(new OnClickSetting(position));
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            // The item count follows the icon array, so settingBtnTitles must be at least as long.
            return settingBtnSrcs.length;
        }

        /**
         * Holds the icon, title and clickable container of one grid cell, looked up once for each
         * inflated view.
         */
        public class GridViewHolder extends RecyclerView.ViewHolder {
            public GridViewHolder(View itemView) {
                super(itemView);
                itemIcon = itemView.findViewById(R.id.btnIv);
                itemName = itemView.findViewById(R.id.titleTv);
                itemLy = itemView.findViewById(R.id.itemLy);
            }

            ImageView itemIcon;
            TextView itemName;
            LinearLayout itemLy;

            public void setIcon(int icon) {
                itemIcon.setImageResource(icon);
            }

            public void setTitle(int title) {
                itemName.setText(title);
            }

            public void setClick(OnClickSetting onClickSetting) {
                itemLy.setOnClickListener(onClickSetting);
            }
        }

        private class OnClickSetting implements View.OnClickListener {

            private int index;

            public OnClickSetting(int index) {
                this.index = index;
            }

            @Override
            public void onClick(View v) {
                // Index values follow the grid order. The status, debug and log screens take no
                // action argument.
                switch (index) {
                    case 0:
                        BaseSettingActivity.start(SettingBoardActivity.this, index + SETTING_CHILD_REQUEST_CODE, action);
                        break;
                    case 1:
                        AdvanceSettingActivity.start(SettingBoardActivity.this, index + SETTING_CHILD_REQUEST_CODE, action);
                        break;
                    case 2:
                        AccessSettingActivity.start(SettingBoardActivity.this, index + SETTING_CHILD_REQUEST_CODE, action);
                        break;
                    case 3:
                        FaceSdkActiveActivity.start(SettingBoardActivity.this, index + SETTING_CHILD_REQUEST_CODE, action);
                        break;
                    case 4:
                        StatusActivity.start(SettingBoardActivity.this, index + SETTING_CHILD_REQUEST_CODE);
                        break;
                    case 5:
                        DebugActivity.start(SettingBoardActivity.this, index + SETTING_CHILD_REQUEST_CODE);
                        break;
                    case 6:
                        LogManageActivity.start(SettingBoardActivity.this, index + SETTING_CHILD_REQUEST_CODE);
                        break;
                    default:
                        break;
                }
                // Stops the idle timer while a child screen is open, so the board does not close
                // behind it. onResume restarts the timer on return.
                stopAutoFinish();
            }
        }
    }
}
