/*
 * Shows business categories as cards and drives a multi-step delete. Tapping a card's delete icon
 * checks the cached items that reference the category. The user then deletes the empty category,
 * moves its items to another category chosen from a list, or deletes the items along with it.
 * setCategories fills the list from a Firestore query snapshot, and each delete path removes the
 * row by the holder's current adapter position and refreshes the whole list. The progressDialog
 * field is created in checkCategoryItems and reused by the later steps, so those steps depend on
 * that method having run first.
 */
package com.eldevio.com.inventory.adapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import android.content.Context;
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
import com.eldevio.com.inventory.activity.InventoryMainActivity;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.helper.StaffHelper;
import com.eldevio.pos.common.model.Category;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.CategoryViewHolder> {
    /**
     * Backing list for the rows, indexed the same way as adapter positions; the delete paths
     * remove from it directly, and setCategories rebuilds it.
     */
    public List<Category> categories = new ArrayList<>();
    Context context;
    /**
     * Shared loading dialog, built in checkCategoryItems and then shown again, given new text or
     * dismissed by deleteCategory, deleteCategoryAndItems and showMoveOptions.
     */
    MaterialDialog progressDialog;
    /**
     * Name of the category being deleted, captured while showMoveOptions walks the category list
     * and then used as the start of the move toast.
     */
    String selectedCategoryName;

    public CategoryAdapter2(Context context) {
        this.context = context;
    }

    /**
     * The row removed is the holder's adapter position at the time of the call, not the position
     * it was bound at.
     */
    final void deleteCategory(final String categoryId, final CategoryViewHolder categoryViewHolder) {
        // Only requests the delete for the selected business's category document; the toast, row
        // removal and dialog dismissal below follow at once, without waiting for Firestore to
        // finish.
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(this.context)).document(categoryId).delete();
        Toast.makeText(this.context, StringRes.category_deleted, Toast.LENGTH_LONG).show();
        this.categories.remove(categoryViewHolder.getAdapterPosition());
        // A full refresh also rebinds the new last card, so the extra bottom margin in
        // onBindViewHolder moves to it.
        notifyDataSetChanged();
        this.progressDialog.dismiss();
    }

    /**
     * Issues one delete per item document in the snapshot, then one for the category, with no
     * waiting between them. Only items present in the local cache when checkCategoryItems ran are
     * in itemsSnapshot, so only those are deleted.
     */
    final void deleteCategoryAndItems(QuerySnapshot itemsSnapshot, String categoryId, CategoryViewHolder categoryViewHolder) {
        Iterator<QueryDocumentSnapshot> it = itemsSnapshot.iterator();
        while (it.hasNext()) {
            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(this.context)).document(it.next().getId()).delete();
        }
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(this.context)).document(categoryId).delete();
        Toast.makeText(this.context, StringRes.category_items_deleted, Toast.LENGTH_LONG).show();
        this.categories.remove(categoryViewHolder.getAdapterPosition());
        notifyDataSetChanged();
        this.progressDialog.dismiss();
    }

    /**
     * Entry point of the delete flow. It goes ahead only when StaffHelper.checkAdminItems returns
     * false for this context; otherwise the tap has no effect. It shows a spinner, then counts the
     * category's items from the cache to decide which dialog to offer.
     */
    private void checkCategoryItems(final String categoryId, final String categoryName, final CategoryViewHolder categoryViewHolder) {
        if (!StaffHelper.checkAdminItems(this.context, true)) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this.context);
            builder.content(StringRes.loading);
            builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
            builder.progress(true, 0);
            this.progressDialog = builder.show();
            // Source.CACHE answers from the device's local Firestore data only, so the item count
            // is what has already been synced, not a fresh server read.
            Reff.getBusinessItems(LocalSave.getSelectedBusinessId(this.context)).whereEqualTo("catId", categoryId).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {

                @Override
                public void onSuccess(final QuerySnapshot itemsSnapshot) {
                    CategoryAdapter2.this.progressDialog.dismiss();
                    // Each branch fills only the labels it uses and leaves the others empty: with
                    // items the dialog offers move and delete-items, with none it offers delete
                    // and cancel.
                    String negativeText = "";
                    String positiveText;
                    String neutralText;
                    String content;
                    if (itemsSnapshot.size() > 0) {
                        positiveText = CategoryAdapter2.this.context.getString(StringRes.move_items);
                        neutralText = CategoryAdapter2.this.context.getString(StringRes.delete_items);
                        // The content is built by joining strings; with 3 items it reads the
                        // category_has text, then " 3 ", then the items text.
                        content = CategoryAdapter2.this.context.getString(StringRes.category_has) + " " + itemsSnapshot.size() + " " + CategoryAdapter2.this.context.getString(StringRes.items);
                    } else {
                        positiveText = CategoryAdapter2.this.context.getString(StringRes.delete);
                        negativeText = CategoryAdapter2.this.context.getString(StringRes.cancel);
                        content = CategoryAdapter2.this.context.getString(StringRes.delete_category_message);
                        neutralText = "";
                    }
                    MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(CategoryAdapter2.this.context);
                    // The title joins the delete_category_title text with the category name and
                    // uppercases the whole string.
                    dialogBuilder.title((CategoryAdapter2.this.context.getString(StringRes.delete_category_title) + " " + categoryName).toUpperCase());
                    dialogBuilder.content(content);
                    dialogBuilder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
                    dialogBuilder.titleColorRes(ColorRes.accent);
                    dialogBuilder.positiveText(positiveText);
                    dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {

                        @Override // MaterialDialog.SingleButtonCallback
                        public void onClick(MaterialDialog dialog, DialogAction action) {
                            // The snapshot size chooses the action again on the positive button.
                            // With items, the spinner is shown once more while showMoveOptions
                            // loads the other categories. With none, the category is deleted
                            // straight away.
                            if (itemsSnapshot.size() > 0) {
                                CategoryAdapter2.this.progressDialog.show();
                                CategoryAdapter2.this.showMoveOptions(itemsSnapshot, categoryId, categoryViewHolder);
                                return;
                            }
                            CategoryAdapter2.this.deleteCategory(categoryId, categoryViewHolder);
                        }
                    });
                    dialogBuilder.negativeText(negativeText);
                    dialogBuilder.neutralText(neutralText);
                    dialogBuilder.onNeutral(new MaterialDialog.SingleButtonCallback() {

                        @Override // MaterialDialog.SingleButtonCallback
                        public void onClick(MaterialDialog dialog, DialogAction action) {
                            // The spinner is shown again here because deleteCategoryAndItems ends
                            // by dismissing it.
                            CategoryAdapter2.this.progressDialog.show();
                            CategoryAdapter2.this.deleteCategoryAndItems(itemsSnapshot, categoryId, categoryViewHolder);
                        }
                    });
                    dialogBuilder.show();
                }
            });
        }
    }

    /**
     * Reads every category from the cache and lists all of them except the one being deleted, then
     * lets the user pick a target. Picking one points each item at the target, removes the row and
     * deletes the old category document. If no other category exists, it shows a toast and asks
     * the host activity to open its category dialog with a null id.
     */
    final void showMoveOptions(final QuerySnapshot itemsSnapshot, final String categoryId, final CategoryViewHolder categoryViewHolder) {
        // Parallel lists: the entry at index i in categoryNames belongs to the id at index i in
        // categoryIds, which is how the chosen list index maps back to an id.
        final ArrayList categoryNames = new ArrayList();
        final ArrayList categoryIds = new ArrayList();
        Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(this.context)).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {

            @Override
            public void onSuccess(QuerySnapshot categoriesSnapshot) {
                CategoryAdapter2.this.progressDialog.dismiss();
                Iterator<QueryDocumentSnapshot> it = categoriesSnapshot.iterator();
                while (it.hasNext()) {
                    QueryDocumentSnapshot next = it.next();
                    // Matching uses the document id, ignoring case. With categories A, B and C and
                    // B being deleted, the lists become [A, C], and B's name goes into
                    // selectedCategoryName.
                    if (!next.getId().equalsIgnoreCase(categoryId)) {
                        categoryNames.add(next.toObject(Category.class).getName());
                        categoryIds.add(next.toObject(Category.class).getoId());
                    } else {
                        CategoryAdapter2.this.selectedCategoryName = next.toObject(Category.class).getName();
                    }
                }
                if (categoryNames.size() > 0) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(CategoryAdapter2.this.context);
                    builder.title(StringRes.select_category);
                    builder.items(categoryNames);
                    builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
                    builder.titleColorRes(ColorRes.accent);
                    // -1 means no entry is preselected in the single-choice list.
                    builder.itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {

                        @Override // MaterialDialog.ListCallbackSingleChoice
                        public boolean onSelection(MaterialDialog dialog, View view, int i, CharSequence charSequence) {
                            // i is -1 when the move button is pressed without picking a category;
                            // then nothing is moved or removed.
                            if (i != -1) {
                                CategoryAdapter2.this.progressDialog.setContent(StringRes.moving_items);
                                CategoryAdapter2.this.progressDialog.show();
                                Iterator it = itemsSnapshot.iterator();
                                while (it.hasNext()) {
                                    // Each item gets catId set to the chosen category's id and
                                    // catName set to the label the user picked. The updates are
                                    // issued one after another without waiting.
                                    Reff.getBusinessItems(LocalSave.getSelectedBusinessId(CategoryAdapter2.this.context)).document(((QueryDocumentSnapshot) it.next()).getId()).update("catId", categoryIds.get(i), "catName", charSequence);
                                }
                                // The toast joins the old category's name directly to the
                                // items_moved text.
                                Toast.makeText(CategoryAdapter2.this.context, CategoryAdapter2.this.selectedCategoryName + CategoryAdapter2.this.context.getString(StringRes.items_moved), Toast.LENGTH_LONG).show();
                                CategoryAdapter2.this.categories.remove(categoryViewHolder.getAdapterPosition());
                                CategoryAdapter2.this.notifyDataSetChanged();
                                dialog.dismiss();
                                CategoryAdapter2.this.progressDialog.dismiss();
                                // The old category document is deleted last, after all item
                                // updates have been issued and the row has been removed.
                                Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(CategoryAdapter2.this.context)).document(categoryId).delete();
                            }
                            return true;
                        }
                    });
                    builder.positiveText(StringRes.move);
                    builder.negativeText(StringRes.cancel);
                    builder.show();
                    return;
                }
                // Reached when the cache holds no category other than the one being deleted, so
                // there is nowhere to move the items.
                Toast.makeText(CategoryAdapter2.this.context, StringRes.no_other_category, Toast.LENGTH_LONG).show();
                ((InventoryMainActivity) CategoryAdapter2.this.context).showCategoryDialog(null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    /**
     * A null snapshot leaves both the list and the display unchanged. Otherwise the list is
     * cleared and refilled in snapshot order.
     */
    public void setCategories(QuerySnapshot snapshot) {
        if (snapshot != null) {
            this.categories.clear();
            Iterator<QueryDocumentSnapshot> it = snapshot.iterator();
            while (it.hasNext()) {
                this.categories.add(it.next().toObject(Category.class));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Changes only the in-memory model's position field. Nothing is written to Firestore and no
     * refresh is triggered; index must be a valid list index.
     */
    public void updatePosition(int index, int position) {
        this.categories.get(index).setPosition(position);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder categoryViewHolder, int i) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) categoryViewHolder.card.getLayoutParams();
        // Extra bottom margin on the last card only
        if (this.categories.size() == i + 1) {
            // setMargins takes pixels, so this margin is 220 px whatever the screen density.
            marginLayoutParams.setMargins(0, 0, 0, 220);
            categoryViewHolder.card.requestLayout();
        } else {
            // Resetting is needed because holders are recycled: a card bound as last and later
            // reused higher up would otherwise keep the 220 px margin.
            marginLayoutParams.setMargins(0, 0, 0, 0);
            categoryViewHolder.card.requestLayout();
        }
        Glide.with(this.context).load(DrawableRes.ic_category).into(categoryViewHolder.colourIcon);
        // The same category icon is reused for every row and tinted with the colour that
        // Constant.getColour returns for the category's stored colour value.
        categoryViewHolder.colourIcon.setColorFilter(Constant.getColour(this.categories.get(i).getColour(), this.context));
        categoryViewHolder.nameText.setText(this.categories.get(i).getName());
        categoryViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Ignores taps while the holder has no adapter position, for example during a
                // removal.
                if (categoryViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The category is looked up at the holder's current adapter position, not at
                    // the bound index i, so shifts since binding are respected.
                    CategoryAdapter2.this.checkCategoryItems(CategoryAdapter2.this.categories.get(categoryViewHolder.getAdapterPosition()).getoId(), CategoryAdapter2.this.categories.get(categoryViewHolder.getAdapterPosition()).getName(), categoryViewHolder);
                }
            }
        });
        categoryViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Same guard as the delete icon; a valid tap passes the category's oId to the
                // host's category dialog.
                if (categoryViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    ((InventoryMainActivity) CategoryAdapter2.this.context).showCategoryDialog(CategoryAdapter2.this.categories.get(categoryViewHolder.getAdapterPosition()).getoId());
                }
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.item_category, viewGroup, false));
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        ImageView colourIcon;
        ImageView deleteButton;
        TextView nameText;

        public CategoryViewHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(IdRes.category_name);
            TextView textView = (TextView) view.findViewById(IdRes.category_info);
            this.deleteButton = (ImageView) view.findViewById(IdRes.category_delete);
            this.colourIcon = (ImageView) view.findViewById(IdRes.category_icon);
            this.card = (CardView) view.findViewById(IdRes.category_card);
        }
    }
}
