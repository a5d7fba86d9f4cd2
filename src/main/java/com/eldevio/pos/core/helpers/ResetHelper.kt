/*
 * Deletes Firestore documents in batches and reports progress as a cold Flow of percentages. Each
 * batch is committed and awaited before the next one starts, and nothing runs until the flow is
 * collected.
 */
package com.eldevio.pos.core.helpers

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

class ResetHelper {
    private val db = FirebaseFirestore.getInstance()

    private fun getProgress(total: Int, current: Int) = (current * 100) / total

    fun batchDelete(refs: List<DocumentReference>): Flow<Int> = flow {
        val totalSize = refs.size
        // An empty list emits a single 100, which also keeps getProgress from dividing by zero.
        if (totalSize == 0) {
            // The operation is completed.
            emit(100)
        } else {
            var currentSize = 0
            // Each chunk of up to 500 refs becomes one batch. For example, 1200 refs emit 41, 83
            // and 100, because getProgress uses integer division and truncates.
            refs.chunked(500).forEach { chunk ->
                db.batch().apply {
                    chunk.forEach {
                        delete(it)
                    }
                }.commit().await()
                currentSize += chunk.size
                emit(getProgress(totalSize, currentSize))
            }
        }
    }
}
