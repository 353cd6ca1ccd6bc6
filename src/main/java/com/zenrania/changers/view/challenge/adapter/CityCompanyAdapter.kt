/*
 * Feeds a two-page pager with picker fragments, where page 0 lists cities and page 1 lists
 * companies, each titled through the translation service. Both pages get the same selection
 * callback, so the caller receives picks from either page through one function.
 */
package com.zenrania.changers.view.challenge.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.zenrania.changers.R
import com.zenrania.changers.domain.model.challenge.CityCompany
import com.zenrania.commonclient.service.translation.ITranslationService

class CityCompanyAdapter(var manager: FragmentManager, var cities: ArrayList<CityCompany>,
                         var companies: ArrayList<CityCompany>, val translation: ITranslationService,
                         val onSelectCityCompany: (CityCompany?) -> Unit): FragmentPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position, and each
     * fragment copies the list it is given, so later changes to cities or companies do not reach a
     * page already created.
     */
    override fun getItem(position: Int): Fragment {
          return when (position) {
              0 -> ItemsFragment.newInstance(translation.tr(R.string.challenge_join_city_select_city), cities, onSelectCityCompany)
              1 -> ItemsFragment.newInstance(translation.tr(R.string.challenge_join_city_select_company), companies, onSelectCityCompany)
              else -> ItemsFragment.newInstance(translation.tr(R.string.challenge_join_city_city), cities, onSelectCityCompany)
          }
    }

    override fun getCount(): Int {
        return 2
    }

}
