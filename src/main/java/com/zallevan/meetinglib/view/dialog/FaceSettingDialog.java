/*
 * Builds and shows the face recognition settings dialog through the nested Builder. buildDialog()
 * inflates the layout, styles the window, fills the activation code field from
 * FaceConfigRepository, and pairs each of the three text fields with its clear button. show() then
 * displays the dialog at a fixed width. setListener keeps each clear button's visibility in step
 * with its field's text and focus. Each show() call builds a new dialog and stores it in the
 * dialog field.
 */
package com.zallevan.meetinglib.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.dialog.BaseDialog;
import com.zallevan.meetinglib.repository.FaceConfigRepository;

public class FaceSettingDialog extends BaseDialog {
    protected FaceSettingDialog(Context context) {
        super(context);
        init();
    }

    protected FaceSettingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    protected FaceSettingDialog(Context context, int theme) {
        super(context, theme);
        init();
    }


    private void init() {
    }

    public static class Builder {
        protected FaceSettingDialog dialog;
        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        private void buildDialog() {
            dialog = new FaceSettingDialog(mContext);
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.face_identify_setting, null);
            dialog.setContentView(layout);
            // The window setup matches AdvanceSettingDialog: clearing FLAG_ALT_FOCUSABLE_IM lets
            // the text fields reach the soft keyboard, and the hidden soft-input state keeps it
            // from opening when the dialog appears.
            dialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bg_item));
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Button confirmBtn = (Button) dialog.findViewById(R.id.login_setting_button);
            Button cancelBtn = (Button) dialog.findViewById(R.id.login_setting_cancel);
            RadioGroup modeRg = (RadioGroup) dialog.findViewById(R.id.modeRg);
            RadioButton offlineModeRb = (RadioButton) dialog.findViewById(R.id.offlineMode);
            RadioButton onlineModeRb = (RadioButton) dialog.findViewById(R.id.onlineMode);
            EditText faceEt = (EditText) dialog.findViewById(R.id.login_setting_face);
            EditText groupEt = (EditText) dialog.findViewById(R.id.login_setting_group);
            Button faceDelBtn = (Button) dialog.findViewById(R.id.login_setting_face_del);
            Button groupDelBtn = (Button) dialog.findViewById(R.id.login_setting_group_del);
            EditText activeCodeEt = (EditText) dialog.findViewById(R.id.active_code_et);
            Button activeCodeDelBtn = (Button) dialog.findViewById(R.id.active_code_del);
            // The text is set before setListener runs for this field, so no watcher fires here.
            // The clear button keeps the visibility given in the layout until the field gains
            // focus or is edited.
            activeCodeEt.setText(FaceConfigRepository.INSTANCE.loadFaceActiveKey());
            setListener(faceEt, faceDelBtn);
            setListener(groupEt, groupDelBtn);
            setListener(activeCodeEt, activeCodeDelBtn);
            // Confirm and cancel each only dismiss the dialog.
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // Shows the clear button only while the field is focused and not empty
        private void setListener(final EditText editText, final Button clearBtn) {
            // The watcher fires on every edit, whether typed or set in code, and whether or not
            // the field has focus.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any non-empty text shows the button; for example, "ab" gives VISIBLE and ""
                    // gives INVISIBLE. INVISIBLE keeps the button's space in the layout, unlike
                    // GONE.
                    if (editText.getText().toString() != null && !editText.getText().toString().
                            equals("")) {
                        clearBtn.setVisibility(View.VISIBLE);
                    } else {
                        clearBtn.setVisibility(View.INVISIBLE);
                    }
                }
            });
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus re-checks the text. Losing focus hides the button even when
                    // text remains, so clearing is offered only in the focused field.
                    if (hasFocus) {
                        if (editText.getText().toString() != null && !editText.getText().toString().
                                equals("")) {
                            clearBtn.setVisibility(View.VISIBLE);
                        } else {
                            clearBtn.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        clearBtn.setVisibility(View.INVISIBLE);
                    }
                }
            });
            clearBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Emptying the field fires afterTextChanged above, which hides this button
                    // again.
                    editText.setText("");
                }
            });
        }

        public FaceSettingDialog show() {
            buildDialog();
            dialog.show();
            // As in AdvanceSettingDialog, the width is changed on the live window after show(),
            // and the other attributes are left as they are.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = mContext.getResources().getDimensionPixelSize(R.dimen.setting_dialog_width);
            dialog.getWindow().setAttributes(params);
            return dialog;
        }
    }
}
