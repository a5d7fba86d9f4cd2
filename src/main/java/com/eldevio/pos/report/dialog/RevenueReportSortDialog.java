/*
 * Shows a sort dialog with two rows of two tabs and passes the chosen tabs to a listener when the
 * trailing icon is tapped. newInstance builds and shows it. onCreateDialog sizes the window,
 * restores any saved choices, then calls setUpContent to inflate the binding, select the tabs and
 * wire the icons. onSaveInstanceState stores the tabs currently selected, so the choices outlive
 * recreation. The listener is not saved, so after recreation it is null and confirming only
 * dismisses.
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
import com.eldevio.pos.report.databinding.DialogSortRevenueReportBinding;

public class RevenueReportSortDialog extends AppCompatDialogFragment {
  public OnSortSelectedListener listener;
  public boolean firstTabChecked;
  public boolean secondTabChecked;
  public DialogSortRevenueReportBinding binding;

  public interface OnSortSelectedListener {
    void onSortSelected(boolean isPaid, boolean isDiscount);
  }

  public RevenueReportSortDialog(
      OnSortSelectedListener listener, boolean firstTabChecked, boolean secondTabChecked) {
    this.listener = listener;
    this.firstTabChecked = firstTabChecked;
    this.secondTabChecked = secondTabChecked;
  }

  public RevenueReportSortDialog() {
  }

  public static AppCompatDialogFragment newInstance(
      OnSortSelectedListener listener,
      boolean firstTabChecked,
      boolean secondTabChecked,
      FragmentManager fragmentManager) {
    RevenueReportSortDialog dialog =
        new RevenueReportSortDialog(listener, firstTabChecked, secondTabChecked);
    dialog.show(fragmentManager, null);
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AppCompatDialog alertDialog = new AppCompatDialog(getContext(), getTheme());
    DialogUtil.setWith(alertDialog, WindowManager.LayoutParams.MATCH_PARENT);
    DialogUtil.setHeight(alertDialog, WindowManager.LayoutParams.WRAP_CONTENT);
    DialogUtil.setGravity(alertDialog, Gravity.BOTTOM);
    DialogUtil.setBackgroundDrawableResource(alertDialog, InventoryDrawables.dialog_background);
    // setUpContent later sets this to false, and that is the value that holds.
    alertDialog.setCanceledOnTouchOutside(true);
    // Bundle values are read before setUpContent so that the restored flags pick the tabs; the
    // current fields serve as defaults when a key is absent.
    if (savedInstanceState != null) {
      firstTabChecked = savedInstanceState.getBoolean("firstTabChecked", firstTabChecked);
      secondTabChecked = savedInstanceState.getBoolean("secondTabChecked", secondTabChecked);
    }
    setUpContent(alertDialog);

    return alertDialog;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Before setUpContent has run the binding is null, so the flags are saved as they stand.
    // Otherwise tab 1 is saved as true and tab 0 as false.
    outState.putBoolean("firstTabChecked",
        binding != null ? binding.optionTabs.getSelectedTabPosition() == 1 : firstTabChecked);
    outState.putBoolean("secondTabChecked",
        binding != null ? binding.orderTabs.getSelectedTabPosition() == 1 : secondTabChecked);
  }

  public void setUpContent(AppCompatDialog alertDialog) {
    binding = DialogSortRevenueReportBinding.inflate(alertDialog.getLayoutInflater());
    View v = binding.getRoot();

    alertDialog.setContentView(v);
    alertDialog.setCanceledOnTouchOutside(false);

    // firstTabChecked picks the optionTabs tab and secondTabChecked the orderTabs tab, the same
    // pairing used when saving and when the listener is called.
    binding.orderTabs.selectTab(binding.orderTabs.getTabAt(secondTabChecked ? 1 : 0));
    binding.optionTabs.selectTab(binding.optionTabs.getTabAt(firstTabChecked ? 1 : 0));

    binding.leadingIcon.setOnClickListener(view -> RevenueReportSortDialog.this.dismiss());

    binding.trailingIcon.setOnClickListener(view -> {
      if (listener != null) {
        listener.onSortSelected(
                binding.optionTabs.getSelectedTabPosition() == 1,
                binding.orderTabs.getSelectedTabPosition() == 1);
      }
      RevenueReportSortDialog.this.dismiss();
    });
  }
}
