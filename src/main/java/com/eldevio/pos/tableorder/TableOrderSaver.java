/*
 * Saves the current cart from AppState as an open table order in Firestore. placeOrder picks the
 * path: when AppState.currentBusinessId holds an order document id, it reads that document from
 * the local cache, falls back through the failure listeners, and passes the stored fields to
 * buildOrderMap; otherwise it builds a new map. buildOrderMap then overlays the cart, timestamps,
 * table or name details, the AppState search fields and the totals. saveOrder records cart
 * removals, writes the document and resets the shared AppState selection for the next order.
 */
package com.eldevio.pos.tableorder;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.Source;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.resto.core.model.Table;
import com.eldevio.pos.park.MessageStrings;
import com.eldevio.pos.ui.fragment.TablePickerSheet;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TableOrderSaver {
  /**
   * Edits and returns the given map, or a new one when it is null. Keys it does not touch, such as
   * pastCart, survive from the stored order.
   */
  static Map<String, Object> buildOrderMap(
      Table table, Map<String, Object> order, String name, String customer, double total, double count) {
    Map<String, Object> cart = new HashMap<>();
    if (order == null) order = cart;
    order.put("cart", AppState.nestedCache);
    order.put("date", Timestamp.now());
    order.put("uAt", Timestamp.now());
    order.put("status", "open");
    // The table branch leaves any stored name or customer in place, while a free-standing order
    // sets name and customer only when they are non-empty. For example, name "Walk-in" with an
    // empty customer stores just the name.
    if (table != null) {
      order.put("table", table);
      if (table.getName() != null) order.put("name", table.getName());
      order.put("size", table.getSize());
      if (table.getShape() != null) order.put("shape", table.getShape());
      if (table.getoId() != null) order.put("tableId", table.getoId());
    } else {
      if (name != null && name.length() > 0) order.put("name", name);
      if (customer != null && customer.length() > 0) order.put("customer", customer);
    }
    // uPcode is kept only when both sortKey and groupKey are non-empty. In every other case it is
    // removed, so a stale value from the stored order is not written back.
    if (AppState.sortKey != null && !AppState.sortKey.isEmpty() & AppState.groupKey != null && !AppState.groupKey.isEmpty())
      order.put("uPcode", AppState.sortKey);
    else order.remove("uPcode");

    if (AppState.groupKey != null && !AppState.groupKey.isEmpty()) order.put("uNumber", AppState.groupKey);
    else order.remove("uNumber");

    if (AppState.filterText != null && !AppState.filterText.isEmpty()) order.put("uName", AppState.filterText);
    else order.remove("uName");

    if (AppState.tagFilter != null && !AppState.tagFilter.isEmpty()) order.put("uEmail", AppState.tagFilter);
    else order.remove("uEmail");

    // Total and count are always overwritten with the caller's values, never summed with stored
    // ones.
    order.put("total", total);
    order.put("count", count);
    return order;
  }

  public static void saveOrder(Map<String, Object> order, Context context, TablePickerSheet sheet) {
    // Removes from the stored pastCart every id still present in any group of the current cart;
    // whatever remains was dropped from the order. For example, pastCart {a, b, c} with a and c
    // still in the cart gives removedFromCart {b}. The removals edit the map stored under pastCart
    // in place, so that key holds the same leftovers.
    if (order.containsKey("pastCart")) {
      Map<String, Object> pastCart = (Map<String, Object>) order.get("pastCart");
      if (pastCart.size() > 0) {
        pastCart = (Map<String, Object>) order.get("pastCart");
        Iterator it = AppState.nestedCache.entrySet().iterator();
        while (it.hasNext()) {
          Map.Entry pair = (Map.Entry) it.next();
          Map<String, Map<String, Object>> childNestedCache = (Map<String, Map<String, Object>>) pair.getValue();
          for (Map.Entry<String, Map<String, Object>> entry : childNestedCache.entrySet()) {
            pastCart = (Map<String, Object>) order.get("pastCart");
            if (pastCart != null && pastCart.containsKey(entry.getValue().get("id"))) pastCart.remove(entry.getValue().get("id"));
          }
        }
        // Whatever is left in the past cart was removed from the current cart
        if (pastCart.size() > 0) {
          order.put("removedFromCart", pastCart);
        }
      }
    }
    if (AppState.currentBusinessId != null) {
      Reff.getTableOrdersV2(LocalSave.getSelectedBusinessId(context)).document(AppState.currentBusinessId).set(order, SetOptions.merge());
    } else {
      order.put("cAt", Timestamp.now());
      DocumentReference document = Reff.getTableOrdersV2(LocalSave.getSelectedBusinessId(context)).document();
      order.put("id", document.getId());
      document.set(order);
    }
    // The write is not awaited; the reset below runs at once, and Firestore applies the queued
    // write later, even offline. Clearing the selected table and order id makes the next
    // placeOrder create a new order.
    AppState.clearCaches(context);
    Toast.makeText(context, MessageStrings.orderSaved, Toast.LENGTH_LONG).show();
    AppState.storeFrontListener.onShown();
    AppState.selectedTable = null;
    AppState.currentBusinessId = null;
    AppState.resetSearchState();
    AppState.storeFrontListener.onSyncStarted();
    if (sheet != null) {
      sheet.dismiss();
    }
  }

  public static void placeOrder(
      final Context context,
      final Table table,
      final String name,
      final String customer,
      final double total,
      final double count,
      final TablePickerSheet sheet) {
    // A read with Source.CACHE fails when the document is not in the local cache, and
    // OrderSaveFailureHandler then retries with the default source.
    if (AppState.currentBusinessId != null) {
      // Read the existing order from the cache first; the failure handler falls back to the server
      Reff.getTableOrdersV2(LocalSave.getSelectedBusinessId(context))
          .document(AppState.currentBusinessId)
          .get(Source.CACHE)
          .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
              Map<String, Object> order = buildOrderMap(table, documentSnapshot.getData(), name, customer, total, count);
              TableOrderSaver.saveOrder(order, context, sheet);
            }
          })
          .addOnFailureListener(new OrderSaveFailureHandler(context, table, name, customer, total, count, sheet));
    } else {
      Map<String, Object> order = buildOrderMap(table, null, name, customer, total, count);
      TableOrderSaver.saveOrder(order, context, sheet);
    }
  }
}
