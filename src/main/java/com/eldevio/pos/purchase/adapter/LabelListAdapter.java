/*
 * Shows a checkable list of labels for tagging, where the caller's selectedLabels list holds the
 * selection as "title:_:colour" strings. Checking or unchecking a box adds or removes that string
 * directly in the shared list, and tapping a row toggles its box so that path is handled the same
 * way. The delete icon asks for confirmation in a dialog, then tells the fragment to remove the
 * tag and drops the row. Deleting needs setFragment to have been called first, because the dialog
 * is built from the fragment's activity.
 */
package com.eldevio.pos.purchase.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.model.Labels;
import com.eldevio.pos.purchase.R;
import com.eldevio.pos.purchase.fragment.AddEditSupplierFragment;

import java.util.ArrayList;
import java.util.List;

public class LabelListAdapter extends RecyclerView.Adapter<LabelListAdapter.MyViewHolder> {


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView deleteIcon;
        public CheckBox checkBox;
        public MyViewHolder(View view) {
            super(view);
            titleText=view.findViewById(R.id.q1);
            checkBox=view.findViewById(R.id.s);
            deleteIcon=view.findViewById(R.id.B);
        }
    }

    /**
     * Raw list of Labels, kept by reference from the constructor.
     */
    public List labels=new ArrayList();
    public AddEditSupplierFragment fragment=null;
    /**
     * Shared with the caller and changed in place, so the caller sees the selection without any
     * callback.
     */
    public List selectedLabels;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.o, parent, false);
        return new MyViewHolder(view);
    }

    public LabelListAdapter(List labels, List selectedLabels){
        this.labels=labels;
        this.selectedLabels=selectedLabels;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public void setFragment(AddEditSupplierFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Labels label=(Labels) labels.get(position);
        holder.titleText.setText(label.getTitle());
        holder.titleText.setBackgroundResource(Constant.getTextBg(label.getColour()));

        if (fragment!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.showLabelsBottomSheet();
                }
            });
        }

        // Selected labels are stored as "title:_:colour".
        if (selectedLabels.contains(label.getTitle()+":_:"+label.getColour())){
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the fragment's activity for the dialog, so setFragment must have been
                // called before a delete is tapped.
                new MaterialDialog.Builder(fragment.getActivity())
                        .content("Are you sure you want to delete the tag")
                        .cancelable(true)
                        .positiveText("Yes")
                        .negativeText("Cancel")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                // The position is read when the user confirms, and the fragment is
                                // told about the label before it is removed from the list.
                                Labels removedLabel = (Labels) labels.get(holder.getAdapterPosition());
                                fragment.removeTag(removedLabel);
                                labels.remove(holder.getAdapterPosition());
                                notifyItemRemoved(holder.getAdapterPosition());
                            }
                        })
                        .show();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the box sends the change through the checked-change listener, so
                // selectedLabels is updated the same way as for a direct tick.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // For example, title "VIP" with colour value 2 is stored as "VIP:_:2".
                if (!b){
                    selectedLabels.remove(((Labels) labels.get(holder.getAdapterPosition())).getTitle()+":_:"+((Labels) labels.get(holder.getAdapterPosition())).getColour());
                } else {
                    // Adds the key only if it is absent, so ticking here never creates a duplicate
                    // entry.
                    if (!selectedLabels.contains(((Labels) labels.get(holder.getAdapterPosition())).getTitle()+":_:"+((Labels) labels.get(holder.getAdapterPosition())).getColour())){
                        selectedLabels.add(((Labels) labels.get(holder.getAdapterPosition())).getTitle()+":_:"+((Labels) labels.get(holder.getAdapterPosition())).getColour());
                    }
                }
            }
        });
    }

}
