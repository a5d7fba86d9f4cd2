/*
 * Holds one entry mapped to a document. Most setters also copy the value into child under the same
 * key, so child collects only the values set on this instance. setId changes only the field, and
 * setDDirect fills child's d with the current device time without touching the d field.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.Timestamp;

import java.util.HashMap;
import java.util.Map;

public class ExpenseEntry {
    double a;
    String c;
    Timestamp d;
    String id;
    String n, bId, bN, bE;
    Timestamp u;

    public double getA() {
        return a;
    }

    public String getC() {
        return c;
    }

    public Timestamp getD() {
        return d;
    }

    public String getId() {
        return id;
    }

    public String getN() {
        return n;
    }

    public Timestamp getU() {
        return u;
    }

    public String getbE() {
        return bE;
    }

    public String getbId() {
        return bId;
    }

    public String getbN() {
        return bN;
    }

    /**
     * Firestore's mapper builds instances through this no-argument constructor.
     */
    public ExpenseEntry() {
    }

    // values written through the setters, keyed by document field name
    public Map<String, Object> child = new HashMap<>();

    public void setA(double a) {
        this.a = a;
        this.child.put("a", a);
    }
    public void setC(String c) {
        this.c = c;
        this.child.put("c", c);
    }
    public void setD(Timestamp d) {
        this.d = d;
        this.child.put("d", d);
    }
    /**
     * Reads Timestamp.now() at call time; a later setD overwrites this entry and also sets the
     * field.
     */
    public void setDDirect() {
        this.child.put("d", Timestamp.now());
    }
    /**
     * id is kept out of child, so it is not among the values collected there.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setN(String n) {
        this.n = n;
        this.child.put("n", n);
    }

    public void setU(Timestamp u) {
        this.u = u;
        this.child.put("u", u);
    }

    public void setbE(String bE) {
        this.bE = bE;
        this.child.put("bE", bE);
    }

    public void setbId(String bId) {
        this.bId = bId;
        this.child.put("bId", bId);
    }

    public void setbN(String bN) {
        this.bN = bN;
        this.child.put("bN", bN);
    }
}
