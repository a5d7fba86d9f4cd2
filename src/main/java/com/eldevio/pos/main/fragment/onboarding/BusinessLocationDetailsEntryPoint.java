package com.eldevio.pos.main.fragment.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the fragment component. Hilt_BusinessLocationDetailsFragment casts the component to this type to inject
 * BusinessLocationDetailsFragment.
 */
@OriginatingElement(
    topLevelClass = BusinessLocationDetailsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BusinessLocationDetailsEntryPoint {
  void injectBusinessLocationDetailsFragment(BusinessLocationDetailsFragment businessLocationDetailsFragment);
}
