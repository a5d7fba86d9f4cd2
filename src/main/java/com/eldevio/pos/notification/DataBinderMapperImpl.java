/*
 * Turns a view inflated from activity_notification into an ActivityNotificationBindingImpl, and
 * maps that layout's tag back to its resource id. INTERNAL_LAYOUT_ID_LOOKUP maps the resource id
 * to a local constant, and sKeys maps the tag string to the resource id. collectDependencies lists
 * the base-adapters mapper alongside this one.
 */
package com.eldevio.pos.notification;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.notification.databinding.ActivityNotificationBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's one layout, activity_notification, to its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Must stay above 0, because SparseIntArray.get returns 0 for an unknown id and getDataBinder
   * treats 0 as a layout outside this module.
   */
  private static final int LAYOUT_ACTIVITYNOTIFICATION = 1;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout without a tag throws. A tag other than exactly
      // layout/activity_notification_0 throws IllegalArgumentException, so only that tag builds
      // the binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYNOTIFICATION: {
          if ("layout/activity_notification_0".equals(tag)) {
            return new ActivityNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
        }
      }
    }
    // Layout ids missing from the lookup return null instead of throwing.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // For an array of root views, a known layout only has the tag of its first view checked, and
    // the method returns null either way.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The tag must equal an sKeys key exactly; any other tag, like a null one, gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This mapper resolves no BR ids to names.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_notification_0", R.layout.activity_notification);
    }
  }
}
