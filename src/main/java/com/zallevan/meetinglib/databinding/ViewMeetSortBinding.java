/*
 * Gives typed access to the views of the view_meet_sort layout: three sets named first, second and
 * three, each with an ImageView, a type TextView and title and time TextViews, plus container
 * layouts, a further TextView and two plain Views. inflate builds the tree and passes it to bind,
 * which looks up twenty children by id in field order and throws a NullPointerException naming the
 * first absent. The RelativeLayout root is not looked up; it is cast once and used as both the
 * private root and rlFlip.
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

public final class ViewMeetSortBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View ThreeLine;

  @NonNull
  public final ImageView firstImg;

  @NonNull
  public final TextView firstMeetingType;

  /**
   * Same object as the private root; bind casts the root into this field rather than finding a
   * child.
   */
  @NonNull
  public final RelativeLayout rlFlip;

  @NonNull
  public final RelativeLayout rlImgMeetIsUse;

  @NonNull
  public final RelativeLayout rlSecondView;

  @NonNull
  public final RelativeLayout rlThreeView;

  @NonNull
  public final ImageView secondImg;

  @NonNull
  public final LinearLayout secondLy;

  @NonNull
  public final TextView secondMeetingType;

  @NonNull
  public final LinearLayout thirdLy;

  @NonNull
  public final ImageView threeImg;

  @NonNull
  public final TextView threeMeetingType;

  @NonNull
  public final TextView tvFirstTime;

  @NonNull
  public final TextView tvFirstTitle;

  @NonNull
  public final TextView tvIsUsing;

  @NonNull
  public final TextView tvSecondTime;

  @NonNull
  public final TextView tvSecondTitle;

  @NonNull
  public final TextView tvThreeTime;

  @NonNull
  public final TextView tvThreeTitle;

  @NonNull
  public final View viewLine;

  /**
   * Receives the same view twice, as rootView and as rlFlip, so getRoot and rlFlip always return
   * one object.
   */
  private ViewMeetSortBinding(@NonNull RelativeLayout rootView, @NonNull View ThreeLine,
      @NonNull ImageView firstImg, @NonNull TextView firstMeetingType,
      @NonNull RelativeLayout rlFlip, @NonNull RelativeLayout rlImgMeetIsUse,
      @NonNull RelativeLayout rlSecondView, @NonNull RelativeLayout rlThreeView,
      @NonNull ImageView secondImg, @NonNull LinearLayout secondLy,
      @NonNull TextView secondMeetingType, @NonNull LinearLayout thirdLy,
      @NonNull ImageView threeImg, @NonNull TextView threeMeetingType, @NonNull TextView tvFirstTime,
      @NonNull TextView tvFirstTitle, @NonNull TextView tvIsUsing, @NonNull TextView tvSecondTime,
      @NonNull TextView tvSecondTitle, @NonNull TextView tvThreeTime,
      @NonNull TextView tvThreeTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ThreeLine = ThreeLine;
    this.firstImg = firstImg;
    this.firstMeetingType = firstMeetingType;
    this.rlFlip = rlFlip;
    this.rlImgMeetIsUse = rlImgMeetIsUse;
    this.rlSecondView = rlSecondView;
    this.rlThreeView = rlThreeView;
    this.secondImg = secondImg;
    this.secondLy = secondLy;
    this.secondMeetingType = secondMeetingType;
    this.thirdLy = thirdLy;
    this.threeImg = threeImg;
    this.threeMeetingType = threeMeetingType;
    this.tvFirstTime = tvFirstTime;
    this.tvFirstTitle = tvFirstTitle;
    this.tvIsUsing = tvIsUsing;
    this.tvSecondTime = tvSecondTime;
    this.tvSecondTitle = tvSecondTitle;
    this.tvThreeTime = tvThreeTime;
    this.tvThreeTitle = tvThreeTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root passed to bind, which is also rlFlip.
    return rootView;
  }

  @NonNull
  public static ViewMeetSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent LayoutParams and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMeetSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches below; a non-null parent only supplies LayoutParams, and
    // attachToParent true requires one.
    View root = inflater.inflate(R.layout.view_meet_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMeetSortBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding its resource id.
    int id;
    missingId: {
      // ThreeLine is checked first, so its absence is reported even if later ids are missing too;
      // the order of these blocks decides which id the message names.
      id = R.id.ThreeLine;
      // findViewById searches the whole subtree, including nested containers such as secondLy and
      // thirdLy, so these views may sit at any depth.
      View ThreeLine = rootView.findViewById(id);
      if (ThreeLine == null) {
        break missingId;
      }

      id = R.id.firstImg;
      ImageView firstImg = rootView.findViewById(id);
      if (firstImg == null) {
        break missingId;
      }

      id = R.id.firstMeetingType;
      TextView firstMeetingType = rootView.findViewById(id);
      if (firstMeetingType == null) {
        break missingId;
      }

      // Cast after three lookups: a root that is not a RelativeLayout throws ClassCastException
      // before the rest are checked. The local is reused for rootView in the constructor call.
      RelativeLayout rlFlip = (RelativeLayout) rootView;

      // Snake-case ids such as rl_img_meet_is_use feed camel-case locals, so an error names the
      // underscore form, not the field.
      id = R.id.rl_img_meet_is_use;
      RelativeLayout rlImgMeetIsUse = rootView.findViewById(id);
      if (rlImgMeetIsUse == null) {
        break missingId;
      }

      id = R.id.rlSecondView;
      RelativeLayout rlSecondView = rootView.findViewById(id);
      if (rlSecondView == null) {
        break missingId;
      }

      id = R.id.rlThreeView;
      RelativeLayout rlThreeView = rootView.findViewById(id);
      if (rlThreeView == null) {
        break missingId;
      }

      id = R.id.secondImg;
      ImageView secondImg = rootView.findViewById(id);
      if (secondImg == null) {
        break missingId;
      }

      id = R.id.secondLy;
      LinearLayout secondLy = rootView.findViewById(id);
      if (secondLy == null) {
        break missingId;
      }

      id = R.id.secondMeetingType;
      TextView secondMeetingType = rootView.findViewById(id);
      if (secondMeetingType == null) {
        break missingId;
      }

      id = R.id.thirdLy;
      LinearLayout thirdLy = rootView.findViewById(id);
      if (thirdLy == null) {
        break missingId;
      }

      id = R.id.threeImg;
      ImageView threeImg = rootView.findViewById(id);
      if (threeImg == null) {
        break missingId;
      }

      id = R.id.threeMeetingType;
      TextView threeMeetingType = rootView.findViewById(id);
      if (threeMeetingType == null) {
        break missingId;
      }

      // The time and title ids use underscores while the type and image ids do not; each lookup
      // must use the exact id from the layout.
      id = R.id.tv_first_time;
      TextView tvFirstTime = rootView.findViewById(id);
      if (tvFirstTime == null) {
        break missingId;
      }

      id = R.id.tv_first_title;
      TextView tvFirstTitle = rootView.findViewById(id);
      if (tvFirstTitle == null) {
        break missingId;
      }

      id = R.id.tvIsUsing;
      TextView tvIsUsing = rootView.findViewById(id);
      if (tvIsUsing == null) {
        break missingId;
      }

      id = R.id.tv_second_time;
      TextView tvSecondTime = rootView.findViewById(id);
      if (tvSecondTime == null) {
        break missingId;
      }

      id = R.id.tv_second_title;
      TextView tvSecondTitle = rootView.findViewById(id);
      if (tvSecondTitle == null) {
        break missingId;
      }

      id = R.id.tv_three_time;
      TextView tvThreeTime = rootView.findViewById(id);
      if (tvThreeTime == null) {
        break missingId;
      }

      id = R.id.tv_three_title;
      TextView tvThreeTitle = rootView.findViewById(id);
      if (tvThreeTitle == null) {
        break missingId;
      }

      // The last lookup; once it passes, all twenty children are known to be non-null.
      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // rlFlip is passed twice, for the private root and for the public field, so rootView needs
      // no second cast.
      return new ViewMeetSortBinding(rlFlip, ThreeLine, firstImg, firstMeetingType, rlFlip,
          rlImgMeetIsUse, rlSecondView, rlThreeView, secondImg, secondLy, secondMeetingType,
          thirdLy, threeImg, threeMeetingType, tvFirstTime, tvFirstTitle, tvIsUsing, tvSecondTime,
          tvSecondTitle, tvThreeTime, tvThreeTitle, viewLine);
    }
    // Reached only by a break, with id set to the first id that was not found; its full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing ends construction, so no binding exists with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
