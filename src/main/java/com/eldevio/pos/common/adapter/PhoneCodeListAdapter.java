/*
 * Shows a searchable list of country dial codes inside a bottom sheet or a MaterialDialog, and
 * hands the tapped code to whichever target view the constructor set. allCodes holds every loaded
 * code, and filteredCodes holds what is on screen. filterCodes rebuilds filteredCodes from
 * allCodes. A row tap either fills the search field, or shows the code in a TextView and stores
 * it. It then dismisses the dialog that hosts the list.
 */
package com.eldevio.pos.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldevio.pos.common.R;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.PhoneCode;
import com.eldevio.pos.common.singleton.StateValue;

import java.util.ArrayList;
import java.util.List;

public class PhoneCodeListAdapter extends RecyclerView.Adapter<PhoneCodeListAdapter.MyViewHolder> {
    public BottomSheetDialog bottomSheet = null;
    public MaterialDialog dialog = null;
    public EditText searchField = null;
    public TextView selectedCodeView = null;
    /**
     * allCodes is the full set. filteredCodes is the visible subset that row positions and
     * getItemCount refer to.
     */
    public List<PhoneCode> filteredCodes = new ArrayList<>(), allCodes = new ArrayList<>();
    public Context context;

    /**
     * Each constructor sets one target view and one host dialog and leaves the others null. The
     * click handler relies on this to pick its branch.
     */
    public PhoneCodeListAdapter(Context context, EditText searchField, BottomSheetDialog bottomSheetDialog) {
        this.context = context;
        this.searchField = searchField;
        bottomSheet = bottomSheetDialog;
    }

    public PhoneCodeListAdapter(Context context, EditText searchField, MaterialDialog dialog) {
        this.context = context;
        this.searchField = searchField;
        this.dialog = dialog;
    }

    public PhoneCodeListAdapter(Context context, TextView selectedCodeView, BottomSheetDialog bottomSheetDialog) {
        this.context = context;
        this.selectedCodeView = selectedCodeView;
        bottomSheet = bottomSheetDialog;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_phonecode_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.nameText.setText(filteredCodes.get(position).getName());
        holder.codeText.setText(filteredCodes.get(position).getCode());
        holder.dialCodeText.setText(filteredCodes.get(position).getDial_code());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search field takes priority. Only the TextView path saves the choice: it
                // puts the dial code in StateValue and the phone code setting, and saves the
                // country name and country code together.
                if (searchField != null) {
                    searchField.setText(filteredCodes.get(holder.getAdapterPosition()).getDial_code());
                } else if (selectedCodeView != null) {
                    selectedCodeView.setText(filteredCodes.get(holder.getAdapterPosition()).getDial_code());
                    try {
                        StateValue.customerPhoneCode = filteredCodes.get(holder.getAdapterPosition()).getDial_code();
                    } catch (Exception e) {
                    }
                    LocalSave.savePhoneCodeSettings(context, filteredCodes.get(holder.getAdapterPosition()).getDial_code());
                    LocalSave.saveCountryAndCode(context,
                            filteredCodes.get(holder.getAdapterPosition()).getName(),
                            filteredCodes.get(holder.getAdapterPosition()).getCode());
                }

                // The MaterialDialog is checked first. If neither dialog is set, the list stays
                // open.
                if (dialog != null) {
                    dialog.dismiss();
                } else if (bottomSheet != null) {
                    bottomSheet.dismiss();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredCodes.size();
    }

    /**
     * Appends to both lists without notifying, so afterwards the caller must refresh the view or
     * call filterCodes.
     */
    public void addCodes(List<PhoneCode> codes) {
        this.filteredCodes.addAll(codes);
        this.allCodes.addAll(codes);
    }

    /**
     * Matches case-insensitive substrings of the country name only. A filter of IND becomes ind
     * and keeps names such as India. An empty filter restores every code, and a null filter throws
     * at toLowerCase.
     */
    public void filterCodes(String filter) {
        filter = filter.toLowerCase();
        filteredCodes.clear();
        if (filter.length() == 0) {
            filteredCodes.addAll(allCodes);
        } else {
            for (PhoneCode code : allCodes) {
                if (code.getName().toLowerCase().contains(filter)) {
                    filteredCodes.add(code);
                }
            }
        }

        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, codeText, dialCodeText;

        public MyViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.L);
            codeText = view.findViewById(R.id.M);
            dialCodeText = view.findViewById(R.id.K1);
        }
    }


}
