/*
 * Wraps the dialog_billing layout: a RelativeLayout root with a LinearLayout container, a back
 * ImageView and eight TextViews. Two of those, cancelBtn and okBtn, are named as buttons but typed
 * as TextView. The inflate overloads build the tree and pass it to bind, which resolves ten
 * children by id in declaration order. bind either returns a populated instance or throws for the
 * first missing id.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class DialogBillingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView billingSvcValue;

  @NonNull
  public final TextView billingValue;

  /**
   * Typed as TextView, so any click behaviour is whatever the caller attaches to a text view; the
   * same applies to okBtn.
   */
  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ImageView imgBack;

  /**
   * Named with an Rl suffix but typed LinearLayout; the view with the mainRl id must actually be a
   * LinearLayout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout mainRl;

  @NonNull
  public final TextView meetingRoomName;

  @NonNull
  public final TextView meetingRoomPath;

  @NonNull
  public final TextView meetingSvcPrice;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView totalValue;

  /**
   * Only bind calls this constructor, and only once all ten lookups are non-null. Eight arguments
   * share the TextView type, so their order must match the call in bind exactly.
   */
  private DialogBillingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView billingSvcValue, @NonNull TextView billingValue,
      @NonNull TextView cancelBtn, @NonNull ImageView imgBack, @NonNull LinearLayout mainRl,
      @NonNull TextView meetingRoomName, @NonNull TextView meetingRoomPath,
      @NonNull TextView meetingSvcPrice, @NonNull TextView okBtn, @NonNull TextView totalValue) {
    this.rootView = rootView;
    this.billingSvcValue = billingSvcValue;
    this.billingValue = billingValue;
    this.cancelBtn = cancelBtn;
    this.imgBack = imgBack;
    this.mainRl = mainRl;
    this.meetingRoomName = meetingRoomName;
    this.meetingRoomPath = meetingRoomPath;
    this.meetingSvcPrice = meetingSvcPrice;
    this.okBtn = okBtn;
    this.totalValue = totalValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBillingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. Attaching happens on the next lines and requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_billing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBillingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // Any failed check breaks here to the exception path, with id holding that lookup. A view that
    // is present but of the wrong type fails earlier, with ClassCastException at its assignment.
    missingId: {
      id = R.id.billingSvcValue;
      TextView billingSvcValue = rootView.findViewById(id);
      if (billingSvcValue == null) {
        break missingId;
      }

      id = R.id.billingValue;
      TextView billingValue = rootView.findViewById(id);
      if (billingValue == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.mainRl;
      LinearLayout mainRl = rootView.findViewById(id);
      if (mainRl == null) {
        break missingId;
      }

      id = R.id.meetingRoomName;
      TextView meetingRoomName = rootView.findViewById(id);
      if (meetingRoomName == null) {
        break missingId;
      }

      id = R.id.meetingRoomPath;
      TextView meetingRoomPath = rootView.findViewById(id);
      if (meetingRoomPath == null) {
        break missingId;
      }

      id = R.id.meetingSvcPrice;
      TextView meetingSvcPrice = rootView.findViewById(id);
      if (meetingSvcPrice == null) {
        break missingId;
      }

      id = R.id.okBtn;
      TextView okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.totalValue;
      TextView totalValue = rootView.findViewById(id);
      if (totalValue == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; otherwise ClassCastException is thrown
      // even though every child was found.
      return new DialogBillingBinding((RelativeLayout) rootView, billingSvcValue, billingValue,
          cancelBtn, imgBack, mainRl, meetingRoomName, meetingRoomPath, meetingSvcPrice, okBtn,
          totalValue);
    }
    // If only totalValue is absent, the nine earlier lookups succeed and the message names
    // R.id.totalValue in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
