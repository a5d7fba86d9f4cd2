package h.j.a.t.department

import com.synevik.library.repository.models.remote.departments.NDepartment

class DepartmentRef(internal val id: Int, internal val title: String) {
        /**
         * The id comes from id and the title from title.
         */
        internal constructor(department: NDepartment) : this(
                department.id, department.title)
}
