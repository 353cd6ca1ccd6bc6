/*
 * Shows a challenge settings screen for when there are no teams: it fills the title, description
 * and buttons with translated text, loads the profile's organisation image, and lets the user
 * finish setup or leave the challenge. The hosting context must implement Listener. onAttach
 * checks this and onDetach clears it, and both button actions report through it. onStart reads the
 * profile with an IO scope and the lifecycle scope, and an AtomicBoolean stops a second read from
 * starting while one is pending. Leaving asks for confirmation, then disables both buttons and
 * shows a progress bar until the API callback restores them.
 */
package com.zenrania.changers.view.challenge

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.size.Scale
import com.applanga.android.Applanga
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.organization.OrganisationApi
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.shared.stockcallbacks.UpToDateProfileCallback
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class ChallengeSettingsNoTeamsFragment : Hilt_ChallengeSettingsNoTeamsFragment() {

    interface Listener {
        fun onChallengeSetupDoneClicked()
        fun afterLeaveChallenge()
    }

    private var listener: Listener? = null
    /**
     * Set to true while a profile read is pending; onStart's getAndSet starts a read only when it
     * was false, and the read callback resets it after binding.
     */
    private val refreshing = AtomicBoolean(false)

    companion object {
        fun newInstance(): ChallengeSettingsNoTeamsFragment {
            // The arguments are an empty Bundle, and nothing shown here reads them.
            val frag = ChallengeSettingsNoTeamsFragment()
            frag.arguments = Bundle()
            return frag
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTranslations()
        bindListeners()
        // Runs after loadTranslations, which makes btnSecondary visible, so the build flag decides
        // the final visibility.
        updateLeaveChallengeVisibility()
    }

    private fun updateLeaveChallengeVisibility() {
        binding!!.btnSecondary.visibility = if (BuildConfig.CAN_LEAVE_CHALLENGE) View.VISIBLE else View.GONE
    }

    override fun onStart() {
        super.onStart()
        // A start during a pending read returns here. If the callback never runs, the flag stays
        // true and later starts skip reading.
        if (refreshing.getAndSet(true)) {
            return
        }

        ReadProfile(ReadEntityCallback {
            bindData(it)
            refreshing.set(false)
        }, CoroutineScope(Dispatchers.IO), lifecycleScope, profileRepository, LastSynced, LastFailure).perform()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context that does not implement Listener throws, so the listener
        // callbacks can rely on a host being present while attached.
        if (context is ChallengeSettingsNoTeamsFragment.Listener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement ChallengeSettingsNoTeamsFragment.Listener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun bindData(profile: Profile) {
        // The read can finish after the fragment has been removed; binding is skipped then, so
        // binding is not touched when no view may exist.
        if (!isAdded) return
        with (binding!!.imgIllustration) {
            visibility = View.VISIBLE
            val url = profile.organisation.publicUrl
            val loader: ImageLoader = Coil.imageLoader(context)
            // Coil loads the public URL asynchronously into this image view and scales the image
            // to fit.
            loader.enqueue(ImageRequest.Builder(context)
                    .data(url)
                    .target(this)
                    .scale(Scale.FIT)
                    .build())
        }

    }

    private fun bindListeners() {
        binding!!.btnPrimary.setOnClickListener {
            listener?.onChallengeSetupDoneClicked()
        }
        binding!!.btnSecondary.setOnClickListener {
            val context = requireContext()
            val alertDialogBuilder = AlertDialog.Builder(
                    ContextThemeWrapper(context, R.style.AppTheme_AlertDialogStyle))
            Applanga.setTitle(alertDialogBuilder, translation.tr(R.string.leave_challenge_alert_title))
            Applanga.setMessage(alertDialogBuilder, translation.tr(R.string.leave_challenge_alert_copy))
            // set positive button: Yes message
            Applanga.setPositiveButton(alertDialogBuilder, translation.tr(R.string.action_yes)) { _, _ ->
                leaveChallenge()
            }
            // set negative button: No message
            Applanga.setNegativeButton(alertDialogBuilder, translation.tr(R.string.action_no)) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            // show alert dialog
            alertDialogBuilder.show()
        }
    }

    /**
     * Both buttons stay disabled until the leave callback runs, which blocks repeated taps. That
     * callback notifies the listener before it hides the progress bar and re-enables input.
     */
    fun leaveChallenge() {
        binding!!.progressBar.visibility = View.VISIBLE
        disableInput()
        val callback = LeaveChallengeCallback(UpToDateProfileCallback { _ ->
            listener?.afterLeaveChallenge()
            binding!!.progressBar.visibility = View.GONE
            enableInput()
        })
        OrganisationApi(AuthStorageService).leaveChallenge(callback)
    }

    private fun enableInput() {
        binding!!.btnPrimary.isEnabled = true
        binding!!.btnSecondary.isEnabled = true
    }

    private fun disableInput() {
        binding!!.btnPrimary.isEnabled = false
        binding!!.btnSecondary.isEnabled = false
    }

    private fun loadTranslations() {
        // With no activity, the method returns before touching the views, so they keep their
        // layout defaults.
        if (activity == null) return

        with (binding!!) {
            tvTitle.visibility = View.VISIBLE
            Applanga.setText(tvTitle, translation.tr(R.string.challenge_settings_empty_teams_title))

            tvDescription.visibility = View.VISIBLE
            Applanga.setText(tvDescription, translation.tr(R.string.challenge_settings_explain_empty_teams))

            btnPrimary.visibility = View.VISIBLE
            Applanga.setText(btnPrimary, translation.tr(R.string.done))

            btnSecondary.visibility = View.VISIBLE
            // Only this label goes through Utils.fromHtml, so its translation may contain HTML
            // markup.
            Applanga.setText(btnSecondary, Utils.fromHtml(translation.tr(R.string.register_detected_leave_challenge_btn)))
        }
    }

}
