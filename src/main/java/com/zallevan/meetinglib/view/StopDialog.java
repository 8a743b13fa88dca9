/*
 * Builds and shows a password prompt for stopping playback. Builder.show creates a fresh
 * StopDialog on every call, inflates the layout into it, wires the password field, checkbox and
 * both buttons, then shows it. The caller's OnClick is read only when an event fires. Any edit to
 * the field calls onAction. Confirm with a blank entry turns the hint into a red message, and a
 * non-blank entry goes to checkPwOnline. Cancel only dismisses the dialog.
 */
package com.zallevan.meetinglib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zallevan.meetinglib.R;
import com.zallevan.monitor.util.PreferencesUtils;
import com.zallevan.baselibrary.util.StringUtil;

public class StopDialog extends Dialog {

    /**
     * The constructors are protected, so outside this package and its subclasses a dialog comes
     * only from Builder, which uses this one-argument form.
     */
    protected StopDialog(Context context) {
        super(context);
        init();
    }

    protected StopDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    protected StopDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {

    }

    public static class Builder {
        private Context mContext;
        private OnClick mOnClick;
        /**
         * buildDialog replaces this on each call. The listeners built there read the field when
         * they run, so they act on whichever dialog was built last.
         */
        protected StopDialog dialog;

        /**
         * The listener is read when each event fires, not when the dialog is built, so it may be
         * set or replaced after show. While it is null, events produce no callback.
         */
        public Builder setOnClick(OnClick onClick) {
            this.mOnClick = onClick;
            return this;
        }

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * It must run before dialog.show(), because show() below depends on it to create the
         * dialog and fill this field.
         */
        private void buildDialog() {
            dialog = new StopDialog(mContext);
            LayoutInflater mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = mInflater.inflate(
                    R.layout.stop_play_popup_layout_meeting, null);
            dialog.setContentView(view);

            dialog.getWindow().setBackgroundDrawable(
                    mContext.getResources().getDrawable(R.drawable.shape_bg_item));
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in this window talk to the input
            // method. ALWAYS_HIDDEN keeps the keyboard closed when the window first takes focus,
            // until the user taps the field.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // The checkbox state is read only when stop() runs, so ticking it late still counts.
            final CheckBox debindCb = ((CheckBox) view.findViewById(R.id.debindCb));

            //输入框内容监听
            final EditText passwordEditText = (EditText) view
                    .findViewById(R.id.popup_password_edittext);
            passwordEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // afterTextChanged fires for every change, including the setText("") calls in
                    // the confirm handler. Clearing the field therefore also calls onAction.
                    if (mOnClick != null) {
                        mOnClick.onAction();
                    }
                }
            });

            view.findViewById(R.id.popup_confirm_button).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String password = passwordEditText.getText().toString();
                            // For example, an entry of only spaces counts as blank if
                            // StringUtil.isBlank treats whitespace that way. The field is then
                            // cleared so the red hint shows in its place.
                            if (StringUtil.isBlank(password)) {
                                //密码为空
                                passwordEditText.setHintTextColor(mContext.getResources().getColor(R.color.red_purple));
                                passwordEditText.setHint(mContext.getString(R.string.pwd_empty));
                                passwordEditText.setText("");
                            } else {
                                //验证密码
                                checkPwOnline(password);
                            }
                        }

                        private void checkPwOnline(String pw) {
                            PreferencesUtils.getString(mContext, "userid");
                        }

                        // This matches the blank-entry branch but shows the password-error string
                        // instead. It also clears the field, which fires onAction through the
                        // watcher.
                        private void showPwError() {
                            passwordEditText.setHintTextColor(mContext.getResources().getColor(R.color.red_purple));
                            passwordEditText.setHint(mContext.getString(R.string.popup_password_error));
                            passwordEditText.setText("");
                        }

                        // The dialog is dismissed before the callback runs. The checkbox picks one
                        // outcome: checked calls onDebind, unchecked calls onStop. With no
                        // listener set, it only dismisses.
                        private void stop() {
                            dialog.dismiss();
                            System.out.println("stopDialog.dismiss()");
                            if (mOnClick != null) {
                                //验证通过 并且 勾选 解绑，执行解绑操作
                                if (debindCb.isChecked()) {
                                    mOnClick.onDebind();
                                } else {//不执行解绑直接停止播放
                                    mOnClick.onStop();
                                }
                            }
                        }
                    });

            // Cancel dismisses without calling any OnClick method.
            view.findViewById(R.id.popup_cancel_button).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
        }

        /**
         * The returned dialog lets the caller dismiss it later. Each call builds a new one.
         */
        public StopDialog show() {
            buildDialog();
            dialog.show();
            return dialog;
        }

        public interface OnClick {
            //有输入
            void onAction();
            //验证密码通过 并且勾选解绑
            void onDebind();
            //验证密码通过
            void onStop();
        }
    }
}
