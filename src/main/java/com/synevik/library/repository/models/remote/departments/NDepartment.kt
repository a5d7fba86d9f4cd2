package com.synevik.library.repository.models.remote.departments

/**
 * A department customers can write to.
 */
class NDepartment(
    var id: Int = 0,
    var title: String = ""
)
