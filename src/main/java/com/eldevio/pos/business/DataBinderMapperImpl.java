/*
 * Maps inflated views to Android data binding classes for the one layout registered here,
 * activity_subscription. A layout resource id is turned into a local constant through layoutIds,
 * the view's tag is checked against the expected tag string, and the matching binding object is
 * built. getLayoutId runs the reverse lookup, from tag to resource id, through LayoutTagHolder.
 * Mappers for the base adapters library and the common module are returned as dependencies, so
 * layouts not registered here are handled by them.
 */
package com.eldevio.pos.business;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYSUBSCRIPTION = 1;

  /**
   * Keys are layout resource ids and values are local constants; SparseIntArray reads a missing
   * key as 0, which is why callers test for a value above 0.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.activity_subscription, LAYOUT_ACTIVITYSUBSCRIPTION);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // An unregistered layout falls through to null, leaving the lookup to the dependency mappers.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSUBSCRIPTION: {
          // The tag must match exactly; a different tag on a registered layout throws instead of
          // returning null.
          if ("layout/activity_subscription_0".equals(tag)) {
            return new com.eldevio.pos.business.databinding.ActivitySubscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subscription is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout is registered for multi-root binding, so a known layout id still ends at null
      // once its tag passes the null check.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag yields 0, the same as a null tag.
    Integer tmpVal = LayoutTagHolder.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class LayoutTagHolder {
    public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(1);

    static {
      layoutTags.put("layout/activity_subscription_0", R.layout.activity_subscription);
    }

    private LayoutTagHolder() {
    }
  }
}
