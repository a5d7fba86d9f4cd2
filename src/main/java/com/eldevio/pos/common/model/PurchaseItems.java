/*
 * One entry of Purchase.items as Firestore maps it: two doubles, an int, a boolean and four
 * strings, each stored and returned unchanged through plain getters and setters, with Firestore
 * building it through the empty constructor and leaving missing keys at 0, false or null.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class PurchaseItems {
    double c,f;
    String in;
    int s;
    boolean u;
    String vn,iId,oId;

    public PurchaseItems() {
    }

    public double getC() {
        return c;
    }

    public double getF() {
        return f;
    }

    public String getIn() {
        return in;
    }

    public int getS() {
        return s;
    }

    public boolean getU() {
        return u;
    }

    public String getVn() {
        return vn;
    }

    /**
     * The key is iId, taken from this getter's name because the letter after get is already
     * lowercase.
     */
    public String getiId() {
        return iId;
    }

    public String getoId() {
        return oId;
    }

    public void setC(double c) {
        this.c = c;
    }

    public void setF(double f) {
        this.f = f;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public void setS(int s) {
        this.s = s;
    }

    public void setU(boolean u) {
        this.u = u;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

    public void setiId(String iId) {
        this.iId = iId;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }
}
