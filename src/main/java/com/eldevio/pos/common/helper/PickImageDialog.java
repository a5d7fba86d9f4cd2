/*
 * The dialog shows a camera button and a gallery button, and each starts its picker from the host
 * activity under REQUEST_PICK_IMAGE. The host passes the returned intent to
 * getAsyncResult().execute, which turns it into a Uri. That Uri is either the intent's data or,
 * for a camera thumbnail, a PNG saved to the cache directory. The pick-result listener gets the
 * Uri, or the cancel listener is called when no Uri comes out. The setup and listeners are set by
 * chained calls before show, and show keeps the application context that the thumbnail save may
 * need later.
 */
package com.eldevio.pos.common.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.listeners.IPickCancel;
import com.vansuita.pickimage.listeners.IPickResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Lets the user take a photo or choose an image. The camera or gallery is started from the host
 * activity, whose onActivityResult hands the result to {@link #getAsyncResult()}; the picked image
 * then goes to the pick-result listener.
 */
public class PickImageDialog extends PickImageBaseDialog {

    /**
     * Both buttons use this request code, so the host's onActivityResult must match it before
     * handing the intent to execute.
     */
    public static final int REQUEST_PICK_IMAGE = 4401;

    private ProgressBar progress;
    private LinearLayout buttons;
    /**
     * Set in show so that saveBitmap still has a context when getContext() returns null because
     * the fragment is no longer attached.
     */
    private Context appContext;

    public static PickImageDialog build(PickSetup setup) {
        PickImageDialog dialog = new PickImageDialog();
        dialog.setup = setup;
        return dialog;
    }

    public PickImageDialog setOnPickResult(IPickResult onPickResult) {
        this.onPickResult = onPickResult;
        return this;
    }

    public PickImageDialog setOnPickCancel(IPickCancel onPickCancel) {
        this.onPickCancel = onPickCancel;
        return this;
    }

    /**
     * Only this overload sets appContext; showing through the plain FragmentManager call leaves
     * the thumbnail save dependent on the fragment being attached.
     */
    public PickImageDialog show(FragmentActivity activity) {
        appContext = activity.getApplicationContext();
        show(activity.getSupportFragmentManager(), "PickImageDialog");
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = requireActivity();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels, so at a density of 2.0 the padding is 32 px on each side.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.VERTICAL);
        Button camera = new Button(activity);
        camera.setText("Camera");
        // Started from the activity rather than the fragment, so the result arrives in the host
        // activity's onActivityResult.
        camera.setOnClickListener(v -> activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PICK_IMAGE));
        Button gallery = new Button(activity);
        gallery.setText("Gallery");
        gallery.setOnClickListener(v -> activity.startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_PICK_IMAGE));
        buttons.addView(camera);
        buttons.addView(gallery);
        progress = new ProgressBar(activity);
        progress.setVisibility(View.GONE);
        root.addView(buttons);
        root.addView(progress);
        return new AlertDialog.Builder(activity)
                .setTitle(setup != null ? setup.getTitle() : null)
                .setView(root)
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    if (onPickCancel != null) onPickCancel.onCancelClick();
                })
                .create();
    }

    /** While true, a spinner stands in place of the camera and gallery buttons. */
    public void showProgress(boolean show) {
        // The views exist only once onCreateDialog has run, so an earlier call does nothing.
        if (progress == null) return;
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
        buttons.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public AsyncResult getAsyncResult() {
        return new AsyncResult();
    }

    /** Turns the camera's or gallery's result intent into a pick result. */
    public class AsyncResult {

        public void execute(Intent data) {
            // A null intent gives a null uri, and that outcome is reported as a cancel.
            Uri uri = data == null ? null : data.getData();
            // The camera started without an output file returns a thumbnail bitmap.
            if (uri == null && data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                uri = saveBitmap((Bitmap) data.getExtras().get("data"));
            }
            // The spinner is hidden before either listener runs, so the buttons are back if the
            // dialog stays open.
            showProgress(false);
            // With a uri but no result listener, nothing is called at all, and the cancel listener
            // is not called either.
            if (uri != null && onPickResult != null) {
                onPickResult.onPickResult(new PickResult(uri));
            } else if (uri == null && onPickCancel != null) {
                onPickCancel.onCancelClick();
            }
        }

        private Uri saveBitmap(Bitmap bitmap) {
            Context context = getContext() != null ? getContext() : appContext;
            if (context == null) return null;
            // The millisecond timestamp gives each saved thumbnail its own file name in the cache
            // directory.
            File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                return Uri.fromFile(file);
            } catch (IOException e) {
                // A failed write returns null, so execute reports the pick as cancelled.
                return null;
            }
        }
    }
}
