/*
 * Common base for the settings pages. On create it shows an up arrow, applies the orientation
 * stored in preferences and starts a 60-second timer that closes the page. Each touch restarts the
 * timer, and destroy cancels it. Auto-close ends with RESULT_OK, while the back key and the up
 * button end with RESULT_CANCELED; all of them go through finishSetting, which subclasses override
 * to attach extras. The nested fragment base supplies the listener that mirrors an edited text
 * into its summary.
 */
package com.zallevan.meetinglib.activity.setting.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.appcompat.app.ActionBar;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.activity.setting.perference.DynamicDefaultValueEditTextPreference;
import com.zallevan.meetinglib.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SettingBaseActivity extends AppCompatPreferenceActivity {
    /**
     * Holds the single pending auto-close timer, which is replaced on every touch.
     */
    private Disposable observable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        setScreenOrientation();
        initAutoFinish();
    }

    @Override
    protected void onDestroy() {
        // Disposing first keeps a pending timer from calling finishSetting after the activity is
        // gone.
        destroyAutoFinish();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the event is dispatched, so any touch, including one that changes a
        // preference, resets the 60-second countdown.
        initAutoFinish();
        return super.dispatchTouchEvent(ev);
    }

    protected void setScreenOrientation() {
        String screenValue = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.pref_key_screen),
                getString(R.string.self_adaption_screen));
        // Any value other than the vertical and horizontal keys, including the default, leaves
        // orientation to the system.
        if (screenValue.equals(getString(R.string.vertical_screen_key))) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (screenValue.equals(getString(R.string.horizontal_screen_key))) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    private void setupActionBar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onIsMultiPane() {
        // Forces the single-pane layout so the fragment fills the screen.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow finishes the page as cancelled, and super is still called afterwards.
            finishSetting(false);
        }
        return super.onOptionsItemSelected(item);
    }

    private void destroyAutoFinish() {
        if (observable != null && !observable.isDisposed()) {
            Util.printVerbose("重置自动关闭页面的定时器");
            observable.dispose();
        }
    }

    // Closes the settings page after 60 seconds without touch input.
    private void initAutoFinish() {
        // Cancels any existing timer first so that only one is pending at a time.
        destroyAutoFinish();
        // observeOn moves the tick to the main thread, where finishing the activity has to run.
        observable = Observable.timer(60, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Util.print("到达自动关闭设置页面的时间");
                        finishSetting(true);
                    }
                });
    }

    /**
     * Left empty because the pages open their fragment directly and show no headers.
     */
    @Override
    public void onBuildHeaders(List<PreferenceActivity.Header> target) {
    }

    protected void finishSetting(boolean isAutoFinish) {
        setResult(isAutoFinish ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so the result is set through finishSetting instead of by
        // the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishSetting(false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public static class BasePreferenceFragment extends PreferenceFragment {
        /**
         * Sets both the summary and the text, so a value pushed in directly by code, not only a
         * user edit, is shown and held by the preference. The cast means it only fits
         * DynamicDefaultValueEditTextPreference, and returning true lets the value be stored.
         */
        protected Preference.OnPreferenceChangeListener editPrefChangeListener = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object value) {
                preference.setSummary(value.toString());
                ((DynamicDefaultValueEditTextPreference) preference).setText(value.toString());
                return true;
            }
        };
    }
}
