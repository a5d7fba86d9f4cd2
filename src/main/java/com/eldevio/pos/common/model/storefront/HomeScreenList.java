/*
 * One home page section read from Firestore, tagged by a type string and carrying three optional
 * payloads: banner details, category ids or product selection criteria. getObject builds a trimmed
 * copy that keeps only the payload matching the type.
 */
package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.List;

@IgnoreExtraProperties
public class HomeScreenList {

    String id;
    String type;
    String title;
    List<BannerDetail> data;
    List<String> categoryIds;
    SelectionCriteria selectionCriteria;

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public List<BannerDetail> getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns a new section with id, type and title copied and only the payload matching type,
     * compared ignoring case: "banners" keeps data, "categoryGroup" keeps categoryIds, "products"
     * keeps selectionCriteria. Any other type gets no payload, and type must be non-null. The kept
     * list or object is shared, not copied; for example, type "Banners" yields the same data list
     * and null categoryIds.
     */
    public HomeScreenList getObject() {
        HomeScreenList homeScreenList = new HomeScreenList();
        homeScreenList.setId(id);
        homeScreenList.setType(type);
        homeScreenList.setTitle(title);
        if(type.equalsIgnoreCase("banners")) {
            homeScreenList.setData(data);
        } else if(type.equalsIgnoreCase("categoryGroup")) {
            homeScreenList.setCategoryIds(categoryIds);
        }else if(type.equalsIgnoreCase("products")) {
            homeScreenList.setSelectionCriteria(selectionCriteria);
        }
        return  homeScreenList;
    }

    public SelectionCriteria getSelectionCriteria() {
        return selectionCriteria;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public void setData(List<BannerDetail> data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }
    public void setSelectionCriteria(SelectionCriteria selectionCriteria) {
        this.selectionCriteria = selectionCriteria;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
