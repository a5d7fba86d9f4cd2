package com.eldevio.pos.common.base;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Base of the app's own screens.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Loads the images into Glide's cache, so the screens that show them next show them at once. */
    public void preloadImages(List<String> urls) {
        for (String url : urls) {
            Glide.with(this).load(url).preload();
        }
    }
}
