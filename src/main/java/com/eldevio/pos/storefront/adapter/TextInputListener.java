/*
 * Declares a callback pair: one method receives a changed CharSequence and one signals that the
 * input was cleared.
 */
package com.eldevio.pos.storefront.adapter;

public interface TextInputListener {
    void onTextChanged(CharSequence s);

    void onCleared();
}
