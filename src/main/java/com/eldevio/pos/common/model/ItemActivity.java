package com.eldevio.pos.common.model;

import com.eldevio.pos.common.helper.Reff;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * One stock change of an item variant, stored in business/{bid}/items/{itemId}/activity. oId is
 * the variant id; a, rm, r, s and del mark an add, remove, return, sale and delete; f marks a
 * fractional item, whose levels are nf/of/cf, while unit items use nu/ou/cu; i and b are the
 * receipt id and bill number. Each setter also puts its value into child, the map that is written.
 */
@IgnoreExtraProperties
public class ItemActivity {

    // Values written through the setters, keyed by document field name
    @Exclude
    public Map<String, Object> child = new HashMap<>();
    // The item document the activity belongs to, and whether its stock change is applied
    @Exclude
    public String itemId;
    @Exclude
    public boolean u;
    String id;
    String oId;
    String by;
    Timestamp d;
    Timestamp createdAt;
    String deviceId;
    boolean a;
    boolean rm;
    boolean r;
    boolean s;
    boolean del;
    boolean e;
    boolean f;
    String i;
    String b;
    String com;
    double nf;
    double of;
    double cf;
    int nu;
    int ou;
    int cu;
    long delta;

    public ItemActivity() {
    }

    /**
     * Draws a new document id for this activity.
     */
    public void setId() {
        setId(Reff.getTemp());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        child.put("id", id);
    }

    public String getoId() {
        return oId;
    }

    public void setoId(String oId) {
        this.oId = oId;
        child.put("oId", oId);
    }

    public String getOId() {
        return oId;
    }

    public void setOId(String oId) {
        setoId(oId);
    }

    public String getBy() {
        return by;
    }

    public void setBy(String by) {
        this.by = by;
        child.put("by", by);
    }

    public Timestamp getD() {
        return d;
    }

    public void setD(Timestamp d) {
        this.d = d;
        child.put("d", d);
    }

    public Timestamp getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Timestamp createdAt) {
        this.createdAt = createdAt;
        child.put("createdAt", createdAt);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        child.put("deviceId", deviceId);
    }

    public boolean getA() {
        return a;
    }

    public void setA(boolean a) {
        this.a = a;
        child.put("a", a);
    }

    public boolean getRm() {
        return rm;
    }

    public void setRm(boolean rm) {
        this.rm = rm;
        child.put("rm", rm);
    }

    public boolean getR() {
        return r;
    }

    public void setR(boolean r) {
        this.r = r;
        child.put("r", r);
    }

    public boolean getS() {
        return s;
    }

    public void setS(boolean s) {
        this.s = s;
        child.put("s", s);
    }

    public boolean getDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
        child.put("del", del);
    }

    public boolean getE() {
        return e;
    }

    public void setE(boolean e) {
        this.e = e;
        child.put("e", e);
    }

    public boolean getF() {
        return f;
    }

    public void setF(boolean f) {
        this.f = f;
        child.put("f", f);
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
        child.put("i", i);
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
        child.put("b", b);
    }

    public String getCom() {
        return com;
    }

    public void setCom(String com) {
        this.com = com;
        child.put("com", com);
    }

    public double getNf() {
        return nf;
    }

    public void setNf(double nf) {
        this.nf = nf;
        child.put("nf", nf);
    }

    public double getOf() {
        return of;
    }

    public void setOf(double of) {
        this.of = of;
        child.put("of", of);
    }

    public double getCf() {
        return cf;
    }

    public void setCf(double cf) {
        this.cf = cf;
        child.put("cf", cf);
    }

    public int getNu() {
        return nu;
    }

    public void setNu(int nu) {
        this.nu = nu;
        child.put("nu", nu);
    }

    public int getOu() {
        return ou;
    }

    public void setOu(int ou) {
        this.ou = ou;
        child.put("ou", ou);
    }

    public int getCu() {
        return cu;
    }

    public void setCu(int cu) {
        this.cu = cu;
        child.put("cu", cu);
    }

    public long getDelta() {
        return delta;
    }

    public void setDelta(long delta) {
        this.delta = delta;
        child.put("delta", delta);
    }
}
