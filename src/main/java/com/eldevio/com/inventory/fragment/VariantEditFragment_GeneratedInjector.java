/*
 * Hilt entry point in the fragment component; its one method injects a VariantEditFragment's
 * members, and Hilt_VariantEditFragment calls it when the fragment attaches.
 */
package com.eldevio.com.inventory.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VariantEditFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface VariantEditFragment_GeneratedInjector {
  void injectVariantEditFragment(VariantEditFragment variantEditFragment);
}
