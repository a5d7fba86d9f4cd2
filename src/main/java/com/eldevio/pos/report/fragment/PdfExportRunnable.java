package com.eldevio.pos.report.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.eldevio.pos.common.dialog.FileActionDialog;
import com.eldevio.pos.common.extensions.StringExtensions;
import com.eldevio.pos.common.helper.BitmapUtil;
import com.eldevio.pos.report.ReportIds;
import com.eldevio.pos.report.ReportStrings;

import java.io.File;
import java.util.ArrayList;

/*
 * Posted to the header view to build the PDF export:
 *   →Converts header view to bitmap and adds it to the list
 *   →Hides the header view after capturing
 *   →Adds bitmap of the summary table view
 *   →Adds bitmap of the recyclerView
 *   →Stitches all bitmaps into a PDF file
 * - On success: shows the file action dialog with the report details
 * - On failure: shows a toast with the export failure message
 */
public class PdfExportRunnable implements Runnable {

    private final PieChartFragment fragment;

    private final View view;

    private final File file;

    private final ArrayList<Bitmap> bitmaps;

    public PdfExportRunnable(PieChartFragment fragment, ArrayList<Bitmap> bitmaps, View view, File pdfFile) {

        this.fragment = fragment;
        this.bitmaps = bitmaps;
        this.view = view;
        file = pdfFile;
    }

    @Override
    public void run() {

        // Order matters. The header is captured while it is still visible, then hidden, so it
        // appears only in the PDF. The stitched pages follow list order: header, summary table,
        // then list.
        bitmaps.add(BitmapUtil.viewToBitmap(view));
        view.setVisibility(View.GONE);
        bitmaps.add(BitmapUtil.viewToBitmap(fragment.rootView.findViewById(ReportIds.summaryTableId)));
        bitmaps.add(BitmapUtil.viewToBitmap(fragment.recyclerView));
        BitmapUtil.stitchBitmapsToPDFFile(fragment.getContext(),
                bitmaps,
                file,
                (done, pdfFile) -> {
                    // The callback may arrive after the fragment has detached, so the dialog is
                    // shown only while an activity is attached.
                    if (done) {
                        if (fragment.getActivity() != null) {
                        FileActionDialog.showDialogWithDetails(pdfFile,
                                fragment.getActivity().getSupportFragmentManager(),
                                fragment.reportType,
                                fragment.reportCategory,
                                fragment.startIndex,
                                fragment.endIndex,
                                "Reports Page Metrics Stats Share CTAs",
                                null,
                                StringExtensions.toAnalyticsValue(fragment.groupBy));
                    }
                    } else {
                        // On failure only a toast appears; no dialog is opened.
                        if (fragment.getContext() != null) {
                        Toast.makeText(fragment.getContext(),
                                ReportStrings.exportFailed,
                                Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
