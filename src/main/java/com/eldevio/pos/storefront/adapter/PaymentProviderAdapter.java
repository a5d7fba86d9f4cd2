/*
 * Lists payment providers, each with a switch that shows whether it is active, and keeps the
 * shared store front payment configuration in step with those switches. applyPaymentConfig marks
 * each provider active when its id appears in a PaymentConfig's provider list. Toggling a switch
 * updates the provider, adds or removes its id in AppState.storeFront.Payment through
 * PaymentConfigEditor, then asks the order-setting fragment to show its save bar and refresh the
 * providers. Tapping a row passes that provider to the optional ProviderConfigListener.
 */
package com.eldevio.pos.storefront.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.base.IdRes;
import com.eldevio.pos.base.LayoutIds;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.base.callback.ProviderConfigListener;
import com.eldevio.pos.common.model.storefront.PaymentConfig;
import com.eldevio.pos.common.model.storefront.ProviderConfig;
import com.eldevio.pos.storefront.ui.ordersetting.OrderSettingFragment;

import java.util.ArrayList;
import java.util.List;

public class PaymentProviderAdapter extends RecyclerView.Adapter<PaymentProviderAdapter.PaymentProviderViewHolder> {
    /**
     * This list is filled by copying in the constructor. addProvider appends and redraws, while
     * clearProviders empties it without notifying, so the rows redraw only on a later notify.
     */
    private List<ProviderConfig> providers = new ArrayList<>();
    private final OrderSettingFragment orderSettingFragment;
    private ProviderConfigListener listener;

    public PaymentProviderAdapter(Activity activity, List<ProviderConfig> providers, OrderSettingFragment orderSettingFragment) {
        this.providers.addAll(providers);
        this.orderSettingFragment = orderSettingFragment;
    }

    private boolean containsProvider(PaymentConfig paymentConfig, String id) {
        if (paymentConfig == null) {
            return false;
        }
        // A null config counts as having no active provider.
        return paymentConfig.Providers.contains(id);
    }

    public void applyPaymentConfig(PaymentConfig paymentConfig) {
        // The provider objects are updated but the adapter is not notified, so the switches change
        // only when the rows are next bound.
        for (ProviderConfig x : providers) {
            x.IsActive = containsProvider(paymentConfig, x.Id);
        }
    }

    public void addProvider(ProviderConfig providerConfig) {
        this.providers.add(providerConfig);
        notifyDataSetChanged();
    }

    public void clearProviders() {
        this.providers.clear();
    }

    @Override
    public int getItemCount() {
        return providers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final PaymentProviderViewHolder holder, final int position) {
        ProviderConfig providerConfig = providers.get(position);
        holder.title.setText(providerConfig.DisplayName);
        // The old listener is removed first so that setting the bound state on a recycled row does
        // not edit the payment config.
        holder.toggle.setOnCheckedChangeListener(null);
        holder.toggle.setChecked(providerConfig.IsActive);
        holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The provider is looked up by the position captured when this row was bound.
                ProviderConfig providerConfig = providers.get(position);

                providerConfig.IsActive = isChecked;
                PaymentConfigEditor configEditor = new PaymentConfigEditor();
                if (isChecked) {
                    // The result is assigned back because addProvider creates a new PaymentConfig
                    // when none exists.
                    AppState.storeFront.Payment = configEditor.addProvider(AppState.storeFront.Payment, providerConfig);
                } else {
                    // Removal returns the same config, and a null config stays null.
                    AppState.storeFront.Payment = configEditor.removeProvider(AppState.storeFront.Payment, providerConfig);
                }

                orderSettingFragment.showSaveBar();
                orderSettingFragment.refreshPaymentProviders();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, so the listener gets the provider the row
                    // shows now.
                    listener.onProviderConfig(providers.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @NonNull
    @Override
    public PaymentProviderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemPaymentProvider, parent, false);
        return new PaymentProviderViewHolder(v);
    }

    public void setListener(ProviderConfigListener listener) {
        this.listener = listener;
    }

    public class PaymentProviderViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        Switch toggle;

        public PaymentProviderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(IdRes.providerName);
            toggle = itemView.findViewById(IdRes.switchEnabled);
        }
    }
}
