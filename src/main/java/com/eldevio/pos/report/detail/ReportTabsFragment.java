/*
 * Hosts a tabbed report screen with a back-navigating toolbar, a two-line heading, a filter icon,
 * and a TabLayout tied to a ViewPager whose pages come from ReportPagerAdapter. newInstance stores
 * the stock map, tab count and currency code in static fields, and the title and subtitle in the
 * arguments. onCreate reads the arguments, and onCreateView reads both to build the pager, so
 * newInstance must run before the view is created. Taps on the filter icon go to the
 * FilterListener set through setListener, if there is one.
 */
package com.eldevio.pos.report.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.eldevio.pos.base.activity.SyncFragment;
import com.eldevio.pos.common.model.A1;
import com.eldevio.pos.report.DrawableIds;
import com.eldevio.pos.report.LayoutRes;
import com.eldevio.pos.report.ViewIds;

import java.util.Map;

public class ReportTabsFragment extends SyncFragment implements View.OnClickListener  {

    private View rootView;
    ViewPager viewPager;
    ReportPagerAdapter pagerAdapter;
    private String reportTitle;
    private String reportSubtitle;
    private TabLayout tabLayout;
    /**
     * Static, so every instance shares it, and a later newInstance call replaces it for all of
     * them.
     */
    private static int tabCount;
    /**
     * Shared across instances in the same way as tabCount and handed to each pager page.
     */
    private static Map<String, A1> stockItems;
    Toolbar toolbar;
    private TextView titleView;
    ImageView filterIcon;
    public static String currencyCode;
    public ReportTabsFragment() {
        // Required empty public constructor
    }

    /**
     * The third argument becomes the title and the second the subtitle, because they are stored
     * under "param1" and "param2" in that order.
     */
    public static ReportTabsFragment newInstance(Map<String, A1> stock, String param2, String param1, int totalTabs, String code) {
        ReportTabsFragment fragment = new ReportTabsFragment();
        Bundle args = new Bundle();
        stockItems = stock;
        tabCount = totalTabs;
        currencyCode = code;
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * While this is null, filter taps are ignored.
     */
    FilterListener listener;

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * Only the filter icon registers this fragment as its click listener.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.filterIcon) {
            if (listener != null) listener.onFilterRequested();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            reportTitle = (String) getArguments().getString("param1");
            reportSubtitle = (String) getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutRes.reportTabs, container, false);
        toolbar = (Toolbar) rootView.findViewById(ViewIds.toolbar);
        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(ViewIds.appBar);
        viewPager =  (ViewPager) rootView.findViewById(ViewIds.viewPager);
        titleView =  (TextView) rootView.findViewById(ViewIds.titleText);
        filterIcon = rootView.findViewById(ViewIds.filterIcon);
        toolbar.setNavigationIcon(DrawableIds.navigationBack);
        // String concatenation turns a missing subtitle into the text "null" on the second line.
        String heading = reportTitle+"\n"+reportSubtitle;
        titleView.setText(heading);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        tabLayout = (TabLayout) rootView.findViewById(ViewIds.tabLayout);

        // Uses the child fragment manager because the pages are nested inside this fragment;
        // passing this gives each page a reference to its host.
        pagerAdapter = new ReportPagerAdapter(getChildFragmentManager(), tabCount, reportTitle, stockItems,  this, currencyCode);
        viewPager.setAdapter(pagerAdapter);
        // Builds the tabs and their labels from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        filterIcon.setOnClickListener(this);
        return rootView;
    }

}
