/*
 * Shows a login settings dialog through a nested Builder. Each show() inflates the
 * activity_login_setting layout into a new SettingDialog, styles its window, and wires two buttons
 * that open the advanced and face settings dialogs through their own builders. The dialog class
 * only forwards its constructors to Dialog, so all setup lives in the Builder, and every show()
 * call builds a fresh instance into the builder's dialog field. A private helper ties an EditText
 * to a clear button and shows the button only while the field holds text.
 */
package com.zallevan.meetinglib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zallevan.meetinglib.R;

public class SettingDialog extends Dialog {

    /**
     * The constructors are protected, so outside code gets an instance only through Builder, which
     * uses this one-argument form.
     */
    protected SettingDialog(Context context) {
        super(context);
        init();
    }

    protected SettingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    protected SettingDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    /**
     * Every constructor runs this empty hook after Dialog setup, so per-instance setup added here
     * applies whichever constructor is used.
     */
    private void init() {
    }

    public static class Builder {
        private OnOrientationChangeListener mOnOrientationChangeListener;
        private Context mContext;
        /**
         * Holds the dialog from the latest show(); each call replaces it, so earlier dialogs are
         * no longer reachable through the builder.
         */
        protected SettingDialog dialog;

        public interface OnOrientationChangeListener {
            void onChange();
        }

        public Builder setOnOrientationChangeListener(OnOrientationChangeListener onOrientationChangeListener) {
            this.mOnOrientationChangeListener = onOrientationChangeListener;
            return this;
        }

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Creates the dialog first because the window calls and findViewById lookups below need
         * the dialog and its content view to exist.
         */
        private void buildDialog() {
            dialog = new SettingDialog(mContext);
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the root's XML layout params are not applied,
            // which is why show() sets the window width separately.
            View layout = layoutInflater.inflate(R.layout.activity_login_setting, null);
            dialog.setContentView(layout);
            dialog.getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_bg_item));
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's text fields work with the soft
            // keyboard, while the soft input mode below keeps the keyboard hidden when the dialog
            // first gains focus.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            //本地配置页
            Button advanceSettingBtn = dialog.findViewById(R.id.advanceSettingBtn);
            //人脸识别
            Button faceSettingBtn = dialog.findViewById(R.id.faceSettingBtn);
            EditText urlEt = dialog.findViewById(R.id.login_setting_url);
            Button confirmBtn = dialog.findViewById(R.id.login_setting_button);
            Button delBtn = dialog.findViewById(R.id.login_setting_del);
            Button cancelBtn = dialog.findViewById(R.id.login_setting_cancel);
            TextView versionTv = dialog.findViewById(R.id.login_setting_version);
            RadioGroup versionTypeGroup = dialog.findViewById(R.id.versionTypeRG);
            RadioButton blueRb = dialog.findViewById(R.id.blueRb);
            RadioButton blackRb = dialog.findViewById(R.id.blackRb);
            RadioButton whiteRb = dialog.findViewById(R.id.whiteRb);
            CheckBox screenOrientationCb = dialog.findViewById(R.id.screenOrientationCb);

            // Each click builds and shows a new advanced settings dialog on top, without
            // dismissing this one.
            advanceSettingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //打开高级设置页面
                    new AdvanceSettingDialog.Builder(mContext).show();
                }
            });

            faceSettingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new FaceSettingDialog.Builder(mContext).show();
                }
            });
        }

        /**
         * 创建dialog
         */
        public SettingDialog show() {
            // The width is applied after the dialog is shown, so setting_dialog_width replaces the
            // size the window took on display.
            buildDialog();
            dialog.show();
            WindowManager.LayoutParams params = dialog.getWindow()
                    .getAttributes();
            params.width = mContext.getResources().getDimensionPixelSize(
                    R.dimen.setting_dialog_width);
            dialog.getWindow().setAttributes(params);
            return dialog;
        }

        /**
         * Keeps a clear button in step with an EditText: the button is VISIBLE only when the field
         * has text, and it is hidden whenever focus is lost. setListener() must be called to
         * attach both listeners.
         */
        private static class EditTextListener {
            private EditText editText;
            private Button clearBtn;

            public EditTextListener(EditText editText, Button clearBtn) {
                this.editText = editText;
                this.clearBtn = clearBtn;
            }

            public void setListener() {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // This runs on every edit regardless of focus. For example, typing "a"
                        // into an empty field shows the button and deleting it hides it again,
                        // while INVISIBLE keeps the button's space in the layout.
                        if (editText.getText().toString() != null && !editText.getText().toString().equals("")) {
                            clearBtn.setVisibility(View.VISIBLE);
                        } else {
                            clearBtn.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        // b is true when the field gains focus, and the button reappears then only
                        // if text is present.
                        if (b) {
                            if (editText.getText().toString() != null
                                    && !editText.getText().toString().equals("")) {
                                clearBtn.setVisibility(View.VISIBLE);
                            } else {
                                clearBtn.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            clearBtn.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        }
    }
}
