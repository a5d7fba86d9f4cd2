/*
 * Shows a business's categories as a reorderable list where each row can be moved up or down,
 * opened, or deleted, with moves and deletes written to Firestore. setCategories fills the shared
 * categories list from a query snapshot. moveUp and moveDown reorder that list in memory and then
 * call savePositions, which stores each index as the category's "position" field. Deleting starts
 * in checkCategoryItems, which counts the category's items in the local cache and then deletes it
 * directly, deletes it with its items, or moves its items to another category first. The
 * progressDialog field is created in checkCategoryItems and dismissed by the later delete and move
 * steps, so those steps rely on it having run first.
 */
package com.eldevio.com.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.com.inventory.R;
import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.Category;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CategoryReorderAdapter extends RecyclerView.Adapter<CategoryReorderAdapter.MyViewHolder> {
    /**
     * Raw list of Category objects; the on-screen row order is this list's order, and
     * savePositions persists these indexes.
     */
    public List categories = new ArrayList();
    public Context context;
    /**
     * Reassigned in checkCategoryItems and again when the user confirms there; deleteCategory,
     * deleteCategoryAndItems and moveItemsToOtherCategory call dismiss, show or setContent on
     * whatever instance it holds at that moment.
     */
    public MaterialDialog progressDialog;
    /**
     * Filled in moveItemsToOtherCategory while scanning categories, with the name of the category
     * being removed, and used in the toast shown after the move.
     */
    public String deletedCategoryName;

    public CategoryReorderAdapter(Context context) {
        this.context = context;
    }

    private void moveDown(int position) {

        // -1 equals RecyclerView.NO_POSITION for a holder that is no longer bound, and the last
        // row cannot move down; with 3 categories, position 2 is ignored and position 1 moves to
        // 2.
        if (position != -1 && position != categories.size() - 1) {
            Category category = (Category) categories.get(position);
            // Removing and reinserting one slot later swaps the row with its lower neighbour, e.g.
            // [A, B, C] moving 0 gives [B, A, C].
            categories.remove(position);
            categories.add(position + 1, category);
            notifyItemMoved(position, position + 1);
            // Every category's position is rewritten after the swap, not just the two rows that
            // changed places.
            savePositions();
        }

    }

    private void moveUp(int position) {
        // Also rejects -1 (NO_POSITION), since it is not above 0; the first row cannot move up.
        if (position > 0) {
            Category category = (Category) categories.get(position);
            categories.remove(position);
            categories.add(position - 1, category);
            notifyItemMoved(position, position - 1);
            savePositions();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView subtitleText;
        public ImageView deleteButton;
        public ImageView imageView;
        public CardView cardView;
        public ImageView moveUpButton;
        public ImageView moveDownButton;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.a5);
            subtitleText = itemView.findViewById(R.id.w4);
            deleteButton = itemView.findViewById(R.id.v0);
            imageView = itemView.findViewById(R.id.p1);
            cardView = itemView.findViewById(R.id.L);
            moveUpButton = itemView.findViewById(R.id.p5);
            moveDownButton = itemView.findViewById(R.id.B0);

        }
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.L, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The click reads the holder's adapter position when it fires, not the bound position,
        // because earlier moves can leave the holder at a different index than the one it was
        // bound with.
        holder.moveUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveUp(holder.getAdapterPosition());

            }
        });
        holder.moveDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveDown(holder.getAdapterPosition());

            }
        });

        // A category with a non-empty image URL shows that image; otherwise a default drawable is
        // tinted with the category's colour from Constant.getColour.
        if (((Category) categories.get(position)).getImage() != null && !((Category) categories.get(position)).getImage().isEmpty()) {
            Glide.with(context).load(((Category) categories.get(position)).getImage()).into(holder.imageView);

            // Colour 0 is fully transparent, so this removes the visible tint a recycled view may
            // still carry from a row that used the default drawable.
            holder.imageView.setColorFilter(0);
        } else {
            Glide.with(context).load(R.drawable.q).into(holder.imageView);

            holder.imageView.setColorFilter(Constant.getColour(((Category) categories.get(position)).getColour(), context));
        }
        holder.nameText.setText(((Category) categories.get(position)).getName());
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // NO_POSITION means the holder is no longer bound to an item, so the click is
                // ignored.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Passes the category's id and name so the delete flow can query its items and
                    // word the confirmation.
                    checkCategoryItems(((Category) categories.get(holder.getAdapterPosition())).getoId(), ((Category) categories.get(holder.getAdapterPosition())).getName(), holder);
                }
            }
        });

        // Opening a category casts context to InventoryMainActivity, so this adapter must be
        // created with that activity as its context or the cast throws ClassCastException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    ((InventoryMainActivity) context).openCategory(((Category) categories.get(holder.getAdapterPosition())).getoId());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    /**
     * A null snapshot leaves the current list untouched; otherwise the list is fully replaced in
     * snapshot order, with Firestore mapping each document to a Category.
     */
    public void setCategories(QuerySnapshot snapshot) {
        if (snapshot != null) {
            this.categories.clear();
            Iterator it = snapshot.iterator();
            while (it.hasNext()) {

                this.categories.add(((DocumentSnapshot) it.next()).toObject(Category.class));

            }
            notifyDataSetChanged();
        }
    }

    /**
     * Sets each category's position to its list index locally and sends one Firestore update per
     * category without waiting for the results; 5 categories mean 5 updates on every move.
     */
    public void savePositions() {

        for (int i = 0; i < categories.size(); i++) {
            Category category = (Category) categories.get(i);
            category.setPosition(i);


            // The document is addressed by the category's getoId, so that value must match the
            // Firestore document id.
            Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(context)).document(category.getoId())
                    .update("position", i);
        }


    }

    /**
     * Used when the category has no items: deletes the document without waiting for the result and
     * removes the row at the holder's current position, which the caller has checked is not
     * NO_POSITION.
     */
    public final void deleteCategory(String oId, final MyViewHolder holder) {
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(context)).document(oId).delete();
        //inside table category delete category according to oId
        Toast.makeText(context, R.string.y, Toast.LENGTH_LONG).show();
        // Removing by the holder's live position keeps the correct row even if rows were moved
        // after the delete started.
        this.categories.remove(holder.getAdapterPosition());
        notifyDataSetChanged();
        progressDialog.dismiss();
    }

    /**
     * The snapshot holds the items whose catId matched the category; each one is deleted, then the
     * category itself, all without waiting for the writes to finish.
     */
    public final void deleteCategoryAndItems(QuerySnapshot snapshot, String oId, final MyViewHolder holder) {
        Iterator it = snapshot.iterator();
        while (it.hasNext()) {
            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).document(((DocumentSnapshot) it.next()).getId()).delete();
            //inside item table delete item according to item id
        }
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(context)).document(oId).delete();
        Toast.makeText(context, R.string.x, Toast.LENGTH_LONG).show();
        // This runs after two dialogs, so the holder may have been unbound meanwhile; the row is
        // removed only if it still has a position.
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            this.categories.remove(adapterPosition);
        }
        notifyDataSetChanged();
        progressDialog.dismiss();
    }


    /**
     * Entry point of the delete button. Nothing happens when StaffHelper.checkAdminItems returns
     * true. Otherwise a progress dialog is shown and items with catId equal to oId are read from
     * the local cache only (Source.CACHE), so the count reflects what the device already holds.
     */
    public final void checkCategoryItems(final String oId, String name, final MyViewHolder holder) {
        if (!StaffHelper.checkAdminItems(context, true)) {
            this.progressDialog = new MaterialDialog.Builder(context).content(R.string.p0).typeface("lato_bold.ttf", "lato_regular.ttf").progress(true, 0).show();
            final MyViewHolder myViewHolder = holder;
            final String categoryName = name;
            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).whereEqualTo("catId", oId).get(Source.CACHE).addOnSuccessListener(
                    new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(final QuerySnapshot queryDocumentSnapshots) {
                            progressDialog.dismiss();
                            int size = queryDocumentSnapshots.size();
                            // With items, e.g. 4 under "Drinks", the user sees a message built
                            // from that name and count; the negative button only closes the dialog
                            // and keeps everything.
                            if (queryDocumentSnapshots.size() != 0) {
                                String itemNotification = String.format(context.getString(R.string.u), categoryName, Integer.valueOf(size));
                                new MaterialDialog.Builder(context).cancelable(false).title(R.string.h0).content(itemNotification).positiveText(R.string.u0).negativeText(R.string.b0).typeface("lato_bold.ttf", "lato_regular.ttf").titleColorRes(R.color.a).onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                        if (context != null) {
                                            // A new progress dialog replaces the field so the
                                            // later delete or move step dismisses this one; the
                                            // following dialog's positive button deletes the items
                                            // and the category, and its negative button moves the
                                            // items.
                                            progressDialog = new MaterialDialog.Builder(context).content(R.string.C).progress(true, 0).show();
                                            new MaterialDialog.Builder(context).title(R.string.v).content(R.string.x1)
                                                    .positiveText(R.string.J).typeface("lato_bold.ttf", "lato_regular.ttf").titleColorRes(R.color.a).onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                                            deleteCategoryAndItems(queryDocumentSnapshots, oId, myViewHolder);
                                                        }
                                                    }).negativeText(R.string.w).onNegative(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                                            moveItemsToOtherCategory(queryDocumentSnapshots, oId, myViewHolder);
                                                        }
                                                    }).show();
                                        }
                                    }
                                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                                // Returns so that the direct delete below runs only when the
                                // category has no items.
                                return;
                            }

                            // No items: the category is deleted at once, provided the row is still
                            // bound.
                            if (myViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                deleteCategory(oId, myViewHolder);
                            }
                        }
                    });


        }
    }

    // Lets the user pick another category for the given items, moves them there and deletes this category.
    public final void moveItemsToOtherCategory(final QuerySnapshot snapshot, final String oId, MyViewHolder holder) {
        // The position is captured now and later used to remove the row, so it must still point at
        // this category when the user finishes picking.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            final int adapterPosition = holder.getAdapterPosition();
            final ArrayList categoryNames = new ArrayList();
            final ArrayList categoryIds = new ArrayList();
            // Reads all categories from the local cache; the progress dialog is dismissed as soon
            // as they arrive.
            Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(context)).get(Source.CACHE)
                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot categorySnapshot) {
                            progressDialog.dismiss();
                            // Builds parallel name and id lists that skip the category being
                            // deleted (ids compared ignoring case), so picker index `which`
                            // matches categoryIds.get(which); with A (deleted), B, C the lists are
                            // [B, C] and choosing 1 gives C's id.
                            for (DocumentSnapshot document : categorySnapshot) {
                                if (!document.getId().equalsIgnoreCase(oId)) {
                                    categoryNames.add(document.toObject(Category.class).getName());
                                    categoryIds.add(document.toObject(Category.class).getoId());
                                    continue;
                                }
                                deletedCategoryName = document.toObject(Category.class).getName();
                            }
                            // If there is no other category, nothing is moved or deleted; a toast
                            // is shown and openCategory(null) is called.
                            if (categoryNames.size() > 0) {
                                new MaterialDialog.Builder(context).title(R.string.v0).items(categoryNames)
                                        .typeface("lato_bold.ttf", "lato_regular.ttf").titleColorRes(R.color.a)
                                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                            @Override
                                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                                // -1 means no entry is selected, so nothing changes.
                                                if (which != -1) {
                                                    progressDialog.setContent(R.string.C);
                                                    progressDialog.show();
                                                    // Each item's catId and catName are set to the
                                                    // chosen category, using the picked text as the
                                                    // name; the updates are not awaited.
                                                    for (DocumentSnapshot item : snapshot) {
                                                        Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context))
                                                                .document(item.getId()).update("catId", categoryIds.get(which), "catName", text);
                                                    }
                                                    // The toast text is the removed category's name
                                                    // followed directly by the string resource.
                                                    Toast.makeText(context, deletedCategoryName + context.getString(R.string.B), Toast.LENGTH_LONG).show();
                                                    categories.remove(adapterPosition);
                                                    notifyDataSetChanged();
                                                    dialog.dismiss();
                                                    progressDialog.dismiss();
                                                    // The category document is deleted last, after the
                                                    // item updates are issued and the row has been
                                                    // removed.
                                                    Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(context)).document(oId).delete();
                                                }
                                                // Returning true lets the dialog accept the
                                                // selection.
                                                return true;
                                            }
                                        })
                                        .positiveText(R.string.v).negativeText(R.string.J).show();
                            } else {
                                Toast.makeText(context, R.string.E, Toast.LENGTH_LONG).show();
                                ((InventoryMainActivity) context).openCategory(null);
                            }
                        }
                    });
        }
    }

}
