/*
 * Shows a business's categories as RecyclerView rows and handles deleting, editing and reordering
 * them. updateCategories fills the shared categories list from a Firestore snapshot, and
 * onBindViewHolder wires each row's delete, edit, up and down clicks. A delete starts in
 * confirmDelete, which counts the category's cached items and then leads to removeCategory, to
 * deleteCategoryAndItems, or to chooseMoveTarget, which reassigns the items before the category is
 * deleted. These paths share the dialog field, so confirmDelete must create it before any of them
 * dismiss it. Each path removes the row locally by id without waiting for the Firestore writes to
 * finish.
 */
package com.eldevio.com.inventory.adapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.com.inventory.ColorRes;
import com.eldevio.com.inventory.DrawableRes;
import com.eldevio.com.inventory.IdRes;
import com.eldevio.com.inventory.LayoutRes;
import com.eldevio.com.inventory.StringRes;
import com.eldevio.com.inventory.activity.AddCategoryActivity;
import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.Category;

import java.util.ArrayList;
import java.util.List;


public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * Backing list for the rows, in snapshot order until moveUp or moveDown reorders it.
     * updateCategories replaces it, and removeRow takes entries out of it.
     */
    public List<Category> categories = new ArrayList<>();
    Context context;
    /**
     * Progress dialog created in confirmDelete and reused by every later step of a delete.
     * removeCategory, deleteCategoryAndItems and chooseMoveTarget all dismiss it, so calling them
     * before confirmDelete has run would dereference null.
     */
    MaterialDialog dialog;
    /**
     * Set by chooseMoveTarget to the name of the category being deleted, then used in the "items
     * moved" toast.
     */
    String categoryName;
    public CategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds the row views that onBindViewHolder fills and attaches click listeners to.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView deleteView, colourView, upView, downView;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(IdRes.category_name);
            TextView countView = (TextView) itemView.findViewById(IdRes.category_count);
            deleteView = (ImageView) itemView.findViewById(IdRes.delete_button);
            upView = (ImageView) itemView.findViewById(IdRes.move_up);
            downView = (ImageView) itemView.findViewById(IdRes.move_down);
            colourView = (ImageView) itemView.findViewById(IdRes.category_colour);
            CardView layout = (CardView) itemView.findViewById(IdRes.category_card);
        }
    }

    /**
     * Used when the category has no items. The Firestore delete is not awaited, so the toast and
     * the row removal happen at once, whether or not the write later succeeds.
     */
    void removeCategory(String categoryId, CategoryViewHolder holder) {
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(context)).document(categoryId).delete();
        Toast.makeText(context, StringRes.category_deleted, Toast.LENGTH_LONG).show();
        removeRow(categoryId);
        // The whole list is refreshed because removeRow works by id and gives no position for a
        // narrower notify call.
        notifyDataSetChanged();
        dialog.dismiss();
    }

    // The row is removed by matching the category id, not by the holder's position.
    private void removeRow(String categoryId) {
        // Only the first entry whose id matches is removed. If no entry matches, the list is left
        // unchanged.
        for (int i = 0; i < categories.size(); i++) {
            if (categoryId.equals(categories.get(i).getoId())) {
                categories.remove(i);
                break;
            }
        }
    }

    /**
     * Deletes every item document in the snapshot by id from the business's items collection, then
     * deletes the category itself. None of the deletes is awaited before the row is removed.
     */
    void deleteCategoryAndItems(QuerySnapshot querySnapshot, String categoryId, CategoryViewHolder holder) {
        for (QueryDocumentSnapshot documentSnapshot : querySnapshot) {
            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).document(documentSnapshot.getId()).delete();
        }
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(context)).document(categoryId).delete();
        Toast.makeText(context, StringRes.category_and_items_deleted, Toast.LENGTH_LONG).show();
        removeRow(categoryId);
        notifyDataSetChanged();
        dialog.dismiss();
    }

    // Looks up the category's items in the cache, then asks whether to move them elsewhere or delete them too.
    private void confirmDelete(final String categoryId, final String categoryName, final CategoryViewHolder holder) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.content(StringRes.loading);
        builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        builder.progress(true, 0);
        dialog = builder.show();
        // Reads only the local cache, so the item count reflects cached documents rather than a
        // server query.
        Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).whereEqualTo("catId", categoryId).get(Source.CACHE)
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(final QuerySnapshot queryDocumentSnapshots) {

                        dialog.dismiss();
                        String content, neutral = "", negative = "", positive = "";
                        // With items, the message reads prefix, count, suffix; for example, 3
                        // cached items give "<prefix> 3 <suffix>". With no items, a plain delete
                        // confirmation is shown instead.
                        if (queryDocumentSnapshots.size() > 0) {
                            content = context.getString(StringRes.items_count_prefix) + " " + queryDocumentSnapshots.size() + " " + context.getString(StringRes.items_count_suffix);
                            positive = context.getString(StringRes.move_items);
                            negative = context.getString(StringRes.delete_all);
                        } else {
                            content = context.getString(StringRes.delete_category_confirm);
                            neutral = context.getString(StringRes.cancel);
                            positive = context.getString(StringRes.delete);
                        }
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                        builder.title((context.getString(StringRes.delete_title_prefix) + " " + categoryName).toUpperCase());
                        builder.content(content);
                        builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
                        builder.titleColorRes(ColorRes.dialog_accent);
                        builder.positiveText(positive);
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction which) {

                                // Checks the same snapshot again: with items, the user's positive
                                // choice means "move items"; without items, it means "delete".
                                if (queryDocumentSnapshots.size() > 0) {
                                    // Reopens the progress dialog while chooseMoveTarget loads the
                                    // categories; that method dismisses it once they arrive.
                                    dialog.show();
                                    chooseMoveTarget(queryDocumentSnapshots, categoryId, holder);
                                } else
                                    removeCategory(categoryId, holder);


                            }
                        });
                        // The labels are crossed over: the cancel text goes on the negative button
                        // and the delete-all text on the neutral button. Only the neutral button
                        // has a callback, and it deletes the category together with its items.
                        builder.negativeText(neutral);
                        builder.neutralText(negative);
                        builder.onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                dialog.show();
                                deleteCategoryAndItems(queryDocumentSnapshots, categoryId, holder);
                            }
                        });
                        builder.show();
                    }
                });
    }

    private void moveDown(int position) {
        // The last row and NO_POSITION (-1) are both no-ops. For example, with 3 rows, position 1
        // moves to 2, while position 2 stays put. Only the in-memory list and the view change
        // here.
        if (position >= 0 && position != categories.size() - 1) {
            Category processModel = categories.get(position);
            categories.remove(position);
            categories.add(position + 1, processModel);
            notifyItemMoved(position, position + 1);
        }

    }


    private void moveUp(int adapterPosition) {
        // The top row and NO_POSITION (-1) fail this check, so they are ignored. Otherwise the row
        // swaps with the one above; for example, position 2 becomes 1.
        if (adapterPosition > 0) {
            Category processModel = categories.get(adapterPosition);
            categories.remove(adapterPosition);
            categories.add(adapterPosition - 1, processModel);
            notifyItemMoved(adapterPosition, adapterPosition - 1);
        }

    }

    // Lets the user pick another category for the items, moves them there and deletes this category.
    void chooseMoveTarget(final QuerySnapshot queryDocumentSnapshots, final String categoryId, final CategoryViewHolder holder) {
        // names and ids are parallel lists, so the index picked in the dialog also selects the
        // target id.
        final ArrayList<String> names = new ArrayList<>();
        final ArrayList<String> ids = new ArrayList<>();
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(context)).get(Source.CACHE)
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(final QuerySnapshot categorySnapshots) {
                        dialog.dismiss();
                        for (QueryDocumentSnapshot categoryDoc : categorySnapshots) {
                            // The category being deleted is left out of the choices, and its name
                            // is kept for the toast. Ids are compared ignoring case.
                            if (categoryDoc.getId().equalsIgnoreCase(categoryId))
                                categoryName = categoryDoc.toObject(Category.class).getName();
                            else {
                                names.add(categoryDoc.toObject(Category.class).getName());
                                ids.add(categoryDoc.toObject(Category.class).getoId());
                            }
                        }
                        if (names.size() > 0) {
                            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                            builder.title(StringRes.choose_category);
                            builder.items(names);
                            builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
                            builder.titleColorRes(ColorRes.dialog_accent);

                            // Opens with nothing preselected (-1). A which of -1 means no choice
                            // was made, and nothing is moved.
                            builder.itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    if (which != -1) {
                                        CategoryAdapter.this.dialog.setContent(StringRes.moving_items);
                                        CategoryAdapter.this.dialog.show();
                                        for (final QueryDocumentSnapshot itemDoc : queryDocumentSnapshots) {
                                            // Each item gets the chosen category's id and the
                                            // picked display text as its new catId and catName.
                                            // The updates are not awaited.
                                            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).document(itemDoc.getId())
                                                    .update("catId", ids.get(which), "catName", text);
                                        }
                                        Toast.makeText(context, categoryName + context.getString(StringRes.items_moved_suffix), Toast.LENGTH_LONG).show();
                                        removeRow(categoryId);
                                        notifyDataSetChanged();
                                        dialog.dismiss();
                                        CategoryAdapter.this.dialog.dismiss();
                                        // The old category is deleted only after every item's
                                        // update has been issued, and only after the row has been
                                        // removed locally.
                                        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(context)).document(categoryId).delete();

                                    }

                                    return true;
                                }
                            });

                            builder.positiveText(StringRes.move);
                            builder.negativeText(StringRes.cancel);

                            builder.show();
                        } else {
                            // When no other category exists, the user is sent to create one
                            // instead. The cast requires the adapter's context to be an
                            // InventoryMainActivity.
                            Toast.makeText(context, StringRes.no_other_category, Toast.LENGTH_LONG).show();
                            ((InventoryMainActivity) context).showCategoryDialog(null);
                        }
                    }
                });
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void updateCategories(QuerySnapshot queryDocumentSnapshots) {
        // A null snapshot leaves the current list and rows untouched. Otherwise the list is
        // rebuilt from scratch in the snapshot's order.
        if (queryDocumentSnapshots != null) {
            categories.clear();
            for (QueryDocumentSnapshot doc : queryDocumentSnapshots) {
                categories.add(doc.toObject(Category.class));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        // The icon is loaded first and then tinted with the category's colour through a colour
        // filter.
        Glide.with(context).load(DrawableRes.category_icon).into(holder.colourView);
        holder.colourView.setColorFilter(Constant.getColour(categories.get(position).getColour(), context));
        holder.nameView.setText(categories.get(position).getName());
        // The listeners read getAdapterPosition at click time rather than the bound position,
        // because moveUp and moveDown shift rows without rebinding them.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NO_POSITION means the holder is no longer bound to a row. Deletion only goes
                // ahead when checkAdminItems(context, true) returns false.
                if(holder.getAdapterPosition()!=RecyclerView.NO_POSITION && !StaffHelper.checkAdminItems(context,true))
                confirmDelete(categories.get(holder.getAdapterPosition()).getoId(), categories.get(holder.getAdapterPosition()).getName(), holder);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(holder.getAdapterPosition()!=RecyclerView.NO_POSITION) {
                    // Opens the category editor for this row, passing its id under the "id" extra.
                    Intent intent = new Intent(context, AddCategoryActivity.class);
                    intent.putExtra("id", categories.get(holder.getAdapterPosition()).getoId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    context.startActivity(intent);
                }

            }
        });
        holder.upView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveUp(holder.getAdapterPosition());
            }
        });
        holder.downView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveDown(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.category_item, parent, false);
        return new CategoryViewHolder(view);
    }
}
