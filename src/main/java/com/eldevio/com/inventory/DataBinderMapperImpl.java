/*
 * Turns an inflated view and its layout id into the generated binding for one of four inventory
 * layouts. A layout id is first mapped to a local index through INTERNAL_LAYOUT_ID_LOOKUP. The
 * root view's tag must then equal "layout/<name>_0" for the binding to be built. getLayoutId runs
 * the same tag-to-layout match in reverse, and collectDependencies names the mappers of the base
 * adapters library and the ingredient module.
 */
package com.eldevio.com.inventory;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.com.inventory.binding.ItemCardBindingImpl;
import com.eldevio.com.inventory.binding.ItemFormBindingImpl;
import com.eldevio.com.inventory.databinding.ItemModifiersListSelectedBindingImpl;
import com.eldevio.com.inventory.databinding.ItemSelectCategoryListBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the inventory layouts to their bindings, and lists the ingredient module's mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a key it lacks, and 0 has to
   * mean "not one of these layouts".
   */
  private static final int LAYOUT_ITEMCARD = 1;

  private static final int LAYOUT_ITEMFORM = 2;

  private static final int LAYOUT_ITEMMODIFIERSLISTSELECTED = 3;

  private static final int LAYOUT_V = 4;

  /**
   * Sized for the four entries the static block puts in.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card, LAYOUT_ITEMCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_form, LAYOUT_ITEMFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_modifiers_list_selected, LAYOUT_ITEMMODIFIERSLISTSELECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.V, LAYOUT_V);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id outside the table this is 0, so the method goes straight to null without
    // reading the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A listed layout whose view has no tag throws, rather than returning null as an unlisted
      // layout does.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ITEMCARD:
          if ("layout/item_card_0".equals(tag)) {
            return new ItemCardBindingImpl(component, view);
          }
          // A known layout with any other tag, such as "layout/item_card_1", is rejected, with the
          // received tag in the message.
          throw new IllegalArgumentException("The tag for item_card is invalid. Received: " + tag);
        case LAYOUT_ITEMFORM:
          if ("layout/item_form_0".equals(tag)) {
            return new ItemFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_form is invalid. Received: " + tag);
        case LAYOUT_ITEMMODIFIERSLISTSELECTED:
          if ("layout/item_modifiers_list_selected_0".equals(tag)) {
            return new ItemModifiersListSelectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_modifiers_list_selected is invalid. Received: " + tag);
        case LAYOUT_V:
          if ("layout/V_0".equals(tag)) {
            return new ItemSelectCategoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for V is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a listed layout only the first view's tag is checked. No binding is built from a view
    // array, so the result is null whenever nothing is thrown.
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a binding tag back to its layout id; null or an unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/item_card_0":
        return R.layout.item_card;
      case "layout/item_form_0":
        return R.layout.item_form;
      case "layout/item_modifiers_list_selected_0":
        return R.layout.item_modifiers_list_selected;
      case "layout/V_0":
        return R.layout.V;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // These layouts declare no variables.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.ingredient.DataBinderMapperImpl());
    return result;
  }
}
