/*
 * Shows a list of tag strings with a checkbox on each row and keeps selectedTags in step with the
 * checked rows. Tapping a row flips its checkbox, and the checkbox listener is the single place
 * that adds a tag to selectedTags or removes it. The image on each row opens a confirmation
 * dialog. Confirming removes the tag from both lists, writes the remaining tags to the selected
 * business's itemTags field and animates the row away. Callers read tags and selectedTags
 * directly, since both are public.
 */
package com.eldevio.pos.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eldevio.pos.common.R;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;

import java.util.ArrayList;
import java.util.List;

public class ItemTagAdapter extends RecyclerView.Adapter<ItemTagAdapter.MyViewHolder> {
    /**
     * Both lists are the adapter's own, filled by addAll in the constructor, so later structural
     * changes to the lists the caller passed in do not reach the adapter.
     */
    public List<String> tags = new ArrayList<>();
    public List<String> selectedTags = new ArrayList<>();
    public Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public CheckBox checkBox;
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.F2);
            checkBox = view.findViewById(R.id.B);
            imageView = view.findViewById(R.id.S);
        }
    }


    /**
     * A null argument leaves the matching list empty instead of failing.
     */
    public ItemTagAdapter(Context mContext, List<String> tags, List<String> selectedTags) {
        this.tags.clear();
        this.selectedTags.clear();
        if (tags != null) {
            this.tags.addAll(tags);
        }
        if (selectedTags != null) {
            this.selectedTags.addAll(selectedTags);
        }
        if (this.tags == null) {
            this.tags = new ArrayList<>();
        }
        if (this.selectedTags == null) {
            this.selectedTags = new ArrayList<>();
        }

        context = mContext;
    }

    /**
     * Replaces the tag list and redraws, but leaves selectedTags as it is, so a selected tag that
     * is missing from the new list stays selected. A null argument throws from addAll.
     */
    public void replaceTags(List<String> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    /**
     * Empties both lists without notifying, so the caller must refresh the RecyclerView itself.
     */
    public void clearTags() {
        this.tags.clear();
        this.selectedTags.clear();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tag_list_row, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.textView.setText(tags.get(position).toUpperCase());
        holder.textView.setBackgroundResource(Constant.getTextBg(""));
        // The checkbox state comes from selectedTags for this row's tag, so a recycled holder does
        // not keep the previous row's state.
        holder.checkBox.setChecked(selectedTags.contains(tags.get(position)));
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(holder.itemView.getContext())
                        .title(R.string.e)
                        .iconRes(R.drawable.b)
                        .titleColorRes(R.color.i)
                        .typeface("lato_bold.ttf", "lato_regular.ttf")
                        .content(R.string.E0)
                        .positiveText(R.string.F0)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                // The tag is looked up at the holder's current position, which
                                // still points at it here. It is removed from selectedTags first
                                // and then from tags by value, so a duplicate string loses only
                                // its first occurrence.
                                selectedTags.remove(tags.get(holder.getAdapterPosition()));
                                tags.remove(tags.get(holder.getAdapterPosition()));
                                // The whole remaining list is written, which replaces the stored
                                // itemTags field rather than deleting one entry.
                                Reff.business.document(LocalSave.getSelectedBusinessId(v.getContext()))
                                        .update("itemTags", tags);
                                notifyItemRemoved(holder.getAdapterPosition());
                            }
                        })
                        .negativeText(R.string.U0)
                        .show();
            }
        });

        // Toggling the box fires the listener below, so a row tap and a box tap update
        // selectedTags the same way.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    selectedTags.remove(tags.get(holder.getAdapterPosition()));
                } else {
                    // A tag is added only when it is absent, which keeps selectedTags free of
                    // duplicates.
                    if (!(selectedTags.contains(tags.get(holder.getAdapterPosition())))) {
                        selectedTags.add(tags.get(holder.getAdapterPosition()));
                    }
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return tags.size();
    }


}
