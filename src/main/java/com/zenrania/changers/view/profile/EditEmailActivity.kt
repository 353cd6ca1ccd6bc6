/*
 * Shows a prompt screen where the user types a new email address and submits it as a profile
 * update. onCreate inflates the shared prompt template, fills its texts from translations, then
 * starts an asynchronous profile read whose callback stores the result in profile. Sending needs a
 * non-blank entry and an already loaded profile, because the request is keyed by profile.user.id.
 * A successful update replaces the screen content with the email-sent fragment, while any error
 * marks the input field.
 */
package com.zenrania.changers.view.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.data.web.user.IUserApi
import com.zenrania.changers.databinding.TemplatePromptScreenBinding
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.user.UserApi
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.login.ResetEmailSentFragment
import com.zenrania.commonclient.shared.Utils

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class EditEmailActivity: Hilt_EditEmailActivity() {
    override fun getStatusBarClass() = ".prompt"
    private lateinit var binding: TemplatePromptScreenBinding
    /**
     * Set only by the readProfile callback; until it arrives, validateAndSend does nothing for a
     * non-blank entry, so a tap made before the read finishes sends no request and shows nothing.
     */
    internal lateinit var profile: Profile
    private val userApi = UserApi(AuthStorageService)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TemplatePromptScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        readProfile()
    }

    private fun readProfile() {
        // ReadProfile gets both an IO scope and lifecycleScope along with the repository and the
        // sync markers; the callback here only assigns profile.
        ReadProfile(ReadEntityCallback { profile = it },
                CoroutineScope(Dispatchers.IO),
                lifecycleScope, profileRepository, LastSynced, LastFailure
        ).perform()
    }

    internal fun validateAndSend(newEmail: String) {
        // Blank covers empty and whitespace-only text, so an entry of "  " shows the empty-field
        // error and sends nothing.
        if (newEmail.isBlank()) {
            binding
                    .tvFieldLayout
                    .setError(translation.tr(R.string.profile_empty_field))
        } else if (::profile.isInitialized) {
            userApi.saveProfile(object : BaseCallback<Profile.User>() {
                override fun onSuccess(result: Profile.User) {
                    transitionToEmailSentActivity()
                }

                // Every error, whatever its status code, gets the same invalid-email message.
                override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
                    binding
                            .tvFieldLayout
                            .setError(translation.tr(R.string.register_email_invalid))
                    return true
                }
            }, profile.user.id, IUserApi.UpdateProfileRequestData(email = newEmail))
        }
    }

    private fun transitionToEmailSentActivity() {
        // The template's own views are cleared first, so the fragment placed into the same
        // container becomes the only content. commitAllowingStateLoss lets the commit go through
        // even if the success callback arrives after the activity saved its state.
        binding.rootViewContainer.removeAllViews()
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_view_container,
                        ResetEmailSentFragment.newInstance(ResetEmailSentFragment.Type.CHANGE_EMAIL))
                .commitAllowingStateLoss()
    }

    private fun initViews() {
        binding.apply {
            tvTitle.apply {
                visibility = View.VISIBLE
                text = translation.tr(R.string.edit_email_title)
            }
            tvDescription.apply {
                visibility = View.VISIBLE
                text = Utils.fromHtml(translation.tr(R.string.rest_email_message))
            }
            fieldContainer.visibility = View.VISIBLE
            etField.hint = translation.tr(R.string.email_sample)
            tvFieldLabel.text = translation.tr(R.string.new_email)
            btnPrimary.apply {
                visibility = View.VISIBLE
                text = translation.tr(R.string.onboard_reset_password_send)
                setOnClickListener {
                    // The raw text is passed untrimmed; the only check before sending is for
                    // blankness.
                    validateAndSend(etField.text.toString())
                }
            }
            btnSecondary.apply {
                visibility = View.VISIBLE
                text = Utils.fromHtml(translation.tr(R.string.action_cancel))
                setOnClickListener {
                    finish()
                }
            }
            btnClose.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    finish()
                }
            }
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context with Applanga before the activity uses it.
        super.attachBaseContext(Applanga.wrap(newBase))
    }

    companion object {
        /**
         * The intent carries no extras, because the profile is read when the screen is created.
         */
        fun newIntent(context: Context) =
                Intent(context, EditEmailActivity::class.java)
    }
}
