/*
 * Lets the data-binding runtime turn an inflated customer layout into its binding object. A layout
 * id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a small local number. The root view's
 * tag, which must read "layout/<name>_0", is then checked before the binding class is constructed.
 * getLayoutId runs the other way, from such a tag back to the resource id, through
 * InnerLayoutIdLookup, and collectDependencies adds the base adapters mapper so the runtime
 * consults it too.
 */
package com.eldevio.pos.customer;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.customer.binding.ActivityCustomerManagerBindingImpl;
import com.eldevio.pos.customer.binding.AddressFormBinding;
import com.eldevio.pos.customer.binding.CustomerCardBinding;
import com.eldevio.pos.customer.binding.CustomerDetailBinding;
import com.eldevio.pos.customer.binding.CustomerFormBinding;
import com.eldevio.pos.customer.binding.CustomerSearchLayoutBinding;
import com.eldevio.pos.customer.binding.ProgressListBinding;
import com.eldevio.pos.customer.databinding.CustomerDueListBinding;
import com.eldevio.pos.customer.databinding.CustomersListBinding;
import com.eldevio.pos.customer.databinding.FragmentSearchCustomersBinding;
import com.eldevio.pos.customer.databinding.FragmentAddCustomerBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the customer module's data-binding layouts to their binding classes by the root view's tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 is what
   * tells getDataBinder a layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYCUSTOMERMANAGER = 1;

  private static final int LAYOUT_FRAGMENTALLCUSTOMERS = 2;

  private static final int LAYOUT_FRAGMENTVISITEDCUSTOMERS = 3;

  private static final int LAYOUT_CUSTOMERFORM = 4;

  private static final int LAYOUT_ACTIVITYCUSTOMERPROFILE = 5;

  private static final int LAYOUT_CUSTOMERDUESHEET = 6;

  private static final int LAYOUT_CUSTOMERSEARCH = 7;

  private static final int LAYOUT_CUSTOMERDUELIST = 8;

  private static final int LAYOUT_CUSTOMERSLIST = 9;

  private static final int LAYOUT_FRAGMENTSEARCHCUSTOMERS = 10;

  private static final int LAYOUT_FRAGMENTADDCUSTOMER = 11;

  /**
   * The initial capacity of 11 matches the eleven layouts put below; it only sizes the array and
   * does not cap it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(CustomerLayouts.activityLayout, LAYOUT_ACTIVITYCUSTOMERMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CustomerLayouts.fragmentAllCustomers, LAYOUT_FRAGMENTALLCUSTOMERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CustomerLayouts.fragmentVisitedCustomers, LAYOUT_FRAGMENTVISITEDCUSTOMERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CustomerLayouts.CUSTOMER_FORM, LAYOUT_CUSTOMERFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CustomerLayouts.customerProfile, LAYOUT_ACTIVITYCUSTOMERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CustomerLayouts.dueSheet, LAYOUT_CUSTOMERDUESHEET);
    // customer_search is taken straight from R.layout, unlike the others that go through
    // CustomerLayouts; InnerLayoutIdLookup does the same, so both tables stay in step.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.customer_search, LAYOUT_CUSTOMERSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CustomerLayouts.customer_due_list, LAYOUT_CUSTOMERDUELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CustomerLayouts.customers_list, LAYOUT_CUSTOMERSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CustomerLayouts.fragment_search_customers, LAYOUT_FRAGMENTSEARCHCUSTOMERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(CustomerLayouts.fragment_add_customer, LAYOUT_FRAGMENTADDCUSTOMER);
  }

  /**
   * Called with the inflated root view; layoutId is the R.layout id, not the local number.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout missing from the table gives 0, the if is skipped and the method
    // returns null, so the runtime can try its other mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every root view handled here must carry the layout tag; without one this throws a
      // RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's tag; a tag from another layout or with another
      // suffix throws IllegalArgumentException naming the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCUSTOMERMANAGER: {
          if ("layout/activity_customer_manager_0".equals(tag)) {
            return new ActivityCustomerManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_customer_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALLCUSTOMERS: {
          if ("layout/fragment_all_customers_0".equals(tag)) {
            return new ProgressListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_customers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVISITEDCUSTOMERS: {
          if ("layout/fragment_visited_customers_0".equals(tag)) {
            return new CustomerCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_visited_customers is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERFORM: {
          if ("layout/customer_form_0".equals(tag)) {
            return new AddressFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_form is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMERPROFILE: {
          if ("layout/activity_customer_profile_0".equals(tag)) {
            return new CustomerDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_customer_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERDUESHEET: {
          if ("layout/customer_due_sheet_0".equals(tag)) {
            return new CustomerFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_due_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERSEARCH: {
          if ("layout/customer_search_0".equals(tag)) {
            return new CustomerSearchLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_search is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERDUELIST: {
          if ("layout/customer_due_list_0".equals(tag)) {
            return new CustomerDueListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for customer_due_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMERSLIST: {
          if ("layout/customers_list_0".equals(tag)) {
            return new CustomersListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for customers_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHCUSTOMERS: {
          if ("layout/fragment_search_customers_0".equals(tag)) {
            return new FragmentSearchCustomersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_customers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDCUSTOMER: {
          if ("layout/fragment_add_customer_0".equals(tag)) {
            return new FragmentAddCustomerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_customer is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is absent from INTERNAL_LAYOUT_ID_LOOKUP, since every local number
    // from 1 to 11 has a case that returns or throws.
    return null;
  }

  /**
   * Used for layouts with several root views, such as a merge root.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; a missing tag throws as in the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the value that means no layout here.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags give 0 too; the Integer is unboxed only when the map held a value.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding variable ids are mapped to names here; every id gives null.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is returned as a dependency so its bindings are found alongside
    // these; the list is sized for that one entry.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the tag-to-layout table in a nested class, so the HashMap is filled only when
   * getLayoutId first touches it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      // Keys must match the tags checked in getDataBinder character for character, and each value
      // must be the layout id put in INTERNAL_LAYOUT_ID_LOOKUP; otherwise a tag and its layout no
      // longer map back to each other.
      sKeys.put("layout/activity_customer_manager_0", CustomerLayouts.activityLayout);
      sKeys.put("layout/fragment_all_customers_0", CustomerLayouts.fragmentAllCustomers);
      sKeys.put("layout/fragment_visited_customers_0", CustomerLayouts.fragmentVisitedCustomers);
      sKeys.put("layout/customer_form_0", CustomerLayouts.CUSTOMER_FORM);
      sKeys.put("layout/activity_customer_profile_0", CustomerLayouts.customerProfile);
      sKeys.put("layout/customer_due_sheet_0", CustomerLayouts.dueSheet);
      sKeys.put("layout/customer_search_0", R.layout.customer_search);
      sKeys.put("layout/customer_due_list_0", CustomerLayouts.customer_due_list);
      sKeys.put("layout/customers_list_0", CustomerLayouts.customers_list);
      sKeys.put("layout/fragment_search_customers_0", CustomerLayouts.fragment_search_customers);
      sKeys.put("layout/fragment_add_customer_0", CustomerLayouts.fragment_add_customer);
    }
  }
}
