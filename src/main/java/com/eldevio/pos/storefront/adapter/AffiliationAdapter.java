/*
 * Shows a list of Affiliation records in a RecyclerView. onCreateViewHolder inflates one
 * affiliation_item row per holder, and AffiliationHolder looks up its four text views once.
 * onBindViewHolder then copies the name, mobile, note and count of the record at each position
 * into those views. The list starts empty, and the adapter has no method of its own that adds to
 * it.
 */
package com.eldevio.pos.storefront.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.model.Affiliation;
import com.eldevio.pos.storefront.R;

import java.util.ArrayList;
import java.util.List;

public class AffiliationAdapter extends RecyclerView.Adapter<AffiliationAdapter.AffiliationHolder> {

    /**
     * Read by position in onBindViewHolder and sized by getItemCount; a change to it is drawn only
     * after a notify call on this adapter.
     */
    List<Affiliation> affiliations = new ArrayList<>();

    /**
     * The context argument is not stored.
     */
    public AffiliationAdapter(Context ctx){
    }

    @Override
    public void onBindViewHolder(@NonNull AffiliationHolder holder, int position) {
        
        holder.nameView.setText(affiliations.get(position).getName());
        holder.mobileView.setText(affiliations.get(position).getMobile());
        holder.noteView.setText(affiliations.get(position).getNote());
        holder.countView.setText(affiliations.get(position).getCount());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
            }
        });
    }

    @NonNull
    @Override
    public AffiliationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.affiliation_item,parent,false);
        return new AffiliationHolder(view);
    }

    @Override
    public int getItemCount() {
        return affiliations.size();
    }



    public class AffiliationHolder extends RecyclerView.ViewHolder{

        TextView nameView,mobileView,noteView,countView;

        public AffiliationHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.name);
            mobileView = itemView.findViewById(R.id.mobile);
            noteView = itemView.findViewById(R.id.note);
            countView = itemView.findViewById(R.id.count);

        }
    }
}
