package com.eldevio.pos.staff.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the fragment component. Hilt_SelfAttendanceBottomSheet casts the component to
 * this type to inject SelfAttendanceBottomSheet.
 */
@OriginatingElement(
    topLevelClass = SelfAttendanceBottomSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SelfAttendanceBottomSheet_GeneratedInjector {
  void injectSelfAttendanceBottomSheet(SelfAttendanceBottomSheet selfAttendanceBottomSheet);
}
