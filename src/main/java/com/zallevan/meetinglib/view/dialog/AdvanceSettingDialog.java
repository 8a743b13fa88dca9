/*
 * Builds and shows the advanced settings dialog through the nested Builder. buildDialog() inflates
 * the layout, styles the window, and wires up the check boxes, the cycle picker and the save and
 * cancel buttons; show() then displays the dialog and fixes its width. The cycle picker is an
 * auto-complete field backed by MonitorCycleAdapter, which lists the Builder's monitorHbCycles
 * array. The field's item-click handler reads that same array by position, so the listed value and
 * the text written back agree. Each show() call runs buildDialog() again, so every call creates a
 * new dialog and the dialog field points at the latest one.
 */
package com.zallevan.meetinglib.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.dialog.BaseDialog;

/**
 * The constructors are protected, so code outside this package and its subclasses gets the dialog
 * through Builder.show().
 */
public class AdvanceSettingDialog extends BaseDialog {

    protected AdvanceSettingDialog(Context context) {
        super(context);
        init();
    }

    protected AdvanceSettingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    protected AdvanceSettingDialog(Context context, int theme) {
        super(context, theme);
        init();
    }


    private void init() {
    }

    public static class Builder {
        protected AdvanceSettingDialog dialog;
        private Context mContext;
        /**
         * These are the picker options in display order. The same array instance goes to the
         * adapter and is indexed on item click, so reordering it changes both together.
         */
        private int[] monitorHbCycles = {3, 5, 10, 20, 30};

        public Builder(Context context) {
            this.mContext = context;
        }

        private void buildDialog() {
            // A new dialog is made on every build, overwriting the field that show() returns.
            dialog = new AdvanceSettingDialog(mContext);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_advance_setting, null);
            dialog.setContentView(layout);
            dialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bg_item));
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            // Clearing FLAG_ALT_FOCUSABLE_IM lets editable views in the dialog work with the soft
            // keyboard, while the always-hidden soft-input state keeps the keyboard closed when
            // the dialog first takes focus.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            TextView deleteApkTv = dialog.findViewById(R.id.deleteApkTv);
            deleteApkTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            CheckBox whiteScreenSw = dialog.findViewById(R.id.white_screen_sw);
            CheckBox h5HeartbeatSw = dialog.findViewById(R.id.h5_heartbeat_sw);
            CheckBox quicklyCameraSw = dialog.findViewById(R.id.quickly_camera_sw);
            whiteScreenSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                }
            });
            h5HeartbeatSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                }
            });
            quicklyCameraSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                }
            });
            AppCompatAutoCompleteTextView monitorCycleTv = dialog.findViewById(R.id.monitorHbCycleTv);
            monitorCycleTv.setAdapter(new MonitorCycleAdapter(monitorHbCycles));
            // A tap opens the whole list without typing first, and because the filter never
            // narrows it, all five options appear.
            monitorCycleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    monitorCycleTv.showDropDown();
                }
            });

            monitorCycleTv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The position indexes the Builder's array, the same one the adapter shows;
                    // for example, position 2 writes "10" into the field.
                    monitorCycleTv.setText(monitorHbCycles[position] + "");
                }
            });
            Button saveBtn = dialog.findViewById(R.id.save_btn);
            Button cancelBtn = dialog.findViewById(R.id.login_setting_cancel);

            // Save and cancel take the same path: the dialog is dismissed first, then
            // restartMonitorMqtt() is called.
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    restartMonitorMqtt();
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    restartMonitorMqtt();
                }
            });
        }

        /**
         * This class is non-static so that getView can reach the Builder's mContext. It keeps a
         * reference to the array it is given rather than making its own copy.
         */
        private class MonitorCycleAdapter extends BaseAdapter implements Filterable {

            private int[] monitorHbCycles;

            public MonitorCycleAdapter(int[] monitorHbCycles) {
                this.monitorHbCycles = monitorHbCycles;
            }

            @Override
            public int getCount() {
                return monitorHbCycles.length;
            }

            @Override
            public Integer getItem(int position) {
                return monitorHbCycles[position];
            }

            @Override
            public long getItemId(int position) {
                // Every row reports id 0, so picks must be identified by position, as the
                // item-click handler does.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused when one is passed in. Inflating with parent and false
                // gives the row the parent's layout params without attaching it, since the list
                // attaches rows itself.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).
                            inflate(R.layout.list_row_monitor_cycle, parent, false);
                }
                TextView textView = convertView.findViewById(R.id.textView);
                // Concatenating "" turns the Integer into text; passing an int to setText would
                // make it look the value up as a string resource id.
                textView.setText(getItem(position) + "");

                return convertView;
            }

            // No-op filter so the drop-down always shows every cycle
            @Override
            public Filter getFilter() {
                return new Filter() {
                    @Override
                    protected FilterResults performFiltering(CharSequence constraint) {
                        // Nothing is computed here and publishResults below ignores its input, so
                        // typing or setText never changes what the adapter lists.
                        return null;
                    }

                    @Override
                    protected void publishResults(CharSequence constraint, FilterResults results) {

                    }
                };
            }
        }

        public AdvanceSettingDialog show() {
            buildDialog();
            dialog.show();
            // The width is set after show(): the current attributes are read back, only the width
            // is changed to the setting_dialog_width dimension in pixels, and the rest stay as the
            // window already has them.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = mContext.getResources().getDimensionPixelSize(R.dimen.setting_dialog_width);
            dialog.getWindow().setAttributes(params);
            return dialog;
        }

        private void restartMonitorMqtt() {
        }
    }
}
