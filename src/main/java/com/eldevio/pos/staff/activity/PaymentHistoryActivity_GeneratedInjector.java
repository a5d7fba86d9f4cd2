package com.eldevio.pos.staff.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the activity component. Hilt_PaymentHistoryActivity casts the component to this
 * type to inject PaymentHistoryActivity.
 */
@OriginatingElement(
    topLevelClass = PaymentHistoryActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PaymentHistoryActivity_GeneratedInjector {
  void injectPaymentHistoryActivity(PaymentHistoryActivity paymentHistoryActivity);
}
