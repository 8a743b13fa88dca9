// Replacement for the Toaster library's (com.github.getActivity:Toaster, JitPack only, not served) ToastStrategy:
// makes the toasts Toaster shows; apps subclass it to adjust them.
package com.hjq.toast;

import android.app.Application;

import com.hjq.toast.config.IToast;
import com.hjq.toast.config.IToastStyle;

public class ToastStrategy {

    private Application application;

    void registerStrategy(Application application) {
        this.application = application;
    }

    public IToast createToast(IToastStyle<?> style) {
        return new CustomToast(application);
    }
}
