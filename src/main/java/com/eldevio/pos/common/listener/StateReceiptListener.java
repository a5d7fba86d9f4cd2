package com.eldevio.pos.common.listener;

/**
 * The receipt screen, kept in StateValue while it is open.
 */
public interface StateReceiptListener {
}
