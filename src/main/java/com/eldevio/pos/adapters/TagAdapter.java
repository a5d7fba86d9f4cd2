/*
 * Shows tags, each with a checkbox and a delete icon. checkedTags records which tags are ticked
 * and holds that state across recycling, since each bind sets the box from membership in it.
 * Tapping a row flips the checkbox, whose listener then updates checkedTags. Deleting a tag after
 * confirmation removes it from both lists and writes the remaining list to the selected business's
 * itemTags field in Firestore.
 */
package com.eldevio.pos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.base.R;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {

    public List<String> tags = new ArrayList<>();
    public List<String> checkedTags = new ArrayList<>();

    /**
     * Copies the given lists, so later changes by the caller do not reach the adapter; a null
     * argument leaves the matching list empty.
     */
    public TagAdapter(final Context activity, final List<String> filteredItemList, final List<String> checkedTagList) {
        tags.clear();
        checkedTags.clear();
        if (filteredItemList != null)
            tags.addAll(filteredItemList);
        if (checkedTagList != null)
            checkedTags.addAll(checkedTagList);
        if (tags == null)
            tags = new ArrayList<>();
        if (checkedTags == null)
            checkedTags = new ArrayList<>();
    }

    /**
     * Replaces the visible tags but keeps checkedTags, so ticks persist for tags that reappear.
     */
    public void setTags(final List<String> filteredItemList) {
        tags.clear();
        tags.addAll(filteredItemList);
        notifyDataSetChanged();
    }

    /**
     * Empties both lists without notifying, so rows stay on screen until the next refresh.
     */
    public void clearChecked() {
        tags.clear();
        checkedTags.clear();
    }

    @Override
    public void onBindViewHolder(final TagHolder holder, int position) {
        holder.titleView.setText(tags.get(position).toUpperCase());
        holder.titleView.setBackgroundResource(Constant.getTextBg(""));
        holder.checkBox.setChecked(checkedTags.contains(tags.get(position)));
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(holder.itemView.getContext());
                builder.title(R.string.attention);
                builder.backgroundColorRes(R.drawable.dark_transparent);
                builder.titleColorRes(R.color.white);
                builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
                builder.content(R.string.confirm_delete_tag);
                builder.positiveText(R.string.ok);
                builder.onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        dialog.dismiss();
                        // checkedTags is cleaned first because it reads the tag at this position
                        // before that entry leaves tags. Both removals are by value, so with
                        // duplicate tags the first equal string goes, which need not be the tapped
                        // row.
                        checkedTags.remove(tags.get(holder.getAdapterPosition()));
                        tags.remove(tags.get(holder.getAdapterPosition()));
                        // The whole remaining list is written, replacing itemTags for the business
                        // saved in LocalSave.
                        Reff.business.document(LocalSave.getSelectedBusinessId(holder.itemView.getContext())).update("itemTags", tags);
                        // The holder still reports its old adapter position here, because the
                        // adapter has not yet been told of the removal.
                        notifyItemRemoved(holder.getAdapterPosition());
                    }
                });
                builder.negativeText(R.string.cancel);
                builder.show();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the box fires the checkbox listener, so row taps and direct box taps
                // share one update path.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (!checked) {
                    checkedTags.remove(tags.get(holder.getAdapterPosition()));
                } else {
                    // The contains check keeps checkedTags free of duplicates if the listener
                    // fires again for a tag that is already ticked.
                    if (!checkedTags.contains(tags.get(holder.getAdapterPosition())))
                        checkedTags.add(tags.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_layout_item, parent, false);
        return new TagHolder(view);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public class TagHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        CheckBox checkBox;
        ImageView deleteIcon;

        public TagHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tag);
            checkBox = itemView.findViewById(R.id.add_tag);
            deleteIcon = itemView.findViewById(R.id.delete);
        }
    }

}
