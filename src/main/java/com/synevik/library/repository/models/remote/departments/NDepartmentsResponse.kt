package com.synevik.library.repository.models.remote.departments

/**
 * The departments, all of them and those with agents online.
 */
class NDepartmentsResponse(
    var data: Lists = Lists()
) {
    class Lists(var available: List<NDepartment> = emptyList(), var online: List<NDepartment> = emptyList())
}
