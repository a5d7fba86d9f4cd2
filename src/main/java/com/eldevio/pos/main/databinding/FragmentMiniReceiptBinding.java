/*
 * Wraps the fragment_mini_receipt layout, either by inflating it or by taking a tree that already
 * exists, and exposes its FrameLayout root and twenty-four descendant views as public final typed
 * fields. Both inflate overloads end in bind, which resolves every required ID in a fixed order
 * and calls the constructor only after that, so a returned binding never holds a null view. If the
 * layout lacks any of these IDs, or its top element is not a FrameLayout, bind throws instead of
 * returning a partial binding.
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
 * Holds the views of R.layout.fragment_mini_receipt.
 */
public final class FragmentMiniReceiptBinding implements ViewBinding {
  /**
   * The top of the tree. bind obtains it by casting the view it is given, and getRoot returns this
   * same object.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout receiptCard;

  @NonNull
  public final TextView receiptTitleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView firstItemName;

  @NonNull
  public final TextView firstItemQuantity;

  @NonNull
  public final TextView firstItemPrice;

  @NonNull
  public final TextView firstItemTotal;

  @NonNull
  public final TextView secondItemName;

  @NonNull
  public final TextView secondItemQuantity;

  @NonNull
  public final TextView secondItemPrice;

  @NonNull
  public final TextView secondItemTotal;

  @NonNull
  public final TextView quantityCountText;

  @NonNull
  public final TextView itemsTotalText;

  @NonNull
  public final TextView subtotalText;

  @NonNull
  public final LinearLayout discountRow;

  @NonNull
  public final TextView discountAmountText;

  @NonNull
  public final LinearLayout taxRow;

  @NonNull
  public final TextView taxLabel;

  @NonNull
  public final TextView taxAmountText;

  @NonNull
  public final TextView grandTotalText;

  @NonNull
  public final LinearLayout watermarkView;

  @NonNull
  public final Button printButton;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final Button continueButton;

  /**
   * Only stores references. It sets no text, listener or visibility, and it does not check for
   * null, so a caller using it directly must keep the NonNull contract that bind already
   * guarantees.
   */
  public FragmentMiniReceiptBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout receiptCard, @NonNull TextView receiptTitleText, @NonNull TextView dateText, @NonNull TextView firstItemName, @NonNull TextView firstItemQuantity, @NonNull TextView firstItemPrice, @NonNull TextView firstItemTotal, @NonNull TextView secondItemName, @NonNull TextView secondItemQuantity, @NonNull TextView secondItemPrice, @NonNull TextView secondItemTotal, @NonNull TextView quantityCountText, @NonNull TextView itemsTotalText, @NonNull TextView subtotalText, @NonNull LinearLayout discountRow, @NonNull TextView discountAmountText, @NonNull LinearLayout taxRow, @NonNull TextView taxLabel, @NonNull TextView taxAmountText, @NonNull TextView grandTotalText, @NonNull LinearLayout watermarkView, @NonNull Button printButton, @NonNull Button shareButton, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.receiptCard = receiptCard;
    this.receiptTitleText = receiptTitleText;
    this.dateText = dateText;
    this.firstItemName = firstItemName;
    this.firstItemQuantity = firstItemQuantity;
    this.firstItemPrice = firstItemPrice;
    this.firstItemTotal = firstItemTotal;
    this.secondItemName = secondItemName;
    this.secondItemQuantity = secondItemQuantity;
    this.secondItemPrice = secondItemPrice;
    this.secondItemTotal = secondItemTotal;
    this.quantityCountText = quantityCountText;
    this.itemsTotalText = itemsTotalText;
    this.subtotalText = subtotalText;
    this.discountRow = discountRow;
    this.discountAmountText = discountAmountText;
    this.taxRow = taxRow;
    this.taxLabel = taxLabel;
    this.taxAmountText = taxAmountText;
    this.grandTotalText = grandTotalText;
    this.watermarkView = watermarkView;
    this.printButton = printButton;
    this.shareButton = shareButton;
    this.continueButton = continueButton;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers can use FrameLayout methods
   * without a cast; each call returns the same instance.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout attributes then produce no LayoutParams until the
   * root is added to a container.
   */
  @NonNull
  public static FragmentMiniReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentMiniReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater returns the root view itself
    // rather than the parent, and bind needs the root. Passing parent still lets the root's
    // LayoutParams be built from its layout attributes.
    View root = inflater.inflate(R.layout.fragment_mini_receipt, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if a lookup in bind fails, the exception is thrown
      // with the root already in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's FrameLayout root and not an ancestor of it, because it is cast
   * directly when the binding is built.
   */
  @NonNull
  public static FragmentMiniReceiptBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    // Labeled block: any failed lookup breaks past the return to the throw below, and a successful
    // run always leaves the block through that return.
    missingId: {
      // Lookups run in declaration order and stop at the first null. For example, if receiptCard
      // and receiptTitleText are found but dateText is not, id equals R.id.dateText at the break
      // and the later IDs are never searched.
      id = R.id.receiptCard;
      // findChildViewById returns a generic type, so this assignment casts the result. A view with
      // this ID but a different class throws ClassCastException here instead of breaking.
      LinearLayout receiptCard = ViewBindings.findChildViewById(rootView, id);
      if (receiptCard == null) {
        break missingId;
      }

      id = R.id.receiptTitleText;
      TextView receiptTitleText = ViewBindings.findChildViewById(rootView, id);
      if (receiptTitleText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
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

      id = R.id.firstItemTotal;
      TextView firstItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (firstItemTotal == null) {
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

      id = R.id.secondItemTotal;
      TextView secondItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (secondItemTotal == null) {
        break missingId;
      }

      id = R.id.quantityCountText;
      TextView quantityCountText = ViewBindings.findChildViewById(rootView, id);
      if (quantityCountText == null) {
        break missingId;
      }

      id = R.id.itemsTotalText;
      TextView itemsTotalText = ViewBindings.findChildViewById(rootView, id);
      if (itemsTotalText == null) {
        break missingId;
      }

      id = R.id.subtotalText;
      TextView subtotalText = ViewBindings.findChildViewById(rootView, id);
      if (subtotalText == null) {
        break missingId;
      }

      id = R.id.discountRow;
      LinearLayout discountRow = ViewBindings.findChildViewById(rootView, id);
      if (discountRow == null) {
        break missingId;
      }

      id = R.id.discountAmountText;
      TextView discountAmountText = ViewBindings.findChildViewById(rootView, id);
      if (discountAmountText == null) {
        break missingId;
      }

      id = R.id.taxRow;
      LinearLayout taxRow = ViewBindings.findChildViewById(rootView, id);
      if (taxRow == null) {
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

      id = R.id.grandTotalText;
      TextView grandTotalText = ViewBindings.findChildViewById(rootView, id);
      if (grandTotalText == null) {
        break missingId;
      }

      id = R.id.watermarkView;
      LinearLayout watermarkView = ViewBindings.findChildViewById(rootView, id);
      if (watermarkView == null) {
        break missingId;
      }

      id = R.id.printButton;
      Button printButton = ViewBindings.findChildViewById(rootView, id);
      if (printButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all twenty-four were found.
      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout; any other root type throws
      // ClassCastException even when every child ID was found.
      return new FragmentMiniReceiptBinding((FrameLayout) rootView, receiptCard, receiptTitleText, dateText, firstItemName, firstItemQuantity, firstItemPrice, firstItemTotal, secondItemName, secondItemQuantity, secondItemPrice, secondItemTotal, quantityCountText, itemsTotalText, subtotalText, discountRow, discountAmountText, taxRow, taxLabel, taxAmountText, grandTotalText, watermarkView, printButton, shareButton, continueButton);
    }
    // Turns the numeric ID into its package:id/entry name so the message names the view, ending in
    // id/dateText in the example above. This String can share the label's name because Java keeps
    // labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that does not match this binding is reported as a NullPointerException rather than
    // a resource error, so callers that catch by type must catch that.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
