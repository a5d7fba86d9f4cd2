/*
 * Runs as the second step of TableOrderSaver.placeOrder, taking over when the cache-only read of
 * the order document fails. It keeps placeOrder's arguments as fields and retries the same
 * document with the default source, which tries the server and can fall back to the cache. The
 * outcome goes to SnapshotSuccessListener, or to FallbackFailureListener if that read also fails;
 * both rebuild the order from these fields.
 */
package com.eldevio.pos.tableorder;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.resto.core.model.Table;
import com.eldevio.pos.ui.fragment.TablePickerSheet;

final class OrderSaveFailureHandler implements OnFailureListener {
  final Context context;
  final Table table;
  final String name;
  final String customer;
  final double total;
  final double count;
  final TablePickerSheet sheet;

  OrderSaveFailureHandler(
      final Context context,
      final Table table,
      final String name,
      final String customer,
      final double total,
      final double count,
      final TablePickerSheet sheet) {
    this.context = context;
    this.table = table;
    this.name = name;
    this.customer = customer;
    this.total = total;
    this.count = count;
    this.sheet = sheet;
  }

  @Override
  public void onFailure(Exception e) {
    // The cause of the first failure is ignored; any cache-read failure leads to this retry.
    Reff.getTableOrdersV2(LocalSave.getSelectedBusinessId(context))
        .document(AppState.currentBusinessId)
        .get()
        .addOnSuccessListener(new SnapshotSuccessListener(this))
        .addOnFailureListener(new FallbackFailureListener(this));
  }
}
