/*
 * Holds typed references to every view the dialog_meeting_room_details layout needs, with a
 * LinearLayout as root. Callers either inflate the layout through an inflate method, which hands
 * the new tree to bind, or call bind on a tree they already inflated. bind resolves each child by
 * id in a fixed order and either builds the holder from all of them or throws, naming the first id
 * it could not find. The constructor is private and bind is its sole caller, passing only views it
 * found, so a holder never carries a null field and its final fields keep pointing at the same
 * views.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class DialogMeetingRoomDetailsBinding implements ViewBinding {
  /**
   * The root handed to bind, kept private and exposed through getRoot so callers can place the
   * whole tree in a dialog or container.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind stores the root view itself here, so this field and getRoot return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout dialogLLayout;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgPrice;

  @NonNull
  public final LinearLayout llMeetingRoomAdmin;

  @NonNull
  public final LinearLayout llMeetingRoomDevices;

  @NonNull
  public final LinearLayout llMeetingRoomPathName;

  @NonNull
  public final LinearLayout llMeetingRoomPeopleNum;

  @NonNull
  public final LinearLayout llMeetingRoomPrice;

  @NonNull
  public final LinearLayout llMeetingRoomSign;

  @NonNull
  public final LinearLayout llMeetingRoomType;

  @NonNull
  public final LinearLayout llMeetingRooomTimeZone;

  @NonNull
  public final TextView tvMeetingRoomAdmin;

  @NonNull
  public final TextView tvMeetingRoomDevices;

  @NonNull
  public final TextView tvMeetingRoomPathName;

  @NonNull
  public final TextView tvMeetingRoomPeopleNum;

  @NonNull
  public final TextView tvMeetingRoomPrice;

  @NonNull
  public final TextView tvMeetingRoomSign;

  @NonNull
  public final TextView tvMeetingRoomType;

  @NonNull
  public final TextView tvMeetingRooomTimeZone;

  private DialogMeetingRoomDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogLLayout, @NonNull ImageView imgLogo, @NonNull ImageView imgPrice,
      @NonNull LinearLayout llMeetingRoomAdmin, @NonNull LinearLayout llMeetingRoomDevices,
      @NonNull LinearLayout llMeetingRoomPathName, @NonNull LinearLayout llMeetingRoomPeopleNum,
      @NonNull LinearLayout llMeetingRoomPrice, @NonNull LinearLayout llMeetingRoomSign,
      @NonNull LinearLayout llMeetingRoomType, @NonNull LinearLayout llMeetingRooomTimeZone,
      @NonNull TextView tvMeetingRoomAdmin, @NonNull TextView tvMeetingRoomDevices,
      @NonNull TextView tvMeetingRoomPathName, @NonNull TextView tvMeetingRoomPeopleNum,
      @NonNull TextView tvMeetingRoomPrice, @NonNull TextView tvMeetingRoomSign,
      @NonNull TextView tvMeetingRoomType, @NonNull TextView tvMeetingRooomTimeZone) {
    this.rootView = rootView;
    this.dialogLLayout = dialogLLayout;
    this.imgLogo = imgLogo;
    this.imgPrice = imgPrice;
    this.llMeetingRoomAdmin = llMeetingRoomAdmin;
    this.llMeetingRoomDevices = llMeetingRoomDevices;
    this.llMeetingRoomPathName = llMeetingRoomPathName;
    this.llMeetingRoomPeopleNum = llMeetingRoomPeopleNum;
    this.llMeetingRoomPrice = llMeetingRoomPrice;
    this.llMeetingRoomSign = llMeetingRoomSign;
    this.llMeetingRoomType = llMeetingRoomType;
    this.llMeetingRooomTimeZone = llMeetingRooomTimeZone;
    this.tvMeetingRoomAdmin = tvMeetingRoomAdmin;
    this.tvMeetingRoomDevices = tvMeetingRoomDevices;
    this.tvMeetingRoomPathName = tvMeetingRoomPathName;
    this.tvMeetingRoomPeopleNum = tvMeetingRoomPeopleNum;
    this.tvMeetingRoomPrice = tvMeetingRoomPrice;
    this.tvMeetingRoomSign = tvMeetingRoomSign;
    this.tvMeetingRoomType = tvMeetingRoomType;
    this.tvMeetingRooomTimeZone = tvMeetingRooomTimeZone;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete layout
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes from the XML are
   * not turned into layout parameters and the caller must add getRoot somewhere itself.
   */
  @NonNull
  public static DialogMeetingRoomDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeetingRoomDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is kept false here and done separately below.
    View root = inflater.inflate(R.layout.dialog_meeting_room_details, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is then called on it;
    // a null parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception comes after the root was
    // already added to parent.
    return bind(root);
  }

  /**
   * Requires a root that is a LinearLayout, otherwise the cast on the first line throws
   * ClassCastException before any lookup. findViewById searches the whole subtree, so each child
   * may sit at any depth below the root.
   */
  @NonNull
  public static DialogMeetingRoomDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      LinearLayout dialogLLayout = (LinearLayout) rootView;

      // Eighteen lookups follow in this order, and the order decides what is reported when several
      // views are missing: if both imgLogo and tvMeetingRoomType are absent, the block stops here
      // and only imgLogo is named.
      id = R.id.imgLogo;
      ImageView imgLogo = rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgPrice;
      ImageView imgPrice = rootView.findViewById(id);
      if (imgPrice == null) {
        break missingId;
      }

      id = R.id.llMeetingRoomAdmin;
      LinearLayout llMeetingRoomAdmin = rootView.findViewById(id);
      if (llMeetingRoomAdmin == null) {
        break missingId;
      }

      id = R.id.llMeetingRoomDevices;
      LinearLayout llMeetingRoomDevices = rootView.findViewById(id);
      if (llMeetingRoomDevices == null) {
        break missingId;
      }

      id = R.id.llMeetingRoomPathName;
      LinearLayout llMeetingRoomPathName = rootView.findViewById(id);
      if (llMeetingRoomPathName == null) {
        break missingId;
      }

      id = R.id.llMeetingRoomPeopleNum;
      LinearLayout llMeetingRoomPeopleNum = rootView.findViewById(id);
      if (llMeetingRoomPeopleNum == null) {
        break missingId;
      }

      id = R.id.llMeetingRoomPrice;
      LinearLayout llMeetingRoomPrice = rootView.findViewById(id);
      if (llMeetingRoomPrice == null) {
        break missingId;
      }

      id = R.id.llMeetingRoomSign;
      LinearLayout llMeetingRoomSign = rootView.findViewById(id);
      if (llMeetingRoomSign == null) {
        break missingId;
      }

      id = R.id.llMeetingRoomType;
      LinearLayout llMeetingRoomType = rootView.findViewById(id);
      if (llMeetingRoomType == null) {
        break missingId;
      }

      id = R.id.llMeetingRooomTimeZone;
      LinearLayout llMeetingRooomTimeZone = rootView.findViewById(id);
      if (llMeetingRooomTimeZone == null) {
        break missingId;
      }

      id = R.id.tvMeetingRoomAdmin;
      TextView tvMeetingRoomAdmin = rootView.findViewById(id);
      if (tvMeetingRoomAdmin == null) {
        break missingId;
      }

      id = R.id.tvMeetingRoomDevices;
      TextView tvMeetingRoomDevices = rootView.findViewById(id);
      if (tvMeetingRoomDevices == null) {
        break missingId;
      }

      id = R.id.tvMeetingRoomPathName;
      TextView tvMeetingRoomPathName = rootView.findViewById(id);
      if (tvMeetingRoomPathName == null) {
        break missingId;
      }

      id = R.id.tvMeetingRoomPeopleNum;
      TextView tvMeetingRoomPeopleNum = rootView.findViewById(id);
      if (tvMeetingRoomPeopleNum == null) {
        break missingId;
      }

      id = R.id.tvMeetingRoomPrice;
      TextView tvMeetingRoomPrice = rootView.findViewById(id);
      if (tvMeetingRoomPrice == null) {
        break missingId;
      }

      id = R.id.tvMeetingRoomSign;
      TextView tvMeetingRoomSign = rootView.findViewById(id);
      if (tvMeetingRoomSign == null) {
        break missingId;
      }

      id = R.id.tvMeetingRoomType;
      TextView tvMeetingRoomType = rootView.findViewById(id);
      if (tvMeetingRoomType == null) {
        break missingId;
      }

      id = R.id.tvMeetingRooomTimeZone;
      TextView tvMeetingRooomTimeZone = rootView.findViewById(id);
      if (tvMeetingRooomTimeZone == null) {
        break missingId;
      }

      // Reached only when each of the eighteen lookups returned a view; this second cast is to the
      // type already checked when dialogLLayout was taken, so it cannot fail here.
      return new DialogMeetingRoomDetailsBinding((LinearLayout) rootView, dialogLLayout, imgLogo,
          imgPrice, llMeetingRoomAdmin, llMeetingRoomDevices, llMeetingRoomPathName,
          llMeetingRoomPeopleNum, llMeetingRoomPrice, llMeetingRoomSign, llMeetingRoomType,
          llMeetingRooomTimeZone, tvMeetingRoomAdmin, tvMeetingRoomDevices, tvMeetingRoomPathName,
          tvMeetingRoomPeopleNum, tvMeetingRoomPrice, tvMeetingRoomSign, tvMeetingRoomType,
          tvMeetingRooomTimeZone);
    }
    // Reached only through break, when id still holds the value assigned just before the failed
    // lookup; getResourceName turns it into the package:type/entry form so the message shows the
    // readable id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind and both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
