/*
 * Gives a view pager one PlaceholderFragment per page, built from the page position, and titles
 * each page with a string resource picked by that same position.
 */
package com.eldevio.pos.main.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.eldevio.pos.common.R
import com.eldevio.pos.main.fragment.PlaceholderFragment

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class SectionsPagerAdapter(private val mContext: Context, fm: FragmentManager?, private val size: Int) : FragmentPagerAdapter(fm!!) {
    companion object {
        val sectionTitles = intArrayOf(R.string.S1, R.string.T1)
    }


    override fun getItem(position: Int): Fragment = PlaceholderFragment.newInstance(position)


    /**
     * Reads from the two-entry sectionTitles array, so any size above 2 makes the title lookup for
     * the third page onward throw.
     */
    override fun getPageTitle(position: Int): CharSequence? = mContext.resources.getString(sectionTitles[position])


    override fun getCount() = size
}
