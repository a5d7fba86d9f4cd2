/*
 * Lists payment method names in one of two modes: "list" shows chosen methods with remove buttons,
 * and any other mode shows suggestions with add buttons. Adding or removing a method changes the
 * fragment's selectedModes and asks the fragment to refresh. It then writes the whole list to the
 * selected business document under "paymentSetting" with a merge. The "UPI / BHIM" row also shows
 * the current UPI configuration, and its edit button opens showUpiDialog, which saves the config
 * remotely and locally and then rebinds. Removal goes through PaymentMethodClickListener and
 * PaymentRemoveCallback, which read this adapter's fields directly.
 */
package com.eldevio.pos.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.abdularis.civ.AvatarImageView;
import com.google.firebase.firestore.SetOptions;
import com.eldevio.pos.business.activity.SettingsActivity;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.resource.ColorIds;
import com.eldevio.pos.resource.LayoutIds;
import com.eldevio.pos.resource.StringIds;
import com.eldevio.pos.resource.ViewIds;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder> {

    // View Holder class
    public class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        ImageView addButton;
        ImageView removeButton;
        ImageView editButton;
        AvatarImageView avatar;
        CardView card;
        RelativeLayout detailsLayout;
        public TextView detailsText;

        // Constructor
        public PaymentMethodViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(ViewIds.nameTextId);
            avatar = (AvatarImageView) view.findViewById(ViewIds.imageId);
            addButton = (ImageView) view.findViewById(ViewIds.addButtonId);
            removeButton = (ImageView) view.findViewById(ViewIds.removeButtonId);
            card = (CardView) view.findViewById(ViewIds.cardId);
            editButton= (ImageView) view.findViewById(ViewIds.editButtonId);
            detailsLayout = (RelativeLayout) view.findViewById(ViewIds.detailsLayoutId);
            detailsText = (TextView) view.findViewById(ViewIds.detailsTextId);
        }
    }

    /**
     * Kept by reference from the constructor; PaymentRemoveCallback looks up the method being
     * removed here by holder position.
     */
    public List<String> methods = new ArrayList<>();
    private final String viewMode;
    /**
     * Shared state for add and remove: both mutate its selectedModes, then call its refresh and
     * update methods, and the remove callback also checks its defaultModes.
     */
    final com.eldevio.pos.business.fragment.PaymentSettingsFragment listener;
    /**
     * Loaded from the business's stored UPI config and replaced by the map built in showUpiDialog
     * after a save; may be null, which both readers check.
     */
    Map<String, Object> upiConfig = new HashMap<>();
    final Context context;
    /**
     * Per adapter instance, so a newly built adapter opens the UPI dialog again if the intent
     * still asks for it.
     */
    private boolean upiDialogShown = false;

    // Constructor
    public PaymentMethodAdapter(Context context, List<String> methods, String viewMode, com.eldevio.pos.business.fragment.PaymentSettingsFragment listener) {
        this.context = context;
        if (methods != null) {
            this.methods = methods;
        }

        this.viewMode = viewMode;
        this.listener = listener;
        upiConfig = AppState.business.getUpiConfig();
    }

    @Override
    public void onBindViewHolder(PaymentMethodViewHolder holder, final int pos) {
        // In list mode the last card gets a 120 px bottom margin, e.g. pos 3 of size 4. Every
        // other card is reset to zero, because a recycled card may still carry the margin from an
        // earlier last-row binding.
        if (viewMode.equalsIgnoreCase("list")) {

            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.card.getLayoutParams();
            if (methods.size() == (pos + 1)) {
                layoutParams.setMargins(0, 0, 0, 120);
                holder.card.requestLayout();
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
                holder.card.requestLayout();
            }
        }

        // Binding data at the position
        holder.title.setText(methods.get(pos));

        holder.avatar.setText(methods.get(pos));

        // List mode offers removal; any other viewMode value offers only the add control.
        if (viewMode.equalsIgnoreCase("list")) {

            holder.addButton.setVisibility(View.GONE);
            holder.removeButton.setVisibility(View.VISIBLE);
            // Built-in methods cannot be removed
            if (methods.get(pos).equals("Cash") ||
                    methods.get(pos).equals("Credit Card") ||
                    methods.get(pos).equals("Debit Card") ||
                    methods.get(pos).equals("UPI / BHIM")) {
                holder.removeButton.setVisibility(View.GONE);
            } else {
                holder.removeButton.setVisibility(View.VISIBLE);
            }


        } else {
            holder.removeButton.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
        }
        // The context must be a SettingsActivity when this row is first bound, since the cast
        // below runs then.
        if (methods.get(pos).equals("UPI / BHIM"))
        {
            // This opens the dialog once, on the first bind of this row, when the launching intent
            // carries upi=true. Later binds, including the rebind after a save, do not reopen it.
            if (!upiDialogShown && ((SettingsActivity)context).getIntent().getBooleanExtra("upi",false)) {
                upiDialogShown = true;
                showUpiDialog();
            }
            holder.editButton.setVisibility(View.VISIBLE);
            holder.detailsLayout.setVisibility(View.VISIBLE);
            // For example, a config with id and name but no mid gives two lines, each ending in a
            // newline; a null or empty config shows "No Config".
            if (upiConfig != null && upiConfig.size() != 0){
                String temp = "";
                if (upiConfig.get("id") != null)
                    temp += "UPI ID : "+upiConfig.get("id").toString()+"\n";
                if (upiConfig.get("name") != null)
                    temp += "NAME : "+upiConfig.get("name").toString()+"\n";
                if (upiConfig.get("mid") != null)
                    temp += "MERCHANT ID : "+upiConfig.get("mid").toString()+"\n";
                holder.detailsText.setText(temp);
            }else
            {
                holder.detailsText.setText("No Config");
            }
        }else {
            // Hiding both here keeps recycled holders from showing UPI controls on other rows.
            holder.editButton.setVisibility(View.GONE);
            holder.detailsLayout.setVisibility(View.GONE);
        }

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUpiDialog();
            }
        });

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Uses the pos captured at bind time. The whole selectedModes list is sent, not
                // just the new name, so the stored field is replaced by the fragment's current
                // list.
                listener.selectedModes.add(methods.get(pos));
                listener.refreshSuggestions();
                listener.update();
                Map<String, Object> data = new HashMap<>();
                data.put("paymentSetting", listener.selectedModes);

                // The write is not awaited, so the toast appears before it completes.
                Reff.business.document(LocalSave.getSelectedBusinessId(context)).set(data, SetOptions.merge());
                Toast.makeText(context, StringIds.paymentMethodAdded, Toast.LENGTH_LONG).show();

            }
        });

        // A fresh listener per bind ties removal to this holder, whose position is read only when
        // the user confirms.
        holder.removeButton.setOnClickListener(new PaymentMethodClickListener(this, holder));

    }

    // Creating the view holder
    @Override
    public PaymentMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating the layout
        int layoutIdForListItem = LayoutIds.paymentMethodItem;

        View view = inflater.inflate(layoutIdForListItem, parent, false);
        return new PaymentMethodViewHolder(view);
    }

    // Getting the size of the List
    @Override
    public int getItemCount() {
        return methods.size();
    }

    /**
     * Opens the UPI config dialog prefilled from upiConfig. Saving requires a non-empty ID and
     * name. It then updates the document's "upiConfig" field, replaces upiConfig, stores the
     * values through LocalSave and calls notifyDataSetChanged so the UPI row's details are
     * rebuilt.
     */
    public void showUpiDialog(){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.widgetColorRes(ColorIds.dialogColor);
        builder.typeface("Lato-Bold.ttf", "Lato-Regular.ttf");
        builder.customView(LayoutIds.upiConfigDialog, false);

        // The custom view's fields exist only after show() builds the dialog, so prefilling
        // follows it.
        final MaterialDialog dialog = builder.show();
        if (upiConfig != null) {
            if (upiConfig.get("id") != null)
                ((EditText) dialog.getCustomView().findViewById(ViewIds.upiIdInputId)).setText(upiConfig.get("id").toString());
            if (upiConfig.get("name") != null)
                ((EditText) dialog.getCustomView().findViewById(ViewIds.upiNameInputId)).setText(upiConfig.get("name").toString());
            if (upiConfig.get("mid") != null)
                ((EditText) dialog.getCustomView().findViewById(ViewIds.upiMerchantIdInputId)).setText(upiConfig.get("mid").toString());
        }
        dialog.getCustomView().findViewById(ViewIds.saveButtonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((EditText) dialog.getCustomView().findViewById(ViewIds.upiIdInputId)).getText().length()>0 && ((EditText) dialog.getCustomView().findViewById(ViewIds.upiNameInputId)).getText().length()>0) {
                    Map<String, Object> upi = new HashMap<>();
                    upi.put("id", ((EditText) dialog.getCustomView().findViewById(ViewIds.upiIdInputId)).getText().toString());
                    upi.put("name", ((EditText) dialog.getCustomView().findViewById(ViewIds.upiNameInputId)).getText().toString());
                    if (((EditText) dialog.getCustomView().findViewById(ViewIds.upiNameInputId)).getText().length() > 0)
                        upi.put("mid", ((EditText) dialog.getCustomView().findViewById(ViewIds.upiMerchantIdInputId)).getText().toString());
                    else
                        upi.put("mid", "");
                    Reff.business.document(LocalSave.getSelectedBusinessId(context)).update("upiConfig", upi);
                    // Assigned before notifyDataSetChanged so the rebind shows the saved values
                    // without waiting for the remote write.
                    upiConfig = upi;
                    LocalSave.saveUPIID(context, ((EditText) dialog.getCustomView().findViewById(ViewIds.upiIdInputId)).getText().toString());
                    LocalSave.saveUPINAME(context, ((EditText) dialog.getCustomView().findViewById(ViewIds.upiNameInputId)).getText().toString());
                    LocalSave.saveUPIMID(context, ((EditText) dialog.getCustomView().findViewById(ViewIds.upiMerchantIdInputId)).getText().toString());
                    notifyDataSetChanged();
                    dialog.dismiss();
                }else
                {
                    Toast.makeText(context, StringIds.upiDetailsRequired, Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.getCustomView().findViewById(ViewIds.closeButtonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
