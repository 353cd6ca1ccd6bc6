/*
 * Lets the user pick an organisation entity and, where that entity has areas, one of its areas,
 * then saves the pair to the profile and reports the result to a Listener. onStart reads the
 * profile first, then that organisation's entities, and then preselects the saved entity and area
 * and binds the entity picker. Picking an entity rebinds the area picker and either clears or
 * auto-picks the area. Each area change refreshes the confirm button, which shows only when the
 * choice is complete. The entity and area fields hold the current choice, shared by the pickers,
 * the button logic and submit.
 */
package com.zenrania.changers.view.kudos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.kudos.OrganisationEntity
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.kudos.ReadOrganisationEntities
import com.zenrania.changers.domain.usecase.settings.EditProfile
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.customviews.StyleableButton
import com.zenrania.changers.view.customviews.StyleableEditText
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.changers.view.shared.SelectOptionBottomSheetFragment
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Hosts the organisation picker; skip, close and a successful save are all reported through
 * Listener rather than handled here.
 */
@AndroidEntryPoint
class OrganisationDetailsFragment : Hilt_OrganisationDetailsFragment() {

    /**
     * Implemented by the host to move on once the user has saved a choice or skipped this step.
     */
    interface Listener {
        /**
         * kudosEnabled comes from the chosen entity's settings and isCompanyEmailVerified from the
         * profile returned by the save; a null value in either counts as false.
         */
        fun onOrganisationDetailsSet(kudosEnabled: Boolean, isCompanyEmailVerified: Boolean)
        fun onSkipOrganisationDetails()
    }
    /**
     * Set by the host; while it is null, skip, close and save results are silently dropped because
     * every call uses a safe call.
     */
    private var listener: Listener? = null
    fun setListener(listener: Listener?) { this.listener = listener }

