/*
 * Tells the data binding runtime how to find binding classes for this module's layouts, and which
 * other modules' mappers it should search as well. Both lookup tables are empty as filled here.
 * tagRequiredIds has no entries, so both getDataBinder overloads reach their final return null.
 * sKeys has none either, so getLayoutId answers 0 for any tag.
 */
package com.eldevio.pos.report;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.eldevio.com.inventory.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.business.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.common.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.expense.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(
      DataBindingComponent mapper, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a layout id not in the table skips the
    // tag check.
    int localizedLayoutId = tagRequiredIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(
      DataBindingComponent mapper, View[] views, int layoutId) {
    // Null or empty input returns here, before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = tagRequiredIds.get(layoutId);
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
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing tag maps to 0, which also keeps a null Integer from being unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This module declares no binding variables, so no BR id has a name here.
    return null;
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);

    private InnerLayoutIdLookup() {
    }
  }
}
