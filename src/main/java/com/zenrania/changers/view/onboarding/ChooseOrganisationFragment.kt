package com.zenrania.changers.view.onboarding

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.repository.AppDeprecatedException
import com.zenrania.changers.data.repository.AppVersionException
import com.zenrania.changers.data.repository.user.OrganisationEditorialsRepository
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.databinding.ChooseOrganisationFragmentBinding
import com.zenrania.changers.domain.model.challenge.CityCompany
import com.zenrania.changers.domain.repository.Repository
import com.zenrania.changers.domain.usecase.ReadCityCompany
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.presentation.onboarding.navigation.OnboardingController
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.view.challenge.BaseFragment
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.presentation.navigation.OldIScreen
import com.zenrania.commonclient.presentation.navigation.ScreenType
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen where the user picks an organisation from a number picker and confirms it with the
 * primary button; confirming stores the choice, loads that organisation's editorial texts and then
 * moves to the next onboarding step.
 */
class ChooseOrganisationFragment : BaseFragment(), OldIScreen {

    /**
     * Set in onCreateView, and every later access goes through a null-safe call.
     */
    var binding: ChooseOrganisationFragmentBinding? = null
    /**
     * The current selection: bindData sets it to the first organisation, the picker listener
     * updates it, and the OK button reads it.
     */
    var orga: CityCompany? = null

    override val screenType: ScreenType = ScreenType.CHOOSE_ORGANISATION

