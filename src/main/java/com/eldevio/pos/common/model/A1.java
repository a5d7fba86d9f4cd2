/*
 * Holds one bill record with plain getters and setters: amounts as doubles, ids and mode as
 * strings, and a Firestore Timestamp for the creation time. getBillNumber is the one accessor that
 * derives its result, appending the table id to the bill number for display.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.Timestamp;

public class A1 {
    Timestamp createdAt;
    String tableId, by, receiptId, customerId, mode, billNumber;
    String tableName;
    /**
     * Amounts that are never set stay 0.0, and no setter checks sign or range.
     */
    double discount, itemQty, itemPrice, profit, total, tax;

    public String getBillNumber() {
        // Uses tableId, not tableName: billNumber "105" with tableId "T3" gives "105 | T3", while
        // a null or empty tableId gives "105" unchanged.
        if (tableId == null || tableId.isEmpty()) {
            return billNumber;
        }
        return billNumber + " | " + tableId;
    }

    public String getBy() {
        return by;
    }

    public String getCustomerId() {
        return customerId;
    }

    public double getDiscount() {
        return discount;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public double getItemQty() {
        return itemQty;
    }


    public String getMode() {
        return mode;
    }

    public double getProfit() {
        return profit;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public String getTableId() {
        return tableId;
    }

    public double getTax() {
        return tax;
    }

    public double getTotal() {
        return total;
    }

    /**
     * The accessor pair getcAt/setcAt names the property cAt rather than the field name createdAt,
     * so getter-based mapping sees cAt.
     */
    public Timestamp getcAt() {
        return createdAt;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public void setBy(String by) {
        this.by = by;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setItemQty(double itemQty) {
        this.itemQty = itemQty;
    }


    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setcAt(Timestamp createdAt) {
        this.createdAt = createdAt;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
