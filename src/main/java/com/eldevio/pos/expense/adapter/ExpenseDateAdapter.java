/*
 * Displays expense entries grouped by day. Each ExpenseEntryDateWaise becomes a card showing the
 * day's date, its income and expense totals, and a nested list. That list is driven by a fresh
 * ExpenseEntryAdapter built from the day's entries and date string. DateViewHolder sets the nested
 * list's layout, animator and divider once per holder, while the adapter is replaced on every
 * bind.
 */
package com.eldevio.pos.expense.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.ExpenseEntryDateWaise;
import com.eldevio.pos.resources.LayoutIds;
import com.eldevio.pos.resources.StringIds;
import com.eldevio.pos.resources.ViewIds;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ExpenseDateAdapter
        extends RecyclerView.Adapter<ExpenseDateAdapter.DateViewHolder> {
    public List<ExpenseEntryDateWaise> dateGroups = new ArrayList<>();
    private final Context context;
    /**
     * Overwritten on every bind, so it refers only to the adapter of the most recently bound card.
     */
    private ExpenseEntryAdapter entryAdapter;

    public ExpenseDateAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given groups into dateGroups, so later changes to the caller's list are not seen,
     * then redraws every card.
     */
    public void setDateGroups(List<ExpenseEntryDateWaise> callLogs) {
        dateGroups.clear();
        dateGroups.addAll(callLogs);
        notifyDataSetChanged();
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.dateGroupItem, parent, false);
        return new DateViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(final DateViewHolder holder, int position) {


        ViewGroup.MarginLayoutParams cardViewParams = (ViewGroup.MarginLayoutParams) holder.card
                .getLayoutParams();

        // Only the last card gets 220 px of bottom margin. Other cards are reset to zero because a
        // recycled holder may still carry the last card's margin.
        if (dateGroups.size() == position + 1) {
            cardViewParams.setMargins(0, 0, 0, 220);
            holder.card.requestLayout();
        } else {
            cardViewParams.setMargins(0, 0, 0, 0);
            holder.card.requestLayout();
        }

        entryAdapter = new ExpenseEntryAdapter(context, dateGroups.get(position).getExpenseEntry(),
                dateGroups.get(position).getDate());
        holder.entriesList.setAdapter(entryAdapter);

        // The stored yyyyMMdd string is shown as day, full month name and two-digit year in the
        // default locale. If parsing fails, the text keeps whatever a recycled holder showed
        // before.
        try {
            holder.dateText.setText(new SimpleDateFormat("dd-MMMM-yy").format
                    (new SimpleDateFormat("yyyyMMdd").parse(dateGroups.get(position).getDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A zero total clears the line instead of showing zero; any other value is formatted with
        // the number pattern from LocalSave.
        if (dateGroups.get(position).getIncome() != 0) {
            holder.incomeText.setText(context.getString(StringIds.totalIncome) + " : "
                    + new DecimalFormat(LocalSave.getNumberSystem(holder.itemView.getContext()))
                    .format(dateGroups.get(position).getIncome()));
        } else {
            holder.incomeText.setText("");
        }

        // Every "-" is removed from the formatted expense total, so a stored -1500 is shown
        // without its minus sign.
        if (dateGroups.get(position).getExpense() != 0) {
            holder.expenseText.setText(context.getString(StringIds.totalExpense) + " : "
                    + new DecimalFormat(LocalSave.getNumberSystem(holder.itemView.getContext()))
                    .format(dateGroups.get(position).getExpense()).replace("-", ""));
        } else {
            holder.expenseText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return dateGroups.size();
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        RecyclerView entriesList;
        public TextView dateText;
        public TextView expenseText;
        public TextView incomeText;
        CardView card;

        public DateViewHolder(View itemView, int viewType) {
            super(itemView);
            entriesList = itemView.findViewById(ViewIds.entryList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            entriesList.setLayoutManager(layoutManager);
            entriesList.setItemAnimator(new DefaultItemAnimator());
            entriesList
                    .addItemDecoration(new DividerItemDecoration(entriesList.getContext(), LinearLayoutManager.VERTICAL));
            // Disabling nested scrolling lets the inner entry list move with the outer list
            // instead of scrolling on its own.
            entriesList.setNestedScrollingEnabled(false);
            dateText = itemView.findViewById(ViewIds.date);
            expenseText = itemView.findViewById(ViewIds.dayExpense);
            incomeText = itemView.findViewById(ViewIds.dayIncome);
            card = itemView.findViewById(ViewIds.dateCard);
        }
    }
}
