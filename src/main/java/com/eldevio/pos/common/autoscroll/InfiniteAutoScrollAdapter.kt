package com.eldevio.pos.common.autoscroll

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.eldevio.pos.common.R

/**
 * Backs an endless carousel by reporting a huge item count and cycling through the image list.
 */
class InfiniteAutoScrollAdapter(private val layoutResId: Int) : RecyclerView.Adapter<InfiniteAutoScrollAdapter.InfiniteAutoScrollViewHolder>() {

    private var images = ArrayList<String>()

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not show. Every
     * image change triggers a full rebind.
     */
    fun setImages(images : List<String>) {
        this.images.clear()
        this.images.addAll(images)
        notifyDataSetChanged()
    }

    /**
     * The image list must be non-empty before any item binds, because the modulo divides by its
     * size.
     */
    override fun onBindViewHolder(holder: InfiniteAutoScrollViewHolder, position: Int) {
        // The item count is effectively unbounded, so positions wrap around the image list
        Glide.with(holder.itemView.context).load(images[position % images.size]).placeholder(R.drawable.r).into(holder.imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfiniteAutoScrollViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        return InfiniteAutoScrollViewHolder(view)
    }

    /**
     * With images set, positions run from 0 to Int.MAX_VALUE - 1, so scrolling practically never reaches an end.
     */
    override fun getItemCount(): Int = if (images.isEmpty()) 0 else Int.MAX_VALUE

    class InfiniteAutoScrollViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView  = view.findViewById(R.id.Q0)
    }
}
