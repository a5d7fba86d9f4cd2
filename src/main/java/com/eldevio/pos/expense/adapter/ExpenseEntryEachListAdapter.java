/*
 * Lists the expense and income entries of one day in a RecyclerView. Each row shows category,
 * note, amount, date and, when known, a business name, and a tap toggles an expanded details area.
 * The list passed to the constructor is held by reference, so deletions here also change the
 * caller's list. A row's delete button goes through DeleteEntryListener, which shows a
 * confirmation dialog depending on a StaffHelper check. ConfirmDeleteEntryListener then logs an
 * event, removes the entry's field from that day's expense document, tells the
 * OnExpenseDeletedListener and drops the row locally. The value held in businessId names that
 * day's document.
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
import com.eldevio.pos.expense.OnExpenseDeletedListener;
import com.eldevio.pos.expense.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import android.os.Bundle;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.resources.DrawableIds;
import com.eldevio.pos.resources.StringIds;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
public class ExpenseEntryEachListAdapter extends RecyclerView.Adapter<ExpenseEntryEachListAdapter.MyViewHolder> {
    public final Context context;
    public List<ExpenseEntry> entries = new ArrayList<>();
    public final String businessId;
    public OnExpenseDeletedListener deleteListener;


    public ExpenseEntryEachListAdapter(Context context, List<ExpenseEntry> values, String businessId,
                                       OnExpenseDeletedListener deleteListener) {
        this.context = context;
        // Stored without copying, replacing the empty ArrayList from the field initialiser; a null
        // list would fail in getItemCount.
        this.entries = values;
        this.businessId = businessId;
        this.deleteListener = deleteListener;
    }

    /**
     * Static accessors that ConfirmDeleteEntryListener uses to reach the adapter's fields.
     */
    public static Context getContext(ExpenseEntryEachListAdapter adapter) {
        return adapter.context;
    }

    public static String getBusinessId(ExpenseEntryEachListAdapter adapter) {
        return adapter.businessId;
    }

    public static OnExpenseDeletedListener getDeleteListener(ExpenseEntryEachListAdapter adapter) {
        return adapter.deleteListener;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.i, viewGroup,
                false);

        // The int that RecyclerView passes here is the view type, not a row position.
        return new ExpenseEntryEachListAdapter.MyViewHolder(itemView, i);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        ExpenseEntry entry = entries.get(i);

        // The business row is shown only when both the business id and the name are non-null. Its
        // label joins getbN() and getbE() with a space.
        if (entry.getbId() != null && entry.getbN() != null) {
            holder.businessNameView.setVisibility(View.VISIBLE);
            holder.businessLayout.setVisibility(View.VISIBLE);
            holder.businessLabelView.setText(entry.getbN() + " " + entry.getbE());
            holder.businessNameView.setText(entry.getbN());

        } else {
            holder.businessLayout.setVisibility(View.GONE);
            holder.businessNameView.setVisibility(View.GONE);

        }

        // The note row is hidden for a null or empty note.
        if (entry.getN() != null && !entry.getN().isEmpty()) {
            holder.noteLayout.setVisibility(View.VISIBLE);
            holder.noteView.setText(entry.getN() != null ? entry.getN() : "");
        } else
            holder.noteLayout.setVisibility(View.GONE);


        holder.subtitleView.setText(entry.getC());
        // With category "Rent" and note "May" the title is "Rent : May"; with a null or empty note
        // it is just "Rent".
        String s = entry.getN() != null && entry.getN().length() > 0 ? " : " + entry.getN() : "";
        holder.titleView.setText(entry.getC() + s);
        // Only a positive amount gets colour c and type label L. Zero and negative amounts get
        // colour h and label K, the colours CategoryListAdapter uses for income and expense
        // categories.
        if (entry.getA() > 0) {
            holder.amountView.setTextColor(Constant.getColor(context, R.color.c));
            holder.iconView.setColorFilter(Constant.getColor(context, R.color.c));

        } else {
            holder.iconView.setColorFilter(Constant.getColor(context, R.color.h));
            holder.amountView.setTextColor(Constant.getColor(context, R.color.h));
        }

        if (entry.getD() != null) {
            // Formats the stored time as a two-digit day, full month name and four-digit year in
            // US English; a missing date shows string M.
            SimpleDateFormat mdy = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
            holder.dateView.setText(mdy.format(entry.getD().toDate()));
        } else
            holder.dateView.setText(R.string.M);
        holder.typeView.setText(entry.getA() > 0 ? context.getString(R.string.L) :
                context.getString(R.string.K));
        holder.categoryView.setText(entry.getC());
        // The pattern comes from LocalSave.getNumberSystem, while US symbols keep the US
        // separators whatever the device locale.
        DecimalFormat df = new DecimalFormat(LocalSave.getNumberSystem((holder.itemView.getContext())), new DecimalFormatSymbols(Locale.US));
        holder.amountView.setText(df.format(entry.getA()));

        // tapping the row toggles the expanded details
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The expanded state lives as a Boolean tag on titleView. A null or false tag
                    // expands the row and stores true; a true tag collapses it and stores false.
                    if (holder.titleView.getTag() != null && (boolean) holder.titleView.getTag()) {
                        holder.expandedLayout.setVisibility(View.GONE);
                        holder.titleView.setTag(!(boolean) holder.titleView.getTag());
                    } else {
                        holder.expandedLayout.setVisibility(View.VISIBLE);
                        holder.titleView.setTag(true);
                    }
                } catch (Exception e) {
                }
            }
        });

        // A new listener per bind ties the delete button to this holder, whose adapter position is
        // read only when the delete is confirmed.
        holder.deleteButton.setOnClickListener(new DeleteEntryListener(this, holder));
    }

    /**
     * View references of one entry row, found once when the row view is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView businessNameView;
        public TextView amountView;
        public TextView subtitleView;
        public ImageView iconView;
        public RelativeLayout rowLayout;
        public RelativeLayout expandedLayout;
        public TextView dateView;
        public TextView noteView;
        public TextView typeView;
        public TextView categoryView;
        public RelativeLayout deleteButton;
        public RelativeLayout businessLayout;
        public RelativeLayout noteLayout;
        public TextView businessLabelView;

        public MyViewHolder(View view, int pos) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.j0);
            businessNameView = (TextView) view.findViewById(R.id.A);
            amountView = (TextView) view.findViewById(R.id.b);
            subtitleView = (TextView) view.findViewById(R.id.i0);
            iconView = (ImageView) view.findViewById(R.id.R);
            rowLayout = (RelativeLayout) view.findViewById(R.id.l0);
            expandedLayout = (RelativeLayout) view.findViewById(R.id.u);
            dateView = (TextView) view.findViewById(R.id.I);
            noteView = (TextView) view.findViewById(R.id.X);
            typeView = (TextView) view.findViewById(R.id.p0);
            categoryView = (TextView) view.findViewById(R.id.F);
            deleteButton = (RelativeLayout) view.findViewById(R.id.K);
            businessLayout = (RelativeLayout) view.findViewById(R.id.z);
            businessLabelView = (TextView) view.findViewById(R.id.y);
            noteLayout = (RelativeLayout) view.findViewById(R.id.Y);
        }
    }


    /**
     * Delete button of a row: asks before the entry is removed from its day's document.
     */
    static class DeleteEntryListener implements View.OnClickListener {
        final ExpenseEntryEachListAdapter adapter;
        final MyViewHolder holder;

        DeleteEntryListener(ExpenseEntryEachListAdapter adapter, MyViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            if (!StaffHelper.checkCanModifyExpense(adapter.context, true)) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(adapter.context);
                builder.title(StringIds.deleteEntryMessage);
                builder.positiveText(StringIds.deleteEntryConfirm);
                builder.iconRes(DrawableIds.icon);
                // Confirming runs ConfirmDeleteEntryListener with this listener, which carries the
                // adapter and the holder.
                builder.onPositive(new ConfirmDeleteEntryListener(this));
                builder.negativeText(StringIds.deleteEntryCancel);
                builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
                builder.show();
            }
        }
    }

    /**
     * Positive-button callback of the delete dialog; it reaches the adapter and holder through the
     * DeleteEntryListener it was built with.
     */
    static class ConfirmDeleteEntryListener implements MaterialDialog.SingleButtonCallback {
      public final DeleteEntryListener deleteEntryListener;

      public ConfirmDeleteEntryListener(DeleteEntryListener listener) {
        this.deleteEntryListener = listener;
      }

      @Override
      public void onClick(MaterialDialog dialog, DialogAction which) {
        try {
          // The entry is fetched at the holder's current adapter position and kept before removal,
          // so the callback below still receives it.
          ExpenseEntry expenseEntry = this.deleteEntryListener.adapter.entries.get(this.deleteEntryListener.holder.getAdapterPosition());
          Bundle b = new Bundle();
          b.putString("entry_category", this.deleteEntryListener.adapter.entries.get(this.deleteEntryListener.holder.getAdapterPosition()).getC());
          b.putDouble("entry_value", this.deleteEntryListener.adapter.entries.get(this.deleteEntryListener.holder.getAdapterPosition()).getA());
          // The analytics event records category and amount and is logged before the date parse,
          // so it is sent even if that parse fails.
          Common.addEvent(ExpenseEntryEachListAdapter.getContext(this.deleteEntryListener.adapter), "expense_management_delete_entry", b, false);
          // the adapter's day key is a yyyyMMdd date
          Date d = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(ExpenseEntryEachListAdapter.getBusinessId(this.deleteEntryListener.adapter));
          {
            // The map {entryId: FieldValue.delete()} sent with merge removes only this entry's
            // field from the day document. That document is named by the parsed date formatted
            // back as yyyyMMdd.
            Map<String, Object> daysExpense = new HashMap();
            daysExpense.put(this.deleteEntryListener.adapter.entries.get(this.deleteEntryListener.holder.getAdapterPosition()).getId(), FieldValue.delete());
            Reff.getBusinessExpense(LocalSave.getSelectedBusinessId(ExpenseEntryEachListAdapter.getContext(this.deleteEntryListener.adapter))).document(new SimpleDateFormat("yyyyMMdd", Locale.US).format(d)).set(daysExpense, SetOptions.merge());
          }
          // The deletion callback runs only when a listener is set and the entry is non-null, and
          // it receives the entry with the parsed day.
          if (!(ExpenseEntryEachListAdapter.getDeleteListener(this.deleteEntryListener.adapter) == null || expenseEntry == null)) {
            ExpenseEntryEachListAdapter.getDeleteListener(this.deleteEntryListener.adapter).onExpenseDeleted(expenseEntry, d);
          }
          // The row is removed from the shared list once the write has been sent, without waiting
          // for it to finish, and the whole list is redrawn.
          this.deleteEntryListener.adapter.entries.remove(this.deleteEntryListener.holder.getAdapterPosition());
          this.deleteEntryListener.adapter.notifyDataSetChanged();
        } catch (ParseException e) {
          e.printStackTrace();
        }
      }
    }
}
