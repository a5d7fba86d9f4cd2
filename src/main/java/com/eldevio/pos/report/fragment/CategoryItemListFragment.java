/*
 * Lists a category's items ordered by quantity or total price, and lets the user change that order
 * and pick item tags in a bottom sheet. onViewCreated sets up the list and, when a category is
 * present, setUpAdapter feeds it entries from sortEntries. The sheet changes sortKey as soon as a
 * card is tapped. Apply and reset push a freshly sorted list, the key and the tags to the item
 * adapter, and selectedItems keeps the applied tags for the next time the sheet opens. The
 * instance is retained across configuration changes, so these fields survive rotation.
 */
package com.eldevio.pos.report.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.model.A2Category;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.report.ReportColors;
import com.eldevio.pos.report.ReportIds;
import com.eldevio.pos.report.ReportLayout;
import com.eldevio.pos.report.adapter.ReportCategoryListAdapter;
import com.eldevio.pos.common.adapter.ItemTagAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CategoryItemListFragment extends Fragment {
  /**
   * showFilterSheet points this at the sheet's tag list, so after the sheet opens it no longer
   * refers to the item list.
   */
  public RecyclerView itemRecyclerView;
  public String firstArg;
  public String secondArg;
  /**
   * Must be set before the view is created, because setUpAdapter sorts its maps right away. It is
   * kept across configuration changes, not when the fragment is recreated after its process ended.
   */
  public A2Category category;
  public ReportCategoryListAdapter itemAdapter;
  /**
   * sortEntries sorts by quantity when this equals qty, ignoring case, and by total price
   * otherwise.
   */
  public String sortKey = "qty";
  /**
   * Tags last applied from the sheet; each opening of the sheet seeds its adapter from this list.
   */
  public List selectedItems = new ArrayList();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRetainInstance(true);
    // Arguments are optional; without them both strings stay null.
    if (getArguments() != null) {
      firstArg = getArguments().getString("param1");
      secondArg = getArguments().getString("param2");
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(ReportLayout.fragment_category_item_list, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    view.findViewById(ReportIds.back_button)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                getActivity().onBackPressed();
              }
            });

    itemRecyclerView = view.findViewById(ReportIds.recycler_view);
    itemRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // Recreated after its process ended, it has no category: back to the report that opened it.
    if (category == null) {
      getParentFragmentManager().popBackStack();
      return;
    }
    // Needs itemRecyclerView set just above, since setUpAdapter attaches the adapter to it.
    setUpAdapter();

    view.findViewById(ReportIds.filter_button).setOnClickListener(view1 -> showFilterSheet());
  }

  private void showFilterSheet() {
    View v = this.getLayoutInflater().inflate(ReportLayout.sheet_category_item_filter, null);
    final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
    dialog.setContentView(v);
    // In landscape the sheet opens fully expanded, and on screens wider than 450dp its width is
    // capped at 450dp.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      BottomSheetBehavior sheetBehavior =
          BottomSheetBehavior.from(dialog.findViewById(R.id.design_bottom_sheet));
      sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
          && getResources().getConfiguration().screenWidthDp > 450) {
        // Converts dp to px with the system density and rounds: at density 2.0, 450 * 2.0 + 0.5 =
        // 900.5, which is cast to 900 px.
        float fpixels = Resources.getSystem().getDisplayMetrics().density;
        dialog.getWindow().setLayout((int) (450 * fpixels + 0.5f), WindowManager.LayoutParams.MATCH_PARENT);
      }
    }
    dialog.show();
    // Paints the card for the current key as selected and the other card as not; a key matching
    // neither leaves the layout's own colors.
    if (sortKey.equalsIgnoreCase("qty")) {
      ((CardView) v.findViewById(ReportIds.qty_card))
          .setCardBackgroundColor(Constant.getColor(getActivity(), ReportColors.sort_selected_background));
      ((TextView) v.findViewById(ReportIds.qty_text))
          .setTextColor(Constant.getColor(getActivity(), ReportColors.sort_contrast));
      ((CardView) v.findViewById(ReportIds.price_card))
          .setCardBackgroundColor(Constant.getColor(getActivity(), ReportColors.sort_contrast));
      ((TextView) v.findViewById(ReportIds.price_text))
          .setTextColor(Constant.getColor(getActivity(), ReportColors.sort_unselected_text));
    } else if (sortKey.equalsIgnoreCase("price")) {
      ((CardView) v.findViewById(ReportIds.price_card))
          .setCardBackgroundColor(Constant.getColor(getActivity(), ReportColors.sort_selected_background));
      ((TextView) v.findViewById(ReportIds.price_text))
          .setTextColor(Constant.getColor(getActivity(), ReportColors.sort_contrast));
      ((CardView) v.findViewById(ReportIds.qty_card))
          .setCardBackgroundColor(Constant.getColor(getActivity(), ReportColors.sort_contrast));
      ((TextView) v.findViewById(ReportIds.qty_text))
          .setTextColor(Constant.getColor(getActivity(), ReportColors.sort_unselected_text));
    }
    v.findViewById(ReportIds.qty_card)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View clicked) {
                // The key changes on tap, before apply. Closing the sheet without apply still
                // leaves the new key, and the next apply or setUpAdapter uses it.
                sortKey = "qty";
                ((CardView) v.findViewById(ReportIds.qty_card))
                    .setCardBackgroundColor(Constant.getColor(getActivity(), ReportColors.sort_selected_background));
                ((TextView) v.findViewById(ReportIds.qty_text))
                    .setTextColor(Constant.getColor(getActivity(), ReportColors.sort_contrast));
                ((CardView) v.findViewById(ReportIds.price_card))
                    .setCardBackgroundColor(Constant.getColor(getActivity(), ReportColors.sort_contrast));
                ((TextView) v.findViewById(ReportIds.price_text))
                    .setTextColor(Constant.getColor(getActivity(), ReportColors.sort_unselected_text));
              }
            });
    v.findViewById(ReportIds.price_card)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View clicked) {
                sortKey = "price";
                ((CardView) v.findViewById(ReportIds.price_card))
                    .setCardBackgroundColor(Constant.getColor(getActivity(), ReportColors.sort_selected_background));
                ((TextView) v.findViewById(ReportIds.price_text))
                    .setTextColor(Constant.getColor(getActivity(), ReportColors.sort_contrast));
                ((CardView) v.findViewById(ReportIds.qty_card))
                    .setCardBackgroundColor(Constant.getColor(getActivity(), ReportColors.sort_contrast));
                ((TextView) v.findViewById(ReportIds.qty_text))
                    .setTextColor(Constant.getColor(getActivity(), ReportColors.sort_unselected_text));
              }
            });
    itemRecyclerView = dialog.findViewById(ReportIds.recycler_view);
    // Previously applied tags are copied in so they show as selected.
    ItemTagAdapter adapter = new ItemTagAdapter(getActivity(), StateValue.businessValue.getItemTags(), null);
    adapter.selectedTags.addAll(selectedItems);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    itemRecyclerView.setLayoutManager(layoutManager);
    itemRecyclerView.setItemAnimator(new DefaultItemAnimator());
    itemRecyclerView.setAdapter(adapter);
    dialog.findViewById(ReportIds.apply_button)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View clicked) {
                // Re-sorts by the current key and hands the sheet's tags to the item adapter, then
                // copies those tags into selectedItems so the sheet reopens with them.
                itemAdapter.updateEntries(sortEntries(category, sortKey), sortKey, adapter.selectedTags);
                selectedItems.clear();
                selectedItems.addAll(adapter.selectedTags);
                dialog.dismiss();
              }
            });
    dialog.findViewById(ReportIds.reset_button)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View clicked) {
                // Reset clears both tag lists, returns to sorting by quantity and refreshes the
                // list the same way apply does.
                adapter.selectedTags.clear();
                selectedItems.clear();
                sortKey = "qty";
                itemAdapter.updateEntries(sortEntries(category, sortKey), sortKey, adapter.selectedTags);
                dialog.dismiss();
              }
            });
  }

  public final void setUpAdapter() {
    // Requires a non-null category and itemRecyclerView; the adapter receives both the sorted
    // entries and the category.
    itemAdapter = new ReportCategoryListAdapter(sortEntries(category, sortKey), category);
    itemRecyclerView.setAdapter(itemAdapter);
  }

  /**
   * Static accessors over the fragment's fields. setSortKey returns the key it stored and does not
   * re-sort the list.
   */
  public static String getSortKey(CategoryItemListFragment fragment){
    return fragment.sortKey;
  }

  public static String setSortKey(CategoryItemListFragment fragment, String newKey){
    return fragment.sortKey = newKey;
  }

  public static A2Category getCategory(CategoryItemListFragment fragment){
    return fragment.category;
  }

  public static List getSelectedItems(CategoryItemListFragment fragment){
    return fragment.selectedItems;
  }

  /**
   * Opens the same sheet as the filter button.
   */
  public static void openFilterSheet(CategoryItemListFragment fragment){
    fragment.showFilterSheet();
  }

  // Entries of the category's quantity or price map, highest value first.
  public static List sortEntries(A2Category cat, String key){
    List sortedList = null;
    // A null key throws here; any key other than qty, ignoring case, sorts the price map.
    if (key.equalsIgnoreCase("qty")) {
      // Because the entries are copied into a new list, sorting reorders the list and not the
      // category's map.
      sortedList = new ArrayList<>(cat.getItemQty().entrySet());
    } else {
      sortedList = new ArrayList<>(cat.getItemTotalPrice().entrySet());
    }
    // Collections.sort is stable, so equal values keep the map's iteration order. For example,
    // quantities {a=2.0, b=5.0, c=3.0} come out as b, c, a.
    Collections.sort(
        sortedList,
        new Comparator() {
          @Override
          public int compare(Object o1, Object o2) {
            return compareByValue((Map.Entry) o1, (Map.Entry) o2);
          }

          public int compareByValue(Map.Entry a, Map.Entry b) {
            // Values must be non-null Doubles, or the cast or compareTo throws; b is compared to a
            // to reverse the natural order.
            return ((Double) b.getValue()).compareTo((Double) a.getValue());
          }
        });
    return sortedList;
  }
}
