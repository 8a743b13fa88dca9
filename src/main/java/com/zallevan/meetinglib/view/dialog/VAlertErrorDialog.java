/*
 * Builds a one-button error popup. The Builder creates and lays out the dialog in its constructor,
 * so setMessage and setConfirmListener fill in an already built dialog before show() or create()
 * hands it out. The window sits horizontally centred near the top. Tapping confirm dismisses the
 * popup before notifying the optional listener.
 */
package com.zallevan.meetinglib.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.dialog.BaseDialog;
import com.zallevan.baselibrary.util.StringUtil;

public class VAlertErrorDialog extends BaseDialog {

	/**
	 * This is the fraction of screen height used as the window's top margin, and the progress
	 * dialogs in this package reuse it so they sit at the same height. For example, 0.3 on a
	 * 2000-pixel-tall screen puts the top about 600 pixels down.
	 */
	public static final float DIALOG_VERTICAL_POSITION = 0.3f;
	
    public VAlertErrorDialog(Context context) {
        super(context);
    }

    public VAlertErrorDialog(Context context, int theme) {
        super(context, theme);
    }

    public VAlertErrorDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    
    public static class Builder {

        protected Context mContext;
        protected VAlertErrorDialog dialog;
        protected TextView desTv;
        protected Button confirmBtn;
        protected RelativeLayout layout_2 = null;
        private OnConfirmListener onConfirmListener;

        public Builder(Context context) {
            this.mContext = context;
            // The dialog is created once per builder, so create() and show() always return or
            // display this same instance.
            dialog = new VAlertErrorDialog(context);
            init();
        }

        /**
         * init
         */
        protected void init() {
            // 获取Dialog布局
            RelativeLayout layout = createContentView();
            // 设置Dialog布局
            dialog.setContentView(layout);
            // 设置Dialog显示位置
            WindowManager.LayoutParams params = dialog.getWindow()
                    .getAttributes();
            params.width = mContext.getResources().getDimensionPixelSize(
                    R.dimen.dialog_width);
            // TOP gravity makes the verticalMargin below count from the top edge of the screen.
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            params.verticalMargin = DIALOG_VERTICAL_POSITION;
            dialog.getWindow().setAttributes(params);
            
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            confirmBtn = (Button) dialog.findViewById(R.id.popup_confirm_button);
            desTv = (TextView) dialog.findViewById(R.id.popup_tv_hint_info);
            confirmBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener is called, so the listener runs
                    // after the popup has been asked to close.
                    dialog.dismiss();
                    if (onConfirmListener != null) {
                        onConfirmListener.onConfirm();
                    }
                }
            });

            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }

        public Builder setMessage(String message) {
            // Blank text is ignored, which keeps whatever text and visibility the layout already
            // had.
            if (StringUtil.isNotBlank(message)) {
                desTv.setText(message);
                desTv.setVisibility(View.VISIBLE);
            }
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int stringId) {
            // Resolves the resource and goes through the String overload, so the same blank check
            // applies.
            setMessage(mContext.getString(stringId));
            return this;
        }

        public Builder setConfirmListener(
                OnConfirmListener listener) {
            this.onConfirmListener = listener;
            return this;
        }

        public VAlertErrorDialog create() {
            return dialog;
        }

        public void show() {
            dialog.show();
        }

        protected RelativeLayout createContentView() {
            LayoutInflater inflater = (LayoutInflater) 
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The inflated root is stored in layout_2 as well as returned.
            return layout_2 = (RelativeLayout) inflater.inflate(
                    R.layout.error_info_popup_layout, null);
        }
    }  

    public interface OnConfirmListener {
        void onConfirm();
    }

}
