package com.eldevio.pos.salescounter.charge;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the fragment component. Hilt_ChargeBaseFragment casts the component to this type to inject
 * ChargeBaseFragment.
 */
@OriginatingElement(
    topLevelClass = ChargeBaseFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ChargeBaseFragmentInjector {
  void inject(ChargeBaseFragment chargeBaseFragment);
}
