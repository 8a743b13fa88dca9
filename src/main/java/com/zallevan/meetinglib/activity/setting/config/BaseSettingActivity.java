/*
 * Shows the base settings page: server URL, screen orientation, card ID source, device ID source,
 * time synchronization and card reader. It also reports whether the screen choice flagged an
 * orientation change. start stores the caller's action statically before launching, and the
 * fragment reads it in onCreate to decide whether the server URL, screen, time and card reader
 * entries are editable. List summaries come from pairs of key and name arrays that are loaded when
 * the fragment is constructed. The screen listener flags the hosting activity, and finishSetting
 * returns that flag in the result intent.
 */
package com.zallevan.meetinglib.activity.setting.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.activity.setting.perference.DynamicDefaultValueEditTextPreference;
import com.zallevan.meetinglib.base.BaseApplication;
import com.zallevan.meetinglib.util.Util;

import java.util.Arrays;
import java.util.List;

public class BaseSettingActivity extends SettingBaseActivity {
    public static final String ACTION_FROM_LOGIN = "ACTION_FROM_LOGIN";
    /**
     * Result extra key. The boolean stored under it is the isScreenChange flag at the moment the
     * page finishes.
     */
    public static final String EXT_SCREEN_HAS_CHANGE = "ext_screen_has_change";
    private static boolean isFromLogin;
    private static String action;
    /**
     * Per instance, so it starts false each time the activity is created. It is only ever set to
     * true and never cleared.
     */
    private boolean isScreenChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.start_base_setting));
    }

    /**
     * start config base activity
     *
     * @param activity    request activity
     * @param requestCode requestCode
     */
    public static void start(Activity activity, int requestCode, String action) {
        Intent intent = new Intent(activity, BaseSettingActivity.class);
        intent.putExtra(
                PreferenceActivity.EXTRA_SHOW_FRAGMENT,
                GeneralPreferenceFragment.class.getName());
        intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
        // Set before startActivityForResult so the value is in place when the fragment's onCreate
        // reads it.
        BaseSettingActivity.action = action;
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        return PreferenceFragment.class.getName().equals(fragmentName)
                || GeneralPreferenceFragment.class.getName().equals(fragmentName);
    }

    private void setScreenChange() {
        this.isScreenChange = true;
    }

    /**
     * Overrides the base result so that both auto-close (RESULT_OK) and back or up
     * (RESULT_CANCELED) carry the screen-change extra.
     */
    @Override
    protected void finishSetting(boolean isAutoFinish) {
        setResult(isAutoFinish ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent().putExtra(EXT_SCREEN_HAS_CHANGE, isScreenChange));
        finish();
    }

    /**
     * Shows the base preferences; some are editable only when opened from login.
     */
    public static class GeneralPreferenceFragment extends BasePreferenceFragment {
        private SwitchPreference timeKeyPref;
        private SwitchPreference cardKeyPref;
        private ListPreference screenKeyPref;
        private ListPreference cardIdKeyPref;
        private ListPreference deviceIdKeyPref;
        private ListPreference themeKeyPref;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_base);
            setHasOptionsMenu(true);
            isFromLogin = ACTION_FROM_LOGIN.equals(action);
            Util.print("是否登陆页面跳转：" + isFromLogin);
            DynamicDefaultValueEditTextPreference serverUrlPref = (DynamicDefaultValueEditTextPreference) this.
                    findPreference(getString(R.string.pref_key_server_url));
            serverUrlPref.setOnPreferenceChangeListener(editPrefChangeListener);
            // When no URL is stored, the built-in default URL is used for the summary and the
            // text.
            editPrefChangeListener.onPreferenceChange(serverUrlPref, PreferenceManager.
                    getDefaultSharedPreferences(serverUrlPref.getContext()).getString(serverUrlPref.getKey(),
                            "https://cloud.example"));

            String screenKey = getString(R.string.pref_key_screen);
            screenKeyPref = (ListPreference) this.findPreference(screenKey);
            screenKeyPref.setOnPreferenceChangeListener(screenPrefChangeListener);
            // The default key when unset is the self-adaption key. The call goes through the
            // screen listener, so if the stored value maps to the vertical name, the activity is
            // flagged as changed as soon as the page opens.
            screenPrefChangeListener.onPreferenceChange(screenKeyPref, PreferenceManager.getDefaultSharedPreferences
                    (screenKeyPref.getContext()).getString(screenKeyPref.getKey(), getString(R.string.self_adaption_screen_key)));

            cardIdKeyPref = (ListPreference) this.findPreference(getString(R.string.pref_key_card_id));
            cardIdKeyPref.setOnPreferenceChangeListener(cardIdPrefChangeListener);
            cardIdPrefChangeListener.onPreferenceChange(cardIdKeyPref, PreferenceManager.getDefaultSharedPreferences
                    (cardIdKeyPref.getContext()).getString(cardIdKeyPref.getKey(), getString(R.string.normal_card_id_key)));

            deviceIdKeyPref = (ListPreference) this.findPreference(getString(R.string.pref_key_device_id));
            deviceIdKeyPref.setOnPreferenceChangeListener(deviceIdPrefChangeListener);
            // The device ID default also uses the card ID default key. Any key not found in the
            // device ID key array resolves to the first device ID name.
            deviceIdPrefChangeListener.onPreferenceChange(deviceIdKeyPref, PreferenceManager.getDefaultSharedPreferences
                    (deviceIdKeyPref.getContext()).getString(deviceIdKeyPref.getKey(), getString(R.string.normal_card_id_key)));

            timeKeyPref = (SwitchPreference) this.findPreference(getString(R.string.pref_key_time_synchronization));
            cardKeyPref = (SwitchPreference) this.findPreference(getString(R.string.pref_key_card_reader));
            screenKeyPref = (ListPreference) this.findPreference(screenKey);

            // The card ID and device ID lists are not in this group, so they stay editable even
            // when the page was not opened from login.
            if (!isFromLogin) {
                serverUrlPref.setEnabled(false);
                screenKeyPref.setEnabled(false);
                timeKeyPref.setEnabled(false);
                cardKeyPref.setEnabled(false);
            }

            getString(R.string.pref_key_time_synchronization);

        }

        /**
         * Matches on the displayed name, not the key, and only the vertical screen name sets the
         * flag; horizontal or self-adaptive choices leave it unchanged. getActivity is cast to
         * BaseSettingActivity, so this fragment only works when hosted there.
         */
        protected Preference.OnPreferenceChangeListener screenPrefChangeListener = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object value) {
                preference.setSummary(screenKeyName(value.toString()));
                String screenName = screenKeyName(value.toString());
                Util.print("屏幕方向:" + screenName);
                if (screenName.equals(((BaseSettingActivity) getActivity()).getResources().getString(R.string.vertical_screen))) {
                    ((BaseSettingActivity) getActivity()).setScreenChange();
                }
                return true;
            }
        };
        /**
         * Field initializers run during construction, before onCreate invokes the listeners, so
         * the lists are ready at first use. They read resources through the application context
         * rather than the fragment's.
         */
        private List<String> screenKeys = Arrays.asList(BaseApplication.getContext().getResources().getStringArray(R.array.screen_keys));
        private List<String> screenNames = Arrays.asList(BaseApplication.getContext().getResources().getStringArray(R.array.screen_names));

        protected Preference.OnPreferenceChangeListener cardIdPrefChangeListener = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object value) {
                preference.setSummary(cardIdKeyName(value.toString()));
                return true;
            }
        };
        private List<String> cardIdKeys = Arrays.asList(BaseApplication.getContext().getResources().getStringArray(R.array.card_id_keys));
        private List<String> cardIdNames = Arrays.asList(BaseApplication.getContext().getResources().getStringArray(R.array.card_id_names));

        protected Preference.OnPreferenceChangeListener deviceIdPrefChangeListener = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object value) {
                preference.setSummary(deviceIdKeyName(value.toString()));
                return true;
            }
        };
        private List<String> deviceIdKeys = Arrays.asList(BaseApplication.getContext().getResources().getStringArray(R.array.deviceId_keys));
        private List<String> deviceIdNames = Arrays.asList(BaseApplication.getContext().getResources().getStringArray(R.array.deviceId_names));

        /**
         * indexOf gives -1 for an unknown key and Math.max turns that into 0, so an unrecognised
         * key shows the first name. For example, absent key "zz" gives index -1, then 0, then
         * screenNames.get(0). The names array must line up with the keys array position by
         * position.
         */
        private String screenKeyName(String key) {
            return screenNames.get(Math.max(screenKeys.indexOf(key), 0));
        }

        /**
         * Same fallback to index 0 as screenKeyName, over the card ID arrays.
         */
        private String cardIdKeyName(String key) {
            return cardIdNames.get(Math.max(cardIdKeys.indexOf(key), 0));
        }

        /**
         * Same fallback to index 0 as screenKeyName, over the device ID arrays.
         */
        private String deviceIdKeyName(String key) {
            return deviceIdNames.get(Math.max(deviceIdKeys.indexOf(key), 0));
        }
    }
}
