/*
 * Turns a view inflated from one of fourteen purchase layouts into its data binding object.
 * getDataBinder maps the layout resource id through layoutIdMap to a local constant from 1 to 14.
 * It then checks that the view's tag is the one string that layout expects and builds the matching
 * binding class. getLayoutId goes the other way, from a tag to a layout id, through
 * InnerLayoutIdLookup. Both tables and the switch cover the same fourteen layouts, pairing each
 * tag string with one layout, and collectDependencies adds one other mapper.
 */
package com.eldevio.pos.purchase;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.purchase.binding.AddEditSupplierBindingImpl;
import com.eldevio.pos.purchase.binding.ImageFullScreenBindingImpl;
import com.eldevio.pos.purchase.binding.PurchaseDetailBindingImpl;
import com.eldevio.pos.purchase.binding.PurchaseFilterBindingImpl;
import com.eldevio.pos.purchase.binding.PurchaseListBindingImpl;
import com.eldevio.pos.purchase.binding.PurchaseSummaryBindingImpl;
import com.eldevio.pos.purchase.binding.ImagePickerSheetBindingImpl;
import com.eldevio.pos.purchase.binding.ImagePreviewBindingImpl;
import com.eldevio.pos.purchase.binding.ProductSearchBindingImpl;
import com.eldevio.pos.purchase.binding.PurchaseItemFormBindingImpl;
import com.eldevio.pos.purchase.binding.SupplierPickerBindingImpl;
import com.eldevio.pos.purchase.binding.BottomSheetLabelsBindingImpl;
import com.eldevio.pos.purchase.binding.SelectItemButtonBindingImpl;
import com.eldevio.pos.purchase.binding.SelectSupplierButtonBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {


  /**
   * The local constants run from 1 to 14. None is 0, because SparseIntArray.get returns 0 for a
   * missing key and getDataBinder reads 0 as a layout it does not handle.
   */
  private static final int LAYOUT_ACTIVITYADDPURCHASE = 1;


  private static final int LAYOUT_ACTIVITYPURCHASE = 2;


  private static final int LAYOUT_ACTIVITYSUPPILERS = 3;


  private static final int LAYOUT_DIALOGSELECTTAGS = 4;


  private static final int LAYOUT_FRAGMENTADDEDITSUPPLIER = 5;


  private static final int LAYOUT_FRAGMENTIMAGEFULLSCREEN = 6;


  private static final int LAYOUT_FRAGMENTSELECTATTACHMENTSCREEN = 7;


  private static final int LAYOUT_FRAGMENTSELECTITEMBUTTON = 8;


  private static final int LAYOUT_FRAGMENTSELECTSUPPLIERBUTTON = 9;

  private static final int LAYOUT_FRAGMENTSUPPLIERDETAIL = 10;

  private static final int LAYOUT_SHEETSUPPLIERPICKER = 11;

  private static final int LAYOUT_SHEETPRODUCTSEARCH = 12;

  private static final int LAYOUT_FRAGMENTIMAGEPREVIEW = 13;

  private static final int LAYOUT_BOTTOMSHEETLABELS = 14;

  /**
   * Maps each layout resource id to its local constant and is sized for the 14 entries put below.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(14);


  static {
    // Filled once when the class loads. Example: LayoutRes.addPurchaseActivity maps to 1, which
    // the switch binds as PurchaseDetailBindingImpl.
    layoutIdMap.put(LayoutRes.addPurchaseActivity, LAYOUT_ACTIVITYADDPURCHASE);

    layoutIdMap.put(LayoutRes.purchaseActivity, LAYOUT_ACTIVITYPURCHASE);

    layoutIdMap.put(LayoutRes.suppliersActivity, LAYOUT_ACTIVITYSUPPILERS);

    layoutIdMap.put(LayoutRes.selectTagsDialog, LAYOUT_DIALOGSELECTTAGS);

    layoutIdMap.put(LayoutRes.addEditSupplierFragment, LAYOUT_FRAGMENTADDEDITSUPPLIER);

    layoutIdMap.put(LayoutRes.imageFullScreenFragment, LAYOUT_FRAGMENTIMAGEFULLSCREEN);

    layoutIdMap.put(LayoutRes.selectAttachmentFragment, LAYOUT_FRAGMENTSELECTATTACHMENTSCREEN);

    layoutIdMap.put(LayoutRes.selectItemButtonFragment, LAYOUT_FRAGMENTSELECTITEMBUTTON);

    layoutIdMap.put(LayoutRes.selectSupplierButtonFragment, LAYOUT_FRAGMENTSELECTSUPPLIERBUTTON);

    layoutIdMap.put(LayoutRes.fragment_supplier_detail, LAYOUT_FRAGMENTSUPPLIERDETAIL);

    layoutIdMap.put(LayoutRes.sheet_supplier_picker, LAYOUT_SHEETSUPPLIERPICKER);

    layoutIdMap.put(LayoutRes.sheet_product_search, LAYOUT_SHEETPRODUCTSEARCH);

    layoutIdMap.put(LayoutRes.fragment_image_preview, LAYOUT_FRAGMENTIMAGEPREVIEW);

    // This one entry takes its id from PurchaseLayoutIds, as does its tag entry in
    // InnerLayoutIdLookup.
    layoutIdMap.put(PurchaseLayoutIds.bottomSheetLabels, LAYOUT_BOTTOMSHEETLABELS);
  }

  @Override
    public List<DataBinderMapper> collectDependencies() {
    // A list holding one mapper from the data binding library's base adapters package, returned
    // alongside this one's own layouts.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not in the map gives 0, so the method skips the tag check and returns null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is an error, not a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts one exact tag string ending in _0. Any other tag throws
      // IllegalArgumentException, naming the tag it got.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDPURCHASE: {
          // String.equals on the literal means a tag that is not a String never matches and falls
          // through to the throw.
          if ("layout/activity_add_purchase_0".equals(tag)) {
            return new PurchaseDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPURCHASE: {
          if ("layout/activity_purchase_0".equals(tag)) {
            return new PurchaseListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_purchase is invalid. Received: " + tag);
        }
        // The binding class follows the switch, not the layout's name: this layout gets
        // PurchaseSummaryBindingImpl.
        case  LAYOUT_ACTIVITYSUPPILERS: {
          if ("layout/activity_suppilers_0".equals(tag)) {
            return new PurchaseSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_suppilers is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTTAGS: {
          if ("layout/dialog_select_tags_0".equals(tag)) {
            return new PurchaseFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_tags is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDEDITSUPPLIER: {
          if ("layout/fragment_add_edit_supplier_0".equals(tag)) {
            return new AddEditSupplierBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_edit_supplier is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGEFULLSCREEN: {
          if ("layout/fragment_image_full_screen_0".equals(tag)) {
            return new ImageFullScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_full_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTATTACHMENTSCREEN: {
          if ("layout/fragment_select_attachment_screen_0".equals(tag)) {
            return new ImagePickerSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_attachment_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTITEMBUTTON: {
          if ("layout/fragment_select_item_button_0".equals(tag)) {
            return new SelectItemButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_item_button is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTSUPPLIERBUTTON: {
          if ("layout/fragment_select_supplier_button_0".equals(tag)) {
            return new SelectSupplierButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_supplier_button is invalid. Received: " + tag);
        }
        // Likewise, fragment_supplier_detail binds as PurchaseItemFormBindingImpl.
        case  LAYOUT_FRAGMENTSUPPLIERDETAIL: {
          if ("layout/fragment_supplier_detail_0".equals(tag)) {
            return new PurchaseItemFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_supplier_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_SHEETSUPPLIERPICKER: {
          if ("layout/sheet_supplier_picker_0".equals(tag)) {
            return new SupplierPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sheet_supplier_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_SHEETPRODUCTSEARCH: {
          if ("layout/sheet_product_search_0".equals(tag)) {
            return new ProductSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sheet_product_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGEPREVIEW: {
          if ("layout/fragment_image_preview_0".equals(tag)) {
            return new ImagePreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETLABELS: {
          if ("layout/bottom_sheet_labels_0".equals(tag)) {
            return new BottomSheetLabelsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_labels is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids with no local constant, since every case returns or throws.
    return null;
  }

  @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // For a known layout only the first view's tag is checked. This overload returns null in every
    // case, so its only effect is the exception when that tag is missing.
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
    // A null tag gives 0, the same as an unknown one.
    if (tag == null) {
      return 0;
    }
    // Inverse of the tag check in getDataBinder: "layout/sheet_product_search_0" returns
    // LayoutRes.sheet_product_search, and a tag not in the table gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Names no ids: null for any localId.
    return null;
  }

  /**
   * Nested so that its table is built only when getLayoutId first reads sKeys, since Java
   * initializes a class on first use.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Maps each tag string to its layout resource id, for the same 14 layouts as layoutIdMap.
     */
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_add_purchase_0", LayoutRes.addPurchaseActivity);
      sKeys.put("layout/activity_purchase_0", LayoutRes.purchaseActivity);
      sKeys.put("layout/activity_suppilers_0", LayoutRes.suppliersActivity);
      sKeys.put("layout/dialog_select_tags_0", LayoutRes.selectTagsDialog);
      sKeys.put("layout/fragment_add_edit_supplier_0", LayoutRes.addEditSupplierFragment);
      sKeys.put("layout/fragment_image_full_screen_0", LayoutRes.imageFullScreenFragment);
      sKeys.put("layout/fragment_select_attachment_screen_0", LayoutRes.selectAttachmentFragment);
      sKeys.put("layout/fragment_select_item_button_0", LayoutRes.selectItemButtonFragment);
      sKeys.put("layout/fragment_select_supplier_button_0", LayoutRes.selectSupplierButtonFragment);
      sKeys.put("layout/fragment_supplier_detail_0", LayoutRes.fragment_supplier_detail);
      sKeys.put("layout/sheet_supplier_picker_0", LayoutRes.sheet_supplier_picker);
      sKeys.put("layout/sheet_product_search_0", LayoutRes.sheet_product_search);
      sKeys.put("layout/fragment_image_preview_0", LayoutRes.fragment_image_preview);
      sKeys.put("layout/bottom_sheet_labels_0", PurchaseLayoutIds.bottomSheetLabels);
    }
  }
}
