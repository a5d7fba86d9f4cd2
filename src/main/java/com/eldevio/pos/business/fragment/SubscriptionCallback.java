package com.eldevio.pos.business.fragment;

/**
 * Told when the subscription sheet closes. The report screens name the one event onClose,
 * onClosed or onDismissed; the sheet calls onDismissed, which reaches each of them.
 */
public interface SubscriptionCallback {
    default void onDismissed() {
        onClosed();
    }

    default void onClosed() {
        onClose();
    }

    default void onClose() {
    }
}
