/*
 * Builds a top-anchored dialog where the user names a meeting and picks a 15, 30 or 60 minute
 * duration, then passes both to a callback set on the Builder. Builder.show resets the chosen
 * duration, calls buildDialog to create and wire a fresh dialog, and shows it. After that, the
 * radio group, text watcher and confirm button share the Builder's time and meetingName fields.
 * Which duration buttons stay enabled depends on TimeUtil.getTimeDifference between now and the
 * start time of the first entry in the list passed to show.
 */
package com.zallevan.meetinglib.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity;
import com.zallevan.baselibrary.util.StringUtil;
import com.zallevan.meetinglib.util.TimeUtil;
import com.zallevan.meetinglib.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ScheduledMeetingDialog extends BaseDialog {

    /**
     * Replaced by setMeetingList; the Builder reads the list given to show, not this field.
     */
    List<MeetingInfoEntity> meetingList = new ArrayList<>();

    protected ScheduledMeetingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    public ScheduledMeetingDialog(Context context) {
        super(context);
    }

    public ScheduledMeetingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The same Builder can be shown more than once; each show builds a new dialog and overwrites
     * the dialog field, while time and the listener carry across showings.
     */
    public static class Builder {

        /**
         * Chosen duration in minutes: 0 until a radio button is checked, then 15, 30 or 60;
         * confirm refuses 0.
         */
        int time = 0;
        String meetingName;
        protected ScheduledMeetingDialog dialog;
        private OnClick mOnClick;
        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Returns the Builder for chaining; with no listener set, confirming valid input does
         * nothing.
         */
        public Builder setOnClick(OnClick onClick) {
            this.mOnClick = onClick;
            return this;
        }

        public interface OnClick {
            void onConfirm(String meetingName, int time);
        }

        /**
         * Inflates a new layout into a new dialog, sizes its window, prefills the name, gates the
         * duration buttons and attaches every listener; show runs it before dialog.show.
         */
        private void buildDialog(List<MeetingInfoEntity> meetingList, String linkMan) {
            dialog = new ScheduledMeetingDialog(mContext);
            LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_scheduled_meeting, null);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // Window size is fixed in pixels, 600 by 710, whatever the screen density.
            layoutParams.width = 600;
            layoutParams.height = 710;
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(layout);
            findView();

            ImageView imgTextClear = layout.findViewById(R.id.img_text_clear);
            ImageView cancelImg = layout.findViewById(R.id.img_cancel);
            TextView noTimeText = layout.findViewById(R.id.tv_no_time);
            Button confirmButton = layout.findViewById(R.id.bt_confirm);
            EditText meetNameEdit = layout.findViewById(R.id.tv_meet_name);
            RadioGroup rgGroup = layout.findViewById(R.id.rg_time);
            RadioButton fifteen = layout.findViewById(R.id.tb_time_fifteen);
            RadioButton thirty = layout.findViewById(R.id.tb_time_thirty);
            RadioButton sixty = layout.findViewById(R.id.tb_time_sixty);
            // Visible from the start because the name is prefilled just below; the text watcher is
            // attached later, so the prefill never reaches it and meetingName stays null until the
            // user edits.
            imgTextClear.setVisibility(View.VISIBLE);
            noTimeText.setVisibility(View.INVISIBLE);
            // By Java string concatenation, a null linkMan yields the text null followed by the
            // suffix.
            meetNameEdit.setText(linkMan + "的会议");
            // A null or empty list leaves every duration button as the layout defines it.
            if (meetingList != null && meetingList.size() > 0) {
                long startTime = meetingList.get(0).getStartTime();
                // Example: a result of {0, 20} takes the else branch, disables 60 and 30 and
                // leaves 15 enabled; {0, 10} disables all three; a first element above 0 takes the
                // enabling branch.
                int[] timeDifference = TimeUtil.getTimeDifference(System.currentTimeMillis(), startTime);
                if (timeDifference[0] > 0) {
                    sixty.setEnabled(true);
                    thirty.setEnabled(true);
                    sixty.setEnabled(true);
                } else {
                    // Disabling a button does not change time; show resets it to 0 beforehand.
                    noTimeText.setVisibility(View.VISIBLE);
                    sixty.setEnabled(false);
                    if (timeDifference[1] < 30) {
                        thirty.setEnabled(false);
                    }
                    if (timeDifference[1] < 15) {
                        fifteen.setEnabled(false);
                    }
                }
            }
            cancelImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Reads the text field directly rather than meetingName, and does not dismiss the
            // dialog itself.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.isBlank(meetNameEdit.getText().toString()) || time == 0) {
                        Util.sendToast(mContext.getString(R.string.name_time_no_null));
                    } else {
                        if (mOnClick != null) {
                            mOnClick.onConfirm(meetNameEdit.getText().toString(), time);
                        }
                    }
                }
            });
            imgTextClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //清空(会议名称)
                    meetNameEdit.setText("");
                }
            });
            // Keeps the clear icon in step with the text, hidden when blank, and mirrors each edit
            // into meetingName.
            meetNameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (StringUtil.isBlank(s.toString())) {
                        imgTextClear.setVisibility(View.INVISIBLE);
                    } else {
                        imgTextClear.setVisibility(View.VISIBLE);
                    }
                    meetingName = s.toString();
                }
            });
            // Any checked id other than the three known ones leaves time unchanged.
            rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.tb_time_fifteen) {
                        time = 15;
                    } else if (checkedId == R.id.tb_time_thirty) {
                        time = 30;
                    } else if (checkedId == R.id.tb_time_sixty) {
                        time = 60;
                    }
                }
            });
        }

        private void findView() {

        }

        /**
         * Resets time so a duration picked in an earlier showing cannot carry into this one;
         * returns the newly built dialog.
         */
        public ScheduledMeetingDialog show(List<MeetingInfoEntity> meetingList, String linkMan) {
            time = 0;
            buildDialog(meetingList, linkMan);
            dialog.show();
            return dialog;
        }
    }

    public void setMeetingList(List<MeetingInfoEntity> meetingList) {
        this.meetingList = meetingList;
    }


}
