/*
 * Binds a popup layout under a RelativeLayout root. The layout holds twenty buttons (btn0 to btn9,
 * btnA to btnF, btnClear, and btnS1 to btnS3), a LinearLayout keyLy, cancel and confirm buttons, a
 * title image, title text, an EditText and a plain View. The inflate overloads build the tree and
 * pass it to bind. bind runs twenty-seven id lookups in a fixed order and constructs the binding
 * only if every one succeeds. Callers then reach each view through its public final field without
 * searching again.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class StopPlayPopupLayoutEnwBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btn0;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btn5;

  @NonNull
  public final Button btn6;

  @NonNull
  public final Button btn7;

  @NonNull
  public final Button btn8;

  @NonNull
  public final Button btn9;

  @NonNull
  public final Button btnA;

  @NonNull
  public final Button btnB;

  @NonNull
  public final Button btnC;

  /**
   * In the constructor parameters and in the bind call, btnClear comes between btnC and btnD. The
   * argument list must keep exactly that order, because its neighbours are also Buttons and any
   * shift would compile yet bind the wrong views.
   */
  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnD;

  @NonNull
  public final Button btnE;

  @NonNull
  public final Button btnF;

  @NonNull
  public final Button btnS1;

  @NonNull
  public final Button btnS2;

  @NonNull
  public final Button btnS3;

  @NonNull
  public final LinearLayout keyLy;

  @NonNull
  public final Button popupCancelButton;

  @NonNull
  public final Button popupConfirmButton;

  @NonNull
  public final ImageView popupIvTitle;

  @NonNull
  public final EditText popupPasswordEdittext;

  @NonNull
  public final TextView popupTvTitle;

  @NonNull
  public final View splite;

  /**
   * Only bind calls this private constructor, and only after every lookup has returned non-null,
   * so no instance can exist with a missing child.
   */
  private StopPlayPopupLayoutEnwBinding(@NonNull RelativeLayout rootView, @NonNull Button btn0,
      @NonNull Button btn1, @NonNull Button btn2, @NonNull Button btn3, @NonNull Button btn4,
      @NonNull Button btn5, @NonNull Button btn6, @NonNull Button btn7, @NonNull Button btn8,
      @NonNull Button btn9, @NonNull Button btnA, @NonNull Button btnB, @NonNull Button btnC,
      @NonNull Button btnClear, @NonNull Button btnD, @NonNull Button btnE, @NonNull Button btnF,
      @NonNull Button btnS1, @NonNull Button btnS2, @NonNull Button btnS3,
      @NonNull LinearLayout keyLy, @NonNull Button popupCancelButton,
      @NonNull Button popupConfirmButton, @NonNull ImageView popupIvTitle,
      @NonNull EditText popupPasswordEdittext, @NonNull TextView popupTvTitle,
      @NonNull View splite) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnA = btnA;
    this.btnB = btnB;
    this.btnC = btnC;
    this.btnClear = btnClear;
    this.btnD = btnD;
    this.btnE = btnE;
    this.btnF = btnF;
    this.btnS1 = btnS1;
    this.btnS2 = btnS2;
    this.btnS3 = btnS3;
    this.keyLy = keyLy;
    this.popupCancelButton = popupCancelButton;
    this.popupConfirmButton = popupConfirmButton;
    this.popupIvTitle = popupIvTitle;
    this.popupPasswordEdittext = popupPasswordEdittext;
    this.popupTvTitle = popupTvTitle;
    this.splite = splite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopPlayPopupLayoutEnwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopPlayPopupLayoutEnwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params from that
    // parent without adding the view; adding is left to the check below.
    View root = inflater.inflate(R.layout.stop_play_popup_layout_enw, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly;
      // the one-argument overload passes null together with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopPlayPopupLayoutEnwBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is overwritten before each search. If btn0 through btn9 exist but btnA does not, id holds
    // R.id.btnA at the break and the message names btnA. The remaining sixteen lookups never run.
    missingId: {
      id = R.id.btn0;
      // Each findViewById walks the tree below rootView, so one bind call performs up to
      // twenty-seven searches; keeping the binding avoids repeating them.
      Button btn0 = rootView.findViewById(id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      Button btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      Button btn3 = rootView.findViewById(id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      Button btn4 = rootView.findViewById(id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      Button btn5 = rootView.findViewById(id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      Button btn6 = rootView.findViewById(id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      Button btn7 = rootView.findViewById(id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      Button btn8 = rootView.findViewById(id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      Button btn9 = rootView.findViewById(id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btnA;
      Button btnA = rootView.findViewById(id);
      if (btnA == null) {
        break missingId;
      }

      id = R.id.btnB;
      Button btnB = rootView.findViewById(id);
      if (btnB == null) {
        break missingId;
      }

      id = R.id.btnC;
      Button btnC = rootView.findViewById(id);
      if (btnC == null) {
        break missingId;
      }

      id = R.id.btnClear;
      Button btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnD;
      Button btnD = rootView.findViewById(id);
      if (btnD == null) {
        break missingId;
      }

      id = R.id.btnE;
      Button btnE = rootView.findViewById(id);
      if (btnE == null) {
        break missingId;
      }

      id = R.id.btnF;
      Button btnF = rootView.findViewById(id);
      if (btnF == null) {
        break missingId;
      }

      id = R.id.btnS1;
      Button btnS1 = rootView.findViewById(id);
      if (btnS1 == null) {
        break missingId;
      }

      id = R.id.btnS2;
      Button btnS2 = rootView.findViewById(id);
      if (btnS2 == null) {
        break missingId;
      }

      id = R.id.btnS3;
      Button btnS3 = rootView.findViewById(id);
      if (btnS3 == null) {
        break missingId;
      }

      id = R.id.keyLy;
      LinearLayout keyLy = rootView.findViewById(id);
      if (keyLy == null) {
        break missingId;
      }

      // The popup_ ids are module-wide R constants that other layouts also use. The search is
      // confined to rootView, so only views inside this popup can match.
      id = R.id.popup_cancel_button;
      Button popupCancelButton = rootView.findViewById(id);
      if (popupCancelButton == null) {
        break missingId;
      }

      id = R.id.popup_confirm_button;
      Button popupConfirmButton = rootView.findViewById(id);
      if (popupConfirmButton == null) {
        break missingId;
      }

      id = R.id.popup_iv_title;
      ImageView popupIvTitle = rootView.findViewById(id);
      if (popupIvTitle == null) {
        break missingId;
      }

      id = R.id.popup_password_edittext;
      EditText popupPasswordEdittext = rootView.findViewById(id);
      if (popupPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.popup_tv_title;
      TextView popupTvTitle = rootView.findViewById(id);
      if (popupTvTitle == null) {
        break missingId;
      }

      id = R.id.splite;
      View splite = rootView.findViewById(id);
      if (splite == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose top view is not a RelativeLayout throws
      // ClassCastException here even after all lookups pass.
      return new StopPlayPopupLayoutEnwBinding((RelativeLayout) rootView, btn0, btn1, btn2, btn3,
          btn4, btn5, btn6, btn7, btn8, btn9, btnA, btnB, btnC, btnClear, btnD, btnE, btnF, btnS1,
          btnS2, btnS3, keyLy, popupCancelButton, popupConfirmButton, popupIvTitle,
          popupPasswordEdittext, popupTvTitle, splite);
    }
    // getResourceName turns the failing integer id into its resource name, so the exception
    // identifies the absent view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
