/*
 * Wraps the date_time_picker layout so callers get its root LinearLayout and its date and time
 * pickers as typed fields. Both inflate overloads build the view tree and pass it to bind, which
 * looks up the two pickers by id and builds the instance. bind can also be called directly on a
 * tree that was inflated elsewhere.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class DateTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker DatePicker;

  @NonNull
  public final TimePicker TimePicker;

  private DateTimePickerBinding(@NonNull LinearLayout rootView, @NonNull DatePicker DatePicker,
      @NonNull TimePicker TimePicker) {
    this.rootView = rootView;
    this.DatePicker = DatePicker;
    this.TimePicker = TimePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only for layout parameters and does not attach
    // the view. Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.date_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateTimePickerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.DatePicker;
      DatePicker DatePicker = rootView.findViewById(id);
      if (DatePicker == null) {
        break missingId;
      }

      id = R.id.TimePicker;
      TimePicker TimePicker = rootView.findViewById(id);
      if (TimePicker == null) {
        break missingId;
      }

      // The root of the bound tree must be a LinearLayout, otherwise this cast throws
      // ClassCastException instead of the missing-view error.
      return new DateTimePickerBinding((LinearLayout) rootView, DatePicker, TimePicker);
    }
    // id still holds the lookup that failed; if only the time picker is absent, it is
    // R.id.TimePicker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
