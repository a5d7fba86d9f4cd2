package com.eldevio.pos.salescounter.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the fragment component. Hilt_QuickItemUpdateFragment casts the component to this type to inject
 * QuickItemUpdateFragment.
 */
@OriginatingElement(
    topLevelClass = QuickItemUpdateFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface QuickItemUpdateFragmentInjector {
  void inject(QuickItemUpdateFragment quickItemUpdateFragment);
}
