// Replacement for the Toaster library's (com.github.getActivity:Toaster, JitPack only, not served) entry point:
// init keeps the strategy, show has it make a toast and shows it on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.hjq.toast.config.IToast;
import com.hjq.toast.config.IToastStyle;

public final class Toaster {

    private static ToastStrategy sStrategy;
    private static final IToastStyle<View> sStyle = new IToastStyle<View>() {};

    private Toaster() {
    }

    public static void init(Application application, ToastStrategy strategy) {
        strategy.registerStrategy(application);
        sStrategy = strategy;
    }

    public static void show(CharSequence text) {
        new Handler(Looper.getMainLooper()).post(() -> {
            IToast toast = sStrategy.createToast(sStyle);
            toast.setText(text);
            toast.show();
        });
    }
}
