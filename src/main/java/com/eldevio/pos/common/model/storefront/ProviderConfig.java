/*
 * Describes a payment provider for the storefront, with public fields mapped to lowercase
 * Firestore keys.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.PropertyName;
import com.eldevio.pos.common.model.PaymentProvider;

public class ProviderConfig {
    @PropertyName("buttonText")
    public String ButtonText;

    @PropertyName("displayName")
    public String DisplayName;

    @PropertyName("id")
    public String Id;


    @PropertyName("isActive")
    public Boolean IsActive;

    /**
     * Copies id, display name, provider name and SfButtonText into ButtonText from the given
     * provider, leaves IsActive untouched, and returns this for chaining.
     */
    public ProviderConfig fromPaymentProvider(PaymentProvider provider) {
        Id = provider.Id;
        DisplayName = provider.DisplayName;
        ProviderName = provider.ProviderName;
        ButtonText = provider.SfButtonText;
        return this;
    }

    @PropertyName("providerName")
    public String ProviderName;

}