    /**
     * Created on first use, which is the first fetchOrganisations call from onViewCreated.
     */
    private val cityCompanyRepository: Repository<List<CityCompany>> by lazy {
        RepositoryFactory.cityCompanyRepository()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the root view to the fragment machinery; the returned
        // root becomes the fragment's view.
        val inflatedBinding = ChooseOrganisationFragmentBinding.inflate(inflater, container, false)
        binding = inflatedBinding;
        return inflatedBinding.root

    }
    /**
     * The button handlers and texts are set before the fetch starts, so the button is live while
     * the list is still loading and orga is still null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        fetchOrganisations()
    }

    private fun initViews() {
        binding?.let { binding ->
            Applanga.setText(binding.tvTitle, translation.tr(R.string.onboarding_choose_branch_title))
            Applanga.setText(binding.tvDescription, translation.tr(R.string.onboarding_choose_branch_description))
            Applanga.setText(binding.btnPrimary, translation.tr(R.string.action_ok))
            binding.btnPrimary.setOnClickListener {

                prefs.userHasToChooseOrganisation
                this@ChooseOrganisationFragment.binding?.fragmentJoinChallengeProgressBar?.root?.visibility = View.VISIBLE

                // Runs on the IO dispatcher because getOrganisationEditorials makes a network
                // load; UI work inside hops back to Main.
                lifecycleScope.launch(Dispatchers.IO) {

                    // A local copy of the mutable property lets the null check smart-cast and
                    // keeps one value for the whole block, even if the picker changes orga
                    // meanwhile.
                    val orga = orga;

                    if (orga != null) {
                        Log.e("Orga", "Hey " + Gson().toJson(orga))
                        // The chosen id is saved before the editorials load, so it stays stored
                        // even if that load fails.
                        prefs.userChosenOrganisation = orga.id.toLong()
                        getOrganisationEditorials(orga.id.toLong())
                    } else {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(requireContext(), translation.tr(R.string.steps_goal_settings_nothing_selected), Toast.LENGTH_SHORT).show()
                        }
                    }


                }
            }
        }
    }

    /**
     * Switches to Main because it is called from the IO coroutine in getOrganisationEditorials; it
     * hides the progress bar and then starts the activity for the next onboarding step after
     * ChooseOrganisationBranch.
     */
    private fun moveOn() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding?.fragmentJoinChallengeProgressBar?.root?.visibility = View.GONE
            startActivity(OnboardingController.nextFrom(requireActivity(), ChooseOrganisationBranch))
        }
    }

    /**
     * Loads the editorials for the given organisation id and copies four text fields into the app
     * preferences, then calls moveOn. On any exception it only hides the progress bar and maybe
     * shows a dialog, so the user stays on this screen and can press OK again.
     */
    suspend fun getOrganisationEditorials(id: Long) {

        try {
            val repository = OrganisationEditorialsRepository(WebClient.forSst, id)
            val result = repository.load()

            // A null result stores empty strings in all four fields instead of keeping the earlier
            // values.
            App.prefs().description = result?.description ?: ""
            App.prefs().privacyPolicy = result?.privacy_policy ?: ""
            App.prefs().termsOfService = result?.terms_of_service ?: ""
            App.prefs().faq = result?.faq ?: ""
            App.prefs().userNeedsToVerifyPersonalEmail = true
            moveOn()
        } catch (ex: Exception) {
            Log.e("Error", ex.localizedMessage ?: ex.toString())
            withContext(Dispatchers.Main) {
                binding?.fragmentJoinChallengeProgressBar?.root?.visibility = View.GONE
                // For these two exception types no connection dialog is shown from here.
                if (ex is AppDeprecatedException || ex is AppVersionException) {
                } else {
                    ErrorReportService.reportInDialog(
                        AppError(
                            translation.tr(R.string.home_dialog_error_conecting),
                            translation.tr(R.string.error_connecting_internet)
                        )
                    )
                }
            }
        }

    }

    /**
     * Fills the picker, whose values run from 1 to the list size. For example, with three
     * organisations, min is 1, max is 3, names holds three display names, and picker value 2
     * selects orgaList[1].
     */
    private fun bindData(list: List<CityCompany>) {


        val orgaList = list;

        if (orgaList.isNotEmpty()) {

            // The default choice is the first entry, so pressing OK without scrolling picks it.
            orga = orgaList[0];
            var MIN = 1;
            var MAX = orgaList.size;
            var names = Array(orgaList.size, { i -> orgaList[i].display_name });
            binding?.picker?.setMinValue(MIN);
            binding?.picker?.setMaxValue(MAX);
            binding?.picker?.setDisplayedValues(names);
        } else {


            // With an empty list the picker is hidden and orga is not changed.
            binding?.picker?.visibility = View.GONE


        }

        // Turns the 1-based picker value into a 0-based list index.
        binding?.picker?.setOnValueChangedListener { numberPicker, oldVal, newVal ->

            orga = orgaList[newVal - 1];
        }

    }

    /**
     * Shows the progress bar and runs ReadCityCompany with IO and lifecycle scopes and the lazy
     * repository. Only onSuccess and onCannotRefresh bind a list; each of them and onError hides
     * the progress bar.
     */
    private fun fetchOrganisations() {
        binding?.fragmentJoinChallengeProgressBar?.root?.visibility = View.VISIBLE
        ReadCityCompany(
            object : ReadEntity.Callback<List<CityCompany>> {
                override fun onCachedResultReady(cachedVersion: List<CityCompany>) {
                    // Only calls the default; the picker is not filled here and the progress bar
                    // stays visible.
                    super.onCachedResultReady(cachedVersion)

                }

                override fun onCannotRefresh(
                    throwable: Throwable,
                    cachedVersion: List<CityCompany>,
                ) {
                    // The refresh failed, so the cached list passed with the failure is shown
                    // instead.
                    bindData(cachedVersion)
                    binding?.fragmentJoinChallengeProgressBar?.root?.visibility = View.GONE
                }

                override fun onSuccess(entity: List<CityCompany>) {
                    bindData(entity)
                    binding?.fragmentJoinChallengeProgressBar?.root?.visibility = View.GONE
                }

                // No list is bound here, so orga stays as it was and pressing OK with no selection
                // shows the nothing-selected toast.
                override fun onError(throwable: Throwable) {
                    ErrorReportService.report(throwable)
                    binding?.fragmentJoinChallengeProgressBar?.root?.visibility = View.GONE
                }

            },
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            cityCompanyRepository,
            LastSynced,
            LastFailure,
            true
        )
            .perform()
    }

}
