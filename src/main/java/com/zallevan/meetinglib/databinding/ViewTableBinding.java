/*
 * Binds the view_table layout to its RelativeLayout root and six child views: two LinearLayouts,
 * two TextViews and two ImageViews. The inflate methods build the tree and pass its root to bind,
 * which looks each child up by id. bind throws a NullPointerException naming the first missing
 * child, so a returned binding has no null fields. ViewTipBinding binds the same six ids from the
 * view_tip layout.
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

public final class ViewTableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout meetingLicenseLl;

  @NonNull
  public final TextView meetingLicenseTv;

  @NonNull
  public final LinearLayout o365LicenseLl;

  @NonNull
  public final TextView o365LicenseTv;

  @NonNull
  public final ImageView offMeetingTip;

  @NonNull
  public final ImageView offO365Tip;

  private ViewTableBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout meetingLicenseLl,
      @NonNull TextView meetingLicenseTv, @NonNull LinearLayout o365LicenseLl,
      @NonNull TextView o365LicenseTv, @NonNull ImageView offMeetingTip,
      @NonNull ImageView offO365Tip) {
    this.rootView = rootView;
    this.meetingLicenseLl = meetingLicenseLl;
    this.meetingLicenseTv = meetingLicenseTv;
    this.o365LicenseLl = o365LicenseLl;
    this.o365LicenseTv = o365LicenseTv;
    this.offMeetingTip = offMeetingTip;
    this.offO365Tip = offO365Tip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and has no container layout params until the caller
    // adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a parent only lends layout params. addView attaches afterwards,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTableBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.meetingLicenseLl;
      LinearLayout meetingLicenseLl = rootView.findViewById(id);
      if (meetingLicenseLl == null) {
        break missingId;
      }

      id = R.id.meetingLicenseTv;
      TextView meetingLicenseTv = rootView.findViewById(id);
      if (meetingLicenseTv == null) {
        break missingId;
      }

      id = R.id.o365LicenseLl;
      LinearLayout o365LicenseLl = rootView.findViewById(id);
      if (o365LicenseLl == null) {
        break missingId;
      }

      id = R.id.o365LicenseTv;
      TextView o365LicenseTv = rootView.findViewById(id);
      if (o365LicenseTv == null) {
        break missingId;
      }

      id = R.id.offMeetingTip;
      ImageView offMeetingTip = rootView.findViewById(id);
      if (offMeetingTip == null) {
        break missingId;
      }

      id = R.id.offO365Tip;
      ImageView offO365Tip = rootView.findViewById(id);
      if (offO365Tip == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's top view is not a RelativeLayout, even
      // though all six lookups passed.
      return new ViewTableBinding((RelativeLayout) rootView, meetingLicenseLl, meetingLicenseTv,
          o365LicenseLl, o365LicenseTv, offMeetingTip, offO365Tip);
    }
    // id names the lookup that broke out. If meetingLicenseLl and meetingLicenseTv are found but
    // o365LicenseLl is not, the message names o365LicenseLl and the three later lookups are
    // skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
