/*
 * Shows one row per product category with its share of a grand total, either by item count or by
 * total value, and opens a detail fragment for a category when its row is tapped. computeTotal
 * must run whenever the rows or sort key change, because updateProgress divides each row's figure
 * by total. The constructor and updateData both call it. updateData refills the same entries list
 * in place, optionally keeping only the selected categories, and then tells the RecyclerView to
 * rebind. Each bound row reads entries and total, and its click reads entries again at the
 * holder's current position.
 */
package com.eldevio.pos.report.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.A2Category;
import com.eldevio.pos.report.ColorRes;
import com.eldevio.pos.report.LayoutRes;
import com.eldevio.pos.report.StringRes;
import com.eldevio.pos.report.ViewIds;
import com.eldevio.pos.report.detail.ReportDetailFragment;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class CategoryReportAdapter extends RecyclerView.Adapter<CategoryReportAdapter.CategoryViewHolder> {

    /**
     * Chooses what a share is measured in, compared ignoring case: "qty" uses item counts and
     * "price" uses total values. Any other value leaves total at 0 and every row at 0%.
     */
    private String sortKey;
    Context context;

    double total;
    private List<String> selectedIds;
    FragmentManager fragmentManager;
    /**
     * The list the adapter displays. updateData clears and refills this same object instead of
     * assigning a new one, so the list handed to the constructor changes along with it.
     */
    List<Map.Entry<String, A2Category>> entries;

    public CategoryReportAdapter(FragmentActivity context, List<Map.Entry<String, A2Category>> entries, String sortKey, FragmentManager fragmentManager) {
        this.context = context;
        this.entries = entries;
        this.sortKey = sortKey;
        this.fragmentManager = fragmentManager;
        // total has to be ready before the first bind, since every row's percentage is computed
        // against it.
        computeTotal(entries);
    }

    /**
     * Sums the figure that matches sortKey over the given rows. For example, with "qty" and counts
     * 30, 50 and 40, total becomes 120. It is reset to 0 first, so repeated calls do not
     * accumulate.
     */
    private void computeTotal(List<Map.Entry<String, A2Category>> data) {
        total = 0;
        for (Map.Entry<String, A2Category> entry : data) {
            if (sortKey.equalsIgnoreCase("qty")) {
                total += entry.getValue().getItemCount();
            } else if (sortKey.equalsIgnoreCase("price"))
                total += entry.getValue().getTotalValue();
        }
    }


    private void updateProgress(ProgressBar progressBar, TextView textView, A2Category value) {
        double progress = 0;

        if (sortKey.equalsIgnoreCase("qty")) {
            // Example: 30 items out of a total of 120 gives 25.0. If total is 0 and the count is
            // 0, the double division gives NaN rather than throwing.
            progress = (value.getItemCount() / total) * 100d;

        } else if (sortKey.equalsIgnoreCase("price")) {

            progress = (value.getTotalValue() / total) * 100d;
        }

        // The int cast truncates, so 33.9 shows as 33% and NaN becomes 0. Shares can therefore add
        // up to a little under 100%.
        progressBar.setProgress((int) progress);
        textView.setText(String.valueOf((int) progress) + "%");
        // Shares below 45% get the low-share colour, so the 25% example is low and anything from
        // 45% upward is high.
        if (progress < 45) {
            textView.setTextColor(context.getResources().getColor(ColorRes.lowShare));
        } else {
            textView.setTextColor(context.getResources().getColor(ColorRes.highShare));
        }
    }

    public void updateData(List<Map.Entry<String, A2Category>> data, String sortKey,
                           List<String> selectedIds) {

        // data must be a different list object from entries, because entries is emptied before
        // data is read.
        entries.clear();
        // An empty selection means no filter, and every entry from data is shown. Otherwise a row
        // is kept only if its category's getoId() is in selectedIds.
        if (selectedIds.size() > 0) {
            for (Map.Entry<String, A2Category> entry : data) {
                if (selectedIds.contains(entry.getValue().getCategory().getoId())) {
                    entries.add(entry);
                }
            }

        } else {
            entries.addAll(data);
        }

        this.sortKey = sortKey;

        this.selectedIds = selectedIds;
        // Recomputed after filtering, so the percentages are relative to the visible rows only,
        // not to the whole data set.
        computeTotal(entries);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
        // Only the last row gets a 220-pixel bottom margin. The other branch resets the margin to
        // 0 because holders are recycled, and a former last-row holder would otherwise keep the
        // gap.
        if (entries.size() == position + 1) {
            marginLayoutParams.setMargins(0, 0, 0, 220); // set the bottom margin
            holder.cardView.requestLayout();
        } else {
            marginLayoutParams.setMargins(0, 0, 0, 0); // set the bottom margin
            holder.cardView.requestLayout();
        }
        Map.Entry<String, A2Category> entry = entries.get(position);

        holder.nameView.setText(entry.getValue().getCategory().getName());
        updateProgress(holder.progressBar,holder.percentView,entry.getValue());
        // The count uses the default-locale DecimalFormat. The value uses the pattern from
        // LocalSave's number system setting, prefixed with the stored currency.
        holder.countView.setText(new DecimalFormat().format(entry.getValue().getItemCount()) +
                " " + context.getString(StringRes.itemCountUnit));
        holder.valueView.setText(LocalSave.getcurrency(context) +
                new DecimalFormat(LocalSave.getNumberSystem(context)).format(entry.getValue().getTotalValue()));

        // The click looks the entry up with getAdapterPosition() at tap time instead of the bound
        // position, so it follows the row if items move without a rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCategoryReport(entries.get(holder.getAdapterPosition()).getValue());
            }
        });

    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.categoryReportItem, parent, false);
        // context is replaced with the parent's context, so later resource and string lookups use
        // the RecyclerView's context rather than the activity passed in.
        context = parent.getContext();
        return new CategoryViewHolder(v);
    }

    // Provide reference to subviews
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView valueView;
        TextView percentView;
        TextView countView;

        ProgressBar progressBar;
        CardView cardView;


        public CategoryViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused on every bind. countView comes from
            // the detail text view and valueView from the value text view.
            nameView = (TextView) itemView.findViewById(ViewIds.nameText);
            countView = (TextView) itemView.findViewById(ViewIds.detailText);
            valueView = (TextView) itemView.findViewById(ViewIds.valueText);
            percentView = (TextView) itemView.findViewById(ViewIds.percentText);
            progressBar = (ProgressBar) itemView.findViewById(ViewIds.progressBar);
            cardView = (CardView) itemView.findViewById(ViewIds.card);
        }
    }

    /**
     * Pushes a ReportDetailFragment built for the "topStocks" report type, the same string
     * ReportItemAdapter branches on, and passes it the category's items.
     */
    public void openCategoryReport(A2Category category) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Placing the transaction on the back stack lets Back pop the detail fragment and return
        // to the list.
        transaction.addToBackStack("reportListFragment");
        ReportDetailFragment reportDetailFragment = ReportDetailFragment.newInstance("topStocks", "");
        reportDetailFragment.setProductStats(category.getItems());
        // add() rather than replace() keeps the list fragment underneath in the container while
        // the detail is shown.
        transaction.add(ViewIds.fragmentContainer, reportDetailFragment, reportDetailFragment.getTag());
        transaction.commit();
    }



    @Override
    public int getItemCount() {
        return entries.size();
    }


}
