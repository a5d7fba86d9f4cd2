/*
 * Gives typed access to the three text views of the read-only bonus or deduction row. The same
 * bind serves both a standalone inflation and the included copy inside the editable row, where
 * ItemBonusDeductionBinding calls it on the included root.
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
 * Holds the views of R.layout.item_bonus_deduction_read_only, a bonus or deduction shown without editing.
 */
public final class ItemBonusDeductionReadOnlyBinding implements ViewBinding {
  /**
   * The included or inflated root; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvTitle;

  private ItemBonusDeductionReadOnlyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmount, @NonNull TextView tvNotes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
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
  public static ItemBonusDeductionReadOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBonusDeductionReadOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A true attachToParent with a null parent fails at addView. The inflater still gets the
    // parent so it can build layout params.
    View root = inflater.inflate(R.layout.item_bonus_deduction_read_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBonusDeductionReadOnlyBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id naming the missing view. With tvNotes absent, the message
    // names R.id.tvNotes and tvTitle is never looked up.
    missingId: {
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

      return new ItemBonusDeductionReadOnlyBinding((LinearLayout) rootView, tvAmount, tvNotes, tvTitle);
    }
    // Only reached after a break, since the block returns when all three views are found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
