package com.eldevio.pos.core.repository;

import javax.inject.Inject;

/**
 * The data of the billing screen's business, handed in by Hilt.
 */
public class BusinessRepo {

    @Inject
    public BusinessRepo() {
    }
}
