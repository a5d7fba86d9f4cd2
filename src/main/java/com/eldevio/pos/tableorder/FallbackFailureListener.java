/*
 * Serves as the last fallback when the default-source read of an existing order fails: it rebuilds
 * the order from the handler's saved arguments with no stored data and saves it.
 */
package com.eldevio.pos.tableorder;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.Map;

class FallbackFailureListener implements OnFailureListener {
  final OrderSaveFailureHandler handler;

  FallbackFailureListener(OrderSaveFailureHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onFailure(Exception exception) {
    Map<String, Object> order = TableOrderSaver.buildOrderMap(handler.table,
            null,
            handler.name,
            handler.customer,
            handler.total, handler.count);
    TableOrderSaver.saveOrder(order, handler.context, handler.sheet);
  }
}
