/*
 * Carries a finished report as text: thirteen message and value string pairs plus a date range
 * string, set one by one and read back unchanged. It implements Serializable, so a filled instance
 * can be passed as a single object through Java serialization rather than as twenty-seven separate
 * values. Nothing here formats, checks or derives any value, so each string must already be in its
 * final form when it is set.
 */
package com.eldevio.pos.common.model;

import java.io.Serializable;

public class ReportShare implements Serializable {
    /**
     * All fields are Strings, so amounts and counts reach this class already formatted; any field
     * never set stays null and is serialized as null. With no serialVersionUID declared, the JVM
     * derives one from the class's shape, so adding, removing or retyping a field makes previously
     * serialized instances fail to deserialize.
     */
    String avgTicketMessage,avgTicketValue,cashierMessage,cashierValue,dateRange,discountMessage,discountValue,expiryStocksMessage,
    expiryStocksValue,lowStocksMessage,lowStocksValue,paymentMessage,paymentValue,profitExpenseMessage,profitExpenseValue,
    profitMessage,profitValue,saleCountMessage,saleCountValue,saleMessage,saleValue,taxMessage,taxValue,topCustomerMessage,topCustomerValue,
    topStockMessage,topStockValue;

    /**
     * Creates an instance with every field null; callers fill only the sections they have, and
     * readers must allow for null in the rest.
     */
    public ReportShare() {
    }

    /**
     * Each Message getter goes with the Value getter below it; keeping the two in step is up to
     * the caller, because nothing links them.
     */
    public String getAvgTicketMessage() {
        return avgTicketMessage;
    }

    public String getAvgTicketValue() {
        return avgTicketValue;
    }

    public String getCashierMessage() {
        return cashierMessage;
    }

    public String getCashierValue() {
        return cashierValue;
    }

    /**
     * dateRange is the one field without a matching Message and Value pair, and it is returned
     * exactly as it was set.
     */
    public String getDateRange() {
        return dateRange;
    }

    public String getDiscountMessage() {
        return discountMessage;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public String getExpiryStocksMessage() {
        return expiryStocksMessage;
    }

    public String getExpiryStocksValue() {
        return expiryStocksValue;
    }

    public String getLowStocksMessage() {
        return lowStocksMessage;
    }

    public String getLowStocksValue() {
        return lowStocksValue;
    }

    public String getPaymentMessage() {
        return paymentMessage;
    }

    public String getPaymentValue() {
        return paymentValue;
    }

    /**
     * profitExpense and profit are separate pairs; neither is computed from the other here.
     */
    public String getProfitExpenseMessage() {
        return profitExpenseMessage;
    }

    public String getProfitExpenseValue() {
        return profitExpenseValue;
    }

    public String getProfitMessage() {
        return profitMessage;
    }

    public String getProfitValue() {
        return profitValue;
    }

    /**
     * saleCount and sale are likewise independent pairs with no shared state.
     */
    public String getSaleCountMessage() {
        return saleCountMessage;
    }

    public String getSaleCountValue() {
        return saleCountValue;
    }

    public String getSaleMessage() {
        return saleMessage;
    }

    public String getSaleValue() {
        return saleValue;
    }

    public String getTaxMessage() {
        return taxMessage;
    }

    public String getTaxValue() {
        return taxValue;
    }

    public String getTopCustomerMessage() {
        return topCustomerMessage;
    }

    public String getTopCustomerValue() {
        return topCustomerValue;
    }

    public String getTopStockMessage() {
        return topStockMessage;
    }

    public String getTopStockValue() {
        return topStockValue;
    }

    /**
     * Setters assign the reference with no trimming or validation; passing null clears the field.
     */
    public void setAvgTicketMessage(String avgTicketMessage) {
        this.avgTicketMessage = avgTicketMessage;
    }

    public void setAvgTicketValue(String avgTicketValue) {
        this.avgTicketValue = avgTicketValue;
    }

    public void setCashierMessage(String cashierMessage) {
        this.cashierMessage = cashierMessage;
    }

    public void setCashierValue(String cashierValue) {
        this.cashierValue = cashierValue;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public void setDiscountMessage(String discountMessage) {
        this.discountMessage = discountMessage;
    }

    public void setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
    }

    public void setExpiryStocksMessage(String expiryStocksMessage) {
        this.expiryStocksMessage = expiryStocksMessage;
    }

    public void setExpiryStocksValue(String expiryStocksValue) {
        this.expiryStocksValue = expiryStocksValue;
    }

    public void setLowStocksMessage(String lowStocksMessage) {
        this.lowStocksMessage = lowStocksMessage;
    }

    public void setLowStocksValue(String lowStocksValue) {
        this.lowStocksValue = lowStocksValue;
    }

    public void setPaymentMessage(String paymentMessage) {
        this.paymentMessage = paymentMessage;
    }

    public void setPaymentValue(String paymentValue) {
        this.paymentValue = paymentValue;
    }

    public void setProfitExpenseMessage(String profitExpenseMessage) {
        this.profitExpenseMessage = profitExpenseMessage;
    }

    public void setProfitExpenseValue(String profitExpenseValue) {
        this.profitExpenseValue = profitExpenseValue;
    }

    public void setProfitMessage(String profitMessage) {
        this.profitMessage = profitMessage;
    }

    public void setProfitValue(String profitValue) {
        this.profitValue = profitValue;
    }

    public void setSaleCountMessage(String saleCountMessage) {
        this.saleCountMessage = saleCountMessage;
    }

    public void setSaleCountValue(String saleCountValue) {
        this.saleCountValue = saleCountValue;
    }

    public void setSaleMessage(String saleMessage) {
        this.saleMessage = saleMessage;
    }

    public void setSaleValue(String saleValue) {
        this.saleValue = saleValue;
    }

    public void setTaxMessage(String taxMessage) {
        this.taxMessage = taxMessage;
    }

    public void setTaxValue(String taxValue) {
        this.taxValue = taxValue;
    }

    public void setTopCustomerMessage(String topCustomerMessage) {
        this.topCustomerMessage = topCustomerMessage;
    }

    public void setTopCustomerValue(String topCustomerValue) {
        this.topCustomerValue = topCustomerValue;
    }

    public void setTopStockMessage(String topStockMessage) {
        this.topStockMessage = topStockMessage;
    }

    public void setTopStockValue(String topStockValue) {
        this.topStockValue = topStockValue;
    }
}
