/*
 * Hilt entry point installed in the fragment component; its one method injects the members of an
 * EditItemIngredientDialog, and Hilt_EditItemIngredientDialog calls it when the dialog attaches.
 */
package com.eldevio.com.inventory.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EditItemIngredientDialog.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EditItemIngredientDialog_GeneratedInjector {
  void injectEditItemIngredientDialog(EditItemIngredientDialog editItemIngredientDialog);
}
