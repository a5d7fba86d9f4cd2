package com.eldevio.pos.main.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the fragment component. Hilt_MoreBaseFragment casts the component to this type to
 * inject MoreBaseFragment.
 */
@OriginatingElement(
    topLevelClass = MoreBaseFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MoreBaseFragment_GeneratedInjector {
  void injectMoreBaseFragment(MoreBaseFragment moreBaseFragment);
}
