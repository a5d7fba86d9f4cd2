package com.synevik.library.utils.recycler_view

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.FunctionReferenceImpl

/*
    Explicit function reference to PrefetchRecycledViewPool.putViewFromCreator,
    bound to the given pool and usable as a (ViewHolder, Long) -> Unit callback.
 */
private class PrefetchRecycledViewPoolViewHolderCreator(
    target: PrefetchRecycledViewPool
) : FunctionReferenceImpl(2, target, PrefetchRecycledViewPool::class.java, "putViewFromCreator", "putViewFromCreator(Landroidx/recyclerview/widget/RecyclerView\$ViewHolder;J)V", 0), (RecyclerView.ViewHolder, Long) -> Unit {
    /**
     * The cast holds because the receiver is the pool given to the constructor; both arguments
     * pass through unchanged and in the same order.
     */
    override fun invoke(p0: RecyclerView.ViewHolder, p1: Long) {
        (receiver as PrefetchRecycledViewPool).putViewFromCreator(p0, p1)
    }
}
