/*
 * Binds the dialog_server_url layout to typed fields. Either inflate overload builds the view tree
 * and passes its root to bind, which finds seven required children by id. bind either stores them
 * all or throws naming the first one absent. The binding keeps no state beyond those final
 * references, and getRoot returns the tree to place in a dialog or container.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class DialogServerUrlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final ImageView deleteImg;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView serverTitleTv;

  @NonNull
  public final TextView serverTv;

  @NonNull
  public final EditText serverUrlEt;

  @NonNull
  public final RelativeLayout urlDialogRl;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view from the
   * same tree.
   */
  private DialogServerUrlBinding(@NonNull RelativeLayout rootView, @NonNull Button btConfirm,
      @NonNull ImageView deleteImg, @NonNull ImageView imgBack, @NonNull TextView serverTitleTv,
      @NonNull TextView serverTv, @NonNull EditText serverUrlEt,
      @NonNull RelativeLayout urlDialogRl) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.deleteImg = deleteImg;
    this.imgBack = imgBack;
    this.serverTitleTv = serverTitleTv;
    this.serverTv = serverTv;
    this.serverUrlEt = serverUrlEt;
    this.urlDialogRl = urlDialogRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServerUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServerUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so parent only supplies layout params and the returned view is the
    // layout's own root, which bind needs; attaching happens next, and a true flag with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_server_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServerUrlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup lets a break leave it naming the view that was not found; a
      // view found under an id but of another type fails with ClassCastException at the assignment
      // instead.
      id = R.id.btConfirm;
      Button btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.deleteImg;
      ImageView deleteImg = rootView.findViewById(id);
      if (deleteImg == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.serverTitleTv;
      TextView serverTitleTv = rootView.findViewById(id);
      if (serverTitleTv == null) {
        break missingId;
      }

      id = R.id.serverTv;
      TextView serverTv = rootView.findViewById(id);
      if (serverTv == null) {
        break missingId;
      }

      id = R.id.serverUrlEt;
      EditText serverUrlEt = rootView.findViewById(id);
      if (serverUrlEt == null) {
        break missingId;
      }

      id = R.id.urlDialogRl;
      RelativeLayout urlDialogRl = rootView.findViewById(id);
      if (urlDialogRl == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, so a different root type throws
      // ClassCastException only after all seven lookups pass.
      return new DialogServerUrlBinding((RelativeLayout) rootView, btConfirm, deleteImg, imgBack,
          serverTitleTv, serverTv, serverUrlEt, urlDialogRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
