/*
 * Adds or removes a provider id in a PaymentConfig's Providers list, mutating the config and
 * returning it so that callers can assign the result back. addProvider creates the config and the
 * list when they are missing, and appends the id only if it is absent. removeProvider leaves a
 * null config or an empty list untouched.
 */
package com.eldevio.pos.storefront.adapter;

import com.eldevio.pos.common.model.storefront.PaymentConfig;
import com.eldevio.pos.common.model.storefront.ProviderConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public class PaymentConfigEditor {
    public PaymentConfig addProvider(PaymentConfig paymentConfig, ProviderConfig providerConfig) {
        if (paymentConfig == null) {
            paymentConfig = new PaymentConfig();
        }
        List<String> providers = paymentConfig.Providers;
        if (providers == null) {
            providers = new ArrayList<>();
        }
        // A newly created list is attached to the config so that the later append is kept.
        paymentConfig.Providers = providers;
        ListIterator<String> iterator = providers.listIterator();
        // The whole list is scanned, and a match anywhere sets the flag.
        Boolean exists = false;
        while (iterator.hasNext()) {
            if (Objects.equals(iterator.next(), providerConfig.Id)) {
                exists = true;
            }
        }
        if (!exists) {
            // After the loop the iterator sits past the last element, so add appends the id at the
            // end: [a, b] plus c gives [a, b, c], while adding a leaves [a, b].
            iterator.add(providerConfig.Id);
        }

        return paymentConfig;
    }

    public PaymentConfig removeProvider(PaymentConfig paymentConfig, ProviderConfig providerConfig) {
        if (paymentConfig == null) {
            // A null config comes back as null, and no config is created on removal.
            return paymentConfig;
        }
        List<String> providers = paymentConfig.Providers;
        if (providers.size() == 0) {
            return paymentConfig;
        }
        if (providers.contains(providerConfig.Id)) {
            // remove(Object) drops only the first matching id, and an unknown id changes nothing.
            providers.remove(providerConfig.Id);
        }
        return paymentConfig;
    }
}
