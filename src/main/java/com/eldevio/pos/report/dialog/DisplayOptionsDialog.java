/*
 * Shows a dialog with two rows of two tabs and reports the chosen tabs to a caller's listener when
 * the trailing icon is tapped. newInstance builds the fragment with the starting choices and shows
 * it. onCreateDialog then sizes the window and calls setUpContent, which inflates the binding,
 * selects the starting tabs and wires both icons. The choices live only in fields, which the
 * no-arg constructor leaves null and false.
 */
package com.eldevio.pos.report.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.eldevio.com.inventory.InventoryDrawables;
import com.eldevio.pos.common.helper.DialogUtil;
import com.eldevio.pos.report.databinding.DialogDisplayOptionsBinding;

public class DisplayOptionsDialog extends AppCompatDialogFragment {
  public OnOptionsSelectedListener listener;
  public boolean firstTabChecked;
  public boolean secondTabChecked;
  public DialogDisplayOptionsBinding binding;

  public interface OnOptionsSelectedListener {
    void onOptionsSelected(boolean isPaid, boolean isDiscount);
  }

  /**
   * Used when the framework recreates the fragment; the listener is then null, so confirming only
   * dismisses.
   */
  public DisplayOptionsDialog() {}

  public DisplayOptionsDialog(
      OnOptionsSelectedListener listener, boolean firstTabChecked, boolean secondTabChecked) {
    this.listener = listener;
    this.firstTabChecked = firstTabChecked;
    this.secondTabChecked = secondTabChecked;
  }

  public static AppCompatDialogFragment newInstance(
      OnOptionsSelectedListener listener,
      boolean firstTabChecked,
      boolean secondTabChecked,
      FragmentManager fragmentManager) {
    DisplayOptionsDialog dialog =
        new DisplayOptionsDialog(listener, firstTabChecked, secondTabChecked);
    dialog.show(fragmentManager, "OrderNotesDialog");
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AppCompatDialog alertDialog = new AppCompatDialog(getContext(), getTheme());
    DialogUtil.setWith(alertDialog, WindowManager.LayoutParams.MATCH_PARENT);
    DialogUtil.setHeight(alertDialog, WindowManager.LayoutParams.WRAP_CONTENT);
    DialogUtil.setGravity(alertDialog, Gravity.BOTTOM);
    DialogUtil.setBackgroundDrawableResource(alertDialog, InventoryDrawables.dialog_background);
    // setUpContent runs afterwards and sets this to false, so the dialog ends up not cancelable by
    // an outside touch.
    alertDialog.setCanceledOnTouchOutside(true);
    setUpContent(alertDialog);

    return alertDialog;
  }

  public void setUpContent(AppCompatDialog alertDialog) {
    binding = DialogDisplayOptionsBinding.inflate(alertDialog.getLayoutInflater());
    View v = binding.getRoot();

    alertDialog.setContentView(v);
    alertDialog.setCanceledOnTouchOutside(false);

    // A true flag selects tab 1 and false selects tab 0. secondTabChecked drives orderTabs and
    // firstTabChecked drives optionTabs, which matches the listener's argument order:
    // newInstance(l, true, false) confirmed unchanged calls onOptionsSelected(true, false).
    binding.orderTabs.selectTab(binding.orderTabs.getTabAt(secondTabChecked ? 1 : 0));
    binding.optionTabs.selectTab(binding.optionTabs.getTabAt(firstTabChecked ? 1 : 0));

    // The leading icon closes the dialog without calling the listener.
    binding.leadingIcon.setOnClickListener(view -> DisplayOptionsDialog.this.dismiss());

    binding.trailingIcon.setOnClickListener(view -> {
      if (listener != null) {
        listener.onOptionsSelected(
                binding.optionTabs.getSelectedTabPosition() == 1,
                binding.orderTabs.getSelectedTabPosition() == 1);
      }
      DisplayOptionsDialog.this.dismiss();
    });
  }
}
