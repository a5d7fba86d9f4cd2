/*
 * Loads one stored receipt from the selected business's receipts, turns it into a sale for
 * EditedSaleViewModel, and shows the view model's sale as a line list and a total while the hosted
 * sell fragment changes it. The receipt field is filled only by the asynchronous load, and Save
 * stays disabled until then. save() turns the edited sale back into receipt fields with
 * SaleHelper, first writing the stock change that moveStock works out from the old and new lines,
 * then merging the receipt; neither write is awaited before the screen closes.
 */
package com.eldevio.pos.salescounter.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldevio.pos.common.helper.LocalSave
import com.eldevio.pos.common.helper.Reff
import com.eldevio.pos.common.helper.SaleHelper
import com.eldevio.pos.common.model.Invoice
import com.eldevio.pos.localizer.util.LocaleUtil
import com.eldevio.pos.salescounter.R
import com.eldevio.pos.salescounter.adapter.SaleItemListAdapter
import com.eldevio.pos.salescounter.databinding.ActivityEditSaleBinding
import com.eldevio.pos.salescounter.databinding.ActivityEditSaleBindingImpl
import com.eldevio.pos.salescounter.sales.SalesBaseFragment
import com.eldevio.pos.salescounter.viewmodel.EditedSaleViewModel
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Edits the lines of a stored sale (the receipt named by the "id" extra): the sell screen in edit
 * mode adds to the sale that EditedSaleViewModel holds rather than to the counter's cart, and Save
 * writes the new lines and totals back to the receipt and moves the stock of tracked units by the
 * change.
 */
@AndroidEntryPoint
class EditSaleActivity : Hilt_EditSaleActivity() {

    @Inject
    lateinit var editedSaleViewModel: EditedSaleViewModel

    @Inject
    lateinit var saleItemListAdapter: SaleItemListAdapter

    @Inject
    lateinit var localeUtil: LocaleUtil

    private lateinit var binding: ActivityEditSaleBinding
    private var receipt: Invoice? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditSaleBindingImpl(null, layoutInflater.inflate(R.layout.activity_edit_sale, null))
        setContentView(binding.root)
        binding.itemsList.layoutManager = LinearLayoutManager(this)
        binding.itemsList.adapter = saleItemListAdapter
        binding.saveButton.isEnabled = false
        binding.saveButton.setOnClickListener { save() }
        // Every change to the edited sale redraws the lines and the total; a null sale shows a
        // total of 0.
        editedSaleViewModel.cart.observe(this) { sale ->
            saleItemListAdapter.setSale(sale)
            binding.totalValue.text = localeUtil.formatCurrency(sale?.state?.totalAmount ?: 0.0)
        }
        Reff.getBusinessRecipt(LocalSave.getSelectedBusinessId(this)).document(intent.getStringExtra("id") ?: "")
            .get().addOnSuccessListener { document ->
                val invoice = document.toObject(Invoice::class.java) ?: return@addOnSuccessListener
                receipt = invoice
                editedSaleViewModel.setSale(SaleHelper.receiptToSale(invoice, localeUtil))
                binding.toolbar.title = getString(R.string.edit_sale_title, invoice.bill ?: "")
                binding.progress.visibility = View.GONE
                binding.saveButton.isEnabled = true
            }
        // Only on first creation: after a recreation the fragment manager restores the fragment
        // itself, and replacing it would create a new one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.j3, SalesBaseFragment.newInstance(true), "SalesBaseFragment")
                .commit()
        }
    }

    /** The edited lines and totals go into the stored receipt; the rest of it stays as it was. */
    private fun save() {
        // Does nothing until the load has set receipt and the view model holds a sale.
        val invoice = receipt ?: return
        val sale = editedSaleViewModel.cart.value ?: return
        val businessId = LocalSave.getSelectedBusinessId(this)
        // The stored lines are kept before they are overwritten, as moveStock needs both the old
        // and the new lines.
        val before = invoice.items ?: emptyList()
        val edited = SaleHelper.saleToReceipt(sale, this, localeUtil)
        moveStock(businessId, before, edited.items ?: emptyList())
        invoice.items = edited.items
        invoice.subtotal = edited.subtotal
        invoice.total = edited.total
        invoice.itemCount = edited.itemCount
        invoice.unitCount = edited.unitCount
        invoice.profit = edited.profit
        invoice.discount = edited.discount
        invoice.tax = edited.tax
        invoice.e = true
        invoice.uAt = Timestamp.now()
        // SetOptions.merge writes the invoice's fields into the stored document and keeps any
        // stored field the object doesn't carry.
        Reff.getBusinessRecipt(businessId).document(invoice.getoId()).set(invoice, SetOptions.merge())
        Toast.makeText(this, R.string.edit_sale_saved, Toast.LENGTH_SHORT).show()
        finish()
    }

    /** Each tracked unit's stock goes down by what the edit sold more of, up by what it took back. */
    private fun moveStock(businessId: String, before: List<Map<String, Any?>>, after: List<Map<String, Any?>>) {
        val change = HashMap<Pair<String, String>, Double>()
        val weighed = HashSet<Pair<String, String>>()
        // Old lines count plus and new lines minus, so each change is old minus new: a unit sold 3
        // and edited to 5 gives -2, and its stock is incremented by -2.
        for ((lines, sign) in listOf(before to 1.0, after to -1.0)) {
            for (line in lines) {
                // Lines missing oid or id are skipped; the pair keys the item document and the
                // unit inside it.
                val key = (line["oid"]?.toString() ?: continue) to (line["id"]?.toString() ?: continue)
                // u marks a unit whose stock is tracked.
                if (line["u"] != true || line["instant"] == true) continue
                val byWeight = line["ff"] == true
                // A key counts as weighed if any of its lines in either list has ff, and weighed
                // lines count f instead of q.
                if (byWeight) weighed.add(key)
                val quantity = (if (byWeight) line["f"] else line["q"]) as? Number ?: continue
                change[key] = (change[key] ?: 0.0) + sign * quantity.toDouble()
            }
        }
        for ((key, amount) in change) {
            // No write for a unit whose net change is zero.
            if (amount == 0.0) continue
            val byWeight = key in weighed
            // Weighed units change the fractions map by the double amount; others change the
            // stocks map by amount.toLong(), which drops any fraction, so -2.0 gives -2.
            val stock = mapOf((if (byWeight) "fractions" else "stocks") to
                mapOf(key.second to if (byWeight) FieldValue.increment(amount) else FieldValue.increment(amount.toLong())))
            Reff.getBusinessItems(businessId).document(key.first).set(stock, SetOptions.merge())
        }
    }
}
