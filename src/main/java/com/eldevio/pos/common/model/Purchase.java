/*
 * Holds one purchase record as Firestore maps it: a bill, a list of image strings, a list of
 * PurchaseItems, money totals, three timestamps and a group of s-prefixed strings. Firestore
 * builds it through the empty constructor and the setters, and writes it out through the getters.
 * Each getter returns its field as stored, with nothing derived or checked. Document keys that
 * match no property are dropped because of @IgnoreExtraProperties. Keys absent from the document
 * leave their field at the Java default of 0, false or null.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.Timestamp;

import java.util.List;

@IgnoreExtraProperties
public class Purchase {
    String bill;
    double discount;
    List<String> images;
    List<PurchaseItems> items;
    String mode,note;
    double quantity,quantityM;
    boolean self;
    String status;
    double subtotal,tax,total;
    Timestamp cAt,eDate,uAt;
    String oId,sEmail,sId,sName,sNumber,sPhoneCode;

    /**
     * Firestore's toObject needs this no-argument constructor; removing it, or adding another
     * constructor without keeping this one, stops documents from being read into the class.
     */
    public Purchase() {
    }

    public String getBill() {
        return bill;
    }

    public double getDiscount() {
        return discount;
    }

    public List<String> getImages() {
        return images;
    }

    public List<PurchaseItems> getItems() {
        return items;
    }

    public String getMode() {
        return mode;
    }

    public String getNote() {
        return note;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getQuantityM() {
        return quantityM;
    }

    public boolean getSelf() {
        return self;
    }

    public String getStatus() {
        return status;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public double getTax() {
        return tax;
    }

    /**
     * Total is read as stored: nothing here computes it from subtotal, tax and discount, so code
     * that changes one of them must set the others itself.
     */
    public double getTotal() {
        return total;
    }

    /**
     * A lowercase letter after get, as in getcAt, makes Firestore use cAt as the document key;
     * renaming this getter would change the key the value is read from and written to.
     */
    public Timestamp getcAt() {
        return cAt;
    }

    public Timestamp geteDate() {
        return eDate;
    }

    public String getoId() {
        return oId;
    }

    public String getsEmail() {
        return sEmail;
    }

    public String getsId() {
        return sId;
    }

    public String getsName() {
        return sName;
    }

    public String getsNumber() {
        return sNumber;
    }

    public String getsPhoneCode() {
        return sPhoneCode;
    }

    public Timestamp getuAt() {
        return uAt;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setItems(List<PurchaseItems> items) {
        this.items = items;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setQuantityM(double quantityM) {
        this.quantityM = quantityM;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setcAt(Timestamp cAt) {
        this.cAt = cAt;
    }

    public void seteDate(Timestamp eDate) {
        this.eDate = eDate;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }

    public void setsEmail(String sEmail) {
        this.sEmail = sEmail;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public void setsNumber(String sNumber) {
        this.sNumber = sNumber;
    }

    public void setsPhoneCode(String sPhoneCode) {
        this.sPhoneCode = sPhoneCode;
    }

    public void setuAt(Timestamp uAt) {
        this.uAt = uAt;
    }
}
