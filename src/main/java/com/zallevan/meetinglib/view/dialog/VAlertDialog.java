/*
 * One shared instance builds a fresh dialog each time showConfirmDialog runs, with the tenant
 * message text, and routes both buttons to a single listener held by that instance.
 */
package com.zallevan.meetinglib.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.databinding.AlertDialogDefautBinding;

/**
 * Shared confirm popup (layout alert_dialog_defaut): tells that the device belongs to another
 * tenant and lets the user confirm or cancel; both buttons go to the listener with the dialog.
 */
public class VAlertDialog {
    private static final VAlertDialog INSTANCE = new VAlertDialog();
    /**
     * Only one listener exists for all callers; setting it replaces the previous one, and the
     * static instance keeps it referenced until then.
     */
    private OnDialogButtonClickListener monDialogButtonClickListener;

    private VAlertDialog() {
    }

    public static VAlertDialog getInstance() {
        return INSTANCE;
    }

    public void setMonDialogButtonClickListener(OnDialogButtonClickListener listener) {
        this.monDialogButtonClickListener = listener;
    }

    public AlertDialog showConfirmDialog(Context context) {
        AlertDialogDefautBinding binding = AlertDialogDefautBinding.inflate(LayoutInflater.from(context));
        binding.content.setText(R.string.error_msg_104075);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(binding.getRoot()).create();
        binding.comfirmBtn.setOnClickListener(v -> {
            // The field is read at click time, so a listener set after the dialog is shown is the
            // one used.
            if (monDialogButtonClickListener != null) {
                // With a listener set the dialog stays open until the listener dismisses it;
                // without one either button just dismisses it.
                monDialogButtonClickListener.onPositiveButtonClick(dialog);
            } else {
                dialog.dismiss();
            }
        });
        binding.cancelBtn.setOnClickListener(v -> {
            if (monDialogButtonClickListener != null) {
                monDialogButtonClickListener.onNegativeButtonClick(dialog);
            } else {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    public interface OnDialogButtonClickListener {
        void onPositiveButtonClick(AlertDialog dialog);

        void onNegativeButtonClick(AlertDialog dialog);
    }
}
