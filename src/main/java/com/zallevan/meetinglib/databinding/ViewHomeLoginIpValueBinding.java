/*
 * Binds the view_home_login_ip_value layout: inflate builds the tree, and bind looks up idTv, ipTv
 * and versionTv by id, throwing a NullPointerException naming the first one absent. The
 * RelativeLayout root is reused as mainRl, so it needs no lookup.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class ViewHomeLoginIpValueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final TextView ipTv;

  @NonNull
  public final RelativeLayout mainRl;

  @NonNull
  public final TextView versionTv;

  private ViewHomeLoginIpValueBinding(@NonNull RelativeLayout rootView, @NonNull TextView idTv,
      @NonNull TextView ipTv, @NonNull RelativeLayout mainRl, @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.idTv = idTv;
    this.ipTv = ipTv;
    this.mainRl = mainRl;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeLoginIpValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeLoginIpValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches below, so the parent only supplies LayoutParams; attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_home_login_ip_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeLoginIpValueBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding its resource id.
    int id;
    missingId: {
      id = R.id.idTv;
      TextView idTv = rootView.findViewById(id);
      if (idTv == null) {
        break missingId;
      }

      id = R.id.ipTv;
      TextView ipTv = rootView.findViewById(id);
      if (ipTv == null) {
        break missingId;
      }

      // Cast between the second and third lookups, so a root of another type throws
      // ClassCastException before versionTv is checked.
      RelativeLayout mainRl = (RelativeLayout) rootView;

      id = R.id.versionTv;
      TextView versionTv = rootView.findViewById(id);
      if (versionTv == null) {
        break missingId;
      }

      // The root is cast again for rootView, giving the same object as mainRl.
      return new ViewHomeLoginIpValueBinding((RelativeLayout) rootView, idTv, ipTv, mainRl,
          versionTv);
    }
    // Runs only after a break, with id still holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
