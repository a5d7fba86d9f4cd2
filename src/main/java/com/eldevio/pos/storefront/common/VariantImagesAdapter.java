/*
 * Shows a variant's images in a RecyclerView and lets the user delete one after a confirmation
 * dialog. Each row loads its picture with Glide, preferring the thumbnail over the full URL.
 * Confirming a delete removes the image from this adapter's own list, then reads the parent item
 * document from the Firestore local cache, sets the matching price unit's images to the remaining
 * list, and writes the whole price_unit array back. The bottom sheet that hosts the list is
 * dismissed right after the delete is confirmed, without waiting for that read or write.
 */
package com.eldevio.pos.storefront.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.common.R;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.core.models.ItemVariant;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.VariantImages;

import java.util.ArrayList;
import java.util.List;

public class VariantImagesAdapter extends RecyclerView.Adapter<VariantImagesAdapter.MyViewHolder> {

    private final Context context;
    private final ItemVariant itemVariant;
    private final BottomSheetDialog dialog;
    /**
     * Filled by copying the constructor's list with addAll, so removals here don't change the
     * caller's list; this list is also what gets saved back to Firestore after a delete.
     */
    List<VariantImages> items = new ArrayList<>();
    private final SfItemsExpandableGridAdapter gridAdapter;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, removeButton;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.N0);
            removeButton = view.findViewById(R.id.F);
        }
    }


    public VariantImagesAdapter(List<VariantImages> items, Context context, ItemVariant itemVariant, BottomSheetDialog dialog, SfItemsExpandableGridAdapter gridAdapter) {
        this.context = context;
        this.items.addAll(items);
        this.itemVariant = itemVariant;
        this.dialog = dialog;
        this.gridAdapter = gridAdapter;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.f0, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The thumbnail is preferred when present, otherwise the full URL is loaded; if both are
        // null no load is started for this row.
        if(items.get(position).getThumbnail() != null)
            Glide.with(context).load(items.get(position).getThumbnail()).into(holder.image);
        else if(items.get(position).getUrl() != null)
            Glide.with(context).load(items.get(position).getUrl()).into(holder.image);

       holder.removeButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               new MaterialDialog.Builder(context)
                       .title(com.eldevio.pos.storefront.R.string.j)
                       .positiveText(com.eldevio.pos.common.R.string.c0)
                       .iconRes(com.eldevio.pos.common.R.drawable.x)
                       .onPositive(new MaterialDialog.SingleButtonCallback() {
                           @Override
                           public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                               // The position is read when the button is clicked, not captured at
                               // bind time, because earlier removals shift rows and a bind-time
                               // index would point at the wrong image.
                               items.remove(holder.getAdapterPosition());
                               notifyItemRemoved(holder.getAdapterPosition());


                               // Source.CACHE reads only the locally cached copy with no network
                               // fetch, so if the item isn't cached nothing is written back.
                               Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context))
                                       .document(itemVariant.getItemId()).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                                   @Override
                                   public void onSuccess(@Nullable DocumentSnapshot documentSnapshot) {
                                       if (documentSnapshot != null && documentSnapshot.exists()) {
                                           // This local variable named items hides the adapter's
                                           // field, which is why the loop below refers to
                                           // VariantImagesAdapter.this.items to get the remaining
                                           // images.
                                           Items items = documentSnapshot.toObject(Items.class);

                                           // Price units are matched to the variant by id,
                                           // ignoring case; only the first match is changed, and
                                           // if none matches the array is written back unchanged.
                                           for(PricePerUnit variant : items.getPrice_unit()){
                                             if(variant.getId().equalsIgnoreCase(itemVariant.getId())){
                                                 variant.setImages(VariantImagesAdapter.this.items);
                                                 break;
                                             }
                                           }

                                           // update replaces the whole price_unit field, so every
                                           // other variant's entry is rewritten from the cached
                                           // copy as well.
                                           Reff.getBusinessItems(LocalSave.getSelectedBusinessId(context))
                                                   .document(itemVariant.getItemId()).update("price_unit", items.getPrice_unit());

                                       }
                                   }
                               });
                               // This closes the bottom sheet as soon as the delete is confirmed,
                               // while the cache read and the update are still pending.
                               VariantImagesAdapter.this.dialog.dismiss();

                           }
                       })
                       .negativeText(R.string.r)
                       .onNegative(new MaterialDialog.SingleButtonCallback() {
                           @Override
                           public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                               // Here dialog is the callback's parameter, the confirmation dialog,
                               // not the bottom sheet field, so cancelling leaves the image list
                               // open.
                               dialog.dismiss();
                           }
                       })
                       .typeface("lato_bold.ttf", "lato_regular.ttf")
                       .show();
           }
       });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
