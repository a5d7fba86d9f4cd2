package com.eldevio.pos.core.repository;

import javax.inject.Inject;

/**
 * The data of the start screen's loading of the user, business and settings, handed in by Hilt.
 */
public class InitRepo {

    @Inject
    public InitRepo() {
    }
}
