/*
 * Registers a data-binding mapper for a module that has no binding layouts of its own. Both lookup
 * tables are created empty, so every layout id maps to 0, each getDataBinder returns null and
 * getLayoutId returns 0. Binding requests can only be met by the mappers returned from
 * collectDependencies, which include the common module's mapper.
 */
package com.eldevio.pos.buy;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  public static class LayoutTagHolder {
    public static final HashMap layoutTags = new HashMap(0);

    private LayoutTagHolder() {
    }
  }

  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public List collectDependencies() {
    // The base adapters mapper and the common module's mapper are listed, so layouts defined there
    // stay reachable through this one.
    ArrayList result = new ArrayList(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // With layoutIds empty, get returns the default 0, so the tag check never runs here.
    if (layoutIds.get(layoutId) > 0) {
      final Object tagObj = view.getTag();
      if(tagObj == null) {
        throw new RuntimeException("view must have a tag");
      }

    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    if(layoutIds.get(layoutId) > 0) {
      if ((views[0].getTag()) == null) {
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
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutTagHolder.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
