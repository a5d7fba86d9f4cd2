/*
 * Describes one value-settings entry with a name, id, status, two doubles and several flags and
 * strings. Implementing Serializable lets it travel through Java serialization. The no-argument
 * constructor lets mappers build it empty.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;
import com.eldevio.pos.common.helper.Reff;

import java.io.Serializable;

@IgnoreExtraProperties
public class ValueSettings implements Serializable {

    String id;
    boolean p;
    String name;
    String t;
    double a;
    double v;
    boolean auto;
    String r;
    /**
     * oid has no getter or setter, so only the constructor sets it.
     */
    String oid;
    String status;
    boolean i;


    /**
     * The argument order differs from the field order, but each argument is assigned to the field
     * of the same name. A null id is replaced by Reff.getTemp(): new ValueSettings(false, true,
     * name, null, ...) gets whatever that call returns, while any non-null id is kept as passed.
     * r, status and i are left at null or false.
     */
    public ValueSettings(boolean auto, boolean p, String name, String id, double v, String t, double a, String oid) {
        this.auto = auto;
        this.p = p;
        this.name = name;
        if (id == null) {
            this.id = Reff.getTemp();
        } else {
            this.id = id;
        }
        this.v = v;
        this.t = t;

        this.a = a;
        this.oid = oid;
    }



    public boolean getI() {
        return i;
    }

    public void setI(boolean i) {
        this.i = i;
    }

    public ValueSettings() {
    }

    public double getA() {
        return a;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getR() {
        return r;
    }

    public String getStatus() {
        return status;
    }

    public String getT() {
        return t;
    }

    public double getV() {
        return v;
    }

    public boolean isAuto() {
        return auto;
    }

    public boolean isP() {
        return p;
    }

    public void setA(double a) {
        this.a = a;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setP(boolean p) {
        this.p = p;
    }

    public void setR(String r) {
        this.r = r;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setV(double v) {
        this.v = v;
    }
}
