/*
 * Lists tables for picking or managing. allTables keeps every table added, and tables holds the
 * subset currently shown. addTable skips any table whose getoId() value is already in
 * AppState.ids, the shared list that HeldOrdersAdapter.addOrder fills from order table ids. filter
 * rebuilds the shown list from allTables by space id. A click opens the table through the picker
 * sheet when one is set, otherwise through TableActivity.
 */
package com.eldevio.pos.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.resto.core.model.Table;
import com.eldevio.pos.park.IdResources;
import com.eldevio.pos.park.LayoutIds;
import com.eldevio.pos.park.activity.TableActivity;
import com.eldevio.pos.ui.fragment.TablePickerSheet;

import java.util.ArrayList;
import java.util.List;

public class TablesAdapter extends RecyclerView.Adapter<TablesAdapter.TableViewHolder> {


    private final Context context;
    private List<Table> tables = new ArrayList<>();

    private List<Table> allTables = new ArrayList<>();

    private TablePickerSheet selectionListener = null;


    public TablesAdapter(Context context) {

        this.context = context;
    }

    public void addTable(Table table) {
        if (!AppState.ids.contains(table.getoId())) {
            tables.add(table);
            allTables.add(table);
            // The new table joins the shown list even while a filter is active, and stays there
            // until the next filter call.
            notifyItemInserted(tables.size() - 1);
        }


    }

    /**
     * Once set, clicks go to this sheet instead of the hosting TableActivity.
     */
    public void setSelectionListener(TablePickerSheet listener) {
        selectionListener = listener;
    }


    public void clear() {
        tables.clear();
        allTables.clear();
        notifyDataSetChanged();
    }

    public void filter(String spaceId) {
        // "default" in any case, or an empty id, clears the filter and shows all tables.
        spaceId = spaceId.equalsIgnoreCase("default") ? "" : spaceId;
        spaceId = spaceId.toLowerCase();

        tables.clear();
        if (spaceId.length() == 0) {
            tables.addAll(allTables);
            notifyDataSetChanged();
        } else {
            // Matching ignores case, and tables with no space id are left out under any non-empty
            // filter. For example, "Patio" keeps tables whose space id is "patio" or "PATIO".
            for (Table table : allTables) {
                if (table.getSpaceId() == null) {
                    continue;
                }
                if (table.getSpaceId().toLowerCase().equalsIgnoreCase(spaceId)) {
                    tables.add(table);
                }
            }
        }
        // An exception from the refresh is printed and sent to Crashlytics instead of being
        // thrown.
        try {

            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            CrashlyticsReff.logException(e);
        }
    }

    @Override
    public int getItemCount() {
        return tables.size();

    }

    @Override
    public void onBindViewHolder(final TableViewHolder holder, int position) {
        holder.nameText.setText(tables.get(position).getName());
        // Shows size and label, with an empty label when it is null, e.g. "4 | Window".
        holder.sizeText.setText(tables.get(position).getSize() + " | " + (tables.get(position).getLabel() != null ? tables.get(position).getLabel() : ""));
        holder.shapeText.setText(tables.get(position).getShape());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a selection listener, context must be a TableActivity, or the cast
                // fails.
                if (selectionListener != null) {
                    selectionListener.openTable(tables.get(holder.getAdapterPosition()));
                } else {
                    ((TableActivity) context).openManageTable(tables.get(holder.getAdapterPosition()));
                }


            }
        });


    }

    @Override
    public TableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.tableItem, parent, false);
        return new TableViewHolder(itemView);
    }

    public class TableViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView sizeText;
        public TextView shapeText;

        public TableViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(IdResources.title);
            sizeText = (TextView) itemView.findViewById(IdResources.size);
            shapeText = (TextView) itemView.findViewById(IdResources.shape);

        }
    }
}
