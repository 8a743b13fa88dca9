/*
 * Binds the dialog_synchronize layout. inflate builds the tree and hands its root to bind, which
 * finds two RecyclerViews, an exit image, a text view and a title layout by id. All five are
 * required: the first one missing throws with its resource name, and otherwise the binding keeps
 * final references for callers to configure.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class DialogSynchronizeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView dateRecyclerView;

  @NonNull
  public final ImageView exitBtn;

  /**
   * A second list, separate from dateRecyclerView; each is found under its own id, so an adapter
   * set on one does not affect the other.
   */
  @NonNull
  public final RecyclerView o365DataRecyclerView;

  @NonNull
  public final TextView text;

  @NonNull
  public final RelativeLayout titleRl;

  private DialogSynchronizeBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView dateRecyclerView, @NonNull ImageView exitBtn,
      @NonNull RecyclerView o365DataRecyclerView, @NonNull TextView text,
      @NonNull RelativeLayout titleRl) {
    this.rootView = rootView;
    this.dateRecyclerView = dateRecyclerView;
    this.exitBtn = exitBtn;
    this.o365DataRecyclerView = o365DataRecyclerView;
    this.text = text;
    this.titleRl = titleRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSynchronizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSynchronizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the layout root comes back for bind; attachment is done by
    // addView afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_synchronize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSynchronizeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // RecyclerView comes from androidx, so the layout must declare that class or a subclass
      // under this id, or the assignment throws ClassCastException.
      id = R.id.dateRecyclerView;
      RecyclerView dateRecyclerView = rootView.findViewById(id);
      if (dateRecyclerView == null) {
        break missingId;
      }

      id = R.id.exitBtn;
      ImageView exitBtn = rootView.findViewById(id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.o365DataRecyclerView;
      RecyclerView o365DataRecyclerView = rootView.findViewById(id);
      if (o365DataRecyclerView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.titleRl;
      RelativeLayout titleRl = rootView.findViewById(id);
      if (titleRl == null) {
        break missingId;
      }

      // Returns only once all five checks pass; the cast assumes the root is a RelativeLayout.
      return new DialogSynchronizeBinding((RelativeLayout) rootView, dateRecyclerView, exitBtn,
          o365DataRecyclerView, text, titleRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
