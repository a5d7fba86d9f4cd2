package com.eldevio.pos.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.R;
import com.eldevio.pos.common.helper.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * Item-tag picker: one row per tag of the business, each with a check box. selectedTags holds the
 * ticked tags, in the order they were ticked.
 */
public class TagSelectionAdapter extends RecyclerView.Adapter<TagSelectionAdapter.TagViewHolder> {

    public Context context;
    public List<String> tags = new ArrayList<>();
    public List<String> selectedTags = new ArrayList<>();

    /**
     * The lists are copied, so ticking a box does not change the business's tags or the saved
     * selection until the caller reads selectedTags.
     */
    public TagSelectionAdapter(Context context, List<String> tags, List<String> selectedTags) {
        this.context = context;
        if (tags != null) {
            this.tags.addAll(tags);
        }
        if (selectedTags != null) {
            this.selectedTags.addAll(selectedTags);
        }
    }

    /**
     * Shows the given tags; ticked tags stay ticked.
     */
    public void setTags(List<String> tags) {
        this.tags = new ArrayList<>(tags);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_selection_item, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TagViewHolder holder, int position) {
        String tag = tags.get(position);
        holder.label.setText(tag.toUpperCase());
        holder.label.setBackgroundResource(Constant.getTextBg(""));
        // The listener is removed first so that binding a recycled row does not untick its tag.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selectedTags.contains(tag));
        holder.itemView.setOnClickListener(v -> holder.checkBox.setChecked(!holder.checkBox.isChecked()));
        holder.checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            String checkedTag = tags.get(adapterPosition);
            if (!isChecked) {
                selectedTags.remove(checkedTag);
            } else if (!selectedTags.contains(checkedTag)) {
                selectedTags.add(checkedTag);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        CheckBox checkBox;

        public TagViewHolder(View v) {
            super(v);
            label = v.findViewById(R.id.tagLabel);
            checkBox = v.findViewById(R.id.tagCheckBox);
        }
    }
}
