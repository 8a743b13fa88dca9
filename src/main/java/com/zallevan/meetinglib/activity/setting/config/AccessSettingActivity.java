/*
 * Shows a settings page for the MQTT server, gateway ID, MQTT user, MQTT password and an anonymous
 * switch, and locks all of them unless the page was opened with the login action. start stores the
 * caller's action in a static field and then launches the activity for a result, with the fragment
 * named in the intent. The fragment reads that field in onCreate, so start must run before the
 * fragment is created. Each entry gets its listener and is then fed its stored value once, so
 * summaries and enabled states match the saved preferences when the page opens.
 */
package com.zallevan.meetinglib.activity.setting.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.activity.setting.perference.DynamicDefaultValueEditTextPreference;

public class AccessSettingActivity extends SettingBaseActivity {
    /**
     * Only an exact match with the action passed to start unlocks editing.
     */
    public static final String ACTION_FROM_LOGIN = "ACTION_FROM_LOGIN";
    private static boolean isFromLogin;
    /**
     * Static so that start, which has no instance, can hand the value to the fragment created
     * later. It keeps the last value passed until start is called again.
     */
    private static String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.start_access_setting));
    }

    /**
     * start config access activity
     * @param activity request activity
     * @param requestCodeForAccess requestCodeForAccess
     */
    public static void start(Activity activity, int requestCodeForAccess, String action) {
        Intent intent = new Intent(activity, AccessSettingActivity.class);
        AccessSettingActivity.action = action;
        // Opens the activity straight into the fragment. EXTRA_NO_HEADERS suppresses the header
        // list, so the page is a single preference screen.
        intent.putExtra(
                PreferenceActivity.EXTRA_SHOW_FRAGMENT,
                GeneralPreferenceFragment.class.getName());
        intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
        activity.startActivityForResult(intent, requestCodeForAccess);
    }

    /**
     * PreferenceActivity calls this for fragment names taken from the intent, and any name other
     * than these two is refused.
     */
    @Override
    protected boolean isValidFragment(String fragmentName) {
        return PreferenceFragment.class.getName().equals(fragmentName)
                || GeneralPreferenceFragment.class.getName().equals(fragmentName);
    }

    /**
     * Shows the access preferences; they are editable only when opened from login.
     */
    public static class GeneralPreferenceFragment extends BasePreferenceFragment {
        private DynamicDefaultValueEditTextPreference bqMqttUserPref;
        private DynamicDefaultValueEditTextPreference bqMqttPasswdPref;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_access);
            setHasOptionsMenu(true);
            // ACTION_FROM_LOGIN.equals(null) is false, so a page opened with no action or any
            // other action is read-only.
            isFromLogin = ACTION_FROM_LOGIN.equals(action);
            DynamicDefaultValueEditTextPreference mqttServerPref = ((DynamicDefaultValueEditTextPreference) this.
                    findPreference(getString(R.string.bq_mqtt_server_key)));
            mqttServerPref.setOnPreferenceChangeListener(editPrefChangeListener);
            // Calls the listener directly with the saved text, or "" when nothing is stored, so
            // the summary shows the current value before the user edits anything.
            editPrefChangeListener.onPreferenceChange(mqttServerPref, PreferenceManager.
                    getDefaultSharedPreferences(mqttServerPref.getContext()).getString(mqttServerPref.getKey(), ""));
            DynamicDefaultValueEditTextPreference gatewayIdPref = ((DynamicDefaultValueEditTextPreference) this.
                    findPreference(getString(R.string.bq_gateway_id_key)));
            gatewayIdPref.setOnPreferenceChangeListener(editPrefChangeListener);
            editPrefChangeListener.onPreferenceChange(gatewayIdPref, PreferenceManager.getDefaultSharedPreferences
                    (gatewayIdPref.getContext()).getString(gatewayIdPref.getKey(), ""));
            bqMqttUserPref = ((DynamicDefaultValueEditTextPreference) this.
                    findPreference(getString(R.string.bq_mqtt_user_key)));
            bqMqttUserPref.setOnPreferenceChangeListener(editPrefChangeListener);
            editPrefChangeListener.onPreferenceChange(bqMqttUserPref, PreferenceManager.getDefaultSharedPreferences
                    (bqMqttUserPref.getContext()).getString(bqMqttUserPref.getKey(), ""));
            bqMqttPasswdPref = ((DynamicDefaultValueEditTextPreference) this.
                    findPreference(getString(R.string.bq_mqtt_pw_key)));
            bqMqttPasswdPref.setOnPreferenceChangeListener(editPrefChangeListener);
            editPrefChangeListener.onPreferenceChange(bqMqttPasswdPref, PreferenceManager.getDefaultSharedPreferences
                    (bqMqttPasswdPref.getContext()).getString(bqMqttPasswdPref.getKey(), ""));

            SwitchPreference spb = ((SwitchPreference) findPreference(getString(R.string.bq_anonymous_type_key)));
            spb.setOnPreferenceChangeListener(anonymousPrefChangeListener);
            // The switch value defaults to true when absent, so a fresh install starts anonymous,
            // with user and password disabled.
            anonymousPrefChangeListener.onPreferenceChange(spb, PreferenceManager.getDefaultSharedPreferences
                    (spb.getContext()).getBoolean(spb.getKey(), true));
            // Runs after the anonymous listener, so these disables win over any enabling the
            // listener has just done.
            if (!isFromLogin) {
                spb.setEnabled(false);
                bqMqttPasswdPref.setEnabled(false);
                bqMqttUserPref.setEnabled(false);
                gatewayIdPref.setEnabled(false);
                mqttServerPref.setEnabled(false);
            }
        }

        /**
         * Turning anonymous on greys out the credentials, and turning it off enables them again.
         * Returning true lets the new value be saved. The value is unboxed as a boolean, so this
         * listener only fits a switch or other boolean preference.
         */
        protected Preference.OnPreferenceChangeListener anonymousPrefChangeListener = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object value) {
                bqMqttUserPref.setEnabled(!(boolean) value);
                bqMqttPasswdPref.setEnabled(!(boolean) value);
                return true;
            }
        };
    }
}
