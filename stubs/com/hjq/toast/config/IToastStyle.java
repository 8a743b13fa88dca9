// Replacement for the Toaster library's (com.github.getActivity:Toaster, JitPack only, not served) toast style type.
package com.hjq.toast.config;

import android.view.View;

/** The look of a toast; the strategy receives it when it creates a toast. */
public interface IToastStyle<V extends View> {
}