    companion object {

        /**
         * Bundle key for the onboarding flag that newInstance writes and onViewCreated reads.
         */
        const val ONBOARDING = "onboarding"

        @JvmStatic
        fun newInstance(onboarding: Boolean = false): OrganisationDetailsFragment {
            return OrganisationDetailsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ONBOARDING, onboarding)
                }
            }
        }
    }

    /**
     * Currently chosen entity; null until the user picks one or bindEntities restores the saved
     * one.
     */
    private var entity: OrganisationEntity? = null
    /**
     * Currently chosen area; it must belong to entity for the confirm button to show, as checked
     * in entityAndAreaSet.
     */
    private var area: OrganisationEntity.OrganisationArea? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.organisationdetails_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // During onboarding only the close button is hidden, so the skip button remains the only
        // way out without saving.
        arguments?.let {
            if (it.getBoolean(ONBOARDING, false)) {
                requireView().findViewById<StyleableImageButton>(R.id.organisationdetails_close).isGone = true
            }
        }

        // Listeners bound here do not depend on loaded data; the picker listeners are bound later,
        // once the entities have arrived in onStart.
        loadTranslations()
        bindStaticListeners()
    }

    private fun bindStaticListeners() {
        requireView().findViewById<StyleableTextView>(R.id.organisationdetails_skipButton).setOnClickListener {
            listener?.onSkipOrganisationDetails()
        }
        requireView().findViewById<StyleableImageButton>(R.id.organisationdetails_close).setOnClickListener {
            listener?.onSkipOrganisationDetails()
        }
        requireView().findViewById<StyleableButton>(R.id.organisationdetails_confirmButton).setOnClickListener {
            submit()
        }
    }

    private fun submit() {
        // Logs the current choice before anything is saved.
        Logger.logIfDebug(OrganisationDetailsFragment::class.simpleName, "CONFIRM $entity, $area")
        requireView().findViewById<View>(R.id.organisationdetails_progressBar).isVisible = true

        // If no entity is chosen, no save is attempted.
        this.entity?.let {
            val entity = it
            // The entity and area are copied into locals so that the callbacks use the choice made
            // at tap time, even if the user picks again before the save finishes.
            val area = this@OrganisationDetailsFragment.area

            EditProfile(
                object : EditProfile.Callback {
                    // kudosEnabled is read from the entity captured at submit time, not from the
                    // field, which may have changed since.
                    override fun onSuccess(profile: Profile) {
                        requireView().findViewById<View>(R.id.organisationdetails_progressBar).isVisible = false
                        listener?.onOrganisationDetailsSet(
                            kudosEnabled = entity.settings?.kudosEnabled == true,
                            isCompanyEmailVerified = profile.user.companyEmailVerified == true
                        )
                    }

                    // On failure the listener is not called, so the user stays on this screen and
                    // can tap confirm again.
                    override fun onError(throwable: Throwable) {
                        requireView().findViewById<View>(R.id.organisationdetails_progressBar).isVisible = false
                        ErrorReportService.report(throwable)
                    }
                },
                CoroutineScope(Dispatchers.IO),
                lifecycleScope,
                RepositoryFactory.createProfileRepository(),
                RepositoryFactory.createUserStatisticsRepository(),
                organisationEntityId = entity.id,
                // Long.MIN_VALUE stands for "no area"
                organisationAreaId = area?.id ?: Long.MIN_VALUE
            ).perform()
        }
    }

    /**
     * Sets each label from the translation lookup rather than from the layout's own text.
     */
    private fun loadTranslations() {
        Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.organisationdetails_title), translation.tr(R.string.organisationdetails_title))
        Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.organisationdetails_organisationEntityHint), translation.tr(R.string.organisationdetails_organisationentity))
        Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.organisationdetails_organisationAreaHint), translation.tr(R.string.organisationdetails_organisationarea))
        Applanga.setText(requireView().findViewById<StyleableButton>(R.id.organisationdetails_confirmButton), translation.tr(R.string.organisationdetails_continue_btn))
        // The skip text goes through Utils.fromHtml, so markup inside the translation is rendered
        // instead of being shown literally.
        Applanga.setText(requireView().findViewById<StyleableTextView>(R.id.organisationdetails_skipButton), Utils.fromHtml(translation.tr(R.string.thanks_not_now)))
    }

    /**
     * This runs on every start, so returning to the fragment reads the data again and rebinds it;
     * the button is updated first so it is hidden until a valid choice exists.
     */
    override fun onStart() {
        super.onStart()
        updateConfirmationButton()

        // The entity read is nested inside the profile callback because it needs
        // profile.organisation.id.
        ReadProfile(
            callback = ReadEntityCallback<Profile> { profile ->
                ReadOrganisationEntities(
                    callback = ReadEntityCallback<List<OrganisationEntity>> { entities ->
                        bindEntities(profile, entities)
                        // Listeners are bound after bindEntities, so the picker offers the same
                        // list that the preselection searched.
                        bindListeners(entities)
                        hideProgress()
                    },
                    backgroundContext = CoroutineScope(Dispatchers.IO),
                    mainContext = lifecycleScope,
                    lastUpdateTable = LastSynced,
                    lastFailureTable = LastFailure,
                    repository = organisationEntitiesRepository,
                    organisationId = profile.organisation.id
                ).perform()
            },
            backgroundScope = CoroutineScope(Dispatchers.IO),
            mainScope = CoroutineScope(Dispatchers.Main),
            repository = RepositoryFactory.createProfileRepository(),
            lastUpdateTable = LastSynced,
            lastFailureTable = LastFailure,
            forceRefresh = false,
            preLoad = false
        ).perform()
    }

    /**
     * Removes the loading overlay only once both reads have delivered their data.
     */
    internal fun hideProgress() {
        requireView().findViewById<FrameLayout>(R.id.organisationdetails_loading).isGone = true
    }

    /**
     * Entities without a name are left out of the picker, and the chosen index refers to the
     * filtered list; for example, [A, unnamed, C] gives the options [A, C], and index 1 selects C.
     */
    internal fun bindListeners(organisationEntities: List<OrganisationEntity>) {
        requireView().findViewById<StyleableEditText>(R.id.organisationdetails_organisationEntitySpinner).setOnClickListener {
            val transaction = childFragmentManager.beginTransaction()
            val nameable = organisationEntities.filter { it.name != null }
            SelectOptionBottomSheetFragment.newInstance(ArrayList(nameable.map { it.name ?: "" }))
                .apply {
                    // The sheet's own select listener is attached only after the transaction
                    // commits, and only while this fragment is resumed.
                    transaction.runOnCommit {
                        this@OrganisationDetailsFragment.lifecycleScope.launchWhenResumed {
                            listener = object : SelectOptionBottomSheetFragment.OnSelectListener {
                                override fun onSelect(index: Int, option: String) {
                                    onEntitySelected(nameable[index])
                                }
                            }
                        }
                    }
                }
                .show(transaction, "organisation_entity_picker")
        }
        // The arrow button just forwards to the entity field's click handler, so both open the
        // same picker.
        requireView().findViewById<StyleableImageButton>(R.id.btn_entity_spinner).setOnClickListener {
            requireView().findViewById<StyleableEditText>(R.id.organisationdetails_organisationEntitySpinner).performClick()
        }
    }

    /**
     * Entity [areas: none] → area cleared and picker hidden; [one area X] → X chosen
     * automatically; [two or more] → area cleared and the user must pick.
     */
    internal fun onEntitySelected(organisationEntity: OrganisationEntity) {
        this.entity = organisationEntity

        // Shows the entity's name in the field; the area field is updated separately through
        // onAreaSelected below.
        Applanga.setText(requireView().findViewById<StyleableEditText>(R.id.organisationdetails_organisationEntitySpinner), organisationEntity.name)

        // Areas
        val areas = organisationEntity.organisationAreas ?: emptyList()

        // Each branch ends in onAreaSelected, so the confirm button is refreshed whichever case
        // applies.
        if (areas.isEmpty()) {
            this.onAreaSelected(null)
            hideAreaPicker()
        } else if (areas.size == 1) {
            showAreaPicker()
            onAreaSelected(areas.first())
        } else {
            showAreaPicker()
            onAreaSelected(null)
        }

        // Replaces any earlier area listener, so the area picker always lists the areas of the
        // entity chosen most recently.
        requireView().findViewById<StyleableEditText>(R.id.organisationdetails_organisationAreaSpinner).setOnClickListener {
            val transaction = childFragmentManager.beginTransaction()
            val nameable = areas.filter { it.name != null }
            SelectOptionBottomSheetFragment.newInstance(ArrayList(nameable.map { it.name ?: "" }))
                .apply {
                    transaction.runOnCommit {
                        this@OrganisationDetailsFragment.lifecycleScope.launchWhenResumed {
                            listener = object : SelectOptionBottomSheetFragment.OnSelectListener {
                                override fun onSelect(index: Int, option: String) {
                                    onAreaSelected(nameable[index])
                                }
                            }
                        }
                    }
                }
                .show(transaction, "organisation_area_picker")
        }
        // Like the entity arrow, this forwards to the area field so both open the same picker.
        requireView().findViewById<StyleableImageButton>(R.id.btn_area_spinner).setOnClickListener {
            requireView().findViewById<StyleableEditText>(R.id.organisationdetails_organisationAreaSpinner).performClick()
        }
    }

    /**
     * isInvisible keeps the space the views take up, so the layout below does not shift when the
     * picker is hidden.
     */
    private fun hideAreaPicker() {
        requireView().findViewById<StyleableTextView>(R.id.organisationdetails_organisationAreaHint).isInvisible = true
        requireView().findViewById<ConstraintLayout>(R.id.organisationdetails_organisationAreaLayout).isInvisible = true
    }

    private fun showAreaPicker() {
        requireView().findViewById<StyleableTextView>(R.id.organisationdetails_organisationAreaHint).isVisible = true
        requireView().findViewById<ConstraintLayout>(R.id.organisationdetails_organisationAreaLayout).isVisible = true
    }

    /**
     * A null area blanks the field and clears the choice, which hides the confirm button while the
     * entity has areas.
     */
    internal fun onAreaSelected(organisationArea: OrganisationEntity.OrganisationArea?) {
        Applanga.setText(requireView().findViewById<StyleableEditText>(R.id.organisationdetails_organisationAreaSpinner), organisationArea?.name
            ?: "")
        this.area = organisationArea

        updateConfirmationButton()
    }

    /**
     * The button shows in two cases: an entity with no areas, or an entity together with one of
     * its own areas; its label depends on whether kudos is enabled for the entity.
     */
    private fun updateConfirmationButton() {
        val entity = this.entity

        if (selectedEntityHasNoAreas() || entityAndAreaSet()) {
            requireView().findViewById<StyleableButton>(R.id.organisationdetails_confirmButton).isVisible = true

            val kudosEnabled = entity?.settings?.kudosEnabled
            if (kudosEnabled == true) {
                Applanga.setText(requireView().findViewById<StyleableButton>(R.id.organisationdetails_confirmButton), translation.tr(R.string.organisationdetails_continue_btn))
            } else {
                Applanga.setText(requireView().findViewById<StyleableButton>(R.id.organisationdetails_confirmButton), translation.tr(R.string.organisationdetails_confirm_btn))
            }
        } else {
            // isInvisible rather than isGone keeps the button's space, so the layout does not jump
            // when it appears.
            requireView().findViewById<StyleableButton>(R.id.organisationdetails_confirmButton).isInvisible = true
        }
    }

    /**
     * Matching the area by id against the current entity's areas rejects an area left over from a
     * previously chosen entity.
     */
    private fun entityAndAreaSet(): Boolean {
        val entity = this.entity
        val area = this.area
        val areas = entity?.organisationAreas ?: emptyList()
        return entity != null && area != null && areas.any { it.id == area.id }
    }

    /**
     * True only once an entity is chosen that has no areas and no area is set.
     */
    private fun selectedEntityHasNoAreas(): Boolean {
        val entity = this.entity
        val area = this.area
        val areas = entity?.organisationAreas ?: emptyList()
        return entity != null && areas.isEmpty() && area == null
    }

    /**
     * The saved entity is matched by id in the loaded list; if no entity there matches, nothing is
     * preselected.
     */
    internal fun bindEntities(profile: Profile, entities: List<OrganisationEntity>) {
        if (profile.user.organisationEntity != null) {
            entities.firstOrNull { entity -> entity.id == profile.user.organisationEntity?.id }?.let { entity ->
                onEntitySelected(entity)
            }
        }
        // With no saved entity, the user's own pick (if any) stays chosen, as its name still shows.

        val entity = this.entity
        // These are the areas of whichever entity is now chosen: the saved one, the user's pick,
        // or none.
        val areas = entity?.organisationAreas ?: emptyList()
        // The saved area is looked up only among the current entity's areas, so a saved area
        // belonging to another entity is ignored.
        if (profile.user.organisationArea != null) {
            areas.firstOrNull { area -> area.id == profile.user.organisationArea?.id }?.let { area ->
                onAreaSelected(area)
            }
        } else {
            // No saved area: the user's pick, or else an entity's only area, stays chosen, as
            // onEntitySelected chose it.
            this.area = this.area ?: areas.singleOrNull()
        }

        // Needed on every path, since the else branch above sets a field without refreshing the
        // button.
        updateConfirmationButton()
    }
}
