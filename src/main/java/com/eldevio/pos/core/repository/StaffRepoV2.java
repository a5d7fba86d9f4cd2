package com.eldevio.pos.core.repository;

import javax.inject.Inject;

/**
 * The data of the staff list's and attendance rows' staff records, handed in by Hilt.
 */
public class StaffRepoV2 {

    @Inject
    public StaffRepoV2() {
    }
}
