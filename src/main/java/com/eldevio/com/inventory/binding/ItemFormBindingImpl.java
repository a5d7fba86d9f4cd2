/*
 * Concrete binding for the item form layout. The public constructor has mapBindings collect views
 * from root into a 43-slot array using viewsWithIds. The private constructor then casts each slot
 * to its view type, passes the views by position to ItemFormBinding and keeps the root
 * RelativeLayout from slot 0. With no layout variables and no observed fields, a dirty flag is the
 * only binding state: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.eldevio.com.inventory.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldevio.com.inventory.IdRes;
import com.eldevio.com.inventory.R;

public class ItemFormBindingImpl extends ItemFormBinding {

    private static final ViewDataBinding.IncludedLayouts includeLayouts = null;

    /**
     * Slots 1 to 29 use ids from IdRes and slots 30 to 42 use ids from R. Each slot number must be
     * unique, and the private constructor's cast for a slot must match the view found under that
     * id, or building the binding throws ClassCastException.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(IdRes.toolbar_layout, 1);
        viewsWithIds.put(IdRes.back_image, 2);
        viewsWithIds.put(IdRes.toolbar_action_button, 3);
        viewsWithIds.put(IdRes.title_text, 4);
        viewsWithIds.put(IdRes.done_button, 5);
        viewsWithIds.put(IdRes.progress_bar, 6);
        viewsWithIds.put(IdRes.toolbar_menu_button, 7);
        viewsWithIds.put(IdRes.name_card, 8);
        viewsWithIds.put(IdRes.name_card_layout, 9);
        viewsWithIds.put(IdRes.name_input_layout, 10);
        viewsWithIds.put(IdRes.name_icon, 11);
        viewsWithIds.put(IdRes.name_edit, 12);
        viewsWithIds.put(IdRes.image_card, 13);
        viewsWithIds.put(IdRes.image_card_layout, 14);
        viewsWithIds.put(IdRes.image_layout, 15);
        viewsWithIds.put(IdRes.item_image, 16);
        viewsWithIds.put(IdRes.image_text, 17);
        viewsWithIds.put(IdRes.image_edit_icon, 18);
        viewsWithIds.put(IdRes.details_card, 19);
        viewsWithIds.put(IdRes.details_card_layout, 20);
        viewsWithIds.put(IdRes.details_header_layout, 21);
        viewsWithIds.put(IdRes.details_icon, 22);
        viewsWithIds.put(IdRes.details_title_text, 23);
        viewsWithIds.put(IdRes.details_expand_icon, 24);
        viewsWithIds.put(IdRes.details_input_layout, 25);
        viewsWithIds.put(IdRes.details_input_icon, 26);
        viewsWithIds.put(IdRes.details_edit, 27);
        viewsWithIds.put(IdRes.items_recycler, 28);
        viewsWithIds.put(IdRes.add_item_button, 29);
        // From here the ids come from R.id rather than IdRes, and their slots continue the
        // numbering without a gap.
        viewsWithIds.put(R.id.first_image, 30);
        viewsWithIds.put(R.id.tertiary_button, 31);
        viewsWithIds.put(R.id.secondary_button, 32);
        viewsWithIds.put(R.id.footer_button, 33);
        viewsWithIds.put(R.id.icon_view, 34);
        viewsWithIds.put(R.id.item_name_edit, 35);
        viewsWithIds.put(R.id.icon_image, 36);
        viewsWithIds.put(R.id.card_container, 37);
        viewsWithIds.put(R.id.second_image, 38);
        viewsWithIds.put(R.id.top_layout, 39);
        viewsWithIds.put(R.id.top_image, 40);
        viewsWithIds.put(R.id.bottom_layout, 41);
        viewsWithIds.put(R.id.primary_button, 42);
    }
    private final RelativeLayout rootLayout;
    /**
     * Any nonzero value means work is pending; -1 marks a new binding as dirty until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public ItemFormBindingImpl(
            DataBindingComponent bindingComponent,
                               View root) {
        // 43 slots means root slot 0 plus ids 1 to 42. A new entry in viewsWithIds needs this
        // count raised so that its index stays below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, includeLayouts, viewsWithIds));
    }

    /**
     * Resets the flag under the same lock that hasPendingBindings and invalidateAll use; no view
     * values are set because the layout has no binding expressions.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
            synchronized (this) {
                if (dirtyFlags != 0) {
                    return true;
                }
                return false;
            }
    }

    /**
     * The flag is set before requestRebind, so the scheduled pass finds pending work even if it
     * runs at once.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    private ItemFormBindingImpl(DataBindingComponent bindingComponent,
                                View root, Object[] bindings) {
        // The views are passed by position: slot 29 becomes addItemButton, slot 2 becomes
        // backImage, and so on in ItemFormBinding's parameter order. For example, slot 4,
        // title_text, lands in the titleText parameter between detailsExpandIcon and
        // nameCardLayout.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatButton) bindings[29]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.ImageView) bindings[16]
                , (androidx.cardview.widget.CardView) bindings[13]
                , (android.widget.RelativeLayout) bindings[15]
                , (android.widget.ImageView) bindings[18]
                , (androidx.appcompat.widget.AppCompatButton) bindings[3]
                , (androidx.appcompat.widget.AppCompatButton) bindings[7]
                , (android.widget.ProgressBar) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[28]
                , (androidx.appcompat.widget.AppCompatButton) bindings[5]
                , (android.widget.TextView) bindings[17]
                , (android.widget.RelativeLayout) bindings[20]
                , (android.widget.ImageView) bindings[22]
                , (androidx.cardview.widget.CardView) bindings[19]
                , (android.widget.RelativeLayout) bindings[21]
                , (android.widget.RelativeLayout) bindings[25]
                , (android.widget.TextView) bindings[23]
                , (android.widget.ImageView) bindings[26]
                , (android.widget.EditText) bindings[27]
                , (android.widget.ImageView) bindings[24]
                , (android.widget.TextView) bindings[4]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.ImageView) bindings[11]
                , (androidx.cardview.widget.CardView) bindings[8]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[12]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.ImageView) bindings[30]
                , (androidx.appcompat.widget.AppCompatButton) bindings[31]
                , (androidx.appcompat.widget.AppCompatButton) bindings[32]
                , (androidx.appcompat.widget.AppCompatButton) bindings[33]
                , (android.widget.ImageView) bindings[34]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[35]
                , (android.widget.ImageView) bindings[36]
                , (androidx.cardview.widget.CardView) bindings[37]
                , (android.widget.ImageView) bindings[38]
                , (android.widget.RelativeLayout) bindings[39]
                , (android.widget.ImageView) bindings[40]
                , (android.widget.LinearLayout) bindings[41]
                , (androidx.appcompat.widget.AppCompatButton) bindings[42]
                );
        // Slot 0 has no entry in viewsWithIds and holds the root layout; its tag is then cleared
        // and this binding is registered on root.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Invalidate if view layouts have changed
        invalidateAll();
    }

    /**
     * Returns false for every variableId, so a caller that sets a variable on this binding sees it
     * as not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    /**
     * No observable fields are registered, so every change callback reports that nothing needs
     * rebinding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
