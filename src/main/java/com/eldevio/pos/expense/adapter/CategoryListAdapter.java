/*
 * Shows the expense or income categories of the selected business in a RecyclerView and lets the
 * user pick, add, filter or delete them. allCategories holds the full set from updateCategories
 * plus any added ones, while categories is the displayed list that updateCategories and
 * filterCategories rebuild with a "+" entry last. Adds and deletes send a merge write to the
 * business document, under a map keyed first by the type string and then by category id. Both
 * local lists change at once, without waiting for the write. Tapping a category logs an event and
 * passes its name to AddEntryActivity, while tapping "+" opens the add dialog.
 */
package com.eldevio.pos.expense.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.common.helper.Common;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.core.models.ExpenseCategory;
import com.eldevio.pos.expense.R;
import com.eldevio.pos.expense.activity.AddEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.MyViewHolder> {
    public final Context context;
    public List<ExpenseCategory> categories = new ArrayList<>();
    public List<ExpenseCategory> allCategories = new ArrayList<>();
    public final String type;

    /**
     * A type of "0", compared ignoring case, selects "expense" and any other value selects
     * "income". This string is the Firestore map key for writes and the colour switch in
     * onBindViewHolder.
     */
    public CategoryListAdapter(Context context, String type) {
        this.context = context;
        if (type.equalsIgnoreCase("0"))
            this.type = "expense";
        else
            this.type = "income";
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Both lists are replaced by the given values. The "+" entry goes only into the displayed
     * list, and filterCategories appends its own.
     */
    public void updateCategories(List<ExpenseCategory> values) {
        categories.clear();
        categories.addAll(values);
        // allCategories is replaced with the new set on every call.
        allCategories.clear();
        allCategories.addAll(values);
        // the "+" entry opens the add-category dialog
        categories.add(new ExpenseCategory(context.getString(R.string.e), "+"));
        notifyDataSetChanged();
    }

    public final void showAddCategoryDialog() {
        new MaterialDialog.Builder(context).input(context.getString(R.string.f), "", (dialog, input) -> {
            if (input.length() > 0) {
                // document() with no path only creates a reference with a fresh random id, which
                // becomes the category id; nothing is written to that reference.
                String id = Reff.business.document().getId();
                Map<String, Object> categoryUpdate = new HashMap<>();
                Map<String, Object> categoriesById = new HashMap<>();
                Map<String, Object> values = new HashMap<>();
                values.put("name", input.toString());
                values.put("id", id);
                categoriesById.put(id, values);
                // For type "expense" and input "Rent" this builds {"expense": {newId: {"name":
                // "Rent", "id": newId}}}, and the merge option keeps the other categories already
                // under "expense".
                categoryUpdate.put(type, categoriesById);
                Reff.business.document(LocalSave.getSelectedBusinessId(context)).set(categoryUpdate, SetOptions.merge());
                ExpenseCategory expenseCategory = new ExpenseCategory(input.toString(), id);
                // Both local lists are updated right away; the displayed list is not rebuilt here.
                allCategories.add(expenseCategory);
                categories.add(expenseCategory);
                notifyDataSetChanged();
                dialog.dismiss();

            } else {
                Toast.makeText(context, R.string.d, Toast.LENGTH_SHORT).show();
            }

        }).inputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS).positiveText(R.string.a)
                .cancelable(false).negativeText(R.string.h).typeface(
                "lato_bold.ttf", "lato_regular.ttf").show();
    }


    public void filterCategories(String s) {
        // Matching is a case-insensitive substring test against allCategories. The query "EN"
        // lowercases to "en", so it keeps "Rent" but not "Fuel", and an empty query restores every
        // category.
        String query = s.toLowerCase();
        categories.clear();
        if (query.length() == 0) {
            categories.addAll(allCategories);
        } else {
            for (ExpenseCategory category : allCategories) {
                if (category.getName().toLowerCase().contains(query)) {
                    categories.add(category);
                }
            }
        }
        categories.add(new ExpenseCategory(context.getString(R.string.e), "+"));
        notifyDataSetChanged();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.g, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        myViewHolder.nameView.setText(categories.get(i).getName());
        // The "+" row is recognised by its display name matching R.string.e, ignoring case. It
        // gets colour a and a larger symbol, while expense rows get colour h and income rows
        // colour c.
        if (categories.get(i).getName().equalsIgnoreCase(context.getString(R.string.e))) {
            myViewHolder.iconView.setColorFilter(Constant.getColor(context, R.color.a));
            myViewHolder.symbolView.setText("+");
            myViewHolder.symbolView.setTextSize(30);
        } else {
            myViewHolder.symbolView.setTextSize(22);
            myViewHolder.symbolView.setText(categories.get(i).getName());
            if (type.equalsIgnoreCase("expense")) {
                myViewHolder.iconView.setColorFilter(Constant.getColor(context, R.color.h));
            } else {
                myViewHolder.iconView.setColorFilter(Constant.getColor(context, R.color.c));
            }
        }
        // Listeners are set on every bind because holders are recycled. They read the holder's
        // adapter position at click time rather than the bound index i.
        myViewHolder.itemView.setOnClickListener(view -> onCategoryClick(myViewHolder, view));
        myViewHolder.itemView.setOnLongClickListener(view -> onCategoryLongClick(myViewHolder, view));
    }

    public final void onCategoryClick(MyViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        if (categories.get(position).getId().equalsIgnoreCase("+")) {
            showAddCategoryDialog();
        } else {
            Bundle b = new Bundle();
            b.putString("entry_category", categories.get(holder.getAdapterPosition()).getName());
            // The context must be an AddEntryActivity, since the next line casts it to call
            // showTransactionFragment with the type and the category name.
            Common.addEvent(context, "expense_management_add_entry_choose_category", b, false);
            ((AddEntryActivity) context).showTransactionFragment(type, categories.get(holder.getAdapterPosition()).getName());

        }
    }

    public final void deleteCategory(MyViewHolder holder, MaterialDialog dialog, DialogAction which) {

        // The category object is taken before the positional removal so it can then be removed
        // from allCategories, where its position may differ.
        ExpenseCategory category = categories.get(holder.getAdapterPosition());
        Map<String, Object> categoryUpdate = new HashMap<>();
        Map<String, Object> value = new HashMap<>();
        // FieldValue.delete() under the type map, sent with merge, removes only this category's id
        // key from the business document.
        value.put(categories.get(holder.getAdapterPosition()).getId(), FieldValue.delete());

        categoryUpdate.put(type, value);
        Reff.business.document(LocalSave.getSelectedBusinessId(context)).set(categoryUpdate, SetOptions.merge());
        categories.remove(holder.getAdapterPosition());
        allCategories.remove(category);

        notifyDataSetChanged();
    }

    public static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    public final boolean onCategoryLongClick(MyViewHolder holder, View v) {
        // Only categories whose isDelete() is true offer deletion. The method returns true in
        // every case, which consumes the long press.
        if (categories.get(holder.getAdapterPosition()).isDelete()) {
            new MaterialDialog.Builder(context)
                    .title(context.getString(R.string.b) + categories.get(holder.getAdapterPosition()).getName())
                    .positiveText(R.string.i).iconRes(R.drawable.a)
                    .onPositive((dialog, which) -> deleteCategory(holder, dialog, which))
                    .negativeText(R.string.h)
                    .onNegative(CategoryListAdapter::dismissDialog)
                    .typeface(
                            "lato_bold.ttf", "lato_regular.ttf").show();

        }
        return true;
    }

    /**
     * Holds the name, symbol and icon views of one category row, looked up once per inflated view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView symbolView;
        public ImageView iconView;


        public MyViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.n0);
            symbolView = (TextView) view.findViewById(R.id.o0);
            iconView = (ImageView) view.findViewById(R.id.m0);
        }
    }
}
