package com.eldevio.pos.common.model.storefront;

import com.google.firebase.firestore.IgnoreExtraProperties;
import java.util.List;

/**
 * Which items a home page section shows: those carrying any of the tags.
 */
@IgnoreExtraProperties
public class SelectionCriteria {

    List<String> tags;

    public SelectionCriteria() {
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
