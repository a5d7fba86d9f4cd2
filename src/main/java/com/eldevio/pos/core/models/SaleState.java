/*
 * Holds one sale in a form Firestore maps through its getters and setters, and that Java
 * serialization can copy. addSaleItem merges lines by variant id. updateTotals writes the amount
 * of every line tax, sale discount, sale tax and charge, and the sale's subtotal, total, quantity,
 * taxable base and round-off. The summing getters, such as getDiscount, getTotalTaxAmount and
 * getProfit, read those stored amounts. They match the lines only after updateTotals has run since
 * the last change.
 */
package com.eldevio.pos.core.models;

import com.eldevio.pos.core.utils.RoundupUtils;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.firestore.ServerTimestamp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One version of a sale: its lines, sale-level discounts, taxes and charges, payments, customer
 * and table. updateTotals recomputes every amount from the lines and the sale settings.
 */
@IgnoreExtraProperties
public class SaleState implements Serializable {

    /**
     * These start non-empty, so a new sale can take lines and be totalled before any setter runs.
     */
    private String id = "";
    private String invoiceId = "";
    private SaleSettings saleSettings = new SaleSettings();
    private List<SaleItem> items = new ArrayList<>();
    private List<SalePayment> payments = new ArrayList<>();
    private List<SaleDiscount> discounts = new ArrayList<>();
    private List<SaleTax> taxes = new ArrayList<>();
    private List<SaleCharge> charges = new ArrayList<>();
    private SaleNote saleNote;

    private String bill = "";
    private String createdByUserId = "";
    private String cashierEmail = "";
    private String cashierName = "";
    private String currencySymbol = "";
    private long createdClientTs;
    private long updatedClientTs;
    private long createdServerTs;
    private long updatedServerTs;

    /**
     * Written by updateTotals. The setters let stored values be loaded back without a recompute.
     */
    private double subtotal;
    private double totalAmount;
    private double totalQuantity;
    private double taxableSubtotalAtSaleLevel;
    private double roundOffAmount;
    private boolean edited;

    private String customerId;
    private String customerName;
    private String customerPhoneNumber;
    private String customerPhoneCode;
    private String customerPhoneWithCode;
    private String customerEmail;
    private String customerAddress;

    private String tableName;
    private String tableId;
    private String tableOrderStatus;
    private int version;

    /**
     * When this is null on write, Firestore fills it with the server's write time.
     */
    @ServerTimestamp
    private Timestamp syncTsFirestore;

    /** Read by the counter's analytics: a new item was made, a line was edited. */
    private transient boolean newItemAdded;
    /**
     * transient keeps both flags out of Java serialization.
     */
    private transient boolean itemLevelUpdated;

    /**
     * Adds a line; a line with the same id (the same variant) gets the quantity added instead.
     */
    public void addSaleItem(SaleItem item) {
        // Lines are matched on getId, the variant, not getItemId, so two variants of one item stay
        // separate lines. Example: 2 on the sale plus 3 added gives 5, and the rest of the
        // incoming line is dropped.
        SaleItem existing = getItem(item.getId());
        if (existing != null) {
            existing.setQuantity(existing.getQuantity() + item.getQuantity());
        } else {
            // A time already set, such as on a restored line, is kept. Only 0 gets the current
            // clock.
            if (item.getTimeAdded() == 0) {
                item.setTimeAdded(System.currentTimeMillis());
            }
            items.add(item);
        }
    }

    /** The line of the given variant uid, or null. */
    public SaleItem getItem(String uId) {
        for (SaleItem item : items) {
            if (item.getId().equals(uId)) {
                return item;
            }
        }
        return null;
    }

