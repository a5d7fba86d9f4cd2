/*
 * Keeps the sixteen views of the barcode scanner screen in final fields, set once by the protected
 * constructor. These include the camera preview, the overlay and scan line, the flash, gallery,
 * keyboard and close controls, and a permission prompt. Nothing here inflates or finds views. The
 * subclass must pass the views in the parameter order of the constructor, because each argument is
 * stored by position into the field of the same name.
 */
package com.eldevio.pos.common.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.common.ui.ScannerOverlayView;

/**
 * Holder of bar_code_fragment_v2.xml's views; BarCodeFragmentV2BindingImpl maps them.
 */
public abstract class BarCodeFragmentV2Binding extends ViewDataBinding {
    /**
     * The overlay's type is the app's own ScannerOverlayView, so renaming or moving that class
     * changes this holder too.
     */
    @NonNull
    public final ScannerOverlayView barcodeOverlay;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final FrameLayout closeLayout;

    @NonNull
    public final LinearLayout controlsLayout;

    @NonNull
    public final ImageView flashIcon;

    @NonNull
    public final FrameLayout flashLayout;

    @NonNull
    public final ImageView galleryIcon;

    @NonNull
    public final ImageView keyboardIcon;

    @NonNull
    public final FrameLayout messageLayout;

    @NonNull
    public final AppCompatButton permissionButton;

    @NonNull
    public final LinearLayout permissionLayout;

    @NonNull
    public final TextView permissionText;

    @NonNull
    public final FrameLayout previewContainer;

    /**
     * scanLine is typed as a plain View, so callers reach only View methods on it without a cast.
     */
    @NonNull
    public final View scanLine;

    /**
     * viewFinder is a CameraX PreviewView, the surface that a camera Preview use case draws into.
     */
    @NonNull
    public final PreviewView viewFinder;

    @NonNull
    public final CardView viewFinderCard;

    protected BarCodeFragmentV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
            ScannerOverlayView barcodeOverlay,
            ImageView closeIcon,
            FrameLayout closeLayout,
            LinearLayout controlsLayout,
            ImageView flashIcon,
            FrameLayout flashLayout,
            ImageView galleryIcon,
            ImageView keyboardIcon,
            FrameLayout messageLayout,
            AppCompatButton permissionButton,
            LinearLayout permissionLayout,
            TextView permissionText,
            FrameLayout previewContainer,
            View scanLine,
            PreviewView viewFinder,
            CardView viewFinderCard) {
        // As in the other holders, the component, root and local field count go up unchanged
        // before the sixteen fields are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.barcodeOverlay = barcodeOverlay;
        this.closeIcon = closeIcon;
        this.closeLayout = closeLayout;
        this.controlsLayout = controlsLayout;
        this.flashIcon = flashIcon;
        this.flashLayout = flashLayout;
        this.galleryIcon = galleryIcon;
        this.keyboardIcon = keyboardIcon;
        this.messageLayout = messageLayout;
        this.permissionButton = permissionButton;
        this.permissionLayout = permissionLayout;
        this.permissionText = permissionText;
        this.previewContainer = previewContainer;
        this.scanLine = scanLine;
        this.viewFinder = viewFinder;
        this.viewFinderCard = viewFinderCard;
    }
}
