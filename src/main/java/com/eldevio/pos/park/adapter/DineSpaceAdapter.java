/*
 * Shows a horizontal row of dine-space buttons and records which space is selected. Each row has
 * two buttons: defaultButton is shown for the selected space and spaceButton for every other
 * space. A null entry in spaces stands for "Default All" and selects the id "default". A click on
 * either button stores the new id, redraws every row and then tells the host activity. In capitan
 * mode the host is CapitanTablesActivity (refreshItem); otherwise it is TableActivity
 * (filterTables), which also gets a long-press dialog for real spaces.
 */
package com.eldevio.pos.park.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.model.storefront.DineSpace;
import com.eldevio.pos.park.IdResources;
import com.eldevio.pos.park.LayoutIds;
import com.eldevio.pos.park.activity.CapitanTablesActivity;
import com.eldevio.pos.park.activity.TableActivity;

import java.util.ArrayList;
import java.util.List;

public class DineSpaceAdapter extends RecyclerView.Adapter<DineSpaceAdapter.SpaceViewHolder> {
    /**
     * Starts as "default", so the null "Default All" entry is drawn as selected until a space is
     * chosen. Comparisons ignore case, so it also matches the "Default" check.
     */
    public String selectedSpaceId = "default";
    public List<DineSpace> spaces = new ArrayList<>();
    /**
     * Decides which activity the context is cast to and whether long-press listeners are attached.
     * Call enableCapitanMode before the list is bound: long-click listeners attached while this
     * was false are not removed by later binds.
     */
    boolean capitanMode = false;
    private final Context context;

    public DineSpaceAdapter(Context context) {
        this.context = context;
    }

    public void addSpace(DineSpace space) {
        spaces.add(space);
        // Notifies only the inserted index, the last one, so existing rows are not rebound.
        notifyItemInserted(spaces.size() - 1);
    }

    public void clearSpaces() {
        spaces.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final DineSpaceAdapter.SpaceViewHolder holder, final int position) {
        // A null entry has no id or title, so its label is fixed and its selection is judged by
        // selectedSpaceId alone.
        if (spaces.get(position) == null) {
            if (selectedSpaceId.equalsIgnoreCase("Default")) {
                holder.defaultButton.setText("Default All");
                holder.defaultButton.setVisibility(View.VISIBLE);
                holder.spaceButton.setVisibility(View.GONE);
            } else {
                holder.spaceButton.setText("Default All");
                holder.defaultButton.setVisibility(View.GONE);
                holder.spaceButton.setVisibility(View.VISIBLE);
            }
        } else if (selectedSpaceId.equalsIgnoreCase(spaces.get(position).getId())) {
            holder.defaultButton.setText(spaces.get(position).getTitle());
            holder.defaultButton.setVisibility(View.VISIBLE);
            holder.spaceButton.setVisibility(View.GONE);
        } else {
            holder.spaceButton.setText(spaces.get(position).getTitle());
            holder.defaultButton.setVisibility(View.GONE);
            holder.spaceButton.setVisibility(View.VISIBLE);
        }
        holder.spaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time so the right space is chosen after the list
                // changes.
                if (spaces.get(holder.getAdapterPosition()) != null) {
                    selectedSpaceId = spaces.get(holder.getAdapterPosition()).getId();
                } else {
                    selectedSpaceId = "default";
                }
                // A full refresh is needed because both the previously selected row and the new
                // one must swap buttons.
                notifyDataSetChanged();
                if (capitanMode) {
                    ((CapitanTablesActivity) context).refreshItem(selectedSpaceId);
                } else {
                    ((TableActivity) context).filterTables(selectedSpaceId);
                }
            }
        });
        // Same behaviour as the spaceButton click, so tapping the already-selected space re-sends
        // its id to the activity.
        holder.defaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (spaces.get(holder.getAdapterPosition()) != null) {
                    selectedSpaceId = spaces.get(holder.getAdapterPosition()).getId();
                } else {
                    selectedSpaceId = "default";
                }
                notifyDataSetChanged();
                if (capitanMode) {
                    ((CapitanTablesActivity) context).refreshItem(selectedSpaceId);
                } else {
                    ((TableActivity) context).filterTables(selectedSpaceId);
                }
            }
        });
        // Long presses are wired only outside capitan mode, because showDineSpaceDialog exists on
        // TableActivity.
        if (!capitanMode) {
            holder.defaultButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The "Default All" entry opens no dialog, but the press is still consumed by
                    // returning true, so no click follows it.
                    if (spaces.get(holder.getAdapterPosition()) != null) {
                        ((TableActivity) context).showDineSpaceDialog(spaces.get(holder.getAdapterPosition()));
                    }
                    return true;
                }
            });
            holder.spaceButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (spaces.get(holder.getAdapterPosition()) != null) {
                        ((TableActivity) context).showDineSpaceDialog(spaces.get(holder.getAdapterPosition()));
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public DineSpaceAdapter.SpaceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutIds.spaceItem, viewGroup, false);
        return new SpaceViewHolder(v);
    }

    public void enableCapitanMode() {
        capitanMode = true;
    }

    @Override
    public int getItemCount() {
        return spaces.size();
    }

    public class SpaceViewHolder extends RecyclerView.ViewHolder {
        public AppCompatButton defaultButton, spaceButton;

        public SpaceViewHolder(View itemView) {
            super(itemView);

            // Both buttons live in one layout item; visibility set at bind time decides which one
            // the user sees.
            defaultButton = (AppCompatButton) itemView.findViewById(IdResources.defaultButton);
            spaceButton = (AppCompatButton) itemView.findViewById(IdResources.spaceButton);
        }

    }
}
