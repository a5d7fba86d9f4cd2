package com.eldevio.pos.salescounter.status;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.eldevio.pos.app.AppState;
import com.eldevio.pos.common.helper.LocalSave;
import com.eldevio.pos.common.helper.Reff;
import com.eldevio.pos.common.model.Invoice;
import com.eldevio.pos.print.activity.PrinterSettingsActivity;
import com.eldevio.pos.printing.invoice.InvoicePrinter;
import com.eldevio.pos.salescounter.R;
import com.eldevio.pos.salescounter.databinding.ActivityStatusBinding;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finishes a sale handed over in AppState.extras by the counter: the sale becomes a receipt under
 * business/{bid}/receipts/{id}, each sold line lowers its item's stock and logs an activity, and
 * the day's report documents (a1 for the bills, a2 for the items sold) get the sale. The screen
 * then shows the total and offers a new sale, printing or sharing the receipt.
 */
public class StatusActivity extends AppCompatActivity {

    private ActivityStatusBinding binding;
    private BillingInvoiceViewModel viewModel;
    private Invoice invoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_status);
        binding.titleText.setText(R.string.sales_sale_complete);
        viewModel = new ViewModelProvider(this).get(BillingInvoiceViewModel.class);
        if (savedInstanceState == null) {
            viewModel.buildInvoice(getIntent(), getIntent().getStringExtra("note"), this, this)
                    .observe(this, this::finishSale);
        } else if (getLastCustomNonConfigurationInstance() instanceof Invoice) {
            invoice = (Invoice) getLastCustomNonConfigurationInstance();
            showSale(invoice);
        }
        binding.newSaleButton.setOnClickListener(v -> startNewSale());
        binding.shareButton.setOnClickListener(v -> shareReceipt());
        binding.printButton.setOnClickListener(v -> {
            InvoicePrinter.invoice = invoice;
            startActivity(new Intent(this, PrinterSettingsActivity.class).putExtra("select", true));
        });
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return invoice;
    }

    private void finishSale(Invoice sale) {
        // Without a handed-over sale the view model closes the screen and there is nothing to save.
        if (sale == null || sale.getoId() == null) {
            return;
        }
        invoice = sale;
        saveSale(LocalSave.getSelectedBusinessId(this), sale);
        viewModel.saveReceiptPrefix();
        showSale(sale);
    }

    /**
     * One batch writes the receipt, the stock moves and the day's report entries. The report
     * documents are keyed by the yyyyMMdd day, hold that day as the number "date", and one map per
     * receipt: a1 has b (by), r (bill), h (time), m (mode), c (customer), tl (total), p (profit),
     * d (discount), t (tax); a2 has f, the list of itemId__variantId to quantity, and u, the same
     * for items sold by weight.
     */
    static void saveSale(String businessId, Invoice sale) {
        WriteBatch batch = Reff.db.batch();
        batch.set(Reff.getBusinessRecipt(businessId).document(sale.getoId()), sale);

        List<Map<String, Object>> counted = new ArrayList<>();
        List<Map<String, Object>> weighed = new ArrayList<>();
        if (sale.getItems() != null) {
            for (Map<String, Object> line : sale.getItems()) {
                Object itemId = line.get("oid");
                Object variantId = line.get("id");
                if (itemId == null || variantId == null) {
                    continue;
                }
                boolean byWeight = line.get("ff") != null && (boolean) line.get("ff");
                double quantity = byWeight && line.get("f") != null
                        ? ((Number) line.get("f")).doubleValue()
                        : (line.get("q") != null ? ((Number) line.get("q")).doubleValue() : 0);
                Map<String, Object> sold = new HashMap<>();
                sold.put(itemId + "__" + variantId, quantity);
                (byWeight ? weighed : counted).add(sold);
                // u marks a unit whose stock is tracked, as the counter's other stock paths read it.
                boolean tracked = line.get("u") != null && (boolean) line.get("u");
                boolean instant = line.get("instant") != null && (boolean) line.get("instant");
                if (!tracked || instant) {
                    continue;
                }
                Map<String, Object> stock = new HashMap<>();
                Map<String, Object> change = new HashMap<>();
                if (byWeight) {
                    change.put(variantId.toString(), FieldValue.increment(-quantity));
                    stock.put("fractions", change);
                } else {
                    change.put(variantId.toString(), FieldValue.increment(-(long) quantity));
                    stock.put("stocks", change);
                }
                batch.set(Reff.getBusinessItems(businessId).document(itemId.toString()), stock, SetOptions.merge());
                Map<String, Object> activity = new HashMap<>();
                activity.put("oId", variantId.toString());
                activity.put("i", sale.getoId());
                activity.put("b", sale.getBill());
                activity.put("by", sale.getBy());
                activity.put("d", sale.getcAt());
                activity.put("rm", true);
                activity.put("f", byWeight);
                activity.put(byWeight ? "cf" : "cu", byWeight ? quantity : (long) quantity);
                batch.set(Reff.getBusinessItems(businessId).document(itemId.toString())
                        .collection("activity").document(), activity);
            }
        }

        String day = sale.getDate();
        Map<String, Object> bill = new HashMap<>();
        bill.put("b", sale.getBy());
        bill.put("r", sale.getBill());
        bill.put("h", sale.getcAt());
        bill.put("m", sale.getMode());
        if (sale.getUserId() != null) {
            bill.put("c", sale.getUserId());
        }
        bill.put("tl", sale.getTotal());
        bill.put("p", sale.getProfit());
        bill.put("d", sale.getDiscount());
        bill.put("t", sale.getTax());
        Map<String, Object> bills = new HashMap<>();
        bills.put("date", Long.parseLong(day));
        bills.put(sale.getoId(), bill);
        batch.set(Reff.getBusinessA1(businessId).document(day), bills, SetOptions.merge());

        Map<String, Object> lines = new HashMap<>();
        lines.put("f", counted);
        lines.put("u", weighed);
        Map<String, Object> items = new HashMap<>();
        items.put("date", Long.parseLong(day));
        items.put(sale.getoId(), lines);
        batch.set(Reff.getBusinessA2(businessId).document(day), items, SetOptions.merge());
        batch.commit();
    }

    private void showSale(Invoice sale) {
        String currency = LocalSave.getcurrency(this);
        String number = new DecimalFormat(LocalSave.getNumberSystem(this)).format(sale.getTotal());
        binding.totalText.setText(currency + " " + number);
        binding.billText.setText(getString(R.string.sales_receipt_saved_as, sale.getBill()));
        binding.modeText.setText(sale.getMode());
        binding.customerText.setText(sale.getUserName() != null ? sale.getUserName() : "");
    }

    private void shareReceipt() {
        if (invoice == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        text.append(invoice.getBill()).append('\n');
        if (invoice.getItems() != null) {
            for (Map<String, Object> line : invoice.getItems()) {
                text.append(line.get("name")).append(" x ").append(line.get("ff") != null && (boolean) line.get("ff") ? line.get("f") : line.get("q"))
                        .append('\n');
            }
        }
        text.append(binding.totalText.getText());
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        startActivity(Intent.createChooser(send, getString(R.string.sales_share_receipt)));
    }

    /** The counter starts empty: the cart, its charges and the resumed order are cleared. */
    private void startNewSale() {
        AppState.clearCaches(getApplication());
        AppState.currentBusinessId = null;
        if (AppState.storeFrontListener != null) {
            AppState.storeFrontListener.clearCart();
            AppState.storeFrontListener.refreshCart();
        }
        finish();
    }
}
