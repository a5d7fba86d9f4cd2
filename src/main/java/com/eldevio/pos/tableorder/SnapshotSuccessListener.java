/*
 * Handles a successful retry read by merging the current cart into the stored order's fields and
 * saving it, so fields such as pastCart from the stored order are kept.
 */
package com.eldevio.pos.tableorder;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

class SnapshotSuccessListener implements OnSuccessListener<DocumentSnapshot> {
  final OrderSaveFailureHandler handler;

  SnapshotSuccessListener(OrderSaveFailureHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onSuccess(DocumentSnapshot documentSnapshot) {
    // getData returns null for a document that does not exist, and buildOrderMap then starts from
    // an empty map.
    Map<String, Object> order = TableOrderSaver.buildOrderMap(handler.table,
            documentSnapshot.getData(),
            handler.name,
            handler.customer,
            handler.total, handler.count);
    TableOrderSaver.saveOrder(order, handler.context, handler.sheet);
  }
}
