/*
 * Binds the down_popview_item layout, a RelativeLayout root, to eleven child views. These are a
 * plain View centerLine, five LinearLayouts (end, extend, open, reserve, sign) and a TextView for
 * each of those five. The inflate overloads inflate the layout and pass the root to bind. bind
 * looks up every ID and throws naming the first one missing, so a returned object has all eleven
 * fields set.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class DownPopviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so any view type with this ID satisfies the lookup.
   */
  @NonNull
  public final View centerLine;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final LinearLayout llExtend;

  @NonNull
  public final LinearLayout llOpen;

  @NonNull
  public final LinearLayout llReserve;

  @NonNull
  public final LinearLayout llSign;

  @NonNull
  public final TextView tvEndBtn;

  @NonNull
  public final TextView tvExtendBtn;

  @NonNull
  public final TextView tvOpenBtn;

  @NonNull
  public final TextView tvReserveBtn;

  @NonNull
  public final TextView tvSignBtn;

  /**
   * Private; it takes the eleven views in the order bind finds them, and only bind calls it.
   */
  private DownPopviewItemBinding(@NonNull RelativeLayout rootView, @NonNull View centerLine,
      @NonNull LinearLayout llEnd, @NonNull LinearLayout llExtend, @NonNull LinearLayout llOpen,
      @NonNull LinearLayout llReserve, @NonNull LinearLayout llSign, @NonNull TextView tvEndBtn,
      @NonNull TextView tvExtendBtn, @NonNull TextView tvOpenBtn, @NonNull TextView tvReserveBtn,
      @NonNull TextView tvSignBtn) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.llEnd = llEnd;
    this.llExtend = llExtend;
    this.llOpen = llOpen;
    this.llReserve = llReserve;
    this.llSign = llSign;
    this.tvEndBtn = tvEndBtn;
    this.tvExtendBtn = tvExtendBtn;
    this.tvOpenBtn = tvOpenBtn;
    this.tvReserveBtn = tvReserveBtn;
    this.tvSignBtn = tvSignBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownPopviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownPopviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; the inflater does not attach the root.
    // Attaching is done below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.down_popview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownPopviewItemBinding bind(@NonNull View rootView) {
    // Every view is required; the first one missing is reported by its ID.
    int id;
    // The order is center_line, then the five LinearLayouts, then the five TextViews, and any null
    // ends the search. For example, with the first eight found and tv_open_btn missing, id is
    // R.id.tv_open_btn when the block is left, and tv_reserve_btn and tv_sign_btn are never looked
    // up.
    missingId: {
      id = R.id.center_line;
      View centerLine = rootView.findViewById(id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.ll_end;
      // If the view under this ID is not a LinearLayout, the assignment throws ClassCastException
      // rather than taking the missing-view path.
      LinearLayout llEnd = rootView.findViewById(id);
      if (llEnd == null) {
        break missingId;
      }

      id = R.id.ll_extend;
      LinearLayout llExtend = rootView.findViewById(id);
      if (llExtend == null) {
        break missingId;
      }

      id = R.id.ll_open;
      LinearLayout llOpen = rootView.findViewById(id);
      if (llOpen == null) {
        break missingId;
      }

      id = R.id.ll_reserve;
      LinearLayout llReserve = rootView.findViewById(id);
      if (llReserve == null) {
        break missingId;
      }

      id = R.id.ll_sign;
      LinearLayout llSign = rootView.findViewById(id);
      if (llSign == null) {
        break missingId;
      }

      id = R.id.tv_end_btn;
      TextView tvEndBtn = rootView.findViewById(id);
      if (tvEndBtn == null) {
        break missingId;
      }

      id = R.id.tv_extend_btn;
      TextView tvExtendBtn = rootView.findViewById(id);
      if (tvExtendBtn == null) {
        break missingId;
      }

      id = R.id.tv_open_btn;
      TextView tvOpenBtn = rootView.findViewById(id);
      if (tvOpenBtn == null) {
        break missingId;
      }

      id = R.id.tv_reserve_btn;
      TextView tvReserveBtn = rootView.findViewById(id);
      if (tvReserveBtn == null) {
        break missingId;
      }

      id = R.id.tv_sign_btn;
      TextView tvSignBtn = rootView.findViewById(id);
      if (tvSignBtn == null) {
        break missingId;
      }

      // The cast requires the root view to be a RelativeLayout.
      return new DownPopviewItemBinding((RelativeLayout) rootView, centerLine, llEnd, llExtend,
          llOpen, llReserve, llSign, tvEndBtn, tvExtendBtn, tvOpenBtn, tvReserveBtn, tvSignBtn);
    }
    // getResourceName turns the failed ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
