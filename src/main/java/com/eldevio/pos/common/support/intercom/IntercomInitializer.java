package com.eldevio.pos.common.support.intercom;

import android.app.Application;

import com.eldevio.pos.common.helper.SyneVikGo;

/**
 * Brings up customer support before a support push is handled or a push token is handed on.
 * Support runs through the embedded chat (SyneVikGo), which is set up once per process.
 */
public final class IntercomInitializer {
    public static final IntercomInitializer INSTANCE = new IntercomInitializer();

    private boolean initialized;

    private IntercomInitializer() {
    }

    public synchronized void initialize(Application application) {
        if (initialized) return;
        SyneVikGo.init("production", application);
        initialized = true;
    }
}
