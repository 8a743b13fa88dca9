/*
 * Gives typed references to each widget in the view_home_login layout, so callers can use them
 * without repeated lookups. Either inflate overload builds the view tree from that layout and
 * passes its root to bind. bind looks up each required child by resource id in a fixed order and
 * stops at the first one absent, throwing a NullPointerException that names it. The root must be a
 * RelativeLayout and is kept both as the private root and as the public mainRl. Every reference is
 * final and set once in the private constructor, so a binding does not follow views added or
 * replaced later.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

/**
 * Implements ViewBinding so code that knows only the interface can still reach the root through
 * getRoot.
 */
public final class ViewHomeLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView CloudOkBtn;

  @NonNull
  public final LinearLayout btnRl;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final RelativeLayout codeRl;

  @NonNull
  public final ImageView emailImg;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etServerUrl;

  @NonNull
  public final EditText etUser;

  @NonNull
  public final View lineCloud;

  @NonNull
  public final View lineLocal;

  @NonNull
  public final LinearLayout lingLL;

  @NonNull
  public final TextView loginOkBtn;

  @NonNull
  public final RelativeLayout loginRl;

  /**
   * Same object as the root view: bind casts the root into this field instead of searching for a
   * child with this id.
   */
  @NonNull
  public final RelativeLayout mainRl;

  @NonNull
  public final ImageView phoneImg;

  @NonNull
  public final RadioButton rbCloudRz;

  @NonNull
  public final RadioButton rbLocalRz;

  @NonNull
  public final RadioGroup rgAuthentication;

  @NonNull
  public final RelativeLayout rlCloudLine;

  @NonNull
  public final RelativeLayout rlLocalLine;

  @NonNull
  public final TextView serverOkBtn;

  @NonNull
  public final RelativeLayout serverRl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RelativeLayout topRl;

  @NonNull
  public final TextView tvLoginTile;

  @NonNull
  public final TextView tvlocalTile;

  @NonNull
  public final TextView tvtvTile;

  @NonNull
  public final ImageView webImg;

  /**
   * Private, so instances come only from bind, which passes a non-null view found under one root
   * for each argument. The parameters follow the field order, so adding a view means changing this
   * list, the assignments and the call in bind together.
   */
  private ViewHomeLoginBinding(@NonNull RelativeLayout rootView, @NonNull TextView CloudOkBtn,
      @NonNull LinearLayout btnRl, @NonNull TextView cancelBtn, @NonNull RelativeLayout codeRl,
      @NonNull ImageView emailImg, @NonNull EditText etCode, @NonNull EditText etPassword,
      @NonNull EditText etServerUrl, @NonNull EditText etUser, @NonNull View lineCloud,
      @NonNull View lineLocal, @NonNull LinearLayout lingLL, @NonNull TextView loginOkBtn,
      @NonNull RelativeLayout loginRl, @NonNull RelativeLayout mainRl,
      @NonNull ImageView phoneImg, @NonNull RadioButton rbCloudRz, @NonNull RadioButton rbLocalRz,
      @NonNull RadioGroup rgAuthentication, @NonNull RelativeLayout rlCloudLine,
      @NonNull RelativeLayout rlLocalLine, @NonNull TextView serverOkBtn,
      @NonNull RelativeLayout serverRl, @NonNull TextView titleTv, @NonNull RelativeLayout topRl,
      @NonNull TextView tvLoginTile, @NonNull TextView tvlocalTile, @NonNull TextView tvtvTile,
      @NonNull ImageView webImg) {
    this.rootView = rootView;
    this.CloudOkBtn = CloudOkBtn;
    this.btnRl = btnRl;
    this.cancelBtn = cancelBtn;
    this.codeRl = codeRl;
    this.emailImg = emailImg;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etServerUrl = etServerUrl;
    this.etUser = etUser;
    this.lineCloud = lineCloud;
    this.lineLocal = lineLocal;
    this.lingLL = lingLL;
    this.loginOkBtn = loginOkBtn;
    this.loginRl = loginRl;
    this.mainRl = mainRl;
    this.phoneImg = phoneImg;
    this.rbCloudRz = rbCloudRz;
    this.rbLocalRz = rbLocalRz;
    this.rgAuthentication = rgAuthentication;
    this.rlCloudLine = rlCloudLine;
    this.rlLocalLine = rlLocalLine;
    this.serverOkBtn = serverOkBtn;
    this.serverRl = serverRl;
    this.titleTv = titleTv;
    this.topRl = topRl;
    this.tvLoginTile = tvLoginTile;
    this.tvlocalTile = tvlocalTile;
    this.tvtvTile = tvtvTile;
    this.webImg = webImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout given to bind, the same object held in mainRl.
    return rootView;
  }

  @NonNull
  public static ViewHomeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's layout attributes into LayoutParams,
    // and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below; a non-null parent still lets the inflater
    // build LayoutParams for the root, so it is sized correctly once added.
    View root = inflater.inflate(R.layout.view_home_login, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh tree, so a layout that lacks any required id fails here rather than
    // at first use of a field.
    return bind(root);
  }

  @NonNull
  public static ViewHomeLoginBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding its resource id.
    int id;
    // Example: if the first thirteen lookups succeed but loginRl is absent, the break leaves id at
    // R.id.loginRl, none of the later ids are tried, and the message names loginRl even if other
    // ids are also missing.
    missingId: {
      id = R.id.CloudOkBtn;
      // findViewById searches the root and all its descendants, so a child may sit at any depth.
      // The typed assignment casts the result, so a view of another class under this id throws
      // ClassCastException rather than the missing-view error.
      TextView CloudOkBtn = rootView.findViewById(id);
      if (CloudOkBtn == null) {
        break missingId;
      }

      id = R.id.btnRl;
      LinearLayout btnRl = rootView.findViewById(id);
      if (btnRl == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.codeRl;
      RelativeLayout codeRl = rootView.findViewById(id);
      if (codeRl == null) {
        break missingId;
      }

      id = R.id.emailImg;
      ImageView emailImg = rootView.findViewById(id);
      if (emailImg == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etServerUrl;
      EditText etServerUrl = rootView.findViewById(id);
      if (etServerUrl == null) {
        break missingId;
      }

      id = R.id.etUser;
      EditText etUser = rootView.findViewById(id);
      if (etUser == null) {
        break missingId;
      }

      id = R.id.lineCloud;
      View lineCloud = rootView.findViewById(id);
      if (lineCloud == null) {
        break missingId;
      }

      id = R.id.lineLocal;
      View lineLocal = rootView.findViewById(id);
      if (lineLocal == null) {
        break missingId;
      }

      id = R.id.lingLL;
      LinearLayout lingLL = rootView.findViewById(id);
      if (lingLL == null) {
        break missingId;
      }

      id = R.id.loginOkBtn;
      TextView loginOkBtn = rootView.findViewById(id);
      if (loginOkBtn == null) {
        break missingId;
      }

      id = R.id.loginRl;
      RelativeLayout loginRl = rootView.findViewById(id);
      if (loginRl == null) {
        break missingId;
      }

      // Not looked up: the root itself is cast, so a root that is not a RelativeLayout throws
      // ClassCastException here, after fourteen lookups have already passed.
      RelativeLayout mainRl = (RelativeLayout) rootView;

      id = R.id.phoneImg;
      ImageView phoneImg = rootView.findViewById(id);
      if (phoneImg == null) {
        break missingId;
      }

      // Ids with underscores, such as rb_cloud_rz, feed camel-case locals and fields, so the field
      // name alone does not show which id is searched or named in an error.
      id = R.id.rb_cloud_rz;
      RadioButton rbCloudRz = rootView.findViewById(id);
      if (rbCloudRz == null) {
        break missingId;
      }

      id = R.id.rb_local_rz;
      RadioButton rbLocalRz = rootView.findViewById(id);
      if (rbLocalRz == null) {
        break missingId;
      }

      id = R.id.rg_authentication;
      RadioGroup rgAuthentication = rootView.findViewById(id);
      if (rgAuthentication == null) {
        break missingId;
      }

      id = R.id.rl_cloud_line;
      RelativeLayout rlCloudLine = rootView.findViewById(id);
      if (rlCloudLine == null) {
        break missingId;
      }

      id = R.id.rl_local_line;
      RelativeLayout rlLocalLine = rootView.findViewById(id);
      if (rlLocalLine == null) {
        break missingId;
      }

      id = R.id.serverOkBtn;
      TextView serverOkBtn = rootView.findViewById(id);
      if (serverOkBtn == null) {
        break missingId;
      }

      id = R.id.serverRl;
      RelativeLayout serverRl = rootView.findViewById(id);
      if (serverRl == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.topRl;
      RelativeLayout topRl = rootView.findViewById(id);
      if (topRl == null) {
        break missingId;
      }

      id = R.id.tvLoginTile;
      TextView tvLoginTile = rootView.findViewById(id);
      if (tvLoginTile == null) {
        break missingId;
      }

      id = R.id.tvlocalTile;
      TextView tvlocalTile = rootView.findViewById(id);
      if (tvlocalTile == null) {
        break missingId;
      }

      id = R.id.tvtvTile;
      TextView tvtvTile = rootView.findViewById(id);
      if (tvtvTile == null) {
        break missingId;
      }

      id = R.id.webImg;
      ImageView webImg = rootView.findViewById(id);
      if (webImg == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeeded; the root is cast again for the
      // rootView parameter and is the same object as mainRl.
      return new ViewHomeLoginBinding((RelativeLayout) rootView, CloudOkBtn, btnRl, cancelBtn,
          codeRl, emailImg, etCode, etPassword, etServerUrl, etUser, lineCloud, lineLocal, lingLL,
          loginOkBtn, loginRl, mainRl, phoneImg, rbCloudRz, rbLocalRz, rgAuthentication, rlCloudLine,
          rlLocalLine, serverOkBtn, serverRl, titleTv, topRl, tvLoginTile, tvlocalTile, tvtvTile,
          webImg);
    }
    // Runs only after a break. It turns the numeric id into its full resource name, in
    // package:type/entry form, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing ends construction, so no caller ever receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
