package com.eldevio.pos.common.listener;

/**
 * The transactions screen, kept in StateValue while it is open.
 */
public interface TransactionsFragmentListener {
}
