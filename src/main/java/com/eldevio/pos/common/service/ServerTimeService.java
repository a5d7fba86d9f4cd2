package com.eldevio.pos.common.service;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The time records are stamped with on the device. The documents are kept on this device, so the
 * device clock is the store's clock.
 */
@Singleton
public class ServerTimeService {

    @Inject
    public ServerTimeService() {
    }

    public long getTimeInMillis() {
        return System.currentTimeMillis();
    }
}
