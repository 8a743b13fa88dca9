/*
 * Wraps the dialog_authentication layout, exposing a RadioGroup, five RadioButtons, five custom
 * authentication views, five plain indicator views, and matching line and page containers for the
 * names code, face, number, password and pin. It also exposes fail and no-type pages, a
 * ValidationFailedView, images and several containers. The inflate overloads build the tree and
 * hand it to bind. bind resolves thirty-four children by id in a fixed order, reuses the root
 * itself for rlCancel, and either returns a fully populated instance or throws for the first
 * missing id.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.view.CodeAuthenView;
import com.zallevan.meetinglib.view.FaceAuthenView;
import com.zallevan.meetinglib.view.NumberAuthenView;
import com.zallevan.meetinglib.view.PassWordAuthenView;
import com.zallevan.meetinglib.view.PinAuthenView;
import com.zallevan.meetinglib.view.ValidationFailedView;

/**
 * Every public field is final and set once by the private constructor, so the binding never
 * changes which views it points to after bind returns.
 */
public final class DialogAuthenticationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout authenticationRR;

  /**
   * One of five custom-view fields, together with faceView, numberView, passwordView and pinView.
   * Each has its own class from the view package and is found by a snake_case id such as
   * code_view.
   */
  @NonNull
  public final CodeAuthenView codeView;

  @NonNull
  public final RelativeLayout contentLy;

  @NonNull
  public final FaceAuthenView faceView;

  @NonNull
  public final ImageView imgBack;

  /**
   * Declared as a plain View, so any widget carrying the lineCode id satisfies bind; the same
   * holds for the other four line fields.
   */
  @NonNull
  public final View lineCode;

  @NonNull
  public final View lineFace;

  @NonNull
  public final View lineNumber;

  @NonNull
  public final View linePassword;

  @NonNull
  public final View linePin;

  @NonNull
  public final LinearLayout lingLL;

  @NonNull
  public final ImageView noTypeImg;

  @NonNull
  public final NumberAuthenView numberView;

  @NonNull
  public final PassWordAuthenView passwordView;

  @NonNull
  public final PinAuthenView pinView;

  /**
   * The five radio buttons are looked up one by one by their own ids; bind does not check that
   * they sit inside rgAuthentication.
   */
  @NonNull
  public final RadioButton rbCodeRz;

  @NonNull
  public final RadioButton rbFaceRz;

  @NonNull
  public final RadioButton rbNumberRz;

  @NonNull
  public final RadioButton rbPasswordRz;

  @NonNull
  public final RadioButton rbPinRz;

  @NonNull
  public final RadioGroup rgAuthentication;

  /**
   * Unlike every other field, this one is not found by id: bind assigns the root view itself, so
   * rlCancel and getRoot() return the same object.
   */
  @NonNull
  public final RelativeLayout rlCancel;

  /**
   * Each of the five names has a line container and a page container here, next to the fail and
   * no-type pages. All are required RelativeLayouts, and a missing one aborts bind.
   */
  @NonNull
  public final RelativeLayout rlCodeLine;

  @NonNull
  public final RelativeLayout rlCodePage;

  @NonNull
  public final RelativeLayout rlFaceLine;

  @NonNull
  public final RelativeLayout rlFacePage;

  @NonNull
  public final RelativeLayout rlFailPage;

  @NonNull
  public final RelativeLayout rlNoPage;

  @NonNull
  public final RelativeLayout rlNumberLine;

  @NonNull
  public final RelativeLayout rlNumberPage;

  @NonNull
  public final RelativeLayout rlPasswordLine;

  @NonNull
  public final RelativeLayout rlPasswordPage;

  @NonNull
  public final RelativeLayout rlPinLine;

  @NonNull
  public final RelativeLayout rlPinPage;

  /**
   * This is the last view bind resolves, so its id is reported only when all thirty-three earlier
   * lookups succeeded.
   */
  @NonNull
  public final ValidationFailedView validationFailed;

  /**
   * Takes thirty-five views after the root, in field order. Many share a type, so swapping two
   * same-typed arguments still compiles but binds the wrong views; the call in bind must keep this
   * exact order.
   */
  private DialogAuthenticationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout authenticationRR, @NonNull CodeAuthenView codeView,
      @NonNull RelativeLayout contentLy, @NonNull FaceAuthenView faceView,
      @NonNull ImageView imgBack, @NonNull View lineCode, @NonNull View lineFace,
      @NonNull View lineNumber, @NonNull View linePassword, @NonNull View linePin,
      @NonNull LinearLayout lingLL, @NonNull ImageView noTypeImg,
      @NonNull NumberAuthenView numberView, @NonNull PassWordAuthenView passwordView,
      @NonNull PinAuthenView pinView, @NonNull RadioButton rbCodeRz, @NonNull RadioButton rbFaceRz,
      @NonNull RadioButton rbNumberRz, @NonNull RadioButton rbPasswordRz,
      @NonNull RadioButton rbPinRz, @NonNull RadioGroup rgAuthentication,
      @NonNull RelativeLayout rlCancel, @NonNull RelativeLayout rlCodeLine,
      @NonNull RelativeLayout rlCodePage, @NonNull RelativeLayout rlFaceLine,
      @NonNull RelativeLayout rlFacePage, @NonNull RelativeLayout rlFailPage,
      @NonNull RelativeLayout rlNoPage, @NonNull RelativeLayout rlNumberLine,
      @NonNull RelativeLayout rlNumberPage, @NonNull RelativeLayout rlPasswordLine,
      @NonNull RelativeLayout rlPasswordPage, @NonNull RelativeLayout rlPinLine,
      @NonNull RelativeLayout rlPinPage, @NonNull ValidationFailedView validationFailed) {
    this.rootView = rootView;
    this.authenticationRR = authenticationRR;
    this.codeView = codeView;
    this.contentLy = contentLy;
    this.faceView = faceView;
    this.imgBack = imgBack;
    this.lineCode = lineCode;
    this.lineFace = lineFace;
    this.lineNumber = lineNumber;
    this.linePassword = linePassword;
    this.linePin = linePin;
    this.lingLL = lingLL;
    this.noTypeImg = noTypeImg;
    this.numberView = numberView;
    this.passwordView = passwordView;
    this.pinView = pinView;
    this.rbCodeRz = rbCodeRz;
    this.rbFaceRz = rbFaceRz;
    this.rbNumberRz = rbNumberRz;
    this.rbPasswordRz = rbPasswordRz;
    this.rbPinRz = rbPinRz;
    this.rgAuthentication = rgAuthentication;
    this.rlCancel = rlCancel;
    this.rlCodeLine = rlCodeLine;
    this.rlCodePage = rlCodePage;
    this.rlFaceLine = rlFaceLine;
    this.rlFacePage = rlFacePage;
    this.rlFailPage = rlFailPage;
    this.rlNoPage = rlNoPage;
    this.rlNumberLine = rlNumberLine;
    this.rlNumberPage = rlNumberPage;
    this.rlPasswordLine = rlPasswordLine;
    this.rlPasswordPage = rlPasswordPage;
    this.rlPinLine = rlPinLine;
    this.rlPinPage = rlPinPage;
    this.validationFailed = validationFailed;
  }

  /**
   * Returns the same RelativeLayout instance that is stored in rlCancel.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the returned root is detached and has no container-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. When attachToParent is true, parent.addView does it
    // instead, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthenticationBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // A break from any check below leaves this block with id holding the failing lookup; the
    // constructor is reached only if none of the thirty-four checks breaks.
    missingId: {
      id = R.id.authenticationRR;
      RelativeLayout authenticationRR = rootView.findViewById(id);
      if (authenticationRR == null) {
        break missingId;
      }

      id = R.id.code_view;
      // If a view with this id exists but is not a CodeAuthenView, this assignment throws
      // ClassCastException rather than reaching the missing-view path; every typed lookup here
      // behaves the same way.
      CodeAuthenView codeView = rootView.findViewById(id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.contentLy;
      RelativeLayout contentLy = rootView.findViewById(id);
      if (contentLy == null) {
        break missingId;
      }

      id = R.id.face_view;
      FaceAuthenView faceView = rootView.findViewById(id);
      if (faceView == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.lineCode;
      // The line views are accepted as any View subclass, so for these five lookups only absence,
      // not type, can fail.
      View lineCode = rootView.findViewById(id);
      if (lineCode == null) {
        break missingId;
      }

      id = R.id.lineFace;
      View lineFace = rootView.findViewById(id);
      if (lineFace == null) {
        break missingId;
      }

      id = R.id.lineNumber;
      View lineNumber = rootView.findViewById(id);
      if (lineNumber == null) {
        break missingId;
      }

      id = R.id.linePassword;
      View linePassword = rootView.findViewById(id);
      if (linePassword == null) {
        break missingId;
      }

      id = R.id.linePin;
      View linePin = rootView.findViewById(id);
      if (linePin == null) {
        break missingId;
      }

      id = R.id.lingLL;
      LinearLayout lingLL = rootView.findViewById(id);
      if (lingLL == null) {
        break missingId;
      }

      id = R.id.noTypeImg;
      ImageView noTypeImg = rootView.findViewById(id);
      if (noTypeImg == null) {
        break missingId;
      }

      id = R.id.number_view;
      NumberAuthenView numberView = rootView.findViewById(id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.password_view;
      PassWordAuthenView passwordView = rootView.findViewById(id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.pin_view;
      PinAuthenView pinView = rootView.findViewById(id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.rb_code_rz;
      RadioButton rbCodeRz = rootView.findViewById(id);
      if (rbCodeRz == null) {
        break missingId;
      }

      id = R.id.rb_face_rz;
      RadioButton rbFaceRz = rootView.findViewById(id);
      if (rbFaceRz == null) {
        break missingId;
      }

      id = R.id.rb_number_rz;
      RadioButton rbNumberRz = rootView.findViewById(id);
      if (rbNumberRz == null) {
        break missingId;
      }

      id = R.id.rb_password_rz;
      RadioButton rbPasswordRz = rootView.findViewById(id);
      if (rbPasswordRz == null) {
        break missingId;
      }

      id = R.id.rb_pin_rz;
      RadioButton rbPinRz = rootView.findViewById(id);
      if (rbPinRz == null) {
        break missingId;
      }

      id = R.id.rg_authentication;
      RadioGroup rgAuthentication = rootView.findViewById(id);
      if (rgAuthentication == null) {
        break missingId;
      }

      // The root is cast and reused rather than looked up, so rlCancel gets no id check and this
      // step cannot break out. If the root is not a RelativeLayout, the ClassCastException is
      // raised here, before the remaining lookups run.
      RelativeLayout rlCancel = (RelativeLayout) rootView;

      id = R.id.rl_code_line;
      RelativeLayout rlCodeLine = rootView.findViewById(id);
      if (rlCodeLine == null) {
        break missingId;
      }

      id = R.id.rl_code_page;
      RelativeLayout rlCodePage = rootView.findViewById(id);
      if (rlCodePage == null) {
        break missingId;
      }

      id = R.id.rl_face_line;
      RelativeLayout rlFaceLine = rootView.findViewById(id);
      if (rlFaceLine == null) {
        break missingId;
      }

      id = R.id.rl_face_page;
      RelativeLayout rlFacePage = rootView.findViewById(id);
      if (rlFacePage == null) {
        break missingId;
      }

      id = R.id.rl_fail_page;
      RelativeLayout rlFailPage = rootView.findViewById(id);
      if (rlFailPage == null) {
        break missingId;
      }

      id = R.id.rl_no_page;
      RelativeLayout rlNoPage = rootView.findViewById(id);
      if (rlNoPage == null) {
        break missingId;
      }

      id = R.id.rl_number_line;
      RelativeLayout rlNumberLine = rootView.findViewById(id);
      if (rlNumberLine == null) {
        break missingId;
      }

      id = R.id.rl_number_page;
      RelativeLayout rlNumberPage = rootView.findViewById(id);
      if (rlNumberPage == null) {
        break missingId;
      }

      id = R.id.rl_password_line;
      RelativeLayout rlPasswordLine = rootView.findViewById(id);
      if (rlPasswordLine == null) {
        break missingId;
      }

      id = R.id.rl_password_page;
      RelativeLayout rlPasswordPage = rootView.findViewById(id);
      if (rlPasswordPage == null) {
        break missingId;
      }

      id = R.id.rl_pin_line;
      RelativeLayout rlPinLine = rootView.findViewById(id);
      if (rlPinLine == null) {
        break missingId;
      }

      id = R.id.rl_pin_page;
      RelativeLayout rlPinPage = rootView.findViewById(id);
      if (rlPinPage == null) {
        break missingId;
      }

      id = R.id.validation_failed;
      // A ValidationFailedView is required even though the fail page above is looked up
      // separately; bind does not check how the two relate.
      ValidationFailedView validationFailed = rootView.findViewById(id);
      if (validationFailed == null) {
        break missingId;
      }

      // This casts the root again, which cannot fail here because the same cast for rlCancel has
      // already succeeded.
      return new DialogAuthenticationBinding((RelativeLayout) rootView, authenticationRR, codeView,
          contentLy, faceView, imgBack, lineCode, lineFace, lineNumber, linePassword, linePin,
          lingLL, noTypeImg, numberView, passwordView, pinView, rbCodeRz, rbFaceRz, rbNumberRz,
          rbPasswordRz, rbPinRz, rgAuthentication, rlCancel, rlCodeLine, rlCodePage, rlFaceLine,
          rlFacePage, rlFailPage, rlNoPage, rlNumberLine, rlNumberPage, rlPasswordLine,
          rlPasswordPage, rlPinLine, rlPinPage, validationFailed);
    }
    // If only the pin page is absent, thirty-two lookups succeed and id ends as R.id.rl_pin_page.
    // Its resource name, in package:type/entry form, is then appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
