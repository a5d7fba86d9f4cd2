package com.eldevio.pos.salescounter.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the activity component. Hilt_EditSaleActivity casts the component to this type to
 * inject EditSaleActivity.
 */
@OriginatingElement(
    topLevelClass = EditSaleActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface EditSaleActivity_GeneratedInjector {
  void injectEditSaleActivity(EditSaleActivity editSaleActivity);
}
