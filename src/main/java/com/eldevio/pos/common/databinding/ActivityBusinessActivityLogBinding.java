/*
 * Gives the activity log screen typed access to its ten views. sViewsWithIds ties each view id to
 * a slot, mapBindings fills an array of those slots from the inflated root, and the private
 * constructor casts each slot into its field. The only state is the dirty flag: invalidateAll sets
 * it and asks for a rebind, executeBindings clears it and hasPendingBindings reads it, each under
 * the binding's own lock.
 */
package com.eldevio.pos.common.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.eldevio.pos.common.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of activity_business_activity_log.xml: its views by id. The layout's root carries the tag
 * "layout/activity_business_activity_log_0" that the module's DataBinderMapperImpl checks; nothing is bound to variables.
 */
public class ActivityBusinessActivityLogBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 10 and no field reads slot 0. Each number must match the index the
        // constructor casts, or a field gets the wrong view or fails its cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.log_back_button, 1);
        sViewsWithIds.put(R.id.log_clear_date_button, 2);
        sViewsWithIds.put(R.id.log_date_filter_button, 3);
        sViewsWithIds.put(R.id.log_date_label, 4);
        sViewsWithIds.put(R.id.log_filter_badge, 5);
        sViewsWithIds.put(R.id.log_filter_button, 6);
        sViewsWithIds.put(R.id.log_help_button, 7);
        sViewsWithIds.put(R.id.log_subtitle_text, 8);
        sViewsWithIds.put(R.id.log_tab_layout, 9);
        sViewsWithIds.put(R.id.log_view_pager, 10);
    }

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView clearDateButton;

    @NonNull
    public final LinearLayout dateFilterButton;

    @NonNull
    public final TextView dateLabel;

    @NonNull
    public final View filterBadge;

    @NonNull
    public final FrameLayout filterButton;

    @NonNull
    public final ImageView helpButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Starts at -1, every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1L;

    public ActivityBusinessActivityLogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size, 11, must stay one above the highest slot, 10, so that every mapped id
        // has a place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ActivityBusinessActivityLogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means the layout observes no objects, which is why onFieldChange never
        // has anything to react to.
        super(bindingComponent, root, 0);
        this.backButton = (ImageView) bindings[1];
        this.clearDateButton = (ImageView) bindings[2];
        this.dateFilterButton = (LinearLayout) bindings[3];
        this.dateLabel = (TextView) bindings[4];
        this.filterBadge = (View) bindings[5];
        this.filterButton = (FrameLayout) bindings[6];
        this.helpButton = (ImageView) bindings[7];
        this.subtitleText = (TextView) bindings[8];
        this.tabLayout = (TabLayout) bindings[9];
        this.viewPager = (ViewPager2) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityBusinessActivityLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply only layout parameters; the
        // view is added to the parent afterwards, and only when asked.
        View root = inflater.inflate(R.layout.activity_business_activity_log, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityBusinessActivityLogBinding(null, root);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, the first -1 included, means a rebind is still owed.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all that happens here: with no variables, nothing is written to
            // the views.
            dirtyFlags = 0;
        }
    }
}
