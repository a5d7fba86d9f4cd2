/*
 * Binds the sales-counter content layout, whose root is a FrameLayout, to typed view references.
 * It declares no data variables. The static table gives each of 77 view ids a slot from 1 to 77.
 * The public constructor has mapBindings walk the inflated view tree into a 78-slot array, and the
 * private constructor casts each slot to its widget type and hands the views to the superclass. A
 * single dirty flag, read and written under the instance lock, is set by invalidateAll and cleared
 * by executeBindings, which writes no view properties.
 */
package com.eldevio.pos.salescounter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.pos.salescounter.ResourceIds;

public class ContentSalesCounterBindingImpl extends SalesCounterItemBaseBinding {

    /**
     * Null: no included layouts are mapped, so mapBindings creates no nested bindings for this
     * layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table that mapBindings reads; the static block fills it once, before any instance
     * can exist.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 (every bit set), so hasPendingBindings reports true from construction until the
     * first executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;
    /**
     * The layout's outermost view, taken from slot 0 of the mapped array.
     */
    private final FrameLayout rootView;

    // Maps each view id to its index in the bindings array.
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 is kept for the root view, and the highest slot, 77, is
        // why the public constructor asks for 78 entries. Each slot must equal the index the
        // private constructor casts for that view: total_layout goes to 17, and bindings[17] is
        // cast to RelativeLayout as the first view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.scroll_view, 1);
        sViewsWithIds.put(ResourceIds.scroll_content, 2);
        sViewsWithIds.put(ResourceIds.list_card, 3);
        sViewsWithIds.put(ResourceIds.items_list, 4);
        sViewsWithIds.put(ResourceIds.top_card, 5);
        sViewsWithIds.put(ResourceIds.details_card, 6);
        sViewsWithIds.put(ResourceIds.details_layout, 7);
        sViewsWithIds.put(ResourceIds.details_header, 8);
        sViewsWithIds.put(ResourceIds.details_title, 9);
        sViewsWithIds.put(ResourceIds.details_subtitle, 10);
        sViewsWithIds.put(ResourceIds.details_divider, 11);
        sViewsWithIds.put(ResourceIds.details_list, 12);
        sViewsWithIds.put(ResourceIds.summary_layout, 13);
        sViewsWithIds.put(ResourceIds.summary_label, 14);
        sViewsWithIds.put(ResourceIds.summary_value, 15);
        sViewsWithIds.put(ResourceIds.summary_divider, 16);
        sViewsWithIds.put(ResourceIds.total_layout, 17);
        sViewsWithIds.put(ResourceIds.total_divider, 18);
        sViewsWithIds.put(ResourceIds.total_label, 19);
        sViewsWithIds.put(ResourceIds.total_value, 20);
        sViewsWithIds.put(ResourceIds.extra_layout, 21);
        sViewsWithIds.put(ResourceIds.extra_label, 22);
        sViewsWithIds.put(ResourceIds.extra_value, 23);
        sViewsWithIds.put(ResourceIds.amount_label, 24);
        sViewsWithIds.put(ResourceIds.amount_value, 25);
        sViewsWithIds.put(ResourceIds.primary_button, 26);
        sViewsWithIds.put(ResourceIds.button_divider, 27);
        sViewsWithIds.put(ResourceIds.secondary_button, 28);
        sViewsWithIds.put(ResourceIds.tertiary_button, 29);
        sViewsWithIds.put(ResourceIds.extra_button, 30);
        sViewsWithIds.put(ResourceIds.info_card, 31);
        sViewsWithIds.put(ResourceIds.info_text, 32);
        sViewsWithIds.put(ResourceIds.info_layout, 33);
        sViewsWithIds.put(ResourceIds.status_layout, 34);
        sViewsWithIds.put(ResourceIds.status_row, 35);
        sViewsWithIds.put(ResourceIds.status_icon, 36);
        sViewsWithIds.put(ResourceIds.status_text, 37);
        sViewsWithIds.put(ResourceIds.status_detail_text, 38);
        sViewsWithIds.put(ResourceIds.progress_layout, 39);
        sViewsWithIds.put(ResourceIds.progress_text, 40);
        sViewsWithIds.put(ResourceIds.progress_bar, 41);
        sViewsWithIds.put(ResourceIds.option_one_container, 42);
        sViewsWithIds.put(ResourceIds.option_one_layout, 43);
        sViewsWithIds.put(ResourceIds.option_one_icon, 44);
        sViewsWithIds.put(ResourceIds.option_one_title, 45);
        sViewsWithIds.put(ResourceIds.option_one_subtitle, 46);
        sViewsWithIds.put(ResourceIds.option_one_check_layout, 47);
        sViewsWithIds.put(ResourceIds.option_one_check, 48);
        sViewsWithIds.put(ResourceIds.option_two_container, 49);
        sViewsWithIds.put(ResourceIds.option_two_layout, 50);
        sViewsWithIds.put(ResourceIds.option_two_icon, 51);
        sViewsWithIds.put(ResourceIds.option_two_title, 52);
        sViewsWithIds.put(ResourceIds.option_two_subtitle, 53);
        sViewsWithIds.put(ResourceIds.option_two_check_layout, 54);
        sViewsWithIds.put(ResourceIds.option_two_check, 55);
        sViewsWithIds.put(ResourceIds.option_three_container, 56);
        sViewsWithIds.put(ResourceIds.option_three_layout, 57);
        sViewsWithIds.put(ResourceIds.option_three_icon, 58);
        sViewsWithIds.put(ResourceIds.option_three_title, 59);
        sViewsWithIds.put(ResourceIds.option_three_subtitle, 60);
        sViewsWithIds.put(ResourceIds.option_three_check_layout, 61);
        sViewsWithIds.put(ResourceIds.option_three_check, 62);
        sViewsWithIds.put(ResourceIds.option_four_container, 63);
        sViewsWithIds.put(ResourceIds.option_four_layout, 64);
        sViewsWithIds.put(ResourceIds.option_four_icon, 65);
        sViewsWithIds.put(ResourceIds.option_four_title, 66);
        sViewsWithIds.put(ResourceIds.option_four_subtitle, 67);
        sViewsWithIds.put(ResourceIds.option_four_check_layout, 68);
        sViewsWithIds.put(ResourceIds.option_four_check, 69);
        sViewsWithIds.put(ResourceIds.bottom_card, 70);
        sViewsWithIds.put(ResourceIds.bottom_layout, 71);
        sViewsWithIds.put(ResourceIds.bottom_icon, 72);
        sViewsWithIds.put(ResourceIds.bottom_text, 73);
        sViewsWithIds.put(ResourceIds.bottom_button, 74);
        sViewsWithIds.put(ResourceIds.list_title, 75);
        sViewsWithIds.put(ResourceIds.secondary_list, 76);
        // Last entry; a new id would need slot 78, an array size of 79 in the public constructor,
        // and a matching cast in the private constructor.
        sViewsWithIds.put(ResourceIds.list_empty_text, 77);
    }

    /**
     * Inflation entry point. mapBindings scans the tree under view and returns an array of 78
     * entries, with each view whose id is listed in sViewsWithIds at its mapped slot and the root
     * at slot 0. A listed id that the inflated layout lacks leaves its slot null, so the matching
     * superclass argument is null.
     */
    public ContentSalesCounterBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 78, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Passes the views to the superclass in its parameter order, not in slot order: first slot 17
     * (total_layout), then slot 25 (amount_value). The dividers at slots 27, 11, 16 and 18 are
     * cast to plain View, so any view class is accepted there. If a layout change gives an id a
     * different widget class, its cast throws ClassCastException during construction. The 0 is the
     * local field count: the binding observes no fields.
     */
    private ContentSalesCounterBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (RelativeLayout) bindings[17]
            , (TextView) bindings[25]
            , (TextView) bindings[24]
            , (RelativeLayout) bindings[71]
            , (CardView) bindings[5]
            , (TextView) bindings[22]
            , (View) bindings[27]
            , (CardView) bindings[3]
            , (CardView) bindings[6]
            , (RelativeLayout) bindings[7]
            , (CardView) bindings[70]
            , (AppCompatButton) bindings[26]
            , (ImageView) bindings[36]
            , (CardView) bindings[31]
            , (RelativeLayout) bindings[33]
            , (RelativeLayout) bindings[21]
            , (TextView) bindings[20]
            , (RelativeLayout) bindings[2]
            , (ImageView) bindings[72]
            , (TextView) bindings[38]
            , (AppCompatButton) bindings[28]
            , (TextView) bindings[77]
            , (RecyclerView) bindings[76]
            , (TextView) bindings[75]
            , (TextView) bindings[40]
            , (RelativeLayout) bindings[39]
            , (ProgressBar) bindings[41]
            , (ImageView) bindings[44]
            , (ImageView) bindings[48]
            , (RelativeLayout) bindings[47]
            , (TextView) bindings[46]
            , (TextView) bindings[45]
            , (RelativeLayout) bindings[43]
            , (RelativeLayout) bindings[42]
            , (ImageView) bindings[51]
            , (ImageView) bindings[55]
            , (RelativeLayout) bindings[54]
            , (TextView) bindings[53]
            , (TextView) bindings[52]
            , (RelativeLayout) bindings[50]
            , (RelativeLayout) bindings[49]
            , (ImageView) bindings[58]
            , (ImageView) bindings[62]
            , (RelativeLayout) bindings[61]
            , (TextView) bindings[60]
            , (TextView) bindings[59]
            , (RelativeLayout) bindings[57]
            , (RelativeLayout) bindings[56]
            , (ImageView) bindings[65]
            , (ImageView) bindings[69]
            , (RelativeLayout) bindings[68]
            , (TextView) bindings[67]
            , (TextView) bindings[66]
            , (RelativeLayout) bindings[64]
            , (RelativeLayout) bindings[63]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[14]
            , (RelativeLayout) bindings[13]
            , (TextView) bindings[15]
            , (NestedScrollView) bindings[1]
            , (AppCompatButton) bindings[74]
            , (AppCompatButton) bindings[30]
            , (TextView) bindings[37]
            , (RecyclerView) bindings[12]
            , (TextView) bindings[9]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[10]
            , (AppCompatButton) bindings[29]
            , (RelativeLayout) bindings[34]
            , (TextView) bindings[73]
            , (TextView) bindings[32]
            , (RelativeLayout) bindings[35]
            , (TextView) bindings[19]
            , (TextView) bindings[23]
            , (View) bindings[11]
            , (View) bindings[16]
            , (View) bindings[18]
        );
        // The cast throws unless the layout's outermost element is a FrameLayout.
        this.rootView = (FrameLayout) bindings[0];
        // Clears the root's view tag once mapping is done; the tag is not needed after mapBindings
        // has located slot 0.
        this.rootView.setTag(null);
        // Stores this binding on the root view so the binding can later be retrieved from that
        // view.
        setRootTag(view);
        // Queues the first executeBindings pass right after construction.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
