/*
 * Holds the views of the dialog_manage_variant_recipe layout: its LinearLayout root, the recipe
 * list, an empty-state text and three buttons. inflate builds the view tree without a parent and
 * passes it to bind. bind finds each child once by id, so callers reach them as final fields
 * instead of calling findViewById again.
 */
package com.eldevio.com.inventory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.eldevio.com.inventory.R;

public final class DialogManageVariantRecipeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final Button addIngredientButton;

    private DialogManageVariantRecipeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
            @NonNull TextView emptyView, @NonNull Button cancelButton, @NonNull Button saveButton,
            @NonNull Button addIngredientButton) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.addIngredientButton = addIngredientButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogManageVariantRecipeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and attachToRoot false: the caller decides where the root goes, such as a
        // dialog's content view.
        return bind(inflater.inflate(R.layout.dialog_manage_variant_recipe, null, false));
    }

    @NonNull
    public static DialogManageVariantRecipeBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, and each id must exist in the layout with the type cast
        // here. A view renamed or retyped in the XML makes its cast fail, or leaves that field
        // null.
        return new DialogManageVariantRecipeBinding((LinearLayout) rootView,
                (RecyclerView) rootView.findViewById(R.id.recycler_view),
                (TextView) rootView.findViewById(R.id.empty_view),
                (Button) rootView.findViewById(R.id.cancel_button),
                (Button) rootView.findViewById(R.id.save_button),
                (Button) rootView.findViewById(R.id.add_ingredient_button));
    }
}
