/*
 * Lets the user pick a city or a company to join a challenge. It loads the list through
 * ReadCityCompany, splits it by type into two ViewPager pages, and keeps the two switches in step
 * with the shown page. The join button reads the number picker of the current page. A public entry
 * is sent to OrganisationApi.joinChallenge, and cached challenge, profile and sync data are
 * cleared before the host Listener is told. A non-public entry goes to the Listener at once. The
 * host context must implement Listener, which onAttach checks.
 */
package com.zenrania.changers.view.challenge

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.organization.JoinChallengeRequestData
import com.zenrania.changers.databinding.LayoutJoinCityCompanyBinding
import com.zenrania.changers.domain.model.challenge.CityCompany
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.ReadCityCompany
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.organization.OrganisationApi
import com.zenrania.changers.view.challenge.adapter.CityCompanyAdapter
import com.zenrania.changers.view.challenge.adapter.ItemsFragment
import com.zenrania.changers.view.shared.RepositoryFactory
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

@AndroidEntryPoint
class JoinCityOrCompany : Hilt_JoinCityOrCompany() {

    /**
     * Set in onAttach and nulled in onDetach, so every use goes through ?. and does nothing once
     * the fragment is detached.
     */
    private var listener: Listener? = null
    private lateinit var bindings: LayoutJoinCityCompanyBinding
    /**
     * Written by the selection callback handed to CityCompanyAdapter in bindData.
     */
    var selectedCityCompany: CityCompany? = null

    /**
     * Built on first access, which is the ReadCityCompany call in fetchCityCompanies.
     */
    val cityCompanyRepository: Repository<List<CityCompany>> by lazy {
        RepositoryFactory.cityCompanyRepository()
    }

