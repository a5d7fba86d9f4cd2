/*
 * Builds one report page: onCreateView inflates the period layout, passes its two lists to a
 * SalesReportController, adds every value of bills under the report type and period, then shows
 * the current sort mode. When the page becomes visible it registers with the host, whose filter
 * request opens a sort dialog that sets sortMode and redraws.
 */
package com.eldevio.pos.report.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.eldevio.pos.common.model.A1;
import com.eldevio.pos.report.ArrayResources;
import com.eldevio.pos.report.LayoutRes;
import com.eldevio.pos.report.ViewIds;
import com.eldevio.pos.report.adapters.SalesReportController;

import java.util.Map;

/**
 * One page of ReportTabsFragment: the report's bills grouped by hour, weekday or month (period),
 * each group with the sum of the report's figure (revenue, salesCount, tax, discount or profit; for
 * avgSales the average) and its share. While the page is shown, the tabs' filter icon sorts it.
 */
public class PeriodReportFragment extends Fragment implements FilterListener {

    private final String period;
    private final String reportType;
    private final Map<String, A1> bills;
    private final ReportTabsFragment host;
    private SalesReportController controller;
    /**
     * Index of the chosen entry in ArrayResources.reportArray, starting at the first; both the
     * initial showTab and the dialog's preselection read it.
     */
    private int sortMode = 0;

    public PeriodReportFragment(String period, String reportType, Map<String, A1> bills,
                                ReportTabsFragment host, String currencyCode) {
        this.period = period;
        this.reportType = reportType;
        this.bills = bills;
        this.host = host;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.periodReport, container, false);
        RecyclerView summaryList = rootView.findViewById(ViewIds.summaryList);
        RecyclerView detailList = rootView.findViewById(ViewIds.detailList);
        controller = new SalesReportController(getContext(), summaryList, detailList, sortMode);
        // A null map shows an empty page; the controller is still created and showTab still runs.
        if (bills != null) {
            for (A1 bill : bills.values()) {
                controller.addRecord(reportType, period, bill);
            }
        }
        // Called once all records are added, so the first display already covers every bill.
        controller.showTab(sortMode, true);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the page the user sees registers, so the host's filter icon reaches the visible
        // page; with a null host the page never receives filter requests.
        if (isVisibleToUser && host != null) {
            host.setListener(this);
        }
    }

    @Override
    public void onFilterRequested() {
        // Requires the fragment to be attached and its view created, since it uses getActivity,
        // getString and the controller built in onCreateView.
        new MaterialDialog.Builder(getActivity())
                .title(getString(com.eldevio.pos.report.R.string.report_sort))
                .items(ArrayResources.reportArray)
                .itemsCallbackSingleChoice(sortMode, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Stores the pick before redrawing so reopening the dialog preselects it;
                        // returning true accepts the selection.
                        sortMode = which;
                        controller.showTab(which, true);
                        return true;
                    }
                })
                .show();
    }
}
