/*
 * Pairs each sort mode with its comparator: NONE null, BY_NAME NameComparator.
 */
package app.sort

import h.j.a.t.file.LocalFile
import java.util.Comparator

enum class SortMode(val comparator: Comparator<LocalFile>?) {
    NONE(null),
    BY_NAME(NameComparator())
}
