/*
 * Supplies the reward tabs to a ViewPager2, with a page count and order that depend on the
 * SUPPORTS_VOUCHERS build flag.
 */
package com.zenrania.changers.view.rewards

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.view.rewards.lotteries.LotteriesFragment
import com.zenrania.changers.view.rewards.offers.OffersFragment
import com.zenrania.changers.view.rewards.vouchers.VouchersFragment

class RewardsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        // The page count must match the positions createFragment handles.
        return if (BuildConfig.SUPPORTS_VOUCHERS) {
            3
        } else {
            2
        }
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> OffersFragment()
            // With vouchers the pages are Offers, Vouchers and Lotteries; without them they are
            // Offers and Lotteries, so position 1 changes meaning.
            1 -> if (BuildConfig.SUPPORTS_VOUCHERS) VouchersFragment() else LotteriesFragment()
            else -> LotteriesFragment()
        }
    }

}
