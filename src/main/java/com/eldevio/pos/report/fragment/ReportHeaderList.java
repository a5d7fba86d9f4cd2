package com.eldevio.pos.report.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.report.ReportIds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/*
 * List of bitmaps for the PDF export. On creation it fills the report header view with:
 *   →Business name from StateValue
 *   →Generated date
 *   →Date range of the last displayed report from LocalSave
 * and makes the header view visible.
 */
public class ReportHeaderList extends ArrayList<Bitmap> {

    private final PieChartFragment fragment;

    private final View view;

    /**
     * Fills in the header and makes it visible, then leaves the list empty; the caller adds the
     * bitmaps. StateValue.businessValue must be non-null here, because it is not checked the way
     * onCreateView checks it.
     */
    public ReportHeaderList(PieChartFragment fragment, View view) {

        super();
        this.fragment = fragment;
        this.view = view;

        ((TextView) view.findViewById(ReportIds.businessNameId)).setText(StateValue.
                businessValue.
                getName());
        // Uses the device's default locale and time zone for all three dates.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        ((TextView) view.findViewById(ReportIds.generatedDateId)).setText("Generated: " +
                sdf.format(new Date()));
        String startDate = sdf.format(new Date(LocalSave.getLastDisplayedReportStartTimestamp(fragment.
                getContext())));
        String endDate = sdf.format(new Date(LocalSave.getLastDisplayedReportEndTimestamp(fragment.
                getContext())));
        // When start and end fall on the same day only one date is shown; otherwise the text reads
        // "dd/MM/yyyy - dd/MM/yyyy".
        endDate = endDate.equals(startDate) ? "" : " - " + endDate;
        String dDateRange = startDate + (endDate);

        ((TextView) view.findViewById(ReportIds.reportDateRangeId)).setText(dDateRange);
        view.setVisibility(View.VISIBLE);
    }
}
