package com.eldevio.pos.customer.searchcustomer;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the fragment component. Hilt_SearchCustomersFragment casts the component to this type to inject
 * SearchCustomersFragment.
 */
@OriginatingElement(
    topLevelClass = SearchCustomersFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SearchCustomersFragment_GeneratedInjector {
  void injectFragment(SearchCustomersFragment searchCustomersFragment);
}