    /** Whether any variant of the given item is in the sale. */
    public boolean hasAnyOfItem(String itemId) {
        for (SaleItem item : items) {
            if (item.getItemId().equals(itemId)) {
                return true;
            }
        }
        return false;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public boolean hasCustomer() {
        // Any one of id, phone number or name is enough. Whitespace-only values do not count.
        return notBlank(customerId) || notBlank(customerPhoneNumber) || notBlank(customerName);
    }

    /**
     * Customers are stored under their phone number with its code, so a sale with a phone number
     * and no id gets that as its customer id.
     */
    public void updateCustomerId() {
        if (notBlank(customerPhoneNumber)) {
            // A null code counts as empty: code "+1" with number "555" gives "+1555".
            customerPhoneWithCode = (customerPhoneCode == null ? "" : customerPhoneCode) + customerPhoneNumber;
            // An existing id is kept. Only a blank one is filled from the phone.
            if (!notBlank(customerId)) {
                customerId = customerPhoneWithCode;
            }
        }
    }

    /**
     * Line totals first (item discounts, included taxes, modifiers), then item taxes on each
     * discounted line, sale discounts on the subtotal, sale taxes and charges on what remains
     * after them, and the round-off of the total when the settings ask for it.
     */
    public void updateTotals() {
        // Every RoundupUtils.round call below gets the same mode and precision, so all amounts
        // round alike.
        String mode = saleSettings.getRoundingMode();
        int precision = saleSettings.getPriceDecimalPrecision();
        double sub = 0.0;
        double qty = 0.0;
        double itemTaxes = 0.0;
        for (SaleItem item : items) {
            // This must run before the tax loop, because the taxes read getDiscountedAmount, which
            // the line works out here.
            item.updateSubTotals(saleSettings);
            for (SaleItemTax tax : item.getTaxes()) {
                tax.setTaxableAmount(item.getDiscountedAmount());
                // Each item tax is charged on its own line's discounted amount, before any sale
                // discount. Example: 200 at 5% gives 10.
                tax.setAmount(RoundupUtils.round(mode, precision, item.getDiscountedAmount() * tax.getValue() / 100));
                itemTaxes += tax.getAmount();
            }
            // The subtotal sums discounted line amounts, so item discounts are already out of it
            // and item taxes are not in it.
            sub += item.getDiscountedAmount();
            qty += item.getQuantity();
        }
        subtotal = RoundupUtils.round(mode, precision, sub);
        totalQuantity = qty;

        double saleDiscount = 0.0;
        for (SaleDiscount discount : discounts) {
            // A percentage discount is taken on the whole subtotal, not on what earlier discounts
            // left. Example: a subtotal of 200 with 10% gives 20.
            double amount = discount.isPercentage() ? subtotal * discount.getValue() / 100 : discount.getValue();
            // Each discount is capped at what the earlier ones left of the subtotal. Example: a
            // flat 190 after a discount of 20 on 200 becomes 180.
            discount.setAmount(RoundupUtils.round(mode, precision, Math.min(amount, subtotal - saleDiscount)));
            saleDiscount += discount.getAmount();
        }
        // This base is what sale taxes and percentage charges are charged on. Item taxes are kept
        // out of it.
        taxableSubtotalAtSaleLevel = subtotal - saleDiscount;

        double saleTaxes = 0.0;
        for (SaleTax tax : taxes) {
            // Sale taxes are charged on the base after discounts. Example: 180 at 10% gives 18.
            tax.setAmount(RoundupUtils.round(mode, precision, taxableSubtotalAtSaleLevel * tax.getValue() / 100));
            saleTaxes += tax.getAmount();
        }
        double chargeTotal = 0.0;
        for (SaleCharge charge : charges) {
            // Charges are added after the taxes and are not taxed. A percentage charge is taken on
            // the same base as the taxes; otherwise the value is a fixed amount.
            double amount = charge.isPercentage() ? taxableSubtotalAtSaleLevel * charge.getValue() / 100 : charge.getValue();
            charge.setAmount(RoundupUtils.round(mode, precision, amount));
            chargeTotal += charge.getAmount();
        }

        // Example: a base of 180, item tax 10, sale tax 18 and a flat charge of 5 give 213.
        double total = RoundupUtils.round(mode, precision, taxableSubtotalAtSaleLevel + itemTaxes + saleTaxes + chargeTotal);
        roundOffAmount = 0.0;
        // With several payments the mode is "Split", and before payment it is "", so cash-only
        // rounding applies only to a single cash payment.
        boolean cash = "Cash".equalsIgnoreCase(getPaymentMode());
        // Rounding needs the switch on, plus either always-round or cash-only with a cash sale. A
        // step of 0 or less skips it, which also keeps the division below from dividing by zero.
        if (saleSettings.getRoundingEnabled() && (saleSettings.getRoundingAlways() || (saleSettings.getRoundingOnCash() && cash))
                && saleSettings.getRoundingStepSize() > 0) {
            double step = saleSettings.getRoundingStepSize();
            // "down" floors and "up" ceils. Any other mode goes to the nearest step, with halves
            // going up. Example: 213 with a step of 5 gives 42.6 + 0.5, floored to 43, so 215.
            double steps = "down".equals(mode) ? Math.floor(total / step)
                    : "up".equals(mode) ? Math.ceil(total / step) : Math.floor(total / step + 0.5);
            double rounded = steps * step;
            // The round-off is signed: +2 in the example above, and negative when the total is
            // rounded down.
            roundOffAmount = RoundupUtils.round(mode, precision, rounded - total);
            total = RoundupUtils.round(mode, precision, rounded);
        }
        totalAmount = total;
    }

    /** Sale-level discounts. */
    public double getDiscount() {
        // Sums the amounts stored by the last updateTotals, not the discount values.
        double sum = 0.0;
        for (SaleDiscount discount : discounts) {
            sum += discount.getAmount();
        }
        return sum;
    }

    /** Item and sale-level discounts together. */
    public double getTotalDiscount() {
        // Adds each line's own discount amounts as the lines store them.
        double sum = getDiscount();
        for (SaleItem item : items) {
            for (SaleItemDiscount discount : item.getDiscounts()) {
                sum += discount.getAmount();
            }
        }
        return sum;
    }

    /**
     * Item taxes and sale taxes together. Charges and the round-off are not included.
     */
    public double getTotalTaxAmount() {
        double sum = 0.0;
        for (SaleItem item : items) {
            for (SaleItemTax tax : item.getTaxes()) {
                sum += tax.getAmount();
            }
        }
        for (SaleTax tax : taxes) {
            sum += tax.getAmount();
        }
        return sum;
    }

    /**
     * What the lines earn over their cost, less the sale-level discounts; lines without a cost
     * count in full.
     */
    public double getProfit() {
        double profit = 0.0;
        for (SaleItem item : items) {
            // Example: a discounted amount of 200 with a cost of 30 × 4 = 120 earns 80. Taxes,
            // charges and the round-off do not enter the profit.
            double cost = item.getItemCostPrice() == null ? 0.0 : item.getItemCostPrice() * item.getQuantity();
            profit += item.getDiscountedAmount() - cost;
        }
        return profit - getDiscount();
    }

    public int getItemsCount() {
        return items.size();
    }

    public String getFirstNote() {
        return saleNote == null ? null : saleNote.getValue();
    }

    /** What the customer handed over, the change included. */
    public double getCashReceivedAmount() {
        double sum = 0.0;
        for (SalePayment payment : payments) {
            // Each payment counts its tendered amount when that is above 0, otherwise its amount.
            // Example: 95 paid from 100 handed over counts 100.
            sum += payment.getTenderedAmount() > 0 ? payment.getTenderedAmount() : payment.getAmount();
        }
        return sum;
    }

    /** The one payment's mode, "Split" for several, "" before payment. */
    public String getPaymentMode() {
        if (payments.isEmpty()) {
            return "";
        }
        return payments.size() == 1 ? payments.get(0).getModeId() : "Split";
    }

    public String getCustomerPhoneWithCode() {
        // A stored value wins. Otherwise the value is built from the code and number each time and
        // is not written back.
        if (customerPhoneWithCode == null && notBlank(customerPhoneNumber)) {
            return (customerPhoneCode == null ? "" : customerPhoneCode) + customerPhoneNumber;
        }
        return customerPhoneWithCode;
    }

    public void setCustomerPhoneWithCode(String customerPhoneWithCode) {
        this.customerPhoneWithCode = customerPhoneWithCode;
    }

    /**
     * Null, empty and whitespace-only all count as blank.
     */
    private static boolean notBlank(String s) {
        return s != null && !s.trim().isEmpty();
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getInvoiceId() { return invoiceId; }
    public void setInvoiceId(String invoiceId) { this.invoiceId = invoiceId; }
    public SaleSettings getSaleSettings() { return saleSettings; }
    public void setSaleSettings(SaleSettings saleSettings) { this.saleSettings = saleSettings; }
    public List<SaleItem> getItems() { return items; }
    public void setItems(List<SaleItem> items) { this.items = items; }
    public List<SalePayment> getPayments() { return payments; }
    public void setPayments(List<SalePayment> payments) { this.payments = payments; }
    public List<SaleDiscount> getDiscounts() { return discounts; }
    public void setDiscounts(List<SaleDiscount> discounts) { this.discounts = discounts; }
    public List<SaleTax> getTaxes() { return taxes; }
    public void setTaxes(List<SaleTax> taxes) { this.taxes = taxes; }
    public List<SaleCharge> getCharges() { return charges; }
    public void setCharges(List<SaleCharge> charges) { this.charges = charges; }
    public SaleNote getSaleNote() { return saleNote; }
    public void setSaleNote(SaleNote saleNote) { this.saleNote = saleNote; }
    public String getBill() { return bill; }
    public void setBill(String bill) { this.bill = bill; }
    public String getCreatedByUserId() { return createdByUserId; }
    public void setCreatedByUserId(String createdByUserId) { this.createdByUserId = createdByUserId; }
    public String getCashierEmail() { return cashierEmail; }
    public void setCashierEmail(String cashierEmail) { this.cashierEmail = cashierEmail; }
    public String getCashierName() { return cashierName; }
    public void setCashierName(String cashierName) { this.cashierName = cashierName; }
    public String getCurrencySymbol() { return currencySymbol; }
    public void setCurrencySymbol(String currencySymbol) { this.currencySymbol = currencySymbol; }
    public long getCreatedClientTs() { return createdClientTs; }
    public void setCreatedClientTs(long createdClientTs) { this.createdClientTs = createdClientTs; }
    public long getUpdatedClientTs() { return updatedClientTs; }
    public void setUpdatedClientTs(long updatedClientTs) { this.updatedClientTs = updatedClientTs; }
    public long getCreatedServerTs() { return createdServerTs; }
    public void setCreatedServerTs(long createdServerTs) { this.createdServerTs = createdServerTs; }
    public long getUpdatedServerTs() { return updatedServerTs; }
    public void setUpdatedServerTs(long updatedServerTs) { this.updatedServerTs = updatedServerTs; }
    public double getSubtotal() { return subtotal; }
    public void setSubtotal(double subtotal) { this.subtotal = subtotal; }
    public double getTotalAmount() { return totalAmount; }
    public void setTotalAmount(double totalAmount) { this.totalAmount = totalAmount; }
    public double getTotalQuantity() { return totalQuantity; }
    public void setTotalQuantity(double totalQuantity) { this.totalQuantity = totalQuantity; }
    public double getTaxableSubtotalAtSaleLevel() { return taxableSubtotalAtSaleLevel; }
    public void setTaxableSubtotalAtSaleLevel(double v) { this.taxableSubtotalAtSaleLevel = v; }
    public double getRoundOffAmount() { return roundOffAmount; }
    public void setRoundOffAmount(double roundOffAmount) { this.roundOffAmount = roundOffAmount; }
    public boolean getEdited() { return edited; }
    public void setEdited(boolean edited) { this.edited = edited; }
    public String getCustomerId() { return customerId; }
    public void setCustomerId(String customerId) { this.customerId = customerId; }
    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public String getCustomerPhoneNumber() { return customerPhoneNumber; }
    public void setCustomerPhoneNumber(String customerPhoneNumber) { this.customerPhoneNumber = customerPhoneNumber; }
    public String getCustomerPhoneCode() { return customerPhoneCode; }
    public void setCustomerPhoneCode(String customerPhoneCode) { this.customerPhoneCode = customerPhoneCode; }
    public String getCustomerEmail() { return customerEmail; }
    public void setCustomerEmail(String customerEmail) { this.customerEmail = customerEmail; }
    public String getCustomerAddress() { return customerAddress; }
    public void setCustomerAddress(String customerAddress) { this.customerAddress = customerAddress; }
    public String getTableName() { return tableName; }
    public void setTableName(String tableName) { this.tableName = tableName; }
    public String getTableId() { return tableId; }
    public void setTableId(String tableId) { this.tableId = tableId; }
    public String getTableOrderStatus() { return tableOrderStatus; }
    public void setTableOrderStatus(String tableOrderStatus) { this.tableOrderStatus = tableOrderStatus; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
    @Exclude
    public boolean getNewItemAdded() { return newItemAdded; }
    @Exclude
    public boolean getItemLevelUpdated() { return itemLevelUpdated; }
    public Timestamp getSyncTsFirestore() { return syncTsFirestore; }
    public void setSyncTsFirestore(Timestamp syncTsFirestore) { this.syncTsFirestore = syncTsFirestore; }
}
