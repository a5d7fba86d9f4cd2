package com.eldevio.pos.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.eldevio.pos.common.R;
import com.eldevio.pos.common.model.PhoneCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Dial-code picker of the customer form. The picked code is written into the form's code view and
 * the dialog closes; nothing is saved, so the business's own phone code stays as it is.
 */
public class CustomerSearchAdapter extends RecyclerView.Adapter<CustomerSearchAdapter.MyViewHolder> {
    public Context context;
    public TextView phoneCodeView;
    public MaterialDialog dialog;
    public List<PhoneCode> filteredCodes = new ArrayList<>(), allCodes = new ArrayList<>();

    public CustomerSearchAdapter(Context context, TextView phoneCodeView, MaterialDialog dialog) {
        this.context = context;
        this.phoneCodeView = phoneCodeView;
        this.dialog = dialog;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_phonecode_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        PhoneCode code = filteredCodes.get(position);
        holder.nameText.setText(code.getName());
        holder.codeText.setText(code.getCode());
        holder.dialCodeText.setText(code.getDial_code());
        holder.itemView.setOnClickListener(view -> {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            phoneCodeView.setText(filteredCodes.get(adapterPosition).getDial_code());
            if (dialog != null) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredCodes.size();
    }

    /**
     * Replaces the codes and shows them all.
     */
    public void setItems(List<PhoneCode> codes) {
        allCodes.clear();
        allCodes.addAll(codes);
        filteredCodes.clear();
        filteredCodes.addAll(codes);
        notifyDataSetChanged();
    }

    /**
     * Keeps the codes whose country name or dial code holds the text, ignoring case; an empty
     * text shows them all. Example: "ind" keeps "India", "+91" keeps India's code.
     */
    public void filter(String text) {
        String filter = text.toLowerCase().trim();
        filteredCodes.clear();
        for (PhoneCode code : allCodes) {
            String name = code.getName() == null ? "" : code.getName().toLowerCase();
            String dialCode = code.getDial_code() == null ? "" : code.getDial_code();
            if (filter.isEmpty() || name.contains(filter) || dialCode.contains(filter)) {
                filteredCodes.add(code);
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
