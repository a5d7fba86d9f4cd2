/*
 * Holds a category's display data and report totals, mapped from a Firestore document with unknown
 * fields ignored. The colour, image, name and position setters and both setoId overloads also put
 * values into the public map, so they can be written together. Report counts, totals and item
 * lists stay local, and identity rests only on oId.
 */
package com.eldevio.pos.common.model;

import android.text.TextUtils;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.eldevio.pos.common.helper.Reff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@IgnoreExtraProperties
public class Category {
    public Map<String, Object> map  = new HashMap<>();
    /**
     * isExpand starts true and itemsize at 0; no method here puts either into map.
     */
    public boolean isExpand=true;
    public int itemsize=0;
    String colour;
    int count;
    String image;
    String name;
    int position;
    double reportCount;
    double reportTotal;
    List<Items> reportItemsList=new ArrayList<>();
    String oId;
    public Category() {
    }

    /**
     * Compares only oId, through TextUtils.equals, which also counts two null ids as equal.
     */
    @Override
    public boolean equals(Object obj) {
        Category category= (Category) obj;
        return TextUtils.equals(this.getoId(),category.getoId());
    }

    /**
     * Sets name and oId directly without touching map, so this constructor queues nothing for
     * writing.
     */
    public  Category(String name, String id) {
        this.name= name; this.oId =id;

    }

    public String getColour() {
        return colour;
    }

    public int getCount() {
        return count;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public double getReportCount() {
        return reportCount;
    }
    public List<Items> getReportItemsList() {
        return reportItemsList;
    }
    public double getReportTotal() {
        return reportTotal;
    }

    public String getoId() {
        return oId;
    }

    /**
     * Uses only oId, matching equals, so categories with the same oId collapse to one entry in
     * hash sets and maps.
     */
    @Override
    public int hashCode() {
        return getoId().hashCode();
    }

    public void setColour(String colour) {
    this.colour = colour;
    map.put("colour",colour);
    }

    public void setImage(String image) {
    this.image = image;
    map.put("image",image);
    }

    public void setName(String name) {
    this.name = name;
    map.put("name",name);
    }

    public void setPosition(int position) {
    this.position = position;
        map.put("position",position);
    }

    public void setReportCount(double reportCount) {
        this.reportCount = reportCount;
    }

    public void setReportItemsList(List<Items> reportItemsList) {
        this.reportItemsList = reportItemsList;
    }

    public void setReportTotal(double reportTotal) {
        this.reportTotal = reportTotal;
    }

    public void setcAt() {
        map.put("cAt", Timestamp.now());
    }

    /**
     * Takes the id of a fresh document reference from Reff.business and stamps cAt with the
     * device's clock through Timestamp.now(), not with a server timestamp.
     */
    public void setoId() {
        // Generate a new document id
        this.oId = Reff.business.document().getId();
        map.put("oId", this.oId);
        map.put("cAt", Timestamp.now());
    }

    /**
     * Like the no-argument form, it overwrites any cAt already in map with the current time.
     */
    public void setoId(String oId) {
        this.oId = oId;
        map.put("oId", this.oId);
        map.put("cAt", Timestamp.now());
    }
}
