/*
 * Holds one record of this kind for Firestore mapping, with a getter and setter per field and no
 * logic between them. The flags add, delete, init, update and _return are independent booleans, so
 * nothing here stops several from being true at once. Likewise, the doubles neww, old and total
 * are never checked against each other. Boolean getters use the get prefix, so the mapped property
 * names match the field names.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.IgnoreExtraProperties;

/**
 * Document fields without a matching property are skipped when Firestore maps a document onto this
 * class.
 */
@IgnoreExtraProperties
public class DueT {
    /**
     * Primitive fields default to 0 or false, so a document lacking them cannot be told apart from
     * one storing those values.
     */
    int version;
    boolean add;
    String bill;
    String by;
    boolean delete;
    String e;
    boolean init;
    String mode;
    String n;
    double neww;
    double old;
    double t;
    double total;
    boolean update;
    /**
     * return is a reserved word in Java, so this field carries a leading underscore, and its
     * accessors get_return and set_return keep it in the property name.
     */
    boolean _return;
    Timestamp cAt, uAt;
    String oId;

    public boolean getAdd() {
        return add;
    }

    public String getBill() {
        return bill;
    }

    public String getBy() {
        return by;
    }

    public boolean getDelete() {
        return delete;
    }

    public String getE() {
        return e;
    }

    public boolean getInit() {
        return init;
    }

    public String getMode() {
        return mode;
    }

    public String getN() {
        return n;
    }

    public double getNeww() {
        return neww;
    }

    public double getOld() {
        return old;
    }

    public double getT() {
        return t;
    }

    public double getTotal() {
        return total;
    }

    public boolean getUpdate() {
        return update;
    }

    public int getVersion() {
        return version;
    }

    public boolean get_return() {
        return _return;
    }

    public Timestamp getcAt() {
        return cAt;
    }

    public String getoId() {
        return oId;
    }

    public Timestamp getuAt() {
        return uAt;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public void setBy(String by) {
        this.by = by;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setNeww(double neww) {
        this.neww = neww;
    }

    public void setOld(double old) {
        this.old = old;
    }

    public void setT(double t) {
        this.t = t;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void set_return(boolean _return) {
        this._return = _return;
    }

    public void setcAt(Timestamp cAt) {
        this.cAt = cAt;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }

    public void setuAt(Timestamp uAt) {
        this.uAt = uAt;
    }
}
