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
import com.eldevio.pos.purchase.binding.SelectAttachmentBindingImpl;
import com.eldevio.pos.purchase.binding.SelectItemButtonBindingImpl;
import com.eldevio.pos.purchase.binding.SelectSupplierButtonBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a layout id to its binding class by checking the root view's tag. Adding a layout needs a
 * new constant, a map entry and a switch case.
 */
public class DataBinderMapperImpl extends DataBinderMapper {


  /**
   * Numbering starts at 1 because SparseIntArray.get returns 0 for a missing key, and 0 must mean
   * "not a layout of this module".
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

  /**
   * The capacity of 9 matches the nine entries put in below.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(9);


  static {
    layoutIdMap.put(LayoutRes.addPurchaseActivity, LAYOUT_ACTIVITYADDPURCHASE);

    layoutIdMap.put(LayoutRes.purchaseActivity, LAYOUT_ACTIVITYPURCHASE);

    layoutIdMap.put(LayoutRes.suppliersActivity, LAYOUT_ACTIVITYSUPPILERS);

    layoutIdMap.put(LayoutRes.selectTagsDialog, LAYOUT_DIALOGSELECTTAGS);

    layoutIdMap.put(LayoutRes.addEditSupplierFragment, LAYOUT_FRAGMENTADDEDITSUPPLIER);

    layoutIdMap.put(LayoutRes.imageFullScreenFragment, LAYOUT_FRAGMENTIMAGEFULLSCREEN);

    layoutIdMap.put(LayoutRes.selectAttachmentFragment, LAYOUT_FRAGMENTSELECTATTACHMENTSCREEN);

    layoutIdMap.put(LayoutRes.selectItemButtonFragment, LAYOUT_FRAGMENTSELECTITEMBUTTON);

    layoutIdMap.put(LayoutRes.selectSupplierButtonFragment, LAYOUT_FRAGMENTSELECTSUPPLIERBUTTON);
  }

  @Override
    public List<DataBinderMapper> collectDependencies() {
    // Adds the base adapters mapper so bindings from that library can also be resolved.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // Layouts unknown here return null instead of throwing, which leaves them to other mappers.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched, so this fails at once.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDPURCHASE: {
          // The tag has to equal this string exactly. Any other tag on a known layout throws
          // instead of returning null.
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
            return new SelectAttachmentBindingImpl(component, view);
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
      }
    }
    return null;
  }

  @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // Even for a known layout this overload only checks that the first view has a tag, and then
    // returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
