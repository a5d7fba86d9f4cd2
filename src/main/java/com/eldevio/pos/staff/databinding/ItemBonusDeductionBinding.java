/*
 * Gives typed access to the views of one bonus or deduction row, including a nested binding for
 * the included read-only layout. inflate builds the row from its layout and passes it to bind.
 * bind finds each child by id and binds the included layout through that layout's own bind. It
 * throws with the resource name of the first id it cannot find.
 */
package com.eldevio.pos.staff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldevio.pos.staff.R;

/**
 * Holds the views of R.layout.item_bonus_deduction, one bonus or deduction of a payroll.
 */
public final class ItemBonusDeductionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutClickable;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * Binding of the included read-only layout. Its own tvAmount, tvNotes and tvTitle are reached
   * through this field, apart from this class's fields of the same names.
   */
  @NonNull
  public final ItemBonusDeductionReadOnlyBinding layoutReadOnly;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvTitle;

  private ItemBonusDeductionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutClickable, @NonNull LinearLayout layoutContent, @NonNull ItemBonusDeductionReadOnlyBinding layoutReadOnly, @NonNull TextView tvAmount, @NonNull TextView tvNotes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutClickable = layoutClickable;
    this.layoutContent = layoutContent;
    this.layoutReadOnly = layoutReadOnly;
    this.tvAmount = tvAmount;
    this.tvNotes = tvNotes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBonusDeductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBonusDeductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated without attaching. When attachToParent is true, the parent must be non-null
    // and the root is added below.
    View root = inflater.inflate(R.layout.item_bonus_deduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBonusDeductionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutClickable;
      LinearLayout layoutClickable = ViewBindings.findChildViewById(rootView, id);
      if (layoutClickable == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutReadOnly;
      // An included layout is found as a plain View by the id on its include tag, then handed to
      // the nested class's bind.
      View layoutReadOnlyView = ViewBindings.findChildViewById(rootView, id);
      if (layoutReadOnlyView == null) {
        break missingId;
      }
      // The nested bind throws its own missing-view error if the included layout lacks tvAmount,
      // tvNotes or tvTitle, so this call can fail before the outer lookups below run.
      ItemBonusDeductionReadOnlyBinding layoutReadOnly = ItemBonusDeductionReadOnlyBinding.bind(layoutReadOnlyView);

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvNotes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only once all six lookups succeed, the included one among them.
      return new ItemBonusDeductionBinding((LinearLayout) rootView, layoutClickable, layoutContent, layoutReadOnly, tvAmount, tvNotes, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
