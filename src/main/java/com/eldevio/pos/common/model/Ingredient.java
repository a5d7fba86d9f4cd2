/*
 * Models an ingredient that travels two ways: as a Parcel between Android components, through the
 * Parcel constructor, CREATOR and writeToParcel, and as a stored document through toMap. The
 * parcel code writes and reads the nine fields in one fixed order, so a field that is added or
 * moved must change on both sides together. toMap builds a merge map whose stock_remaining entry
 * is either a reset to zero for a new record or a store-side increment for a recorded add or
 * remove. quantity is excluded from store mapping and lives only in memory and in parcels.
 */
package com.eldevio.pos.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * An ingredient document of business/{bid}/ingredients. addremovecount and type hold the last
 * stock change ("add" or "remove"), which toMap applies to stock_remaining. quantity is the amount
 * picked for a recipe on screen. Two ingredients are equal when their ids are.
 */
@IgnoreExtraProperties
public class Ingredient implements Parcelable {

    String id;
    String name;
    double stock_alert;
    double stock_remaining;
    double addremovecount;
    String type;
    Timestamp cAt, uAt;
    double quantity;

    public Ingredient() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; any mismatch would shift every later value
     * into the wrong field.
     */
    protected Ingredient(Parcel in) {
        id = in.readString();
        name = in.readString();
        stock_alert = in.readDouble();
        stock_remaining = in.readDouble();
        addremovecount = in.readDouble();
        type = in.readString();
        // Timestamp is Parcelable, so each timestamp is read back with its class loader, and a
        // null that was written comes back as null.
        cAt = in.readParcelable(Timestamp.class.getClassLoader());
        uAt = in.readParcelable(Timestamp.class.getClassLoader());
        quantity = in.readDouble();
    }

    public static final Creator<Ingredient> CREATOR = new Creator<Ingredient>() {
        @Override
        public Ingredient createFromParcel(Parcel in) {
            return new Ingredient(in);
        }

        @Override
        public Ingredient[] newArray(int size) {
            return new Ingredient[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeDouble(stock_alert);
        dest.writeDouble(stock_remaining);
        dest.writeDouble(addremovecount);
        dest.writeString(type);
        dest.writeParcelable(cAt, flags);
        dest.writeParcelable(uAt, flags);
        dest.writeDouble(quantity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The fields to merge into the document. cAt is written only for a new ingredient; the last
     * change moves stock_remaining by addremovecount, down for "remove" and up for "add".
     */
    public Map<String, Object> toMap(boolean exists) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("stock_alert", stock_alert);
        map.put("uAt", uAt);
        // For a new ingredient stock starts at 0, but if the type is also add or remove, the
        // increment below replaces that key: a new ingredient created with an add of 5 is written
        // as increment(5), which the store applies to an absent field as 5.
        if (!exists) {
            map.put("cAt", cAt);
            map.put("stock_remaining", 0d);
        }
        // Any other type, null included, leaves stock_remaining out of the map for an existing
        // ingredient, so saving an edit to the name or the alert level never moves stock.
        if ("add".equals(type) || "remove".equals(type)) {
            map.put("addremovecount", addremovecount);
            map.put("type", type);
            // The increment is applied by the store to its current value instead of overwriting
            // it: a remove of 2 turns a stored 10 into 8, even if this object still holds an older
            // stock_remaining. A negative count flips the direction.
            map.put("stock_remaining", FieldValue.increment("remove".equals(type) ? -addremovecount : addremovecount));
        }
        return map;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getStock_alert() {
        return stock_alert;
    }

    public void setStock_alert(double stock_alert) {
        this.stock_alert = stock_alert;
    }

    public double getStock_remaining() {
        return stock_remaining;
    }

    public void setStock_remaining(double stock_remaining) {
        this.stock_remaining = stock_remaining;
    }

    public double getAddremovecount() {
        return addremovecount;
    }

    public void setAddremovecount(double addremovecount) {
        this.addremovecount = addremovecount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Timestamp getcAt() {
        return cAt;
    }

    public void setcAt(Timestamp cAt) {
        this.cAt = cAt;
    }

    public Timestamp getuAt() {
        return uAt;
    }

    public void setuAt(Timestamp uAt) {
        this.uAt = uAt;
    }

    /**
     * Excluded from store mapping, so the amount picked for a recipe never reaches the document
     * and never comes back from it.
     */
    @Exclude
    public double getQuantity() {
        return quantity;
    }

    @Exclude
    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Ingredient)) return false;
        // Equality rests on id alone; an ingredient with a null id equals only itself, so unsaved
        // ingredients do not collapse together in a set.
        return id != null && id.equals(((Ingredient) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which stays consistent with equals, because null-id objects are
        // only equal to themselves.
        return id != null ? id.hashCode() : 0;
    }
}
