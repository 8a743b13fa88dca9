/*
 * Holds typed references to the views of the dialog_bind layout, so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * finds each required child by id and throws a NullPointerException naming the first one it cannot
 * find. Only bind creates instances, through the private constructor, and every field is fixed
 * once built.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class DialogBindBinding implements ViewBinding {
  /**
   * This is the exact view passed to bind, cast to LinearLayout, so the layout's root element must
   * be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bindRoomBtn;

  @NonNull
  public final ImageView exitBindBtn;

  @NonNull
  public final LinearLayout listRl;

  @NonNull
  public final RecyclerView roomList;

  @NonNull
  public final ListView roomLv;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final TextView tvCancel;

  private DialogBindBinding(@NonNull LinearLayout rootView, @NonNull TextView bindRoomBtn,
      @NonNull ImageView exitBindBtn, @NonNull LinearLayout listRl,
      @NonNull RecyclerView roomList, @NonNull ListView roomLv, @NonNull EditText searchEt,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.bindRoomBtn = bindRoomBtn;
    this.exitBindBtn = exitBindBtn;
    this.listRl = listRl;
    this.roomList = roomList;
    this.roomLv = roomLv;
    this.searchEt = searchEt;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // which is what bind must receive; a given parent only supplies layout params. Attaching
    // happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was
    // absent. The seven lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.bindRoomBtn;
      TextView bindRoomBtn = rootView.findViewById(id);
      if (bindRoomBtn == null) {
        break missingId;
      }

      id = R.id.exitBindBtn;
      ImageView exitBindBtn = rootView.findViewById(id);
      if (exitBindBtn == null) {
        break missingId;
      }

      id = R.id.listRl;
      LinearLayout listRl = rootView.findViewById(id);
      if (listRl == null) {
        break missingId;
      }

      id = R.id.roomList;
      RecyclerView roomList = rootView.findViewById(id);
      if (roomList == null) {
        break missingId;
      }

      id = R.id.roomLv;
      ListView roomLv = rootView.findViewById(id);
      if (roomLv == null) {
        break missingId;
      }

      id = R.id.searchEt;
      EditText searchEt = rootView.findViewById(id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogBindBinding((LinearLayout) rootView, bindRoomBtn, exitBindBtn, listRl,
          roomList, roomLv, searchEt, tvCancel);
    }
    // getResourceName turns the numeric id into its readable name for the message; if only roomLv
    // is absent, the first four lookups pass and the error names roomLv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
