/*
 * Abstract data-binding holder for an ingredient list screen. A subclass finds the layout's views
 * and passes them in. The constructor forwards the binding component, root and field count to
 * ViewDataBinding and keeps six views, among them the coordinator and the RecyclerView, as public
 * final fields.
 */
package com.eldevio.pos.ingredient.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class IngredientListBinding extends ViewDataBinding {
  public final FloatingActionButton fab;

  public final ImageView icon;

  public final LinearLayout container;

  public final CoordinatorLayout coordinator;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  /**
   * Of the ten view arguments, appBar, photo, titleText and empty are accepted but not stored.
   */
  protected IngredientListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FloatingActionButton fab, ImageView icon, LinearLayout container,
      CoordinatorLayout coordinator, ImageView photo, TextView titleText, RecyclerView recyclerView,
      Toolbar toolbar, FrameLayout empty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.icon = icon;
    this.container = container;
    this.coordinator = coordinator;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
