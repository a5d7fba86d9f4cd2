/*
 * Lists the given DineSpace objects, each with a title and a publish switch. Flipping the switch
 * updates the model's sfPublish flag and the matching document in the selected business's
 * dine-space collection. Tapping a row hands its item to the optional DineSpaceListener. The
 * constructor keeps the caller's list object itself, so the adapter and the caller share one list.
 */
package com.eldevio.pos.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.base.R;
import com.eldevio.pos.base.callback.DineSpaceListener;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.storefront.DineSpace;

import java.util.ArrayList;
import java.util.List;

public class DineSpaceAdapter extends RecyclerView.Adapter<DineSpaceAdapter.DineSpaceHolder> {

    private List<DineSpace> items = new ArrayList<>();
    private final Activity activity;
    private DineSpaceListener listener;

    public DineSpaceAdapter(Activity activity, List<DineSpace> items) {
        this.activity = activity;
        this.items = items;
    }


    @Override
    public void onBindViewHolder(final DineSpaceHolder holder, int position) {
        holder.titleView.setText(items.get(position).getTitle());
        // Clearing the listener first stops setChecked on a recycled holder from firing the
        // previous binding's listener, which would write that state to Firestore.
        holder.publishSwitch.setOnCheckedChangeListener(null);
        holder.publishSwitch.setChecked(items.get(position).getSfPublish());
        holder.publishSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                items.get(holder.getAdapterPosition()).setSfPublish(isChecked);
                // The document is addressed by the item's own id, under the business id saved in
                // LocalSave.
                Reff.getBusinessDineSpace(LocalSave.getSelectedBusinessId(activity)).document(items.get(holder.getAdapterPosition()).getId()).update("sfPublish", isChecked);
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener is optional; without one, a row tap does nothing.
                if (listener != null)
                    listener.onDineSpaceSelected(items.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public DineSpaceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table_drawer, parent, false);
        return new DineSpaceHolder(view);
    }

    public void setListener(DineSpaceListener listener) {
        this.listener = listener;
    }

    public void onQueryChanged(String query) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DineSpaceHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        Switch publishSwitch;

        public DineSpaceHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            publishSwitch = itemView.findViewById(R.id.publish);
        }
    }
}
