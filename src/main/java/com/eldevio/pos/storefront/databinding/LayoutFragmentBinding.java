/*
 * Binds the newer layout screen's view tree: the content and no-access panels, the cover overlay,
 * the cover page controls for desktop and mobile images, title and text, the home page section
 * list with its add button, the item grouping switch and the save button. mapBindings walks the
 * inflated tree once and fills an array whose slots are fixed by sViewsWithIds, and the private
 * constructor casts each slot into a public field. There are no variables or observed fields, so
 * the rebind cycle only sets and clears a dirty flag.
 */
package com.eldevio.pos.storefront.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.pos.storefront.R;

/**
 * Binding of layout_fragment, the newer layout screen: cover page, home page sections and item
 * grouping. It declares no variables.
 */
public class LayoutFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.RelativeLayout noAccessLayout;
    @NonNull
    public final android.widget.RelativeLayout coverOverlay;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton nextButton;
    @NonNull
    public final android.widget.Switch coverPageSwitch;
    @NonNull
    public final android.widget.LinearLayout coverPageLayout;
    @NonNull
    public final android.widget.LinearLayout layoutSection;
    @NonNull
    public final android.widget.RelativeLayout desktopHeader;
    @NonNull
    public final android.widget.ImageView desktopIcon;
    @NonNull
    public final android.widget.LinearLayout desktopContent;
    @NonNull
    public final android.widget.ImageView desktopImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton desktopUploadButton;
    @NonNull
    public final android.widget.RelativeLayout mobileHeader;
    @NonNull
    public final android.widget.ImageView mobileIcon;
    @NonNull
    public final android.widget.LinearLayout mobileContent;
    @NonNull
    public final android.widget.ImageView mobileImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton mobileUploadButton;
    @NonNull
    public final android.widget.RelativeLayout titleHeader;
    @NonNull
    public final android.widget.ImageView coverTitleIcon;
    @NonNull
    public final android.widget.LinearLayout titleContent;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText coverTitleInput;
    @NonNull
    public final android.widget.RelativeLayout textHeader;
    @NonNull
    public final android.widget.ImageView coverTextIcon;
    @NonNull
    public final android.widget.LinearLayout textContent;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText coverTextInput;
    @NonNull
    public final android.widget.Switch homePageSwitch;
    @NonNull
    public final android.widget.LinearLayout homePageLayout;
    @NonNull
    public final android.widget.LinearLayout homeSection;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView sectionsRecyclerView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton addNewButton;
    @NonNull
    public final android.widget.Switch itemGroupingSwitch;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton saveButton;

    /**
     * Maps each view's resource id to its slot in the array that mapBindings fills. The slot
     * numbers 1 to 32 must match the indexes the private constructor reads, or a field receives
     * the wrong view or its cast fails.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.lf_content_layout, 1);
        sViewsWithIds.put(R.id.lf_no_access_layout, 2);
        sViewsWithIds.put(R.id.lf_cover_overlay, 3);
        sViewsWithIds.put(R.id.lf_next_button, 4);
        sViewsWithIds.put(R.id.lf_cover_page_switch, 5);
        sViewsWithIds.put(R.id.lf_cover_page_layout, 6);
        sViewsWithIds.put(R.id.lf_layout_section, 7);
        sViewsWithIds.put(R.id.lf_desktop_header, 8);
        sViewsWithIds.put(R.id.lf_desktop_icon, 9);
        sViewsWithIds.put(R.id.lf_desktop_content, 10);
        sViewsWithIds.put(R.id.lf_desktop_image, 11);
        sViewsWithIds.put(R.id.lf_desktop_upload_button, 12);
        sViewsWithIds.put(R.id.lf_mobile_header, 13);
        sViewsWithIds.put(R.id.lf_mobile_icon, 14);
        sViewsWithIds.put(R.id.lf_mobile_content, 15);
        sViewsWithIds.put(R.id.lf_mobile_image, 16);
        sViewsWithIds.put(R.id.lf_mobile_upload_button, 17);
        sViewsWithIds.put(R.id.lf_title_header, 18);
        sViewsWithIds.put(R.id.lf_cover_title_icon, 19);
        sViewsWithIds.put(R.id.lf_title_content, 20);
        sViewsWithIds.put(R.id.lf_cover_title_input, 21);
        sViewsWithIds.put(R.id.lf_text_header, 22);
        sViewsWithIds.put(R.id.lf_cover_text_icon, 23);
        sViewsWithIds.put(R.id.lf_text_content, 24);
        sViewsWithIds.put(R.id.lf_cover_text_input, 25);
        sViewsWithIds.put(R.id.lf_home_page_switch, 26);
        sViewsWithIds.put(R.id.lf_home_page_layout, 27);
        sViewsWithIds.put(R.id.lf_home_section, 28);
        sViewsWithIds.put(R.id.lf_sections_recycler_view, 29);
        sViewsWithIds.put(R.id.lf_add_new_button, 30);
        sViewsWithIds.put(R.id.lf_item_grouping_switch, 31);
        sViewsWithIds.put(R.id.lf_save_button, 32);
    }

    /**
     * Starts at -1 so the binding already counts as pending before the constructor's invalidateAll
     * sets it to 1; executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public LayoutFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 33 slots: index 0 for the root plus the 32 ids in sViewsWithIds. No include
        // layouts are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, null, sViewsWithIds));
    }

    private LayoutFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because the binding observes no fields, which is also why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Slot numbers follow the static block; for example, R.id.lf_cover_overlay was put at 3,
        // so bindings[3] becomes coverOverlay.
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.noAccessLayout = (android.widget.RelativeLayout) bindings[2];
        this.coverOverlay = (android.widget.RelativeLayout) bindings[3];
        this.nextButton = (androidx.appcompat.widget.AppCompatButton) bindings[4];
        this.coverPageSwitch = (android.widget.Switch) bindings[5];
        this.coverPageLayout = (android.widget.LinearLayout) bindings[6];
        this.layoutSection = (android.widget.LinearLayout) bindings[7];
        this.desktopHeader = (android.widget.RelativeLayout) bindings[8];
        this.desktopIcon = (android.widget.ImageView) bindings[9];
        this.desktopContent = (android.widget.LinearLayout) bindings[10];
        this.desktopImage = (android.widget.ImageView) bindings[11];
        this.desktopUploadButton = (androidx.appcompat.widget.AppCompatButton) bindings[12];
        this.mobileHeader = (android.widget.RelativeLayout) bindings[13];
        this.mobileIcon = (android.widget.ImageView) bindings[14];
        this.mobileContent = (android.widget.LinearLayout) bindings[15];
        this.mobileImage = (android.widget.ImageView) bindings[16];
        this.mobileUploadButton = (androidx.appcompat.widget.AppCompatButton) bindings[17];
        this.titleHeader = (android.widget.RelativeLayout) bindings[18];
        this.coverTitleIcon = (android.widget.ImageView) bindings[19];
        this.titleContent = (android.widget.LinearLayout) bindings[20];
        this.coverTitleInput = (androidx.appcompat.widget.AppCompatEditText) bindings[21];
        this.textHeader = (android.widget.RelativeLayout) bindings[22];
        this.coverTextIcon = (android.widget.ImageView) bindings[23];
        this.textContent = (android.widget.LinearLayout) bindings[24];
        this.coverTextInput = (androidx.appcompat.widget.AppCompatEditText) bindings[25];
        this.homePageSwitch = (android.widget.Switch) bindings[26];
        this.homePageLayout = (android.widget.LinearLayout) bindings[27];
        this.homeSection = (android.widget.LinearLayout) bindings[28];
        this.sectionsRecyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[29];
        this.addNewButton = (androidx.appcompat.widget.AppCompatButton) bindings[30];
        this.itemGroupingSwitch = (android.widget.Switch) bindings[31];
        this.saveButton = (androidx.appcompat.widget.AppCompatButton) bindings[32];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks everything dirty and asks for the first pass, which binds nothing and only clears
        // the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The dirty flags are read and written only under this binding's monitor: here, in
        // hasPendingBindings and in executeBindings.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Asks the base class to run executeBindings on its next rebind pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction or from invalidateAll until executeBindings clears the
        // flags.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so a change callback never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind; the pass only marks the binding clean, so hasPendingBindings
        // turns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
