/*
 * Shows strings as tag chips, either as plain text or, in categories mode, as category ids whose
 * names and colours are read from the Firestore local cache for the selected business. A row tap
 * goes to the BannerAdapter callback with the holder given at construction when there is a
 * callback, and otherwise to an optional SimpleListener's onDone. Categories mode is on when the
 * type string equals "categories" in any letter case.
 */
package com.eldevio.pos.storefront.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.base.callback.SimpleListener;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Category;
import com.eldevio.pos.storefront.LayoutIds;
import com.eldevio.pos.storefront.StorefrontResourceIds;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringViewHolder> {
    private final BannerAdapter callback;
    private final BannerAdapter.BannerHolder selection;
    private List<String> items;
    /**
     * This is false by default, and the two-argument constructor leaves it so until
     * setItemsWithType sets a type.
     */
    boolean categoriesMode = false;

    public StringListAdapter(List<String> items, BannerAdapter callback, BannerAdapter.BannerHolder selection, String type) {
        this.items = new ArrayList<>();
        this.items.clear();
        // The list passed in is kept by reference, so this adapter and the caller share its
        // contents; only a null argument leads to a fresh empty list.
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.callback = callback;
        this.selection = selection;
        // type must be non-null, because equalsIgnoreCase is called on it.
        categoriesMode = type.equalsIgnoreCase("categories");

    }

    public StringListAdapter(BannerAdapter.BannerHolder selection, BannerAdapter callback) {
        this.items = new ArrayList<>();
        this.callback = callback;
        this.selection = selection;
    }

    /**
     * The items are copied into the held list, which may be the caller's own list from the
     * four-argument constructor.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Unlike setItems, this method does not notify the adapter, so the caller must trigger a
     * redraw for the new items or mode to show.
     */
    public void setItemsWithType(List<String> items, String type) {
        this.items.clear();
        this.items.addAll(items);
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        categoriesMode = type.equalsIgnoreCase("categories");
    }

    @Override
    public void onBindViewHolder(@NonNull StringViewHolder holder, int position) {
        if (categoriesMode) {
            // In categories mode the items are category ids, resolved from the local cache
            Reff.getBusinessCategory(LocalSave.getSelectedBusinessId(holder.itemView.getContext())).document(items.get(position)).get(Source.CACHE).addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot captureSnapshot) {
                    if (captureSnapshot != null && captureSnapshot.exists()) {
                        Category category = captureSnapshot.toObject(Category.class);
                        holder.title.setText(category.getName());
                        // The chip background comes from the category's colour through
                        // Constant.getTextBg.
                        holder.title.setBackgroundResource(Constant.getTextBg(category.getColour()));
                    }
                }
            });
        } else {
            holder.title.setText(items.get(position));
            holder.title.setBackgroundResource(Constant.getTextBg(""));
        }

        // The callback takes priority, so when both are set only the callback is wired. It always
        // receives the same selection holder, not the tapped string, so every row reports alike.
        if (callback != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onLinkTap(selection);

                }
            });
        } else if (listener != null) {
            // onDone takes no argument, so the listener learns only that some row was tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDone();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public StringViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemTag, parent, false);
        return new StringViewHolder(view);
    }

    /**
     * The listener is read during binding, so only rows bound after setListener get the onDone
     * handler.
     */
    private SimpleListener listener;

    public void setListener(SimpleListener listener) {
        this.listener = listener;
    }

    public class StringViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public StringViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(StorefrontResourceIds.textTitle);
        }
    }
}
