/*
 * Base activity that sets up a locale-configured context, a billing lifecycle observer and
 * fragment swaps, and pushes sales data to Firestore. After a sale, OfflineStockTask or
 * StoreFrontStockTask turns the sold lines into new per-variant stock values plus one activity
 * record per line. It queues them all in a single WriteBatch in the background and commits it on
 * the main thread. InvoiceReportTask flattens an invoice into two maps and merges them into the A1
 * and A2 collections under the invoice date, and updateBusinessStocks removes one variant key
 * there. Every write targets the business id saved by LocalSave.
 */
package com.eldevio.pos.base.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.ixmevel.android.sdk.Phrase;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.BillingClientLifecycle;
import com.eldevio.pos.common.helper.Constant;
import com.eldevio.pos.common.helper.CrashlyticsReff;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.PushToReports;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Invoice;
import com.eldevio.pos.common.model.ItemActivity;
import com.eldevio.pos.common.model.Items;
import com.eldevio.pos.common.model.ModifiersList;
import com.eldevio.pos.common.model.PricePerUnit;
import com.eldevio.pos.common.model.storefront.CartItems;
import com.eldevio.pos.common.model.storefront.SfOrder;

import com.franmontiel.localechanger.LocaleChanger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SalesSyncActivity extends AppCompatActivity {

    /**
     * Static, so one instance is shared by every instance of this activity; onCreate replaces it
     * each time an activity is created.
     */
    public static BillingClientLifecycle billingLifecycle;
    /**
     * Set in onCreate; replaceFragment must not run before that.
     */
    public FragmentManager fragmentManager;
    /**
     * Reset by OfflineStockTask at the start of each run and filled there; it lives on the
     * activity, so overlapping runs share it.
     */
    private List<ItemActivity> pendingActivities;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is first configured by LocaleChanger and then passed through
        // Phrase.wrap, and the wrapped result becomes the activity's base context.
        super.attachBaseContext(Phrase.wrap(LocaleChanger.configureBaseContext(newBase)));
    }



    /**
     * Replaces whatever is in the container layoutId and records the change on the back stack
     * under tag, so Back restores the previous fragment.
     */
    public void replaceFragment(@IdRes int layoutId, Fragment fragment, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(layoutId, fragment);
        transaction.addToBackStack(tag);
        transaction.commit();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        billingLifecycle = null;
        // Gets the billing instance for this activity and registers it as a lifecycle observer so
        // it follows this activity's lifecycle events.
        billingLifecycle = BillingClientLifecycle.getInstance(this);
        getLifecycle().addObserver(billingLifecycle);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Removes the field named variantId from document itemId in both the A1 and A2 collections of
     * the selected business; merging FieldValue.delete() deletes just that key and keeps the rest
     * of the document. A failed write is logged to Crashlytics and sent once more with no
     * listener, so the outcome of that second attempt is not observed.
     */
    public void updateBusinessStocks(String itemId, String variantId) {
        Map<String, Object> stocks = new HashMap<>();
        Map<String, Object> stock = new HashMap<>();

        stocks.put(variantId, com.google.firebase.firestore.FieldValue.delete());
        stock.put(variantId, com.google.firebase.firestore.FieldValue.delete());
        Reff.getBusinessA1(LocalSave.getSelectedBusinessId(SalesSyncActivity.this)).document(itemId).set(stocks, SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // do nothing
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                CrashlyticsReff.logException(e);
                Reff.getBusinessA1(LocalSave.getSelectedBusinessId(SalesSyncActivity.this)).document(itemId).set(stocks, SetOptions.merge());
            }
        });
        Reff.getBusinessA2(LocalSave.getSelectedBusinessId(SalesSyncActivity.this)).document(itemId).set(stock, SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // do nothing
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                CrashlyticsReff.logException(e);
                Reff.getBusinessA2(LocalSave.getSelectedBusinessId(SalesSyncActivity.this)).document(itemId).set(stock, SetOptions.merge());
            }
        });

    }

    // Writes stock changes and activity entries for the items of a store front order in one batch.
    public class StoreFrontStockTask extends AsyncTask<SfOrder, String, WriteBatch> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected WriteBatch doInBackground(SfOrder... strings) {

            // Writes are only queued here; nothing reaches Firestore until onPostExecute commits
            // the batch.
            WriteBatch batch = Reff.db.batch();
            List<ItemActivity> activities = new ArrayList<>();
            // Keyed by the cached item's oId, so several cart lines for one item share one Items
            // object and one document write.
            Map<String, Items> updatedItemsList = new HashMap<>();
            for (CartItems product : strings[0].getOrder().getCart()) {

                // A cart line whose item is not in AppState.itemsById is skipped entirely: no
                // stock change and no activity.
                Items items = AppState.itemsById.get(product.getItemId());
                Items itemStock = null;
                if (items != null) {
                if (updatedItemsList.containsKey(items.getoId()))
                    itemStock = updatedItemsList.get(items.getoId());

                // A fresh Items carries only the fractional flag copied from the cached item, so
                // the write later sends only the stock or fraction map.
                if (itemStock == null) {
                    itemStock = new Items();
                    itemStock.setF(items.getF());
                }
                // Only one of the two maps is created, chosen by the flag; the loop below writes
                // only into that map.
                if (itemStock.getF() && itemStock.getFractions() == null)
                    itemStock.setFractions(new HashMap<>());
                else if (!itemStock.getF() && itemStock.getStocks() == null)
                    itemStock.setStocks(new HashMap<>());
                if (itemStock.getVariantConfig() == null) {
                    itemStock.setVariantConfig(new HashMap<>());
                }

                // Only the price entry whose id matches the cart line's variant, ignoring case,
                // gets a value; the break stops at the first match, and with no match the item is
                // still written with its map unchanged.
                for (PricePerUnit price : items.getPrice_unit()) {
                    if (price.getId().equalsIgnoreCase(product.getVariantId())) {
                        if (items.getF()) {
                            // Fractional stock is currentStock minus qty, for example 2.5 - 0.75 =
                            // 1.75; a second cart line for the same variant writes its own result
                            // over the first rather than subtracting from it.
                            itemStock.getFractions().put(price.getId(), product.getCurrentStock() - Double.parseDouble("" + product.getQty()));
                            activities.add(buildFractionActivity(Double.parseDouble("" + product.getCurrentStock()), Double.parseDouble("" + product.getCurrentStock()) - Double.parseDouble("" + product.getQty()), Double.parseDouble("" + product.getQty()), product.getVariantId(), product.getItemId(), strings[0].getId(), strings[0].getBill()));
                        } else {
                            // Whole units: qty is rounded first and the difference rounded again,
                            // for example currentStock 10 and qty 2.6 give 10 - 3 = 7.
                            itemStock.getStocks().put(price.getId(), Constant.getIntegerFromDouble(Math.round(product.getCurrentStock() - Math.round(product.getQty()))));
                            // Records the old count, the new count and qty, with the order id as
                            // invoice and the order's bill.
                            activities.add(buildStockActivity(Constant.getIntegerFromDouble(product.getCurrentStock()), Constant.getIntegerFromDouble(Math.round(product.getCurrentStock() - Math.round(product.getQty()))), Constant.getIntegerFromDouble(product.getQty()), product.getVariantId(), product.getItemId(), strings[0].getId(), strings[0].getBill()));
                        }
                        break;
                    }
                }
                updatedItemsList.put(items.getoId(), itemStock); // if existing item, it will be replaced
                }
            }

            // One merge write per item; the map holds only the fractions or stocks key, so other
            // fields of the item document stay as they are and only the listed variant keys inside
            // that map change.
            for (Map.Entry<String, Items> entry : updatedItemsList.entrySet()) {

                Map update = new HashMap();
                if (entry.getValue().getF())
                    update.put("fractions", entry.getValue().getFractions());
                else
                    update.put("stocks", entry.getValue().getStocks());
                batch.set(Reff.getBusinessItems(LocalSave.getSelectedBusinessId(getApplicationContext())).document(entry.getKey()), update, SetOptions.merge());

            }

            for (ItemActivity activity : activities) {

                // Tags each record as coming from the store front before it is queued in the
                // item's activity subcollection, keyed by the id set in the builder.
                activity.setCom("StoreFront");
                batch.set(Reff.getBusinessItems(LocalSave.getSelectedBusinessId(getApplicationContext())).document(activity.itemId).collection("activity").document(activity.getId()), activity.child, SetOptions.merge());
            }

            return batch;
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }

        @Override
        protected void onPostExecute(WriteBatch result) {

            // Runs on the main thread; a batch is atomic, so the stock values and their activity
            // records land together or not at all.
            result.commit().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {

                }
            });
        }
    }

    // Writes stock changes and activity entries for the sold items passed in (items, invoice id, bill) in one batch.
    public class OfflineStockTask extends AsyncTask<Object, String, WriteBatch> {

        @Override
        protected void onPreExecute() {

        }

        /**
         * Expects strings[0] to be a List of Map sale lines, strings[1] the invoice id and
         * strings[2] the bill, both turned into Strings for each activity. Each line uses oid as
         * the item document id, id as the variant key, u as an include flag, ff and ft for
         * fractional items with f multiplied by q, and s and q for whole units.
         */
        @Override
        protected WriteBatch doInBackground(Object... strings) {

            WriteBatch batch = Reff.db.batch();
            pendingActivities = new ArrayList<>();
            List<Map> products = (List<Map>) strings[0];
            Map<String, Map> updatedItemsList = new HashMap<>();
            for (Map product : products) {
                // Lines with no oid or id, or whose u flag is false, are skipped and produce no
                // activity; u must be present, since it is unboxed here.
                if (product.get("oid") == null || product.get("id") == null || !((Boolean) product.get("u"))) {
                    continue;
                }
                // The fractional path needs ff true and ft present; a line with ff true but no ft
                // goes to the whole-unit branch and reads s instead.
                if (product.get("ff") != null && ((Boolean) product.get("ff")) && product.get("ft") != null) {


                    try {

                        // First line for an item: the new fraction is ft - f * q with no rounding,
                        // for example 5.0 - 0.5 * 3 = 3.5.
                        if (updatedItemsList.get(product.get("oid")) == null) {
                            Map<String, Object> fractions = new HashMap<>();
                            Map<String, Map> updatedFractions = new HashMap<>();

                            fractions.put(product.get("id").toString(), (Double) product.get("ft") - (((Double) product.get("f") * Integer.parseInt("" + product.get("q")))));
                            updatedFractions.put("fractions", fractions);
                            updatedItemsList.put(product.get("oid").toString(), updatedFractions);

                        } else {

                            Map<String, Map> productMap = updatedItemsList.get(product.get("oid"));
                            Map<String, Object> fractions = productMap.get("fractions");
                            // A later line of the same item for a new variant also starts from ft,
                            // but the result is formatted with the Constant.getFractionSystem()
                            // pattern in US symbols and parsed back, so a dot is the decimal
                            // separator whatever the device locale.
                            if (fractions.get(product.get("id")) == null) {
                                fractions.put(product.get("id").toString(), Double.parseDouble(new DecimalFormat(Constant.getFractionSystem(), DecimalFormatSymbols.getInstance(Locale.US)).format((Double) product.get("ft") - (((Double) product.get("f") * Integer.parseInt("" + product.get("q")))))));

                            } else {
                                // A repeated variant subtracts from the running value, so repeats
                                // accumulate: 3.5 - 0.5 * 2 = 2.5.
                                fractions.put(product.get("id").toString(), Double.parseDouble(new DecimalFormat(Constant.getFractionSystem(), DecimalFormatSymbols.getInstance(Locale.US)).format(((Double) fractions.get(product.get("id"))) - (((Double) product.get("f") * Integer.parseInt("" + product.get("q")))))));
                            }
                            productMap.put("fractions", fractions);
                            updatedItemsList.put(product.get("oid").toString(), productMap);
                        }

                        // The activity is built from ft, not the running value, so for a repeated
                        // variant its old and new fractions show that line alone.
                        pendingActivities.add(buildFractionActivity(Double.parseDouble("" + product.get("ft")), Double.parseDouble("" + product.get("ft")) - (Double.parseDouble("" + product.get("f")) * Integer.parseInt("" + product.get("q"))), Double.parseDouble("" + product.get("f")) * Integer.parseInt("" + product.get("q")), product.get("id").toString(), product.get("oid").toString(), strings[1].toString(), strings[2].toString()));
                    } catch (Exception e) {
                        // A parse or cast failure in this block only prints the message and moves
                        // on to the next line, with no activity for this one.
                        System.out.println("kk " + e.getLocalizedMessage());
                    }
                } else {

                    // Whole units: the new value is s - q, for example 10 - 3 = 7. A repeated
                    // variant subtracts from the running value, so repeats accumulate.
                    if (updatedItemsList.get(product.get("oid")) == null) {

                        Map<String, Object> stocks = new HashMap<>();
                        Map<String, Map> updateStocks = new HashMap<>();
                        stocks.put(product.get("id").toString(), Integer.parseInt("" + product.get("s")) - Integer.parseInt("" + product.get("q")));
                        updateStocks.put("stocks", stocks);
                        updatedItemsList.put(product.get("oid").toString(), updateStocks);
                    } else {
                        // Reuses the stocks map already stored for this oid; a running value, when
                        // present, is read as an Integer.
                        Map<String, Map> productMap = updatedItemsList.get(product.get("oid"));
                        Map<String, Object> stocks = productMap.get("stocks");
                        stocks.put(product.get("id").toString(), (stocks.get(product.get("id")) == null ? Integer.parseInt("" + product.get("s")) : (Integer) stocks.get(product.get("id"))) - Integer.parseInt("" + product.get("q")));
                        productMap.put("stocks", stocks);
                        updatedItemsList.put(product.get("oid").toString(), productMap);
                    }

                    // As with fractions, the activity uses s and q of this line alone: old s, new
                    // s - q, sold q.
                    pendingActivities.add(buildStockActivity(Integer.parseInt("" + product.get("s")), Integer.parseInt("" + product.get("s")) - Integer.parseInt("" + product.get("q")), Integer.parseInt("" + product.get("q")), product.get("id").toString(), product.get("oid").toString(), strings[1].toString(), strings[2].toString()));
                }
            }
            // One merge write per item with a map holding only the fractions or stocks key, so
            // other document fields stay untouched.
            for (Map.Entry<String, Map> entry : updatedItemsList.entrySet()) {

                batch.set(Reff.getBusinessItems(LocalSave.getSelectedBusinessId(getApplicationContext())).document(entry.getKey()), entry.getValue(), SetOptions.merge());

            }
            // Activities are queued after the stock writes in the same batch, so both land in one
            // atomic commit.
            for (ItemActivity activity : pendingActivities) {

                batch.set(Reff.getBusinessItems(LocalSave.getSelectedBusinessId(getApplicationContext())).document(activity.itemId).collection("activity").document(activity.getId()), activity.child, SetOptions.merge());
            }
            return batch;
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }

        @Override
        protected void onPostExecute(WriteBatch result) {

            // Committed on the main thread; the batch applies all stock and activity writes
            // together or none.
            result.commit().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {

                }
            });
        }
    }

    /**
     * oldFraction is the old fraction, newFraction the new one and change the difference. setId gives each activity its own
     * document id.
     */
    private ItemActivity buildFractionActivity(double oldFraction, double newFraction, double change, String variantId, String itemId, String invoice, String bill) {
        ItemActivity activity = new ItemActivity();
        activity.setId();
        activity.setNf(newFraction);
        activity.setOf(oldFraction);
        activity.setCf(change);
        // Requires a signed-in Firebase user, whose uid is recorded as the author.
        activity.setBy(FirebaseAuth.getInstance().getCurrentUser().getUid());
        // The time is taken when the record is built in the background task, not when the batch
        // commits.
        activity.setD(com.google.firebase.Timestamp.now());
        activity.setS(true);
        activity.setF(true);
        activity.setoId(variantId);
        // The tasks read itemId to build the activity's document path.
        activity.itemId = itemId;
        activity.setB(bill);
        activity.setI(invoice);
        return activity;
    }

    /**
     * oldUnits is the old unit count, newUnits the new one and soldUnits the units sold.
     */
    private ItemActivity buildStockActivity(int oldUnits, int newUnits, int soldUnits, String variantId, String itemId, String invoice, String bill) {

        // Same fields as buildFractionActivity, but with unit values in nu, cu and ou and the
        // fractional flag false.
        ItemActivity activity = new ItemActivity();
        activity.setId();
        activity.setNu(newUnits);
        activity.setCu(soldUnits);
        activity.setOu(oldUnits);
        activity.setBy(FirebaseAuth.getInstance().getCurrentUser().getUid());
        activity.setD(com.google.firebase.Timestamp.now());
        activity.setS(true);
        activity.setF(false);
        activity.setoId(variantId);
        activity.setB(bill);
        activity.setI(invoice);
        activity.itemId = itemId;

        return activity;
    }

    // Builds the report entries of an invoice and writes them to the business reports.
    public class InvoiceReportTask extends AsyncTask<Invoice, String, PushToReports> {


        @Override
        protected void onPreExecute() {

        }

        /**
         * Builds two maps from one invoice: a1 holds total, profit, discount and tax and, when
         * present, bill, mode, cAt, by, user id and table number; a2 lists what each sold line
         * contributed under a key joining oid and id. The result also carries the invoice date,
         * which becomes the report document id, and its oId.
         */
        @Override
        protected PushToReports doInBackground(Invoice... strings) {
            Invoice invoice = strings[0];
            Map<String, Object> a1 = new HashMap<>();
            Map<String, Object> a2 = new HashMap<>();

            a1.put("tl", invoice.getTotal());
            a1.put("p", invoice.getProfit());
            a1.put("d", invoice.getDiscount());
            a1.put("t", invoice.getTax());
            if (invoice.getBill() != null) {
                a1.put("r", invoice.getBill());
            }
            if (invoice.getMode() != null)
                a1.put("m", invoice.getMode());

            // cAt is read straight from invoice.child and stored as h.
            if (invoice.child.get("cAt") != null)
                a1.put("h", invoice.child.get("cAt"));

            if (invoice.getBy() != null) {
                a1.put("b", invoice.getBy());
            }
            if (invoice.getUserId() != null) {
                a1.put("c", invoice.getUserId());
            }

            if (invoice.getTableNumber() != null) {
                a1.put("tn", invoice.getTableNumber());
            }

            List unitList = new ArrayList();
            List fractionList = new ArrayList();
            List modifierList = new ArrayList();

            for (Map item : invoice.getItems()) {
                // Lines missing id, oid or ff are left out of every list, modifiers included.
                if (item.get("id") == null || item.get("oid") == null || item.get("ff") == null)
                    continue;

                // Key example: oid abc and id v1 give abc__v1; an instant line named Tea gives
                // abc__v1__Tea, so instant lines of the same variant stay apart.
                String timeId = item.get("oid").toString() + "__" + item.get("id").toString();
                if (item.get("instant") != null && (Boolean) item.get("instant")) {
                    if (item.get("name") != null)
                        timeId = item.get("oid").toString() + "__" + item.get("id").toString() + "__" + item.get("name").toString();
                }

                // Each line becomes its own single-entry map in a list, so two lines with the same
                // key are both kept instead of one replacing the other.
                Map<String, Object> unit = new HashMap<>();

                // Fractional lines report their f value in the fraction list; others report q in
                // the unit list.
                if ((Boolean) item.get("ff")) {
                    unit.put(timeId, item.get("f"));
                    fractionList.add(unit);
                } else {

                    unit.put(timeId, item.get("q"));
                    unitList.add(unit);
                }

                if (item.containsKey("modifierList")) {

                    // Each modifier becomes a separate entry under the same key, holding its name,
                    // price and id; the list must hold ModifiersList objects or the cast fails.
                    for (ModifiersList mod : (List<ModifiersList>) item.get("modifierList")) {
                        Map<String, Object> modifire = new HashMap<>();
                        Map<String, Object> modMap = new HashMap<>();
                        modMap.put("n", mod.getName());
                        modMap.put("p", mod.getPrice());
                        modMap.put("i", mod.getId());
                        modifire.put(timeId, modMap);
                        modifierList.add(modifire);
                    }

                }

            }

            // u and f are always written, even when empty, while m is added only when at least one
            // modifier exists.
            a2.put("u", unitList);
            a2.put("f", fractionList);
            if (modifierList.size() > 0) {
                a2.put("m", modifierList);
            }
            return new PushToReports(a1, a2, invoice.getDate(), invoice.getoId());
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }

        @Override
        protected void onPostExecute(PushToReports report) {
            // Both maps merge into the document named by the invoice date; a failure is logged and
            // the same write is sent once more without listeners.
            Reff.getBusinessA1(LocalSave.getSelectedBusinessId(SalesSyncActivity.this)).document(report.getDate()).set(report.getA1(), SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    CrashlyticsReff.logException(e);
                    Reff.getBusinessA1(LocalSave.getSelectedBusinessId(SalesSyncActivity.this)).document(report.getDate()).set(report.getA1(), SetOptions.merge());
                }
            });
            Reff.getBusinessA2(LocalSave.getSelectedBusinessId(SalesSyncActivity.this)).document(report.getDate()).set(report.getA2(), SetOptions.merge()).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    CrashlyticsReff.logException(e);
                    Reff.getBusinessA2(LocalSave.getSelectedBusinessId(SalesSyncActivity.this)).document(report.getDate()).set(report.getA2(), SetOptions.merge());
                }
            });
        }
    }

}
