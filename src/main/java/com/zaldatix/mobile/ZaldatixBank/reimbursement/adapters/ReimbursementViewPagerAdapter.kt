/*
 * Gives ViewPager2 pages from one fragment list: createFragment returns the fragment at that
 * index, and the item count is the list's size.
 */
package com.zaldatix.mobile.ZaldatixBank.reimbursement.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ReimbursementViewPagerAdapter protected constructor() : FragmentStateAdapter(null as Fragment) {
    private lateinit var fragments: List<Fragment>

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
