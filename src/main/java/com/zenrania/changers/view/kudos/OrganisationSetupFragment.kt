/*
 * Shows a summary of the user's organisation entity, organisation area and company email, and
 * passes button taps to a Listener that the host supplies. Labels and click handlers are set once
 * in onViewCreated. The profile is read again on every onStart, and a loading overlay stays up
 * until the read's callback fills the fields. The host must call setListener for any tap to have
 * an effect. It passes the onboarding flag through the arguments that newInstance builds.
 */
package com.zenrania.changers.view.kudos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.customviews.StyleableButton
import com.zenrania.changers.view.customviews.StyleableEditText
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.zenrania.changers.view.customviews.StyleableTextInputLayout
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class OrganisationSetupFragment : Hilt_OrganisationSetupFragment() {

    /**
     * Callbacks the host implements. The confirm button and the close button both map to
     * onCloseOrganisationAllSetup, so the host cannot tell which one was tapped.
     */
    interface Listener {
        fun onCloseOrganisationAllSetup()
        fun onGoBackToOrganisationDetails()
        fun openChangeCompanyEmail()
    }

    /**
     * Nullable; while it is null, every click handler set in setupListeners does nothing.
     */
    private var listener: Listener? = null
    fun setListener(listener: Listener?) { this.listener = listener }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.organisationsetup_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle or a missing key counts as not onboarding. INVISIBLE, rather
        // than GONE, keeps the close button's space in the layout.
        if (arguments?.getBoolean(ONBOARDING, false) == true) {
            requireView().findViewById<StyleableImageButton>(R.id.organisationsetup_close).visibility =
                View.INVISIBLE
        }

        // Both steps use requireView, so they can only run once onCreateView has returned the
        // view, as it has by this point.
        loadTranslations()
        setupListeners()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not just once, so the fields are read again each time the fragment
        // becomes visible again.
        loadData()
    }

    private fun loadData() {
        // The overlay stays visible until the callback below sets it to GONE.
        requireView().findViewById<FrameLayout>(R.id.organisationsetup_loading).visibility =
            View.VISIBLE
        // The callback updates views, which Android only allows from the main thread.
        ReadProfile(
            ReadEntityCallback { profile: Profile ->
                // The view may already be gone when the read completes.
                if (view == null) return@ReadEntityCallback
                // A null entity falls back to the translated not-available symbol instead of
                // leaving the field blank.
                Applanga.setText(
                    requireView().findViewById<StyleableEditText>(R.id.organisationsetup_organisationEntitySpinner),
                    profile.user.organisationEntity?.name
                        ?: getTranslation().tr(R.string.value_not_available_symbol)
                )

                // With no area, the input layout and its hint are both set to GONE, so no empty
                // row remains. Otherwise both are made visible again, which matters if an earlier
                // start had hidden them.
                if (profile.user.organisationArea == null) {
                    hideOrganisationArea()
                } else {
                    showOrganisationArea()
                    // The area is non-null here, but its name can still be null, and then the
                    // field shows the not-available symbol.
                    Applanga.setText(
                        requireView().findViewById<StyleableEditText>(R.id.organisationsetup_organisationAreaSpinner),
                        profile.user.organisationArea?.name
                            ?: getTranslation().tr(R.string.value_not_available_symbol)
                    )
                }

                Applanga.setText(
                    requireView().findViewById<StyleableEditText>(R.id.organisationsetup_email),
                    profile.user.companyEmail
                        ?: getTranslation().tr(R.string.value_not_available_symbol)
                )

                // The overlay is hidden only after all three fields have been filled.
                requireView().findViewById<FrameLayout>(R.id.organisationsetup_loading).visibility =
                    View.GONE
            },
            CoroutineScope(Dispatchers.IO),
            CoroutineScope(Dispatchers.Main),
            RepositoryFactory.createProfileRepository(),
            LastSynced,
            LastFailure,
            false
        ).perform()
    }

    private fun showOrganisationArea() {
        requireView().findViewById<StyleableTextInputLayout>(R.id.organisationsetup_organisationAreaLayout).visibility =
            View.VISIBLE
        requireView().findViewById<StyleableTextView>(R.id.organisationsetup_organisationAreaHint).visibility =
            View.VISIBLE
    }

    private fun hideOrganisationArea() {
        requireView().findViewById<StyleableTextInputLayout>(R.id.organisationsetup_organisationAreaLayout).visibility =
            View.GONE
        requireView().findViewById<StyleableTextView>(R.id.organisationsetup_organisationAreaHint).visibility =
            View.GONE
    }

    /**
     * The handlers are attached once, in onViewCreated, and each one reads the listener when it is
     * clicked, so a listener set later still takes effect.
     */
    private fun setupListeners() {
        requireView().findViewById<StyleableButton>(R.id.organisationsetup_confirmButton)
            .setOnClickListener {
                listener?.onCloseOrganisationAllSetup()
            }

        requireView().findViewById<StyleableImageButton>(R.id.organisationsetup_close)
            .setOnClickListener {
                listener?.onCloseOrganisationAllSetup()
            }

        requireView().findViewById<StyleableTextView>(R.id.organisationsetup_editButton)
            .setOnClickListener {
                listener?.onGoBackToOrganisationDetails()
            }

        // A tap on the email field is passed to the host's openChangeCompanyEmail.
        requireView().findViewById<StyleableEditText>(R.id.organisationsetup_email)
            .setOnClickListener {
                listener?.openChangeCompanyEmail()
            }
    }

    private fun loadTranslations() {
        Applanga.setText(
            requireView().findViewById<StyleableTextView>(R.id.organisationsetup_title),
            getTranslation().tr(R.string.organisationsetup_title)
        )

        Applanga.setText(
            requireView().findViewById<StyleableTextView>(R.id.organisationsetup_organisationEntityHint),
            getTranslation().tr(R.string.organisationdetails_organisationentity)
        )

        Applanga.setText(
            requireView().findViewById<StyleableTextView>(R.id.organisationsetup_organisationAreaHint),
            getTranslation().tr(R.string.organisationdetails_organisationarea)
        )

        Applanga.setText(
            requireView().findViewById<StyleableTextView>(R.id.organisationsetup_organisationEmailHint),
            getTranslation().tr(R.string.kudos_email_input_label)
        )

        Applanga.setText(
            requireView().findViewById<StyleableButton>(R.id.organisationsetup_confirmButton),
            getTranslation().tr(R.string.done)
        )

        // Unlike the other labels, this translation goes through Utils.fromHtml before it is set.
        Applanga.setText(
            requireView().findViewById<StyleableTextView>(R.id.organisationsetup_editButton),
            Utils.fromHtml(getTranslation().tr(R.string.organisationsetup_change))
        )
    }

    companion object {
        const val ONBOARDING = "onboarding"

        @JvmStatic
        fun newInstance(onboarding: Boolean = false) =
            OrganisationSetupFragment()
                .apply {
                    arguments = Bundle().apply {
                        putBoolean(ONBOARDING, onboarding)
                    }
                }
    }
}
