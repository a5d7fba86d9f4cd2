package com.eldevio.pos.customer.customerlist;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the fragment component. Hilt_CustomersListFragment casts the component to this type to inject
 * CustomersListFragment.
 */
@OriginatingElement(
    topLevelClass = CustomersListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CustomersListFragment_GeneratedInjector {
  void injectFragment(CustomersListFragment customersListFragment);
}
