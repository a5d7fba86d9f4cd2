/*
 * Shows labels as text chips, each with its title and a background chosen from the label's colour.
 * After setFragment gives it an AddEditSupplierFragment, tapping any chip bound from then on opens
 * that fragment's labels bottom sheet. The label list is the caller's own list, not a copy.
 */
package com.eldevio.pos.purchase.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.model.Labels;
import com.eldevio.pos.purchase.R;
import com.eldevio.pos.purchase.fragment.AddEditSupplierFragment;

import java.util.ArrayList;
import java.util.List;

public class LabelDisplayAdapter extends RecyclerView.Adapter<LabelDisplayAdapter.MyViewHolder> {


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView labelText;
        public MyViewHolder(View view) {
            super(view);
            labelText=view.findViewById(R.id.q1);
        }
    }

    /**
     * Raw list; every entry is cast to Labels when bound.
     */
    public List labels=new ArrayList();
    public final String addTagText;
    public AddEditSupplierFragment fragment=null;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.q, parent, false);
        return new MyViewHolder(view);
    }

    public LabelDisplayAdapter(List labels,String addTagText){
        // Keeps the caller's list reference, so changes to it show up once the adapter is
        // notified.
        this.labels=labels;
        this.addTagText=addTagText;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    /**
     * Only rows bound after this call get the bottom-sheet listener; rows already on screen get it
     * when they are bound again.
     */
    public void setFragment(AddEditSupplierFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        Labels label=(Labels) labels.get(position);
        holder.labelText.setText(label.getTitle());

        if (label.getTitle().equalsIgnoreCase("<Add Tags>") && addTagText!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // The chip background is picked from the label's colour through Constant.getTextBg.
        holder.labelText.setBackgroundResource(Constant.getTextBg(label.getColour()));

        // setOnClickListener replaces any earlier listener on the row, so with a fragment set,
        // this one is the one that stays.
        if (fragment!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.showLabelsBottomSheet();
                }
            });
        }

    }


}
