/*
 * Holds one entry of this kind for Firestore mapping, with accessor pairs and no logic between
 * them. The int and double fields are primitives that read as 0 when absent, and the two boolean
 * flags use is-prefixed getters.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.IgnoreExtraProperties;

/**
 * Firestore's mapper skips document fields that have no matching property in this class.
 */
@IgnoreExtraProperties
public class InvoiceEditActivity {
    double nf, of;
    int cu, nu, ou;
    Timestamp d;
    String id;
    String oId;
    double cf;
    String by;
    int unit;
    double fraction;
    boolean f, del;

    public String getBy() {
        return by;
    }

    public double getCf() {
        return cf;
    }

    public int getCu() {
        return cu;
    }

    public Timestamp getD() {
        return d;
    }

    public String getId() {
        return id;
    }

    public double getNf() {
        return nf;
    }

    public int getNu() {
        return nu;
    }

    public double getOf() {
        return of;
    }

    public int getOu() {
        return ou;
    }

    public String getoId() {
        return oId;
    }

    /**
     * Under the bean convention, isDel and isF map to the properties del and f, matching the
     * setters setDel and setF.
     */
    public boolean isDel() {
        return del;
    }

    public boolean isF() {
        return f;
    }

    public void setBy(String by) {
        this.by = by;
    }

    public void setCf(double cf) {
        this.cf = cf;
    }

    public void setCu(int cu) {
        this.cu = cu;
    }

    public void setD(Timestamp d) {
        this.d = d;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public void setF(boolean f) {
        this.f = f;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNf(double nf) {
        this.nf = nf;
    }

    public void setNu(int nu) {
        this.nu = nu;
    }

    public void setOf(double of) {
        this.of = of;
    }

    public void setOu(int ou) {
        this.ou = ou;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }
}