    /**
     * Stores the binding before returning its root, because every other method reads bindings and
     * so can only run after this.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = LayoutJoinCityCompanyBinding.inflate(inflater).also { bindings = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTranslations()
        setupTabs()
    }

    private fun setupTabs() {
        // Page 0 holds cities and page 1 companies, and that index order is what the switch
        // handlers and onPageSelected rely on.
        setSelectedPage(0)
        setSelectedSwitch(bindings.switchCity)
        bindings.switchCompany.setOnClickListener {
            setSelectedPage(1)
            setSelectedSwitch(it)
        }
        bindings.switchCity.setOnClickListener {
            setSelectedSwitch(it)
            setSelectedPage(0)
        }
        // Loading is asynchronous, so the pager gets its adapter only when a ReadCityCompany
        // callback calls bindData.
        fetchCityCompanies()
    }

    private fun bindData(list: List<CityCompany>) {
        val cities = arrayListOf<CityCompany>()
        val companies = arrayListOf<CityCompany>()

        list.forEach {
            // Only type_id TYPE_CITY (2) counts as a city; every other type_id, including unknown
            // ones, goes to the company page.
            if (it.type_id == CityCompany.TYPE_CITY) {
                cities.add(it)
            } else {
                companies.add(it)
            }
        }

        // The adapter gets both lists and a callback that records the entry the user picked.
        bindings.listPager.adapter =
            CityCompanyAdapter(
                childFragmentManager,
                cities,
                companies,
                translation,
                { selectedCityCompany = it })

        // Keeps the switches in step when the user swipes: position 0 checks the city switch and
        // any other position checks the company switch.
        bindings.listPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // do nothing
            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> setSelectedSwitch(bindings.switchCity)
                    else -> setSelectedSwitch(bindings.switchCompany)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // do nothing
            }
        })

        bindings.fragmentJoinChallengeJoinButton.setOnClickListener {
            val fragments = childFragmentManager.fragments
            // Takes the child fragment at the pager's current index and casts it to ItemsFragment.
            val selected = fragments[bindings.listPager.currentItem] as ItemsFragment
            selected.picker?.apply {
                // With an empty list or no picker, a click does nothing.
                if (selected.list.isNotEmpty()) {
                    // The picker value is used as a 1-based index: a value of 3 selects list[2].
                    val cc = selected.list[this.value - 1]
                    if (cc.public) {
                        // The progress bar is hidden again only in the error branch; on success
                        // the Listener takes over.
                        bindings.fragmentJoinChallengeProgressBar.root.visibility = View.VISIBLE
                        OrganisationApi(AuthStorageService).joinChallenge(
                            JoinChallengeRequestData(null, null, cc.id),
                            object :
                                BaseCallback<Any>() {
                                override fun onSuccess(result: Any) {
                                    // runBlocking waits until both DAO clears are done, so the
                                    // cached data is gone before LastSynced is cleared and the
                                    // Listener is notified.
                                    runBlocking(Dispatchers.IO) {
                                        // clear cached challenge and profile data
                                        App.room.challengeDao().clear()
                                        App.room.profileDao().clear()
                                    }
                                    // Does nothing when LastSynced has no database.
                                    LastSynced.database?.clear()
                                    listener?.onCityOrCompanySelected(cc)
                                }

                                // A null error returns false and leaves the progress bar showing.
                                // A non-null error is reported, the bar is hidden, and the method
                                // returns true.
                                override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
                                    return when (error) {
                                        null -> {
                                            false
                                        }
                                        else -> {
                                            ErrorReportService.report(error)
                                            bindings.fragmentJoinChallengeProgressBar.root.visibility =
                                                View.GONE
                                            true
                                        }
                                    }
                                }
                            })
                    } else {
                        // Non-public entries are handed to the Listener without a join request.
                        listener?.onCityOrCompanySelected(cc)
                    }
                }
            }
        }

        bindings.leaveButton.setOnClickListener {
            // Finishes the whole host activity, not just this fragment.
            requireActivity().finish()
        }
    }

    /**
     * Each label gets its text from translation.tr with its string key, applied through
     * Applanga.setText.
     */
    private fun loadTranslations() {
        Applanga.setText(
            bindings.leaveButton,
            translation.tr(R.string.challenge_join_city_dismiss_btn)
        )
        Applanga.setText(
            bindings.fragmentChallengeSettingsWithTeamsFooter,
            translation.tr(R.string.challenge_join_city_footer)
        )
        Applanga.setText(
            bindings.fragmentChallengeSettingsWithTeamsTitle,
            translation.tr(R.string.challenge_join_city_title)
        )
        Applanga.setText(
            bindings.fragmentJoinChallengeMessage1,
            translation.tr(R.string.challenge_join_city_copy)
        )
        Applanga.setText(
            bindings.fragmentJoinChallengeMessage2,
            translation.tr(R.string.challenge_join_city_copy_two)
        )
        Applanga.setText(
            bindings.switchCity,
            translation.tr(R.string.challenge_join_city_city)
        )
        Applanga.setText(
            bindings.switchCompany,
            translation.tr(R.string.challenge_join_city_company)
        )
        Applanga.setText(
            bindings.fragmentJoinChallengeJoinButton,
            translation.tr(R.string.challenge_join_city_confirm)
        )
    }

    private fun setSelectedPage(position: Int) {
        bindings.listPager.currentItem = position
    }

    /**
     * Checks only the switch that was passed in. A view other than these two leaves both
     * unchecked.
     */
    private fun setSelectedSwitch(view: View) {
        arrayOf(
            bindings.switchCity,
            bindings.switchCompany
        ).forEach {
            it.isChecked = it == view
        }
    }

    private fun fetchCityCompanies() {
        val callback = object : ReadEntity.Callback<List<CityCompany>> {
            // When the refresh fails but a cached list exists, the cached list is shown.
            override fun onCannotRefresh(throwable: Throwable, cachedVersion: List<CityCompany>) {
                bindData(cachedVersion)
            }

            override fun onSuccess(entity: List<CityCompany>) {
                bindData(entity)
            }

            // The error is only reported, so the pager stays without an adapter and the join
            // button has no click handler.
            override fun onError(throwable: Throwable) {
                ErrorReportService.report(throwable)
            }
        }
        // Work runs on an IO scope, while lifecycleScope is passed alongside it for the fragment's
        // lifecycle.
        ReadCityCompany(
            callback,
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            cityCompanyRepository,
            LastSynced,
            LastFailure, true
        ).perform()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context that does not implement Listener throws RuntimeException, so no
        // host can use this fragment without it.
        if (context is Listener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement ChallengeSettingsNoTeamsFragment.Listener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference means a join result that arrives after detach notifies no one.
        listener = null
    }

    interface Listener {
        fun onCityOrCompanySelected(item: CityCompany)
    }
}
