/*
 * Lists the categories of one entry type, expense or income, followed by an add-new item, and
 * writes changes to the selected business's Firestore document. allCategories keeps the full set,
 * while shownCategories holds the current filter result plus the add-new placeholder.
 * setCategories fills both lists, filtering rebuilds shownCategories from allCategories, and
 * adding or deleting edits both; each is followed by notifyDataSetChanged. Tapping a category
 * passes its name to AddEntryActivity, tapping the placeholder opens a name dialog, and a long
 * press on a deletable category offers to delete it.
 */
package com.eldevio.pos.expense.adapter;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.FieldValue;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.core.models.ExpenseCategory;
import com.eldevio.pos.resources.ColorIds;
import com.eldevio.pos.resources.DrawableIds;
import com.eldevio.pos.resources.LayoutIds;
import com.eldevio.pos.resources.StringIds;
import com.eldevio.pos.resources.ViewIds;
import com.eldevio.pos.expense.activity.AddEntryActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpenseCategoryAdapter extends RecyclerView.Adapter<ExpenseCategoryAdapter.CategoryViewHolder> {

    private final Context context;

    /**
     * Rows actually displayed: the filtered subset of allCategories with the placeholder, whose id
     * is "+", appended after it.
     */
    private List<ExpenseCategory> shownCategories = new ArrayList<>();
    /**
     * Source list for filterCategories; the placeholder is never added to it here.
     */
    private List<ExpenseCategory> allCategories = new ArrayList<>();

    /**
     * Holds either "expense" or "income", and also serves as the key of the category map inside
     * the business document.
     */
    public final String entryType;

    public ExpenseCategoryAdapter(Context context, String entryType) {
        this.context = context;
        // Only "0" maps to expense; any other string, such as "1", gives income.
        this.entryType = entryType.equalsIgnoreCase("0") ? "expense"
                : "income";
    }

    /**
     * Copies the given list into both lists, so later changes to the caller's list are not seen.
     * The placeholder goes only into shownCategories.
     */
    public void setCategories(List<ExpenseCategory> categories) {
        shownCategories.clear();
        shownCategories.addAll(categories);
        allCategories.clear();
        allCategories.addAll(categories);
        shownCategories.add(new ExpenseCategory(context.getString(StringIds.addNew), "+"));

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shownCategories.size();
    }

    /**
     * Case-insensitive substring filter. With categories Rent and Fuel, the query "EN" lowercases
     * to "en" and keeps only Rent; an empty query restores all. The placeholder is re-appended in
     * either case, so after filtering it is the last item.
     */
    public void filterCategories(String query) {
        query = query.toLowerCase();

        shownCategories.clear();
        if (query.length() == 0) {
            shownCategories.addAll(allCategories);
        } else {
            for (ExpenseCategory entry : allCategories) {
                if (entry.getName().toLowerCase().contains(query)) {
                    shownCategories.add(entry);
                }
            }
        }

        shownCategories.add(new ExpenseCategory(context.getString(StringIds.addNew), "+"));
        notifyDataSetChanged();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.categoryItem, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        holder.nameText.setText(shownCategories.get(position).getName());
        // The placeholder is recognised here by its localized name, not its id, so a real category
        // with the same name gets the same plus styling.
        if (shownCategories.get(position).getName().equalsIgnoreCase(context.getString(StringIds.addNew))) {
            holder.iconView.setColorFilter(Constant.getColor(context, ColorIds.addItem));
            holder.plusText.setText("+");
            holder.plusText.setTextSize(30f);
        } else {
            // Text size and colour filter are set in both branches because holders are recycled
            // between the placeholder and normal items.
            holder.plusText.setTextSize(22f);
            holder.plusText.setText(shownCategories.get(position).getName());
            if (entryType.equalsIgnoreCase("expense")) {
                holder.iconView.setColorFilter(Constant.getColor(context, ColorIds.expense));
            } else {
                holder.iconView.setColorFilter(Constant.getColor(context, ColorIds.income));
            }
        }

        // Positions are read from the holder at click time, not captured from position, so the
        // handler follows rows moved by later inserts or removals. A normal item casts context to
        // AddEntryActivity, which fails if the adapter was built with any other Context.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trailing item with id "+" opens the add-category dialog
                if (shownCategories.get(holder.getAdapterPosition()).getId().equalsIgnoreCase("+")) {
                    showAddCategoryDialog();
                } else {
                    ((AddEntryActivity) context).showTransactionFragment(entryType,
                            shownCategories.get(holder.getAdapterPosition()).getName());
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only categories flagged by isDelete() get a dialog, but the listener returns
                // true either way, so the long press is always consumed.
                if (shownCategories.get(holder.getAdapterPosition()).isDelete()) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                    builder.title(context.getString(StringIds.deleteCategoryTitle)
                            +
                            shownCategories.get(holder.getAdapterPosition()).getName());
                    builder.positiveText(StringIds.delete);
                    builder.iconRes(DrawableIds.icon);
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // The update is nested as {entryType: {id: delete}} and merged, so
                            // only that one category key is removed from the business document.
                            Map<String, Object> update = new HashMap<>();
                            update.put(shownCategories.get(holder.getAdapterPosition()).getId(),
                                    FieldValue.delete());
                            Map<String, Object> type = new HashMap<>();
                            type.put(entryType, update);
                            Reff.business.
                                    document(LocalSave.getSelectedBusinessId(context))
                                    .set(type, SetOptions.merge());
                            // The same object is also taken out of allCategories so a later filter
                            // does not bring it back. The local lists change without waiting for
                            // the write.
                            ExpenseCategory removed = shownCategories.remove(holder.getAdapterPosition());
                            allCategories.remove(removed);
                            notifyDataSetChanged();
                        }
                    });
                    builder.negativeText(StringIds.cancel);
                    builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    });
                    builder.typeface("Lato-Bold.ttf",
                            "Lato-Regular.ttf");
                    builder.show();
                }
                return true;
            }
        });
    }

    /**
     * Asks for a category name in a dialog that back press or an outside tap cannot cancel; only
     * its buttons close it.
     */
    private void showAddCategoryDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.input(context.getString(StringIds.categoryNameHint), "", new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {
                // Any non-empty input is accepted, including spaces only. Empty input shows a
                // toast and writes nothing.
                if (input.length() > 0) {

                    // document() with no path creates a reference with a random id and writes
                    // nothing; only that id is used, as the category key.
                    String id = Reff.business.document().getId();
                    Map<String, Object> type = new HashMap<>();
                    Map<String, Object> categoriesById = new HashMap<>();
                    Map<String, Object> storedCategory = new HashMap<>();
                    storedCategory.put("name", input.toString());
                    storedCategory.put("id", id);

                    // The stored shape is {entryType: {id: {name, id}}}, merged so existing
                    // categories of both types stay.
                    categoriesById.put(id, storedCategory);
                    type.put(entryType, categoriesById);

                    Reff.business.
                            document(LocalSave.getSelectedBusinessId(context)).set(type,
                            SetOptions.merge());

                    // The local copy uses the same id as the stored one, so it can be picked
                    // without reloading.
                    ExpenseCategory category = new ExpenseCategory(input.toString(), id);
                    allCategories.add(category);
                    shownCategories.add(category);
                    notifyDataSetChanged();
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, StringIds.emptyNameError, Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.inputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        builder.positiveText(StringIds.add);
        builder.cancelable(false);
        builder.negativeText(StringIds.cancel);
        builder.typeface("Lato-Bold.ttf",
                "Lato-Regular.ttf");
        builder.show();
    }

    /**
     * Holds the three views of a category item; plusText shows either "+" or the category name.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView plusText;
        ImageView iconView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ViewIds.categoryName);
            plusText = itemView.findViewById(ViewIds.categoryLabel);
            iconView = itemView.findViewById(ViewIds.categoryIcon);
        }
    }
}
