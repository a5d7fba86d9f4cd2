/*
 * Abstract binding for the customer manager screen. It exposes the floating action button, view
 * pager, container, tab layout and toolbar as final fields. The constructor also receives the app
 * bar, content frame, coordinator and overlay frame but keeps no reference to them.
 */
package com.eldevio.pos.customer.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityCustomerManagerBinding extends ViewDataBinding {

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton addFab;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments are positional; ActivityCustomerManagerBindingImpl passes views from its bindings
   * array in exactly this order.
   */
  protected ActivityCustomerManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.google.android.material.floatingactionbutton.FloatingActionButton addFab,
      AppBarLayout appBar, ViewPager viewPager, RelativeLayout container,
      FrameLayout contentFrame, CoordinatorLayout coordinator, TabLayout tabLayout,
      Toolbar toolbar, FrameLayout overlayFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFab = addFab;
    this.viewPager = viewPager;
    this.container = container;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

}
