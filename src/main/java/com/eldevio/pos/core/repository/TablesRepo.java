package com.eldevio.pos.core.repository;

import javax.inject.Inject;

/**
 * The data of the billing screen's tables, handed in by Hilt.
 */
public class TablesRepo {

    @Inject
    public TablesRepo() {
    }
}
