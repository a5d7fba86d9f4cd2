package com.eldevio.pos.salescounter.sales;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the fragment component. Hilt_SalesBaseFragment casts the component to this type to inject
 * SalesBaseFragment.
 */
@OriginatingElement(
    topLevelClass = SalesBaseFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SalesBaseFragmentInjector {
  void inject(SalesBaseFragment salesBaseFragment);
}
