// Stand-in for Play Billing's AccountIdentifiers: the account id the app gave a purchase. This
// store makes no purchase, so none exists.
package com.android.billingclient.api;

public abstract class AccountIdentifiers {

    public abstract String getObfuscatedAccountId();
}
