package com.eldevio.pos.staff.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the activity component. Hilt_AttendancePreviewActivity casts the component to this
 * type to inject AttendancePreviewActivity.
 */
@OriginatingElement(
    topLevelClass = AttendancePreviewActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AttendancePreviewActivity_GeneratedInjector {
  void injectAttendancePreviewActivity(AttendancePreviewActivity attendancePreviewActivity);
}
