/*
 * Checklist of space labels in which the user ticks the spaces that apply; the adapter keeps the
 * ticked labels in selectedItems for the caller to read back. The constructor copies the given
 * labels and the already chosen ones, treating null as empty. A row tap only flips the checkbox,
 * and the checkbox's change listener is what adds or removes the label, so both paths update
 * selectedItems the same way.
 */
package com.eldevio.pos.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.R;
import com.eldevio.pos.common.helper.Constant;

import java.util.ArrayList;
import java.util.List;

public class ItemEditSpacesAdapter extends RecyclerView.Adapter<ItemEditSpacesAdapter.MyViewHolder> {

    public List<String> items = new ArrayList<>();
    /**
     * Holds labels rather than positions, so duplicate labels in items share one selection state.
     */
    public List<String> selectedItems = new ArrayList<>();
    public Context context;

    public ItemEditSpacesAdapter(Context activity, List<String> spaces, List<String> selectedSpaces) {
        // Both lists are new at this point; copying into them keeps later changes to the caller's
        // lists out of the adapter.
        items.clear();
        selectedItems.clear();

        if (spaces != null) {
            items.addAll(spaces);
        }

        if (selectedSpaces != null) {
            selectedItems.addAll(selectedSpaces);
        }

        context = activity;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static void onItemClicked(MyViewHolder holder, View view) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
    }

    public final void onCheckedChanged(MyViewHolder holder, CompoundButton compoundButton, boolean isChanged) {
        if (!isChanged) {
            // remove drops only the first equal label; unchecking a label that is not in the list
            // does nothing.
            selectedItems.remove(items.get(holder.getAdapterPosition()));
        } else {
            // The contains check keeps each label in the list at most once, however often it is
            // checked.
            if (!selectedItems.contains(items.get(holder.getAdapterPosition()))) {
                selectedItems.add(items.get(holder.getAdapterPosition()));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.labelText.setText(items.get(position));
        holder.labelText.setBackgroundResource(Constant.getTextBg(""));
        // Selection is restored from selectedItems on every bind, so recycled rows show the state
        // of the label they now display.
        holder.checkBox.setChecked(selectedItems.contains(items.get(position)));

        holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));

        holder.checkBox.setOnCheckedChangeListener((compoundButton, isChanged) -> onCheckedChanged(holder, compoundButton, isChanged));
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.X, parent, false);

        return new MyViewHolder(itemView);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView labelText;
        public CheckBox checkBox;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.F2);
            checkBox = itemView.findViewById(R.id.B);
        }
    }
}
