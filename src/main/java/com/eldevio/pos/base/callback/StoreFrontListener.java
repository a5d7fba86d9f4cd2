package com.eldevio.pos.base.callback;

import android.app.Activity;

import com.google.firebase.firestore.h_2;
import com.eldevio.pos.common.model.storefront.SfOrder;

import java.util.List;

/**
 * Wide callback surface for storefront screens: contact entry, orders, tabs, filters and lifecycle
 * events. Implementers must provide every method.
 */
public interface StoreFrontListener {
    void intentHomeBase(Activity activity);
    void onPhoneEntered(String phone);
    void onNameEntered(String name);
    void onEmailEntered(String email);
    void onTaxChanged(boolean isEnabled, double taxRate);
    void onOrderSelected(com.eldevio.pos.common.model.storefront.SfOrder sfOrder);
    void getContactPermission();
    void onContactsLoaded(List<h_2> queryDocumentSnapshots);
    /**
     * The only method here that returns a value, so callers get an answer back synchronously.
     */
    boolean checkContact();
    void onAmountEntered(double amount);
    void onCleared();
    void onBackPressed();
    void onTabSelected(int tabIndex);
    void onRejected();
    void onAccepted();
    void onReset();
    void onFilterApplied(String filterType, boolean value);
    void onTimeout();
    void onCancelled();
    void onRefreshed();
    void onStopped();
    void onStarted();
    void onResumed();
    void onPaused();
    void onOpened();
    void onFailed();
    void onClosed();
    void onMessage(String message);
    void onEmpty();
    void onSubmitted();
    void onConfirmed();
    void onDenied();
    void onTextChanged2(String text, boolean enabled);
    void onVisibilityChanged(boolean visible);
    void onLoaded();
    void onHidden();
    void onShown();
    void onDismissed();
    void onDetailsSaved(String recordId, String documentId, boolean success);
    void onSyncStarted();
    void onIndexChanged(int index);
    void onFinished();
    void onCheckedChanged(boolean checked);
    void onEnabledChanged(boolean enabled);
    void onPairSelected(String key, String value);
    void onCountChanged(int count);
}
