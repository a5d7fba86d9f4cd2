/*
 * Feeds a RecyclerView of payment providers, each row showing a name and a switch that mirrors the
 * provider's IsActive flag. At bind time state flows one way, from the item into the switch. A
 * toggle sends it back the other way: it updates the item, rewrites the shared
 * StateValue.storeFront.Payment and calls back into the owning fragment. A tap on the row itself
 * goes to an optional PaymentSlotListener instead. updateProviderStates lets a caller resync every
 * item's flag from a PaymentConfig.
 */
package com.eldevio.pos.storefront.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.common.R;
import com.eldevio.pos.common.listener.PaymentSlotListener;
import com.eldevio.pos.common.model.storefront.PaymentConfig;
import com.eldevio.pos.common.model.storefront.ProviderConfig;
import com.eldevio.pos.common.singleton.StateValue;
import com.eldevio.pos.storefront.ui.ordersetting.OrderSettingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists payment providers with an on/off switch. Toggling writes the provider into or out of
 * StateValue.storeFront.Payment through PaymentConfigEditor, then asks the fragment to save and refresh.
 */
public class PaymentAdapter extends
        RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder> {

    public List<ProviderConfig> items = new ArrayList<>();
    public final Activity activity;
    public final OrderSettingFragment fragment;

    public PaymentSlotListener listener;

    public void setListener(PaymentSlotListener listener) {
        this.listener = listener;
    }

    /**
     * Only changes the model flags and does not notify the adapter, so visible switches keep their
     * old state until the caller triggers a rebind.
     */
    public void updateProviderStates(PaymentConfig paymentConfig) {
        for (ProviderConfig item : items) {
            item.IsActive = isProviderEnabled(paymentConfig, item.Id);
        }
    }

    public void addProvider(ProviderConfig providerConfig) {
        items.add(providerConfig);
        notifyDataSetChanged();
    }

    /**
     * Like updateProviderStates, this leaves observers unnotified, whereas addProvider notifies
     * after each single add.
     */
    public void clearProviders() {
        items.clear();
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {

        public TextView labelView;
        public Switch toggle;

        public PaymentViewHolder(View view) {
            super(view);

            labelView = view.findViewById(R.id.W);
            toggle = view.findViewById(R.id.T0);
        }
    }

    public PaymentAdapter(Activity activity, List<ProviderConfig> payments, OrderSettingFragment fragment) {
        this.activity = activity;
        this.items.addAll(payments);
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.d0, viewGroup, false);
        return new PaymentAdapter.PaymentViewHolder(itemView);
    }

    public final boolean isProviderEnabled(PaymentConfig existingConfig, String providerId) {
        // A missing config counts as nothing enabled, so every provider is shown switched off.
        if (existingConfig == null) return false;
        return existingConfig.Providers.contains(providerId);
    }

    @Override
    public void onBindViewHolder(final PaymentViewHolder holder, final int position) {
        ProviderConfig provider = items.get(position);
        holder.labelView.setText(provider.DisplayName);
        // setChecked fires any attached listener when the state changes, so the listener left over
        // from the holder's previous row is removed first; otherwise rebinding a recycled row
        // would write a different provider into the shared payment config.
        holder.toggle.setOnCheckedChangeListener(null);
        holder.toggle.setChecked(provider.IsActive);

        holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The position used here is the one captured when this row was bound, not one
                // looked up again at toggle time.
                ProviderConfig selectedProvider = items.get(position);
                selectedProvider.IsActive = isChecked;
                PaymentConfigEditor paymentEditor = new PaymentConfigEditor();
                if (isChecked) {
                    StateValue.storeFront.Payment = paymentEditor.addProvider(StateValue.storeFront.Payment, selectedProvider);
                } else {
                    StateValue.storeFront.Payment = paymentEditor.removeProvider(StateValue.storeFront.Payment, selectedProvider);
                }
                // The shared config is replaced before the fragment is called, so its save bar and
                // refresh both see the updated value.
                fragment.showSaveBar();
                fragment.refreshPaymentProviders();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onProviderSelected(items.get(holder.getAdapterPosition()));
                }
            }
        });
    }
}
