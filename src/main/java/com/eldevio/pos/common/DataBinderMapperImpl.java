/*
 * Resolves an inflated root view to its generated binding in two steps. getDataBinder first
 * translates the global layout id through layoutIds into a local case number. It then checks the
 * view's tag against the expected "layout/<name>_0" string before constructing the binding.
 * getLayoutId goes the other way, from a tag to a layout id. Both tables are filled in static
 * initializers when the class loads, and multi-view binding and BR name lookup always return null.
 */
package com.eldevio.pos.common;

import android.util.SparseIntArray;
import android.view.View;

import com.eldevio.pos.common.databinding.ActivityBusinessActivityLogBinding;
import com.eldevio.pos.common.databinding.ActivityStaffSyncStateBindingImpl;
import com.eldevio.pos.common.databinding.BarCodeFragmentV2BindingImpl;
import com.eldevio.pos.common.databinding.FragmentIncompleteItemsBindingImpl;
import com.eldevio.pos.common.databinding.FragmentLiveLogsBinding;
import com.eldevio.pos.common.databinding.FragmentSavedLogsBinding;
import com.eldevio.pos.common.databinding.IncompleteItemsBinding;
import com.eldevio.pos.common.databinding.ItemActivityLogBinding;
import com.eldevio.pos.common.databinding.ItemDateHeaderBinding;
import com.eldevio.pos.common.databinding.ItemNoLogsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout resource ids to generated binding classes for this module's ten data-binding
 * layouts. layoutTags maps root view tags to layout ids, and layoutIds maps layout ids to the case
 * numbers 1 to 10 used by the switch. The two tables and the switch must stay in step.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  public static class LayoutTagHolder {
    /**
     * Keys are full root-view tags including the "_0" suffix, so a lookup must pass the exact
     * string: getLayoutId("layout/item_no_logs_0") returns LayoutIds.ITEM_NO_LOGS, while
     * "layout/item_no_logs" returns 0.
     */
    public static final HashMap layoutTags = new HashMap(9);

    static {
      layoutTags.put("layout/activity_business_activity_log_0", com.eldevio.pos.common.LayoutIds.ACTIVITY_BUSINESS_ACTIVITY_LOG);
      layoutTags.put("layout/activity_staff_sync_state_0", com.eldevio.pos.common.LayoutIds.ACTIVITY_STAFF_SYNC_STATE);
      layoutTags.put("layout/bar_code_fragment_v2_0", com.eldevio.pos.common.LayoutIds.BAR_CODE_FRAGMENT_V2);
      layoutTags.put("layout/fragment_incomplete_items_0", com.eldevio.pos.common.LayoutIds.FRAGMENT_INCOMPLETE_ITEMS);
      layoutTags.put("layout/fragment_live_logs_0", com.eldevio.pos.common.LayoutIds.FRAGMENT_LIVE_LOGS);
      layoutTags.put("layout/fragment_saved_logs_0", com.eldevio.pos.common.LayoutIds.FRAGMENT_SAVED_LOGS);
      layoutTags.put("layout/item_activity_log_0", com.eldevio.pos.common.LayoutIds.ITEM_ACTIVITY_LOG);
      layoutTags.put("layout/item_date_header_0", com.eldevio.pos.common.LayoutIds.ITEM_DATE_HEADER);
      layoutTags.put("layout/item_no_logs_0", com.eldevio.pos.common.LayoutIds.ITEM_NO_LOGS);
      // This key pairs the incomplete_items tag with the constant named fragment_incomplete_items,
      // which is also the id that case 10 builds IncompleteItemsBinding for.
      layoutTags.put("layout/incomplete_items_0", com.eldevio.pos.common.LayoutIds.fragment_incomplete_items);
    }

    private LayoutTagHolder() {
    }
  }

  /**
   * A SparseIntArray returns 0 for a missing key, so 0 means "not one of these layouts" and the
   * case numbers start at 1.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(9);

  static {
    layoutIds.put(com.eldevio.pos.common.LayoutIds.ACTIVITY_BUSINESS_ACTIVITY_LOG, 1);
    layoutIds.put(com.eldevio.pos.common.LayoutIds.ACTIVITY_STAFF_SYNC_STATE, 2);
    layoutIds.put(com.eldevio.pos.common.LayoutIds.BAR_CODE_FRAGMENT_V2, 3);
    layoutIds.put(com.eldevio.pos.common.LayoutIds.FRAGMENT_INCOMPLETE_ITEMS, 4);
    layoutIds.put(com.eldevio.pos.common.LayoutIds.FRAGMENT_LIVE_LOGS, 5);
    layoutIds.put(com.eldevio.pos.common.LayoutIds.FRAGMENT_SAVED_LOGS, 6);
    layoutIds.put(com.eldevio.pos.common.LayoutIds.ITEM_ACTIVITY_LOG, 7);
    layoutIds.put(com.eldevio.pos.common.LayoutIds.ITEM_DATE_HEADER, 8);
    layoutIds.put(com.eldevio.pos.common.LayoutIds.ITEM_NO_LOGS, 9);
    layoutIds.put(com.eldevio.pos.common.LayoutIds.fragment_incomplete_items, 10);
  }

  @Override
  public List collectDependencies() {
    // Only the base adapters mapper is listed as a dependency here.
    ArrayList result = new ArrayList(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent mapper, View view, int layoutId) {
    // Example: passing LayoutIds.ITEM_DATE_HEADER gives 8, and case 8 then accepts only the tag
    // "layout/item_date_header_0".
    int localizedLayoutId = layoutIds.get(layoutId);
    // Ids not in the table give 0 and fall through to the null return at the end.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag can't be matched to a layout, so this throws instead of
      // guessing.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's tag; a known id paired with any other tag throws
      // IllegalArgumentException that quotes the received tag.
      switch(localizedLayoutId) {
        case  1: {
          // equals is called on the literal, so a tag that is not a String fails the match instead
          // of throwing ClassCastException.
          if ("layout/activity_business_activity_log_0".equals(tag)) {
            return new ActivityBusinessActivityLogBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for activity_business_activity_log is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_staff_sync_state_0".equals(tag)) {
            return new ActivityStaffSyncStateBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for activity_staff_sync_state is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/bar_code_fragment_v2_0".equals(tag)) {
            return new BarCodeFragmentV2BindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for bar_code_fragment_v2 is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_incomplete_items_0".equals(tag)) {
            return new FragmentIncompleteItemsBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_incomplete_items is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_live_logs_0".equals(tag)) {
            return new FragmentLiveLogsBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_logs is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_saved_logs_0".equals(tag)) {
            return new FragmentSavedLogsBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_saved_logs is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/item_activity_log_0".equals(tag)) {
            return new ItemActivityLogBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for item_activity_log is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/item_date_header_0".equals(tag)) {
            return new ItemDateHeaderBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for item_date_header is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/item_no_logs_0".equals(tag)) {
            return new ItemNoLogsBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for item_no_logs is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/incomplete_items_0".equals(tag)) {
            return new IncompleteItemsBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for incomplete_items is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent mapper, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Multi-view roots are never built: for a known layout id only the first view's tag is
    // checked, and every path returns null.
    if(layoutIds.get(layoutId) > 0) {
      if ((views[0].getTag()) == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This module's layouts declare no binding variables, so no BR id has a name here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutTagHolder.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
