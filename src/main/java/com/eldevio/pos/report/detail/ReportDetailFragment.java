/*
 * Shows one detail report as a list, choosing the data source and list adapter from the report
 * type passed to newInstance. The customer, expired-stock and low-stock reports rank the keys of
 * shared app state maps with sortByValue. The topStocks and Top Category reports instead sort the
 * product or category map, which must be handed in through setProductStats or setCategoryStats
 * before the view is created. Those two reports also show a sort button that opens a bottom sheet
 * for choosing quantity or price order and tag selections. Apply or Reset re-sorts the stored map
 * and pushes the result, sortBy and the selected ids into the current adapter, while sortBy and
 * selectedNames carry over between sheet openings.
 */
package com.eldevio.pos.report.detail;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldevio.pos.base.LayoutIds;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.model.A2;
import com.eldevio.pos.common.model.A2Category;
import com.eldevio.pos.report.ColorRes;
import com.eldevio.pos.report.LayoutRes;
import com.eldevio.pos.report.ViewIds;
import com.eldevio.pos.report.adapters.CategoryReportAdapter;
import com.eldevio.pos.report.adapters.ItemSalesAdapter;
import com.eldevio.pos.report.adapters.RankedItemAdapter;
import com.eldevio.pos.report.adapters.ReportItemAdapter;
import com.eldevio.pos.report.adapters.SelectionAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ReportDetailFragment extends Fragment {
    /**
     * Copies the map's entries and sorts them by value: ascending when sort is "lowStock" in any
     * letter case, descending for any other string. For example, {a=5, b=2} gives [b, a] for
     * "lowStock" and [a, b] otherwise. The map itself is left unchanged.
     */
    static <K, V extends Comparable<? super V>> List<Map.Entry<K, V>>
    sortByValue(Map<K, V> map, String sort) {
        List<Map.Entry<K, V>> list =
                new ArrayList<Map.Entry<K, V>>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<K, V>>() {
            @Override
            public int compare(Map.Entry<K, V> a, Map.Entry<K, V> b) {
                if(sort.equalsIgnoreCase("lowStock"))
                    return (a.getValue()).compareTo(b.getValue());
                else
                    return (b.getValue()).compareTo(a.getValue());
            }
        });
        return list;
    }

    /**
     * Returns every category entry sorted highest first, by total value when sort is "price" and
     * by item count for "qty" or any other string. For example, counts 4 and 9 with totals 100 and
     * 30 put the 9-count entry first for "qty" and the 100-total entry first for "price".
     */
    static <K, V extends Comparable<? super V>> List<Map.Entry<K, A2Category>>
    sortCategoryEntries(Map<K, A2Category> map, String sort) {
        List<Map.Entry<K, A2Category>> list =
                new ArrayList<>(map.entrySet());
        List<Map.Entry<K, A2Category>> mylist = new ArrayList<>();
        for(Iterator<Entry<K, A2Category>> it = list.iterator(); it.hasNext(); ) {

            Map.Entry<K, A2Category> entry = it.next();

            mylist.add(entry);

        }
        Collections.sort(mylist, new Comparator<Map.Entry<K, A2Category>>() {
            @Override
            public int compare(Map.Entry<K, A2Category> a, Map.Entry<K, A2Category> b) {
                if (sort.equalsIgnoreCase("qty"))
                    return Double.compare(b.getValue().getItemCount(), a.getValue().getItemCount());
                else if (sort.equalsIgnoreCase("price"))
                    return Double.compare(b.getValue().getTotalValue(),a.getValue().getTotalValue());
                else
                    return Double.compare(b.getValue().getItemCount(),a.getValue().getItemCount());
            }
        });
        return mylist;
    }

    /**
     * Holds the report list once onCreateView runs, but showSortSheet reassigns it to the sheet's
     * own list.
     */
    private RecyclerView recyclerView;
    /**
     * Keys shown by the customer, Low Ingredient and fallback low-stock reports; onCreateView
     * fills it.
     */
    private List<String> itemNames = new ArrayList<>();
    /**
     * Set from the "param1" argument in onCreate; onCreateView compares it case-insensitively to
     * pick a branch, so it must be non-null by then.
     */
    private String reportType;
    private View rootView;
    /**
     * Keys for the Expired Stock report, in the order sortByValue gives them.
     */
    private List<String> expiredNames = new ArrayList<>();

    /**
     * For "price", keeps only entries whose item variant is non-null and ranks them by quantity
     * times variant price, highest first. For any other string it keeps every entry and ranks by
     * quantity, highest first. For example, qty 3 at price 2.5 (7.5) comes before qty 5 at price 1
     * (5.0) for "price", but after it for "qty".
     */
    static <K, V extends Comparable<? super V>> List<Map.Entry<K, A2>>
    sortProductEntries(Map<K, A2> map, String sort) {
        List<Map.Entry<K, A2>> list =
                new ArrayList<>(map.entrySet());
        List<Map.Entry<K, A2>> mylist = new ArrayList<>();
        for(Iterator<Entry<K, A2>> it = list.iterator(); it.hasNext(); ) {

            Map.Entry<K, A2> entry = it.next();

            // Entries without a variant have no price to multiply, so a price ranking leaves them
            // out entirely.
            if(sort.equalsIgnoreCase("price"))
            {
                if(entry.getValue().getItemVariant() != null)
                    mylist.add(entry);
            }else {
                mylist.add(entry);
            }
        }
        Collections.sort(mylist, new Comparator<Map.Entry<K, A2>>() {
            @Override
            public int compare(Map.Entry<K, A2> a, Map.Entry<K, A2> b) {
                if (sort.equalsIgnoreCase("qty"))
                    return Double.compare(b.getValue().getQty(), a.getValue().getQty());
                else if (sort.equalsIgnoreCase("price"))
                {
                    if(b.getValue().getItemVariant() != null && a.getValue().getItemVariant() != null)
                        return Double.compare((b.getValue().getQty()*b.getValue().getItemVariant().getPrice()), (a.getValue().getQty()*a.getValue().getItemVariant().getPrice()));
                    else
                        return Double.compare(b.getValue().getQty(),a.getValue().getQty());
                }
                else
                    return Double.compare(b.getValue().getQty(),a.getValue().getQty());
            }
        });
        return mylist;
    }
    /**
     * Current sort key, "qty" or "price". It is read when the initial lists are built and written
     * by the sheet's cards and Reset, so a choice carries into the next sheet.
     */
    private String sortBy = "qty";
    /**
     * Tag selections last applied: the sheet starts from them, Apply replaces them and Reset
     * empties them.
     */
    private List<String> selectedNames =  new ArrayList<>();
    /**
     * Null until setCategoryStats is called; the Top Category branch and the sheet's selection
     * list read it.
     */
    private Map<String, A2Category> categoryStats = null;
    /**
     * Null until setProductStats is called; the topStocks branch and the sheet's Apply and Reset
     * sort it.
     */
    private Map<String, A2> productStats = null;
    /**
     * Kept in a field so the sort button's listener can hand this adapter to the sheet.
     */
    private CategoryReportAdapter topCategoryAdapter;
    public ReportDetailFragment() {
        // Required empty public constructor
    }

    /**
     * param1 becomes reportType in onCreate; param2 is stored in the arguments as well.
     */
    public static ReportDetailFragment newInstance(String param1, String param2) {
        ReportDetailFragment fragment = new ReportDetailFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the sort and filter bottom sheet for whichever of the two adapters is non-null; the
     * caller passes null for the other. Tapping a card only records sortBy and restyles the cards,
     * and nothing is re-sorted until Apply or Reset.
     */
    private void showSortSheet(ItemSalesAdapter adapter, CategoryReportAdapter categoryReportAdapter) {
        View view = getLayoutInflater().inflate(LayoutIds.sortSheet, null);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity());
        mBottomSheetDialog.setContentView(view);
        // In landscape the sheet is set to the expanded state.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from((FrameLayout) mBottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            mBehavior.setState( BottomSheetBehavior.STATE_EXPANDED);
            // cap the sheet width on wide landscape screens
            Configuration configuration = this.getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > 450) {
                float density = Resources.getSystem()
                        .getDisplayMetrics().density;
                // Converts 450dp to pixels with rounding, so density 2.0 gives 900 px and density
                // 1.5 gives 675 px.
                int dialogWidth = (int) ((450 * density) + 0.5f);

                mBottomSheetDialog.getWindow().setLayout(dialogWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            }
        }

        mBottomSheetDialog.show();



        // Highlights the card that matches the current sortBy so the sheet opens showing the
        // active order; any other value keeps the layout's own colours.
        if(sortBy.equalsIgnoreCase("qty"))
        {
            ((CardView) view.findViewById(ViewIds.sortQtyCard)).setCardBackgroundColor(Constant.getColor(getActivity(), ColorRes.sortSelected));
            ((TextView) view.findViewById(ViewIds.sortQtyText)).setTextColor(Constant.getColor(getActivity(), ColorRes.sortContrast));

            ((CardView) view.findViewById(ViewIds.sortPriceCard)).setCardBackgroundColor(Constant.getColor(getActivity(), ColorRes.sortContrast));
            ((TextView) view.findViewById(ViewIds.sortPriceText)).setTextColor(Constant.getColor(getActivity(), ColorRes.sortUnselectedText));
        }else if(sortBy.equalsIgnoreCase("price"))
        {
            ((CardView) view.findViewById(ViewIds.sortPriceCard)).setCardBackgroundColor(Constant.getColor(getActivity(), ColorRes.sortSelected));
            ((TextView) view.findViewById(ViewIds.sortPriceText)).setTextColor(Constant.getColor(getActivity(), ColorRes.sortContrast));

            ((CardView) view.findViewById(ViewIds.sortQtyCard)).setCardBackgroundColor(Constant.getColor(getActivity(), ColorRes.sortContrast));
            ((TextView) view.findViewById(ViewIds.sortQtyText)).setTextColor(Constant.getColor(getActivity(), ColorRes.sortUnselectedText));
        }
        // Stores the choice in sortBy at once, so it stays even if the sheet is closed without
        // Apply.
        view.findViewById(ViewIds.sortQtyCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBy = "qty";

                ((CardView) view.findViewById(ViewIds.sortQtyCard)).setCardBackgroundColor(Constant.getColor(getActivity(), ColorRes.sortSelected));
                ((TextView) view.findViewById(ViewIds.sortQtyText)).setTextColor(Constant.getColor(getActivity(), ColorRes.sortContrast));

                ((CardView) view.findViewById(ViewIds.sortPriceCard)).setCardBackgroundColor(Constant.getColor(getActivity(), ColorRes.sortContrast));
                ((TextView) view.findViewById(ViewIds.sortPriceText)).setTextColor(Constant.getColor(getActivity(), ColorRes.sortUnselectedText));
            }
        });
        view.findViewById(ViewIds.sortPriceCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBy = "price";

                ((CardView) view.findViewById(ViewIds.sortPriceCard)).setCardBackgroundColor(Constant.getColor(getActivity(), ColorRes.sortSelected));
                ((TextView) view.findViewById(ViewIds.sortPriceText)).setTextColor(Constant.getColor(getActivity(), ColorRes.sortContrast));

                ((CardView) view.findViewById(ViewIds.sortQtyCard)).setCardBackgroundColor(Constant.getColor(getActivity(), ColorRes.sortContrast));
                ((TextView) view.findViewById(ViewIds.sortQtyText)).setTextColor(Constant.getColor(getActivity(), ColorRes.sortUnselectedText));
            }
        });

        // Looked up through the dialog because the sheet view is the dialog's content; this
        // overwrites the report list reference.
        recyclerView  =  (RecyclerView) mBottomSheetDialog.findViewById(ViewIds.recyclerView);
        // The selection list is built from the business's item tags and categoryStats, and starts
        // with the selections applied last.
        SelectionAdapter mAdapter = new SelectionAdapter(getActivity(), AppState.business.getItemTags(), categoryStats);
        mAdapter.setSelectedIds(selectedNames);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // Re-sorts the stored map with the chosen sortBy and hands the adapter the selected ids.
        // It then saves those ids in selectedNames so the next sheet starts from them.
        mBottomSheetDialog.findViewById(ViewIds.applyButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter != null) {
                    adapter.refreshFiltered(sortProductEntries(productStats, sortBy), sortBy, mAdapter.selectedIds);
                }
                if (categoryReportAdapter != null) {
                    categoryReportAdapter.updateData(sortCategoryEntries(categoryStats, sortBy), sortBy, mAdapter.selectedIds);
                }
                // Clearing first makes the saved selections replace the older ones rather than add
                // to them.
                selectedNames.clear();
                selectedNames.addAll(mAdapter.selectedIds);
                mBottomSheetDialog.dismiss();
            }
        });
        // Goes back to quantity order with no selections and refreshes the list before the sheet
        // closes.
        mBottomSheetDialog.findViewById(ViewIds.resetButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedNames.clear();
                sortBy = "qty";

                if (adapter != null) {
                    // Selections are cleared before the refresh so the adapter receives an empty
                    // id list.
                    mAdapter.selectedIds.clear();
                    adapter.refreshFiltered(sortProductEntries(productStats, sortBy), sortBy, mAdapter.selectedIds);
                }
                if (categoryReportAdapter != null) {
                    mAdapter.selectedIds.clear();
                    categoryReportAdapter.updateData(sortCategoryEntries(categoryStats, sortBy), sortBy, mAdapter.selectedIds);
                }
                mBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Needed before onCreateView for a topStocks report. The map itself is kept, and each sort
     * copies its entries as they are at that time.
     */
    public void setProductStats(Map<String, A2> productStats) {
        this.productStats = productStats;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            reportType = (String) getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutRes.reportDetail, container, false);
        // The back button hands control to the activity's back handling.
        rootView.findViewById(ViewIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        // Without an activity no list is built, and only the bare layout is returned.
        if(getActivity() != null) {

            // Starts empty and is passed as is to whichever adapter is built below.
            Map<String, Float> itemQuantityMap = new HashMap<>();

            ((TextView)rootView.findViewById(ViewIds.titleText)).setText(reportType+" Details");

            recyclerView = rootView.findViewById(ViewIds.recyclerView);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Customer report: keys of AppState.discountsByItem, largest value first, because an
            // empty sort string selects descending order.
            if(reportType.equalsIgnoreCase("customer"))
            {
                List<Map.Entry<String, Float>> list = sortByValue(AppState.discountsByItem, "");
                for(Iterator<Map.Entry<String, Float>> it = list.iterator(); it.hasNext();) {
                    Map.Entry<String, Float> entry = it.next();
                    itemNames.add(entry.getKey());
                }
                RankedItemAdapter mAdapter = new RankedItemAdapter(reportType, itemNames, getActivity(), itemQuantityMap);
                recyclerView.setAdapter(mAdapter);
            }else if(reportType.equalsIgnoreCase("topStocks"))
            {
                ItemSalesAdapter mAdapter = new ItemSalesAdapter(getActivity(), sortProductEntries(productStats, sortBy), sortBy);
                rootView.findViewById(ViewIds.sortButton).setVisibility(View.VISIBLE);
                rootView.findViewById(ViewIds.sortButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showSortSheet(mAdapter, null);
                    }
                });
                recyclerView.setAdapter(mAdapter);
            }else if(reportType.equalsIgnoreCase("Expired Stock"))
            {
                List<Map.Entry<String, Date>> list = sortByValue(AppState.expiryDates, "");
                for(Iterator<Map.Entry<String, Date>> it = list.iterator(); it.hasNext();) {
                    Map.Entry<String, Date> entry = it.next();
                    expiredNames.add(entry.getKey());
                }
                ReportItemAdapter mAdapter = new ReportItemAdapter(reportType, expiredNames, getActivity(), itemQuantityMap);
                recyclerView.setAdapter(mAdapter);
                recyclerView.setNestedScrollingEnabled(false);
            }else if(reportType.equalsIgnoreCase("Low Ingredient"))
            {
                ReportItemAdapter mAdapter = new ReportItemAdapter(reportType, itemNames, getActivity(), itemQuantityMap);
                recyclerView.setAdapter(mAdapter);
                recyclerView.setNestedScrollingEnabled(false);
            }else if(reportType.equalsIgnoreCase("Top Category")) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                topCategoryAdapter = new CategoryReportAdapter(getActivity(), sortCategoryEntries(categoryStats, sortBy), sortBy, getFragmentManager());
                recyclerView.setAdapter(topCategoryAdapter);
                topCategoryAdapter.notifyDataSetChanged();
                recyclerView.setNestedScrollingEnabled(false);
                rootView.findViewById(ViewIds.sortButton).setVisibility(View.VISIBLE);
                rootView.findViewById(ViewIds.sortButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showSortSheet(null, topCategoryAdapter);
                    }
                });
            }else{
                // Any other type is treated as low stock: keys of StateValue.lowStock in ascending
                // order, lowest first, with the adapter attached by the block below.
                List<Map.Entry<String, Float>> list = sortByValue(StateValue.lowStock, "lowStock");
                for(Iterator<Map.Entry<String, Float>> it = list.iterator(); it.hasNext();) {
                    Map.Entry<String, Float> entry = it.next();
                    itemNames.add(entry.getKey());
                }
            }
            // Attaches a ReportItemAdapter over itemNames for every type not listed here,
            // including Low Ingredient and the low-stock fallback.
            if(!reportType.equalsIgnoreCase("Expired Stock") && !reportType.equalsIgnoreCase("Top Category") && !reportType.equalsIgnoreCase("customer") && !reportType.equalsIgnoreCase("topStocks")) {
                ReportItemAdapter mAdapter = new ReportItemAdapter(reportType, itemNames, getActivity(), itemQuantityMap);
                recyclerView.setAdapter(mAdapter);
                recyclerView.setNestedScrollingEnabled(false);
            }
        }
        return rootView;
    }

    /**
     * Needed before onCreateView for a Top Category report; the map itself is kept and is read
     * again on each sort.
     */
    public void setCategoryStats(Map<String, A2Category> categoryStats) {
        this.categoryStats = categoryStats;
    }
}
