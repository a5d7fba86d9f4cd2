/*
 * Maps the table-management layouts to their binding classes for Android data binding. A layout
 * resource id is first turned into a local constant from 1 to 5 through INTERNAL_LAYOUT_ID_LOOKUP.
 * getDataBinder then checks the root view's tag against the tag expected for that layout before
 * building the binding. getLayoutId goes the other way, from a tag string to a resource id,
 * through InnerLayoutIdLookup. collectDependencies names the mappers of the other modules this one
 * uses.
 */
package com.eldevio.resto.tm;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.resto.tablemanagement.LayoutIds;
import com.eldevio.resto.tm.databinding.ActivityTableCounterBinding;
import com.eldevio.resto.tm.databinding.FragmentAddTableBinding;
import com.eldevio.resto.tm.databinding.FragmentManageTableBinding;
import com.eldevio.resto.tm.databinding.FragmentTablesBinding;
import com.eldevio.resto.tm.databinding.ItemTablesOrderListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can only mean "not registered here".
   */
  private static final int LAYOUT_ACTIVITYTABLECOUNTER = 1;

  private static final int LAYOUT_FRAGMENTADDTABLE = 2;

  private static final int LAYOUT_FRAGMENTTABLES = 3;

  private static final int LAYOUT_ITEMTABLESORDERLIST = 4;

  private static final int LAYOUT_FRAGMENTMANAGETABLE = 5;

  /**
   * Capacity 5 matches the five layouts registered below; keep the map, the constants and the
   * switch in step when adding one.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    // Keys are resource ids from LayoutIds and values are the local constants; an id left out here
    // is never bound by this mapper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ACTIVITY_TABLE_COUNTER, LAYOUT_ACTIVITYTABLECOUNTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.FRAGMENT_ADD_TABLE, LAYOUT_FRAGMENTADDTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.FRAGMENT_TABLES, LAYOUT_FRAGMENTTABLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_TABLES_ORDER_LIST, LAYOUT_ITEMTABLESORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_manage_table, LAYOUT_FRAGMENTMANAGETABLE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.eldevio.com.inventory.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.common.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.park.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layout id yields 0, fails the check below and reaches the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose root has no tag fails with an exception instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYTABLECOUNTER: {
          // The tag must match exactly. For example, a root tagged "layout/fragment_tables_0"
          // under the id for activity_table_counter throws, and the exception message carries the
          // received tag.
          if ("layout/activity_table_counter_0".equals(tag)) {
            return new ActivityTableCounterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_table_counter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDTABLE: {
          if ("layout/fragment_add_table_0".equals(tag)) {
            return new FragmentAddTableBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_table is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABLES: {
          if ("layout/fragment_tables_0".equals(tag)) {
            return new FragmentTablesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tables is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTABLESORDERLIST: {
          if ("layout/item_tables_order_list_0".equals(tag)) {
            return new ItemTablesOrderListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_tables_order_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANAGETABLE: {
          if ("layout/fragment_manage_table_0".equals(tag)) {
            return new FragmentManageTableBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manage_table is invalid. Received: " + tag);
        }
      }
    }
    // Null is also returned when the id is not one of the five registered here.
    return null;
  }

  /**
   * Multi-root variant: after the tag check it returns null for every layout id, including the
   * five known ones.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // This early return for a null or empty array keeps the views[0] read below in range.
    if(views == null || views.length == 0) {
      return null;
    }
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
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unregistered tag, so callers read 0 as "not
    // found".
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerLayoutIdLookup {
    /**
     * This is the reverse of INTERNAL_LAYOUT_ID_LOOKUP. Its five tag strings must equal the ones
     * getDataBinder compares against.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_table_counter_0", LayoutIds.ACTIVITY_TABLE_COUNTER);
      sKeys.put("layout/fragment_add_table_0", LayoutIds.FRAGMENT_ADD_TABLE);
      sKeys.put("layout/fragment_tables_0", LayoutIds.FRAGMENT_TABLES);
      sKeys.put("layout/item_tables_order_list_0", LayoutIds.ITEM_TABLES_ORDER_LIST);
      sKeys.put("layout/fragment_manage_table_0", LayoutIds.fragment_manage_table);
    }

    /**
     * The private constructor means the class only holds the static map.
     */
    private InnerLayoutIdLookup() {}
  }
}
