/*
 * Binds the view_tip layout to its RelativeLayout root and six child views, two each of
 * LinearLayout, TextView and ImageView, under the same ids and field names that ViewTableBinding
 * uses for view_table. inflate builds the tree and hands the root to bind. bind resolves the
 * children by id in field order and throws a NullPointerException naming the first one it cannot
 * find, so a returned binding never holds a null view.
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

public final class ViewTipBinding implements ViewBinding {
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

  /**
   * Private: instances come only from bind, once all six views are found.
   */
  private ViewTipBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout meetingLicenseLl, @NonNull TextView meetingLicenseTv,
      @NonNull LinearLayout o365LicenseLl, @NonNull TextView o365LicenseTv,
      @NonNull ImageView offMeetingTip, @NonNull ImageView offO365Tip) {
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
  public static ViewTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only provides layout params; attaching is done by addView afterwards
    // so that bind gets the inflated root. attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.view_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTipBinding bind(@NonNull View rootView) {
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

      return new ViewTipBinding((RelativeLayout) rootView, meetingLicenseLl, meetingLicenseTv,
          o365LicenseLl, o365LicenseTv, offMeetingTip, offO365Tip);
    }
    // id names the lookup that broke out. With the first five views present and offO365Tip
    // missing, all five earlier lookups run and the message names offO365Tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
