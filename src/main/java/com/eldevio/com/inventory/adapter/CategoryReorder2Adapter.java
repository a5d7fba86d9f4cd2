/*
 * Lists categories with controls to move each one up or down, open it for editing, or delete it.
 * Moving a category only reorders the in-memory list and notifies the view. The delete flow starts
 * in `queryItemsForDelete`, which counts the category's cached items. An empty category is removed
 * at once; otherwise a dialog offers to delete the items too (`removeCategoryAndItems`) or move
 * them to another category (`loadCategoriesForReassign`). These steps share `progressDialog` and
 * `categoryName`, and the dialog is created only in `queryItemsForDelete`, so that method must run
 * first.
 */
package com.eldevio.com.inventory.adapter;

import android.annotation.SuppressLint;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.com.inventory.R;
import com.eldevio.com.inventory.activity.AddCategoryActivity;
import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryReorder2Adapter extends RecyclerView.Adapter<CategoryReorder2Adapter.MyViewHolder> {
    /**
     * Raw list of `Category` objects whose order is the display order; the shift methods and the
     * delete paths change it in place.
     */
    public List categories;
    /**
     * Must be set before binding. The reassign path casts it to `InventoryMainActivity` when no
     * other category exists.
     */
    public Context context;

    public CategoryReorder2Adapter() {
    }

    /**
     * Set by `loadCategoriesForReassign` to the name of the category being deleted, and used in
     * the confirmation toast after items are moved.
     */
    public String categoryName;
    /**
     * Created in `queryItemsForDelete` and then shown and dismissed by `deleteCategory`,
     * `removeCategoryAndItems` and the reassign callback.
     */
    public MaterialDialog progressDialog;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, subtitleText;
        public ImageView deleteButton, colourIcon, upButton, downButton;
        public CardView card;

        public MyViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.a5);
            subtitleText = (TextView) view.findViewById(R.id.w4);
            deleteButton = (ImageView) view.findViewById(R.id.v0);
            upButton = (ImageView) view.findViewById(R.id.p5);
            downButton = (ImageView) view.findViewById(R.id.B0);
            colourIcon = (ImageView) view.findViewById(R.id.p1);
            card = (CardView) view.findViewById(R.id.L);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.M, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        Glide.with(context).load(R.drawable.q).into(holder.colourIcon);
        // The fallback drawable is always loaded and then tinted with the colour that
        // `Constant.getColour` returns for the category.
        holder.colourIcon.setColorFilter(Constant.getColour(((Category) categories.get(position)).getColour(),context));
        holder.nameText.setText(((Category) categories.get(position)).getName());

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Deletion goes ahead only when `StaffHelper.checkAdminItems` returns false.
                    if (!StaffHelper.checkAdminItems(context, true)) {
                        queryItemsForDelete(((Category) categories.get(holder.getAdapterPosition())).getoId(), ((Category) categories.get(holder.getAdapterPosition())).getName(),holder);
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    Intent editItem = new Intent(context, AddCategoryActivity.class);
                    editItem.putExtra("id", ((Category) categories.get(holder.getAdapterPosition())).getoId());
                    // `FLAG_ACTIVITY_NEW_DOCUMENT` opens the editor as its own document task,
                    // keyed by the category id passed in the extra.
                    editItem.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    context.startActivity(editItem);
                }
            }
        });

        holder.upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position may be `NO_POSITION` (-1); `shiftUp` ignores it because -1 is not
                // greater than 0.
                shiftUp(holder.getAdapterPosition());
            }
        });
        holder.downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shiftDown(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Moving position 2 removes that entry and reinserts it at 1; `notifyItemMoved` animates the
     * swap without a full redraw. Position 0 has nothing above it and is ignored.
     */
    public void shiftUp(int position) {
        if (position > 0) {
            Category cat = (Category) categories.get(position);
            categories.remove(position);
            categories.add(position - 1, cat);
            notifyItemMoved(position, position - 1);
        }
    }

    /**
     * Ignores -1 and the last index. With 4 categories, position 3 stays put and position 1 moves
     * to 2.
     */
    public void shiftDown(int position) {
        if (position != -1 && position != categories.size() - 1) {
            Category cat = (Category) categories.get(position);
            categories.remove(position);
            categories.add(position + 1, cat);
            notifyItemMoved(position, position + 1);
        }
    }

    /**
     * The Firestore delete task is not observed, so the toast, the list removal and the dialog
     * dismissal happen before the server confirms. The caller has already checked that the holder
     * still has a position.
     */
    public void deleteCategory(String id, MyViewHolder holder) {
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(context)).document(id).delete();
        Toast.makeText(context, R.string.y, Toast.LENGTH_LONG).show();
        categories.remove(holder.getAdapterPosition());
        notifyDataSetChanged();
        progressDialog.dismiss();
    }

    /**
     * Deletes each item document from the snapshot by id, then the category document. Each delete
     * is issued separately and none is awaited. The row is removed only if it is still bound.
     */
    public void removeCategoryAndItems(QuerySnapshot documentSnapshots, String id, MyViewHolder holder) {
        for (DocumentSnapshot ds : documentSnapshots) {
            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).document(ds.getId()).delete();
        }
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(context)).document(id).delete();
        Toast.makeText(context, R.string.x, Toast.LENGTH_LONG).show();
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            categories.remove(holder.getAdapterPosition());
        }
        notifyDataSetChanged();
        progressDialog.dismiss();
    }

    /**
     * The local `categories` list holds display names and hides the field of the same name, so the
     * selection callback reaches the field through `CategoryReorder2Adapter.this`.
     */
    public void loadCategoriesForReassign(final QuerySnapshot snapshot, String id, MyViewHolder holder) {
        final ArrayList<String> categories = new ArrayList<>();
        final ArrayList<String> categoryIds = new ArrayList<>();

        // Reads every category from the cache. Every category except the one being deleted goes
        // into the parallel name and id lists, which share indexes; the deleted one supplies
        // `categoryName`.
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(context)).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                progressDialog.dismiss();
                for (DocumentSnapshot ds : queryDocumentSnapshots) {
                    if (!ds.getId().equalsIgnoreCase(id)) {
                        categories.add(ds.toObject(Category.class).getName());
                        categoryIds.add(ds.toObject(Category.class).getoId());
                    } else {
                        categoryName = ds.toObject(Category.class).getName();
                    }
                }
                // When another category exists, a single-choice dialog lets the user pick the
                // target. When none does, a toast is shown and the host activity is asked to open
                // add-category.
                if (categories.size() > 0) {
                    new MaterialDialog.Builder(context)
                            .title(R.string.v0)
                            .items(categories)
                            .typeface("lato_bold.ttf", "lato_regular.ttf")
                            .titleColorRes(R.color.a)
                            .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    // `which` indexes both parallel lists; -1 means nothing was
                                    // selected, and the dialog does nothing in that case.
                                    if (which != -1) {
                                        progressDialog.setContent(R.string.C);
                                        progressDialog.show();
                                        for (DocumentSnapshot ds : snapshot) {
                                            // Each item gets the chosen category's id and its
                                            // displayed name, so both fields stay in step.
                                            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).document(ds.getId()).update("catId", categoryIds.get(which), "catName", text);
                                        }
                                        Toast.makeText(context, categoryName + context.getString(R.string.B), Toast.LENGTH_LONG).show();
                                        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                            CategoryReorder2Adapter.this.categories.remove(holder.getAdapterPosition());
                                        }
                                        notifyDataSetChanged();
                                        dialog.dismiss();
                                        progressDialog.dismiss();
                                        // The category document is deleted only after update
                                        // requests have been issued for all of its items; none of
                                        // these tasks is awaited.
                                        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(context)).document(id).delete();
                                    }
                                    return true;
                                }
                            }).positiveText(R.string.v).negativeText(R.string.J).show();
                } else {
                    Toast.makeText(context, R.string.E, Toast.LENGTH_LONG).show();
                    ((InventoryMainActivity) context).showAddCategory(null);
                }
            }
        });

    }

    public void queryItemsForDelete(final String id, final String name, MyViewHolder holder) {
        // Indeterminate progress dialog shown while the item count is fetched.
        progressDialog = new MaterialDialog.Builder(context)
                .content(R.string.p0)
                .typeface("lato_bold.ttf", "lato_regular.ttf")
                .progress(true, 0).show();
        Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context)).whereEqualTo("catId", id).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(final QuerySnapshot snapshot) {
                // Dismissed when the query returns; whichever path continues shows it again.
                progressDialog.dismiss();
                // An empty category goes at once; one with items asks whether to delete or move them.
                if (snapshot.size() == 0) {
                    // Deletes without asking only if the row is still bound.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        progressDialog.show();
                        deleteCategory(id, holder);
                    }
                    return;
                }
                // The message is formatted with the category name and item count. The positive
                // button deletes the items along with the category; the negative button moves them
                // to another category.
                new MaterialDialog.Builder(context).title(R.string.v)
                        .content(String.format(context.getString(R.string.u), name, snapshot.size()))
                        .typeface("lato_bold.ttf", "lato_regular.ttf").titleColorRes(R.color.a)
                        .positiveText(R.string.J).onPositive((dialog, which) -> {
                            progressDialog.show();
                            removeCategoryAndItems(snapshot, id, holder);
                        })
                        .negativeText(R.string.w).onNegative((dialog, which) -> {
                            progressDialog.show();
                            loadCategoriesForReassign(snapshot, id, holder);
                        }).show();
            }
        });
    }
}
