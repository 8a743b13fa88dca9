/*
 * Binds the dialog_tips layout, whose root is a RelativeLayout, to nine typed child views: two
 * Buttons, two ImageViews, the containers ll and rl, and three TextViews. The inflate overloads
 * inflate the layout and hand the root to bind. bind looks the nine IDs up one by one and either
 * builds the object with all of them or throws naming the first one absent.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class DialogTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final ImageView tipImg;

  @NonNull
  public final TextView tvTipTitle;

  @NonNull
  public final TextView tvTipValue;

  @NonNull
  public final TextView tvTipValueTwo;

  /**
   * Private, and takes every view already checked, so each public field is final and non-null for
   * the object's lifetime.
   */
  private DialogTipsBinding(@NonNull RelativeLayout rootView, @NonNull Button btCancel,
      @NonNull Button btConfirm, @NonNull ImageView imgBack, @NonNull LinearLayout ll,
      @NonNull RelativeLayout rl, @NonNull ImageView tipImg, @NonNull TextView tvTipTitle,
      @NonNull TextView tvTipValue, @NonNull TextView tvTipValueTwo) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.imgBack = imgBack;
    this.ll = ll;
    this.rl = rl;
    this.tipImg = tipImg;
    this.tvTipTitle = tvTipTitle;
    this.tvTipValue = tvTipValue;
    this.tvTipValueTwo = tvTipValueTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself; passing the parent only lets it create
    // layout params for the root. The addView below does the attaching, so attachToParent true
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsBinding bind(@NonNull View rootView) {
    // Every view is required; the first one missing is reported by its ID.
    int id;
    // Lookups follow field order, and each one must succeed before the next is tried. For example,
    // if tvTipTitle is absent, the six views before it are found, id becomes R.id.tvTipTitle, the
    // break skips tvTipValue and tvTipValueTwo, and the exception names tvTipTitle.
    missingId: {
      id = R.id.btCancel;
      Button btCancel = rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.btConfirm;
      Button btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      // The field imgBack is filled from the resource ID img_back; renaming either side means
      // changing this lookup too.
      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ll;
      // findViewById returns the type the variable asks for. If the view with this ID is not a
      // LinearLayout, the assignment throws ClassCastException rather than breaking to the
      // missing-view path.
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tipImg;
      ImageView tipImg = rootView.findViewById(id);
      if (tipImg == null) {
        break missingId;
      }

      id = R.id.tvTipTitle;
      TextView tvTipTitle = rootView.findViewById(id);
      if (tvTipTitle == null) {
        break missingId;
      }

      id = R.id.tvTipValue;
      TextView tvTipValue = rootView.findViewById(id);
      if (tvTipValue == null) {
        break missingId;
      }

      id = R.id.tvTipValueTwo;
      TextView tvTipValueTwo = rootView.findViewById(id);
      if (tvTipValueTwo == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new DialogTipsBinding((RelativeLayout) rootView, btCancel, btConfirm, imgBack, ll, rl,
          tipImg, tvTipTitle, tvTipValue, tvTipValueTwo);
    }
    // Only reachable by a break, so id always holds an ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
