/*
 * Shows tag labels as checkbox rows and tracks which tag ids are checked. Each label is split on
 * "__" into an id and a display name, and the selected list holds ids only. Tapping a row flips
 * its checkbox, and the checkbox listener adds or removes the id in selected.
 */
package com.eldevio.pos.storefront.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.base.IdRes;
import com.eldevio.pos.base.LayoutIds;
import com.eldevio.pos.common.helper.Constant;

import java.util.ArrayList;
import java.util.List;

public class TagSelectionAdapter extends RecyclerView.Adapter<TagSelectionAdapter.LabelViewHolder> {


    public List<String> labels = new ArrayList<>();
    public List<String> selected = new ArrayList<>();

    public TagSelectionAdapter(Context context, List<String> labelList,List<String> selctedList) {
        // The passed lists are used as they are, so setLabels and setSelected later clear and
        // refill the caller's own lists; a null argument is replaced by an empty list.
        labels=labelList;
        selected=selctedList;
        if (labels==null){
            labels=new ArrayList<>();
        }
        if (selected==null){
            selected=new ArrayList<>();
        }
    }

    public void setLabels(List<String> tagList){
        labels.clear();
        // If tagList is the same list as labels, clear empties it first and nothing is added back.
        labels.addAll(tagList);
        notifyDataSetChanged();
    }
    public void setSelected(List<String> s){
        selected.clear();
        selected.addAll(s);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final LabelViewHolder holder, int position) {
        // Labels are stored as "id__name".
        String[] ids = labels.get(position).split("__");
        // For "7__Vegan" the id is "7" and the text "VEGAN"; a label without "__" leaves ids[1]
        // out of range.
        holder.label.setText(ids[1].toUpperCase());
        holder.label.setBackgroundResource(Constant.getTextBg(""));
        holder.checkBox.setChecked(selected.contains(ids[0]));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flips the box; the change listener set below is what updates selected.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Looks the label up by the holder's current position, not the position it was
                // bound at, so the id stays right after rows move or the holder is recycled.
                String[] ids = labels.get(holder.getAdapterPosition()).split("__");
                if(!isChecked){
                    selected.remove(ids[0]);
                }else if(!selected.contains(ids[0])){
                    selected.add(ids[0]);
                }
            }
        });

    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.tagSelectionItem, parent, false);
        return new LabelViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }


    public class LabelViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        CheckBox checkBox;

        public LabelViewHolder(View v) {
            super(v);
            label = (TextView) v.findViewById(IdRes.tagLabel);
            checkBox = (CheckBox) v.findViewById(IdRes.tagCheckBox);
        }
    }
}
