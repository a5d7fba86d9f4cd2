package com.eldevio.pos.salescounter.billing;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the fragment component. Hilt_BillingBaseFragment casts the component to this type to inject
 * BillingBaseFragment.
 */
@OriginatingElement(
    topLevelClass = BillingBaseFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BillingBaseFragmentInjector {
  void inject(BillingBaseFragment billingBaseFragment);
}
