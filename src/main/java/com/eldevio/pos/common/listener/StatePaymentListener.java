package com.eldevio.pos.common.listener;

/**
 * The payment screen, kept in StateValue while it is open.
 */
public interface StatePaymentListener {
}
