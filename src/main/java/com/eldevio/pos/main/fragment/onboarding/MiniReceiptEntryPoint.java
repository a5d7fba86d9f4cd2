package com.eldevio.pos.main.fragment.onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the fragment component. Hilt_MiniReceiptFragment casts the component to this type to inject
 * MiniReceiptFragment.
 */
@OriginatingElement(
    topLevelClass = MiniReceiptFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MiniReceiptEntryPoint {
  void injectMiniReceiptFragment(MiniReceiptFragment miniReceiptFragment);
}
