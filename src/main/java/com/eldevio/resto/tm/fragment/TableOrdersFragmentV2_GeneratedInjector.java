package com.eldevio.resto.tm.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the fragment component. Hilt_TableOrdersFragmentV2 casts the component to this
 * type to inject TableOrdersFragmentV2.
 */
@OriginatingElement(
    topLevelClass = TableOrdersFragmentV2.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TableOrdersFragmentV2_GeneratedInjector {
  void injectTableOrdersFragmentV2(TableOrdersFragmentV2 tableOrdersFragmentV2);
}
