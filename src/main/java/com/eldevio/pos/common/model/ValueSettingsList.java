/*
 * Wraps a list of ValueSettings. The no-argument constructor starts with an empty ArrayList, while
 * the list constructor and the setter keep the given reference, so passing null leaves the getter
 * returning null.
 */
package com.eldevio.pos.common.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.List;

@IgnoreExtraProperties
public class ValueSettingsList {
    List<ValueSettings> valueSettingsList=new ArrayList<>();
    public ValueSettingsList() {
    }

    public List<ValueSettings> getValueSettingsList() {
        return valueSettingsList;
    }

    public void setValueSettingsList(List<ValueSettings> valueSettingsList) {
        this.valueSettingsList = valueSettingsList;
    }

    public ValueSettingsList(List<ValueSettings> valueSettingsList) {
        this.valueSettingsList = valueSettingsList;
    }
}
