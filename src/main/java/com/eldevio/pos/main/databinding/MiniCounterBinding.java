/*
 * Wraps the mini_counter layout, inflated here or passed in, and exposes its FrameLayout root as
 * final typed fields together with twenty-three descendants: LinearLayout areas, item and total
 * TextViews, and five Buttons. Both inflate overloads route through bind, which checks each ID in
 * declaration order and constructs the binding only after all of them are found. The class only
 * holds references; it sets no text, click handlers or visibility, leaving that to whoever owns
 * the binding.
 */
package com.eldevio.pos.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.main.R;

/**
 * Holds the views of R.layout.mini_counter.
 */
public final class MiniCounterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout nudgeArea;

  @NonNull
  public final TextView firstItemName;

  @NonNull
  public final TextView firstItemQuantity;

  @NonNull
  public final TextView firstItemPrice;

  /**
   * This field is named Amount where the receipt binding uses Total. Each binding's field names
   * follow its own layout IDs, so code moving between the two must use the matching name.
   */
  @NonNull
  public final TextView firstItemAmount;

  @NonNull
  public final LinearLayout secondNudgeArea;

  @NonNull
  public final TextView secondItemName;

  @NonNull
  public final TextView secondItemQuantity;

  @NonNull
  public final TextView secondItemPrice;

  @NonNull
  public final TextView secondItemAmount;

  @NonNull
  public final Button dummyItemsButton;

  @NonNull
  public final Button addItemButton;

  @NonNull
  public final Button addDiscountButton;

  @NonNull
  public final Button addTaxButton;

  @NonNull
  public final TextView subtotalText;

  /**
   * discountLayout and discountText are separate fields, so the row and the text inside it can be
   * reached independently.
   */
  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final LinearLayout taxLayout;

  @NonNull
  public final TextView taxLabel;

  @NonNull
  public final TextView taxAmountText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final Button chargeButton;

  /**
   * No null checks are made. A direct caller that passes null breaks the NonNull contract that
   * bind guarantees.
   */
  public MiniCounterBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout, @NonNull LinearLayout nudgeArea, @NonNull TextView firstItemName, @NonNull TextView firstItemQuantity, @NonNull TextView firstItemPrice, @NonNull TextView firstItemAmount, @NonNull LinearLayout secondNudgeArea, @NonNull TextView secondItemName, @NonNull TextView secondItemQuantity, @NonNull TextView secondItemPrice, @NonNull TextView secondItemAmount, @NonNull Button dummyItemsButton, @NonNull Button addItemButton, @NonNull Button addDiscountButton, @NonNull Button addTaxButton, @NonNull TextView subtotalText, @NonNull LinearLayout discountLayout, @NonNull TextView discountText, @NonNull LinearLayout taxLayout, @NonNull TextView taxLabel, @NonNull TextView taxAmountText, @NonNull TextView totalText, @NonNull Button chargeButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.nudgeArea = nudgeArea;
    this.firstItemName = firstItemName;
    this.firstItemQuantity = firstItemQuantity;
    this.firstItemPrice = firstItemPrice;
    this.firstItemAmount = firstItemAmount;
    this.secondNudgeArea = secondNudgeArea;
    this.secondItemName = secondItemName;
    this.secondItemQuantity = secondItemQuantity;
    this.secondItemPrice = secondItemPrice;
    this.secondItemAmount = secondItemAmount;
    this.dummyItemsButton = dummyItemsButton;
    this.addItemButton = addItemButton;
    this.addDiscountButton = addDiscountButton;
    this.addTaxButton = addTaxButton;
    this.subtotalText = subtotalText;
    this.discountLayout = discountLayout;
    this.discountText = discountText;
    this.taxLayout = taxLayout;
    this.taxLabel = taxLabel;
    this.taxAmountText = taxAmountText;
    this.totalText = totalText;
    this.chargeButton = chargeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes produce no LayoutParams until it
   * joins a container.
   */
  @NonNull
  public static MiniCounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root view, not the parent, comes back for bind; the parent
    // only contributes LayoutParams.
    View root = inflater.inflate(R.layout.mini_counter, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true. The root is added before bind runs,
      // so a failure in bind leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree built from mini_counter; rootView must be that layout's FrameLayout root.
   */
  @NonNull
  public static MiniCounterBinding bind(@NonNull View rootView) {
    // Tracks the ID being resolved so the throw below can name it.
    int id;
    // Breaking out of this block skips the return and reaches the throw.
    missingId: {
      // Example: if contentLayout and nudgeArea resolve but firstItemName does not, id is
      // R.id.firstItemName at the break, and the remaining twenty IDs are never searched.
      id = R.id.contentLayout;
      // The generic result is cast on assignment, so a view under this ID with a different class
      // throws ClassCastException rather than breaking.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.nudgeArea;
      LinearLayout nudgeArea = ViewBindings.findChildViewById(rootView, id);
      if (nudgeArea == null) {
        break missingId;
      }

      id = R.id.firstItemName;
      TextView firstItemName = ViewBindings.findChildViewById(rootView, id);
      if (firstItemName == null) {
        break missingId;
      }

      id = R.id.firstItemQuantity;
      TextView firstItemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (firstItemQuantity == null) {
        break missingId;
      }

      id = R.id.firstItemPrice;
      TextView firstItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (firstItemPrice == null) {
        break missingId;
      }

      id = R.id.firstItemAmount;
      TextView firstItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (firstItemAmount == null) {
        break missingId;
      }

      id = R.id.secondNudgeArea;
      LinearLayout secondNudgeArea = ViewBindings.findChildViewById(rootView, id);
      if (secondNudgeArea == null) {
        break missingId;
      }

      id = R.id.secondItemName;
      TextView secondItemName = ViewBindings.findChildViewById(rootView, id);
      if (secondItemName == null) {
        break missingId;
      }

      id = R.id.secondItemQuantity;
      TextView secondItemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (secondItemQuantity == null) {
        break missingId;
      }

      id = R.id.secondItemPrice;
      TextView secondItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (secondItemPrice == null) {
        break missingId;
      }

      id = R.id.secondItemAmount;
      TextView secondItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (secondItemAmount == null) {
        break missingId;
      }

      id = R.id.dummyItemsButton;
      Button dummyItemsButton = ViewBindings.findChildViewById(rootView, id);
      if (dummyItemsButton == null) {
        break missingId;
      }

      id = R.id.addItemButton;
      Button addItemButton = ViewBindings.findChildViewById(rootView, id);
      if (addItemButton == null) {
        break missingId;
      }

      id = R.id.addDiscountButton;
      Button addDiscountButton = ViewBindings.findChildViewById(rootView, id);
      if (addDiscountButton == null) {
        break missingId;
      }

      id = R.id.addTaxButton;
      Button addTaxButton = ViewBindings.findChildViewById(rootView, id);
      if (addTaxButton == null) {
        break missingId;
      }

      id = R.id.subtotalText;
      TextView subtotalText = ViewBindings.findChildViewById(rootView, id);
      if (subtotalText == null) {
        break missingId;
      }

      id = R.id.discountLayout;
      LinearLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.discountText;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.taxLayout;
      LinearLayout taxLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxLayout == null) {
        break missingId;
      }

      id = R.id.taxLabel;
      TextView taxLabel = ViewBindings.findChildViewById(rootView, id);
      if (taxLabel == null) {
        break missingId;
      }

      id = R.id.taxAmountText;
      TextView taxAmountText = ViewBindings.findChildViewById(rootView, id);
      if (taxAmountText == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // Final lookup. Reaching the return means all twenty-three views were found.
      id = R.id.chargeButton;
      Button chargeButton = ViewBindings.findChildViewById(rootView, id);
      if (chargeButton == null) {
        break missingId;
      }

      // The cast to FrameLayout fails for any other root type, even when every child was found.
      return new MiniCounterBinding((FrameLayout) rootView, contentLayout, nudgeArea, firstItemName, firstItemQuantity, firstItemPrice, firstItemAmount, secondNudgeArea, secondItemName, secondItemQuantity, secondItemPrice, secondItemAmount, dummyItemsButton, addItemButton, addDiscountButton, addTaxButton, subtotalText, discountLayout, discountText, taxLayout, taxLabel, taxAmountText, totalText, chargeButton);
    }
    // Turns the ID into a package:id/entry name, ending in id/firstItemName for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // The mismatch is reported as a NullPointerException that carries that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
