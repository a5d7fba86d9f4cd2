/*
 * Maps this module's two layout resources to their generated binding classes and lists the binding
 * mappers of the other modules and the base adapters library. A layout resource id is first turned
 * into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag must then match
 * the expected layout tag before a binding is built. LayoutIdLookup does the reverse lookup, from
 * a tag string to the layout resource id. Ids and tags that belong to no layout here yield null or
 * 0 rather than an error.
 */
package com.eldevio.pos.main;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.main.databinding.ActivityHomeBaseBindingImpl;
import com.eldevio.pos.main.databinding.ContentHomeBaseBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout that is not handled here.
   */
  private static final int LAYOUT_ACTIVITYHOMEBASE = 1;

  private static final int LAYOUT_CONTENTHOMEBASE = 2;

  /**
   * Keyed by layout resource id and filled once in the static block below, before any lookup can
   * run.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_base, LAYOUT_ACTIVITYHOMEBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_home_base, LAYOUT_CONTENTHOMEBASE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Eighteen mappers are added below, which matches the initial capacity, so the list is never
    // resized.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(18);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.eldevio.com.inventory.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.business.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.buy.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.common.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.customer.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.expense.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.notification.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.park.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.printer.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.purchase.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.receipt.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.receiptsaudi.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.report.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.salescounter.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.staff.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.storefront.DataBinderMapperImpl());
    result.add(new com.eldevio.resto.tm.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // Example: a layout id from another module has no entry, get returns 0, the check below fails
    // and null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view carries no tag cannot be matched to a variant, so it is
      // rejected with an exception instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHOMEBASE: {
          // Only the tag ending in _0 is accepted; any other tag on a known layout throws rather
          // than falling through to null.
          if ("layout/activity_home_base_0".equals(tag)) {
            return new ActivityHomeBaseBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_base is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTHOMEBASE: {
          if ("layout/content_home_base_0".equals(tag)) {
            return new ContentHomeBaseBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for content_home_base is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and the method returns null for every input,
      // throwing only when a known layout's first view has no tag.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding variable ids are named by this mapper; every id gives null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/content_home_base_0" gives R.layout.content_home_base; a tag with no entry
    // gives null, which becomes 0.
    Integer tmpVal = LayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class LayoutIdLookup {

    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_home_base_0", R.layout.activity_home_base);
      sKeys.put("layout/content_home_base_0", R.layout.content_home_base);
    }

    /**
     * Private constructor: only the static map is used.
     */
    private LayoutIdLookup() {
    }
  }
}
