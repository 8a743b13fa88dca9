// Replacement for the Toaster library's (com.github.getActivity:Toaster, JitPack only, not served) toast type.
package com.hjq.toast.config;

/** A toast made by a ToastStrategy. */
public interface IToast {

    void setText(CharSequence text);

    void show();
}
