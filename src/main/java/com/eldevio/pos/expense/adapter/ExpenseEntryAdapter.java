/*
 * Renders one day's entries inside a date card, and handles expanding a row and starting its
 * deletion. Each row shows the category, a summary and a coloured amount, plus a details panel
 * with type, date, note and business fields. A tap toggles the panel. The delete button runs
 * DeleteClickListener, whose confirmation later reads entries, context and date from this adapter
 * and removes the row from entries.
 */
package com.eldevio.pos.expense.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.ExpenseEntry;
import com.eldevio.pos.resources.ColorIds;
import com.eldevio.pos.resources.LayoutIds;
import com.eldevio.pos.resources.StringIds;
import com.eldevio.pos.resources.ViewIds;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ExpenseEntryAdapter extends RecyclerView.Adapter<ExpenseEntryAdapter.EntryViewHolder> {
    /**
     * The constructor stores the caller's list itself, not a copy, so ConfirmDeleteListener's
     * removals act on that same list.
     */
    public List<ExpenseEntry> entries = new ArrayList<>();
    final Context context;
    /**
     * Day key in yyyyMMdd form, which ConfirmDeleteListener parses to name the Firestore document.
     */
    final String date;

    public ExpenseEntryAdapter(Context context, List<ExpenseEntry> expenseEntryList, String date) {
        this.context = context;
        this.entries = expenseEntryList;
        this.date = date;
    }

    @Override
    public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.entryItem, parent, false);
        return new EntryViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(EntryViewHolder holder, int position) {
        ExpenseEntry expenseEntry = entries.get(position);

        // The business row appears only when both getbId() and getbN() are non-null; the detail
        // text joins getbN() and getbE() with a space.
        if (expenseEntry.getbId() != null &&
                expenseEntry.getbN() != null) {
            holder.businessNameText.setVisibility(View.VISIBLE);
            holder.businessRow.setVisibility(View.VISIBLE);
            holder.businessDetailText.setText(expenseEntry.getbN() +
                    " " + expenseEntry.getbE());
            holder.businessNameText.setText(expenseEntry.getbN());
        } else {
            holder.businessRow.setVisibility(View.GONE);
            holder.businessNameText.setVisibility(View.GONE);
        }
        // A null note and an empty note both hide the note row.
        if (expenseEntry.getN() != null && !expenseEntry.getN().isEmpty()) {
            holder.noteRow.setVisibility(View.VISIBLE);
            holder.noteText.setText(expenseEntry.getN() != null ?
                    expenseEntry.getN() : "");
        } else {
            holder.noteRow.setVisibility(View.GONE);
        }


        holder.categoryText.setText(expenseEntry.getC());

        // The summary is the category alone, or the category plus " : " and the note; for example,
        // category Fuel with note van gives "Fuel : van".
        String formattedString = "";

        if (expenseEntry.getN() != null && expenseEntry.getN().length() > 0) {
            formattedString = " : " + expenseEntry.getN();
        }

        holder.summaryText.setText(
                expenseEntry.getC() + formattedString);

        // Positive amounts count as income. Zero and negative amounts get the expense colour and,
        // further down, the expense type label.
        if (expenseEntry.getA() > 0) {
            holder.amountText.setTextColor(Constant.getColor(context,
                    ColorIds.income));
            holder.indicatorIcon.setColorFilter(Constant.getColor(context,
                    ColorIds.income));

        } else {
            holder.indicatorIcon.setColorFilter(Constant.getColor(context,
                    ColorIds.expense));
            holder.amountText.setTextColor(Constant.getColor(context,
                    ColorIds.expense));
        }

        // Without a date, the text comes from the noDate string resource. Otherwise the date is
        // formatted as day, full month name and year in the default locale.
        if (expenseEntry.getD() != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
            holder.dateText.setText(sdf.format(expenseEntry.getD().toDate()));
        } else {
            holder.dateText.setText(StringIds.noDate);
        }

        holder.typeText.setText(
                expenseEntry.getA() > 0 ? context.getString(StringIds.incomeType) :
                        context.getString(StringIds.expenseType)
        );

        holder.categoryNameText.setText(expenseEntry.getC());

        // The number pattern comes from LocalSave; unlike the day total in ExpenseDateAdapter, no
        // minus sign is stripped here.
        DecimalFormat formatter = new DecimalFormat(LocalSave.getNumberSystem(holder.itemView.getContext()));
        String moneyString = formatter.format(expenseEntry.getA());
        holder.amountText.setText(moneyString);

        // The expanded state lives in the summary view's tag, not in the entry. A null tag counts
        // as collapsed, so the first tap opens the panel, and a recycled holder keeps the previous
        // row's panel state.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (holder.summaryText.getTag() != null &&
                            (Boolean) holder.summaryText.getTag()) {
                        holder.detailsPanel.setVisibility(View.GONE);
                        holder.summaryText.setTag(false);
                    } else {
                        holder.detailsPanel.setVisibility(View.VISIBLE);
                        holder.summaryText.setTag(true);
                    }
                } catch (Exception ex) {

                }
            }
        });
        // The view found under ViewIds.deleteEntry starts the delete confirmation; a new listener
        // on each bind ties it to this holder.
        holder.editButton.setOnClickListener(new DeleteClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * Looks up each view the row binds, once, when the row is inflated.
     */
    public class EntryViewHolder extends RecyclerView.ViewHolder {
        public TextView summaryText;
        public TextView businessDetailText;
        public TextView businessNameText;
        public TextView amountText;
        public TextView categoryText;
        ImageView indicatorIcon;
        RelativeLayout detailsPanel;
        public TextView dateText;
        public TextView noteText;
        public TextView typeText;
        public TextView categoryNameText;
        RelativeLayout editButton,
                businessRow,
                noteRow;

        public EntryViewHolder(View itemView, int viewType) {

            super(itemView);
            summaryText = itemView.findViewById(ViewIds.entrySummary);
            businessNameText = itemView.findViewById(ViewIds.businessName);
            amountText = itemView.findViewById(ViewIds.amount);
            categoryText = itemView.findViewById(ViewIds.entryCategory);
            indicatorIcon = itemView.findViewById(ViewIds.amountIndicator);
            detailsPanel = itemView
                    .findViewById(ViewIds.entryContainer);
            detailsPanel = itemView
                    .findViewById(ViewIds.entryDetails);
            dateText = itemView.findViewById(ViewIds.date);
            noteText = itemView.findViewById(ViewIds.note);
            typeText = itemView.findViewById(ViewIds.entryType);
            categoryNameText = itemView.findViewById(ViewIds.detailCategory);
            editButton = itemView
                    .findViewById(ViewIds.deleteEntry);
            businessRow = itemView.findViewById(ViewIds.businessRow);
            noteRow = itemView.findViewById(ViewIds.noteRow);
            businessDetailText = itemView.findViewById(ViewIds.businessDetail);
        }
    }
}
