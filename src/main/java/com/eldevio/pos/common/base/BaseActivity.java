package com.eldevio.pos.common.base;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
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

    /** Shows the help images of an empty screen (how to add or scan items), one under another. */
    public void showEmptyStateImages(List<String> urls) {
        LinearLayout images = new LinearLayout(this);
        images.setOrientation(LinearLayout.VERTICAL);
        for (String url : urls) {
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            images.addView(image);
            Glide.with(this).load(url).into(image);
        }
        new AlertDialog.Builder(this).setView(images).setPositiveButton(android.R.string.ok, null).show();
    }
}
