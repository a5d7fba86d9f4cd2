// Stand-in for the gligar image picker (not served here): opens the device's own image picker and
// hands the chosen images back to the calling activity's onActivityResult as file paths, under
// IMAGES_RESULT.
package com.opensooq.supernova.gligar;

import android.app.Activity;
import android.content.Intent;

import com.opensooq.supernova.gligar.ui.ImagePickerActivity;

public class GligarPicker {

    public static final String IMAGES_RESULT = "images";

    private int limit = 10;
    private int requestCode;
    private Activity activity;

    public GligarPicker limit(int limit) {
        this.limit = limit;
        return this;
    }

    public GligarPicker requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public GligarPicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void show() {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_LIMIT, limit);
        activity.startActivityForResult(intent, requestCode);
    }
}
