package com.eldevio.pos.salescounter.addnonitem;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the fragment component. Hilt_AddNonItemFragment casts the component to this type to inject
 * AddNonItemFragment.
 */
@OriginatingElement(
    topLevelClass = AddNonItemFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AddNonItemFragmentInjector {
  void inject(AddNonItemFragment addNonItemFragment);
}
