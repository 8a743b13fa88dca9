/*
 * Maps inflated layout roots to their binding classes for seven layouts. A layout resource id is
 * first turned into a local constant by INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag must then
 * equal the matching "layout/<name>_0" string before the binding is built. getLayoutId runs the
 * reverse lookup from tag to resource id, and convertBrIdToString names the two binding variables.
 * Both string tables live in nested holder classes, which Java initialises only on first use.
 */
package com.zallevan.meetinglib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zallevan.meetinglib.databinding.ActivityPanelBindingImpl;
import com.zallevan.meetinglib.databinding.FragmentBgBindingImpl;
import com.zallevan.meetinglib.databinding.FragmentLandBindingImpl;
import com.zallevan.meetinglib.databinding.FragmentSimpleBindingImpl;
import com.zallevan.meetinglib.databinding.FragmentStandBindingImpl;
import com.zallevan.meetinglib.databinding.FragmentVideoBindingImpl;
import com.zallevan.meetinglib.databinding.ViewPanelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource id to a local constant from 1 to 7. SparseIntArray.get returns 0 for
   * an absent key, which is why callers test for a value above 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  private static final int LAYOUT_ACTIVITYPANEL = 1;

  private static final int LAYOUT_FRAGMENTBG = 2;

  private static final int LAYOUT_FRAGMENTLAND = 3;

  private static final int LAYOUT_FRAGMENTSIMPLE = 4;

  private static final int LAYOUT_FRAGMENTSTAND = 5;

  private static final int LAYOUT_FRAGMENTVIDEO = 6;

  private static final int LAYOUT_VIEWPANEL = 7;

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_panel, LAYOUT_ACTIVITYPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bg, LAYOUT_FRAGMENTBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_land, LAYOUT_FRAGMENTLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_simple, LAYOUT_FRAGMENTSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stand, LAYOUT_FRAGMENTSTAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video, LAYOUT_FRAGMENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_panel, LAYOUT_VIEWPANEL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id this table does not hold yields 0, so the method falls through and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Without a tag the view cannot be matched to a layout variant, so a RuntimeException is
      // thrown instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPANEL: {
          // For example, R.layout.activity_panel maps to 1. A view tagged
          // "layout/activity_panel_0" then gets an ActivityPanelBindingImpl, and any other tag
          // throws IllegalArgumentException.
          if ("layout/activity_panel_0".equals(tag)) {
            return new ActivityPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBG: {
          if ("layout/fragment_bg_0".equals(tag)) {
            return new FragmentBgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLAND: {
          if ("layout/fragment_land_0".equals(tag)) {
            return new FragmentLandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_land is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIMPLE: {
          if ("layout/fragment_simple_0".equals(tag)) {
            return new FragmentSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTAND: {
          if ("layout/fragment_stand_0".equals(tag)) {
            return new FragmentStandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stand is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEO: {
          if ("layout/fragment_video_0".equals(tag)) {
            return new FragmentVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPANEL: {
          if ("layout/view_panel_0".equals(tag)) {
            return new ViewPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_panel is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a known layout with a tagged first view still ends in null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags return 0. For example, "layout/fragment_bg_0" returns
    // R.layout.fragment_bg.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for any id other than 0 and 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds one mapper, from the data binding base adapters library, which the framework
    // consults alongside this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Mirrors the BR constants: id 0 is _all and id 1 is panelViewModel.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "panelViewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Tag-to-layout table used by getLayoutId. Each key is the same string that getDataBinder
     * compares the root tag against.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_panel_0", R.layout.activity_panel);
      sKeys.put("layout/fragment_bg_0", R.layout.fragment_bg);
      sKeys.put("layout/fragment_land_0", R.layout.fragment_land);
      sKeys.put("layout/fragment_simple_0", R.layout.fragment_simple);
      sKeys.put("layout/fragment_stand_0", R.layout.fragment_stand);
      sKeys.put("layout/fragment_video_0", R.layout.fragment_video);
      sKeys.put("layout/view_panel_0", R.layout.view_panel);
    }
  }
}
