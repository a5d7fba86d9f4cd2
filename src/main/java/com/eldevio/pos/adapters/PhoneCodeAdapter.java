/*
 * Shows a filterable list of PhoneCode entries and writes the tapped dial code into a target
 * chosen by the constructor. With an EditText, only the field is filled. With a TextView, the code
 * is also stored in AppState.sortKey and saved through LocalSave. Afterwards the MaterialDialog is
 * dismissed if one was given, otherwise the bottom sheet. phoneCodes is the visible list, and
 * allPhoneCodes is the full set that filter draws from.
 */
package com.eldevio.pos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.base.R;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.model.PhoneCode;

import java.util.ArrayList;
import java.util.List;

public class PhoneCodeAdapter extends RecyclerView.Adapter<PhoneCodeAdapter.PhoneCodeHolder> {
    public List<PhoneCode> phoneCodes = new ArrayList<>();
    public List<PhoneCode> allPhoneCodes = new ArrayList<>();
    private com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet = null;
    private com.afollestad.materialdialogs.MaterialDialog dialog = null;
    private Context context;
    private EditText editText;
    private TextView countryView;

    public PhoneCodeAdapter(Context context, final EditText editText, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        this.context = context;
        this.editText = editText;
        this.bottomSheet = bottomSheet;
    }

    public PhoneCodeAdapter(Context context, final EditText editText, com.afollestad.materialdialogs.MaterialDialog dialog) {
        this.context = context;
        this.editText = editText;
        this.dialog = dialog;
    }

    public PhoneCodeAdapter(Context context, final TextView editText, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        this.context = context;
        this.countryView = editText;
        this.bottomSheet = bottomSheet;
    }

    /**
     * Adds to both lists without notifying the adapter, so the caller must refresh the view or
     * call filter afterwards.
     */
    public void addCodes(final List<PhoneCode> codes) {
        phoneCodes.addAll(codes);
        allPhoneCodes.addAll(codes);
    }

    /**
     * Only the name is searched, case-insensitively, so typing a dial code matches nothing unless
     * it also appears in a name. Empty text restores every entry.
     */
    public void filter(String text) {
        text = text.toLowerCase();
        phoneCodes.clear();
        if (text.length() == 0) {
            phoneCodes.addAll(allPhoneCodes);
        } else {
            for (PhoneCode item : allPhoneCodes) {
                if (item.getName().toLowerCase().contains(text)) {
                    phoneCodes.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final PhoneCodeHolder holder, int position) {
        holder.nameView.setText(phoneCodes.get(position).getName());
        holder.codeView.setText(phoneCodes.get(position).getCode());
        holder.dialCodeView.setText(phoneCodes.get(position).getDial_code());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editText takes priority when both targets are set, though each constructor sets
                // only one of them.
                if (editText != null)
                    editText.setText(phoneCodes.get(holder.getAdapterPosition()).getDial_code());
                else if (countryView != null) {
                    countryView.setText(phoneCodes.get(holder.getAdapterPosition()).getDial_code());
                    // Any exception here is swallowed, so the local save below still runs.
                    try {
                        AppState.sortKey = phoneCodes.get(holder.getAdapterPosition()).getDial_code();
                    } catch (Exception e) {

                    }
                    LocalSave.savePhoneCodeSettings(context, phoneCodes.get(holder.getAdapterPosition()).getDial_code());
                }
                // The MaterialDialog constructor leaves bottomSheet null, and the bottom-sheet
                // constructors leave dialog null, so at most one of them is dismissed.
                if (dialog != null)
                    dialog.dismiss();
                else if (bottomSheet != null)
                    bottomSheet.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return phoneCodes.size();
    }

    @Override
    public PhoneCodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_phone_code, parent, false);
        return new PhoneCodeHolder(view);
    }

    public class PhoneCodeHolder extends RecyclerView.ViewHolder {
        TextView nameView, codeView, dialCodeView;

        public PhoneCodeHolder(View itemView) {
            super(itemView);
            // The name is shown in the view whose id is symbol, and the code in the view whose id
            // is name.
            nameView = itemView.findViewById(R.id.symbol);
            codeView = itemView.findViewById(R.id.name);
            dialCodeView = itemView.findViewById(R.id.dialCode);
        }
    }
}
