package com.eldevio.pos.common.feature.weighingmachine;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The app's one WeighingMachineManager, for the set-up screens, which are not injected.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface WeighingMachineEntryPoint {
    WeighingMachineManager weighingMachineManager();
}
