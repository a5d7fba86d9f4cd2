/*
 * Lets the user pick a sort field and a direction for a ReportSortState that the caller passes in.
 * onCreateDialog builds and styles an AppCompatDialog, then calls setupContent. setupContent
 * inflates the layout, walks the state's items for the sort tabs, and sets both tab layouts from
 * sortIndex and descending. The apply handler writes the chosen positions back into that same
 * state object, so the caller sees the result without any return value.
 */
package com.eldevio.pos.report.versiontwo;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.h0;

import com.eldevio.pos.common.helper.DialogUtil;
import com.eldevio.pos.report.databinding.ReportSortDialogBinding;

public class ReportSortDialog extends androidx.appcompat.app.AppCompatDialogFragment {
    public final ReportSortState sortState;
    public ReportSortDialogBinding binding;

    public ReportSortDialog(ReportSortState sortState) {
        this.sortState = sortState;
    }

    public static androidx.appcompat.app.AppCompatDialogFragment showSortDialog(
            ReportSortState reportSortState,
            h0 fragmentManager
    ) {
        androidx.appcompat.app.AppCompatDialogFragment dialog = new ReportSortDialog(reportSortState);
        dialog.e1(fragmentManager, null);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatDialog dialog = new AppCompatDialog(getContext(), R0());
        DialogUtil.setWith(dialog, -1);
        DialogUtil.setHeight(dialog, -2);
        DialogUtil.setGravity(dialog, Gravity.BOTTOM);
        DialogUtil.setBackgroundDrawableResource(dialog, com.eldevio.com.inventory.DrawableResources.dialogBackground);
        dialog.setCanceledOnTouchOutside(true);
        setupContent(dialog);
        return dialog;
    }

    public void setupContent(AppCompatDialog dialog) {
        binding = ReportSortDialogBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // This runs after onCreateDialog's setCanceledOnTouchOutside(true), so false is the
        // setting that stays in effect.
        dialog.setCanceledOnTouchOutside(false);
        binding.closeButton.setOnClickListener(l -> M0());
        binding.sortTabLayout.H();
        for (ReportSortItem item : sortState.getItems()) {
            binding.sortTabLayout.i(binding.sortTabLayout.E().r(item.getTitle()));
        }
        binding.sortTabLayout.K(binding.sortTabLayout.B(sortState.sortIndex));
        // Order position 1 stands for descending and 0 for ascending. The apply handler reads it
        // back the same way: position 1 gives true, and any other position gives false.
        binding.orderTabLayout.K(binding.orderTabLayout.B(sortState.descending ? 1 : 0));
        binding.applyButton.setOnClickListener(l -> {
            sortState.sortIndex = binding.sortTabLayout.getSelectedTabPosition();
            sortState.descending = binding.orderTabLayout.getSelectedTabPosition() == 1;
            // The selected sort position is stored as sortIndex and also used directly as an index
            // into getItems. The sort tabs therefore have to stay in the list's order, which is
            // the order the loop above walks.
            sortState.select(sortState.getItems().get(binding.sortTabLayout.getSelectedTabPosition()));
            M0();
        });
    }
}
