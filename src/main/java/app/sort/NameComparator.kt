/*
 * Orders LocalFile entries by file name, ignoring case by lowercasing both names with the default
 * locale.
 */
package app.sort

import h.j.a.t.file.LocalFile
import java.util.Comparator
import java.util.Locale

class NameComparator : Comparator<LocalFile> {
    override fun compare(o1: LocalFile, o2: LocalFile): Int {
        val n1 = o1.fileName
        val n2 = o2.fileName
        // Returns -1 whenever either name is null.
        if (n1 == null || n2 == null) {
            return -1
        }
        return n1.lowercase(Locale.getDefault()).compareTo(n2.lowercase(Locale.getDefault()))
    }

}
