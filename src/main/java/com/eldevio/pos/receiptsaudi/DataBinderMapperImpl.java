/*
 * Maps Android layout resource ids and root-view tags to the data-binding classes for six layouts
 * of the receipt module. A layout id is first turned into a local code 1 to 6 through a sparse
 * lookup, then the view's tag must equal the expected "layout/<name>_0" string before the matching
 * binding class is constructed. getLayoutId runs the reverse path, from a tag string to a layout
 * id. collectDependencies returns one mapper for each of six other modules, led by the androidx
 * base adapters.
 */
package com.eldevio.pos.receiptsaudi;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.receiptsaudi.databinding.InvoiceMemoChargeLayoutBindingImpl;
import com.eldevio.pos.receiptsaudi.databinding.InvoiceMemoItemBindingImpl;
import com.eldevio.pos.receiptsaudi.databinding.LayoutInvoiceMemoBindingImpl;
import com.eldevio.pos.receiptsaudi.databinding.ModifierSelectListItemBindingImpl;
import com.eldevio.pos.receiptsaudi.databinding.SaleItemEditModifierItemBindingImpl;
import com.eldevio.pos.receiptsaudi.databinding.SaleItemsListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every lookup goes through the two static tables, which list the same
 * six layouts so that the tag and id directions agree.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, leaving 0 to
   * mean a layout this mapper does not know.
   */
  private static final int LAYOUT_INVOICEMEMOCHARGELAYOUT = 1;

  private static final int LAYOUT_INVOICEMEMOITEMLAYOUT = 2;

  private static final int LAYOUT_LAYOUTINVOICEMEMO = 3;

  private static final int LAYOUT_MODIFIERSELECTLISTITEM = 4;

  private static final int LAYOUT_SALEITEMEDITMODIFIERITEM = 5;

  private static final int LAYOUT_SALEITEMSLISTITEM = 6;

  /**
   * Keyed by layout resource id with the local codes as values; it is filled once in the static
   * block when the class loads, and the shown code only reads it after that.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldevio.pos.receiptsaudi.LayoutIds.invoice_memo_charge_layout, LAYOUT_INVOICEMEMOCHARGELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldevio.pos.receiptsaudi.LayoutIds.invoice_memo_item_layout, LAYOUT_INVOICEMEMOITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldevio.pos.receiptsaudi.LayoutIds.layout_invoice_memo, LAYOUT_LAYOUTINVOICEMEMO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldevio.pos.receiptsaudi.LayoutIds.modifier_select_list_item, LAYOUT_MODIFIERSELECTLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldevio.pos.receiptsaudi.LayoutIds.sale_item_edit_modifier_item, LAYOUT_SALEITEMEDITMODIFIERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldevio.pos.receiptsaudi.LayoutIds.sale_items_list_item, LAYOUT_SALEITEMSLISTITEM);
      }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the lookup gives 0, which skips the tag check and the switch and falls
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a layout this mapper knows, an untagged view is an error, not a miss: it throws
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_INVOICEMEMOCHARGELAYOUT: {
          // Calling equals on the literal means a tag that is not a String simply fails the test;
          // any tag other than this exact string throws IllegalArgumentException showing the
          // received value.
          if ("layout/invoice_memo_charge_layout_0".equals(tag)) {
            return new InvoiceMemoChargeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invoice_memo_charge_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INVOICEMEMOITEMLAYOUT: {
          if ("layout/invoice_memo_item_layout_0".equals(tag)) {
            return new InvoiceMemoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invoice_memo_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINVOICEMEMO: {
          if ("layout/layout_invoice_memo_0".equals(tag)) {
            return new LayoutInvoiceMemoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_invoice_memo is invalid. Received: " + tag);
        }
        case  LAYOUT_MODIFIERSELECTLISTITEM: {
          if ("layout/modifier_select_list_item_0".equals(tag)) {
            return new ModifierSelectListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for modifier_select_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SALEITEMEDITMODIFIERITEM: {
          if ("layout/sale_item_edit_modifier_item_0".equals(tag)) {
            return new SaleItemEditModifierItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sale_item_edit_modifier_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SALEITEMSLISTITEM: {
          if ("layout/sale_items_list_item_0".equals(tag)) {
            return new SaleItemsListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sale_items_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for an unknown layout id, because every known case either returns a binding or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup. For a known layout only the first
    // view's tag is checked, and no path in this method builds a binding.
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
    // This module's layouts bind no variables, so no BR id has a name here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from the table both give 0, the same "no layout" value the
    // forward lookup uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagHolder.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * As a static nested holder, its table is built when getLayoutId first reads layoutIdsByTag, not
   * when the mapper class loads; the private constructor stops instances.
   */
  public static class LayoutTagHolder {
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(6);
    static {
      layoutIdsByTag.put("layout/invoice_memo_charge_layout_0", com.eldevio.pos.receiptsaudi.LayoutIds.invoice_memo_charge_layout);
        layoutIdsByTag.put("layout/invoice_memo_item_layout_0", com.eldevio.pos.receiptsaudi.LayoutIds.invoice_memo_item_layout);
        layoutIdsByTag.put("layout/layout_invoice_memo_0", com.eldevio.pos.receiptsaudi.LayoutIds.layout_invoice_memo);
        layoutIdsByTag.put("layout/modifier_select_list_item_0", com.eldevio.pos.receiptsaudi.LayoutIds.modifier_select_list_item);
        layoutIdsByTag.put("layout/sale_item_edit_modifier_item_0", com.eldevio.pos.receiptsaudi.LayoutIds.sale_item_edit_modifier_item);
        layoutIdsByTag.put("layout/sale_items_list_item_0", com.eldevio.pos.receiptsaudi.LayoutIds.sale_items_list_item);
      }

    private LayoutTagHolder() {
    }
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six mappers added below, in the order they are returned.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.common.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.notification.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.printer.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.salescounter.DataBinderMapperImpl());
    result.add(new com.eldevio.pos.storefront.DataBinderMapperImpl());
    return result;
  }
}
