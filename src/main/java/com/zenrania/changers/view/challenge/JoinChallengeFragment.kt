/*
 * Shows a prompt where the user types an email address to join a challenge, and passes that input
 * to a JoinChallengePresenter whose decisions come back through an anonymous
 * JoinChallengePresenter.View. Edits in the field go to onCredentialsUpdated, and the two buttons
 * go to onJoinClicked and onCancelClicked. The presenter's callbacks toggle the progress bar,
 * enable or disable input, set field errors, or pass outcomes to the hosting context's Listener.
 * The steps run in a fixed order: onAttach captures the Listener, onViewCreated fills the views
 * and builds the presenter before wiring the views to it, and onActivityCreated then starts the
 * presenter.
 */
package com.zenrania.changers.view.challenge

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.View
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.TemplatePromptScreenBinding
import com.zenrania.changers.presentation.challenge.JoinChallengePresenter
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.shared.AfterTextChangedListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class JoinChallengeFragment : FragmentHelper<TemplatePromptScreenBinding>() {

    /**
     * Callbacks the host receives when the email is sent, when the user cancels, or when the
     * challenge is joined.
     */
    interface Listener {

        fun onEmailSent(email : String, img : String?)
        fun onJoinChallengeCancelled()
        fun onChallengeJoined()
    }

    /**
     * Set in onAttach and cleared in onDetach, so presenter results that arrive while detached are
     * dropped by the safe calls.
     */
    private var listener : Listener? = null
    /**
     * Assigned in initializePresenter; the view listeners and onActivityCreated read it, so they
     * must run after onViewCreated has built it.
     */
    private lateinit var presenter : JoinChallengePresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadStrings()
        initializePresenter()
        bindListeners()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter.onScreenVisible()

        binding.etField.apply {
            // Sends the field's current text once, because the watcher added in bindListeners
            // reports only later edits.
            presenter.onCredentialsUpdated(text.toString())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement Listener; any other host makes attachment fail at once.
        if (context is Listener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement ChallengeSettingsNoTeamsFragment.Listener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun loadStrings() {
        binding.let { safeBinding ->

            // Setup Text Views
            safeBinding.imgIllustration.apply {
                visibility = View.VISIBLE
                setImageResource(
                    if (BuildUtils.isRadkultur()) {
                        R.drawable.ic_join_bikers
                    } else {
                        R.drawable.ic_join_challenge
                    }
                )
            }

            safeBinding.tvTitle.apply {
                visibility = View.VISIBLE
                Applanga.setText(this, translation.tr(R.string.challenge_settings_join_challenge_explanation))
            }

            safeBinding.tvDescription.apply {
                visibility = View.VISIBLE
                Applanga.setText(this, translation.tr(R.string.join_challenge_subtitle))
            }

            // Setup Buttons
            safeBinding.btnPrimary.apply {
                visibility = View.VISIBLE
                Applanga.setText(this, translation.tr(R.string.register_join_challenge_take_part_btn))
            }

            safeBinding.btnSecondary.apply {
                visibility = View.VISIBLE
                // Unlike the other labels, this text is passed through Utils.fromHtml before it is
                // set.
                Applanga.setText(this, Utils.fromHtml(translation.tr(R.string.register_join_challenge_no_tnx)))
            }

            safeBinding.tvFooter.apply {
                visibility = View.VISIBLE
                Applanga.setText(this, translation.tr(R.string.register_disclaimer))
            }

            // Setup Edit Texts
            safeBinding.fieldContainer.apply {
                visibility = View.VISIBLE

                safeBinding.etField.apply {
                    visibility = View.VISIBLE
                    Applanga.setHint(this, translation.tr(R.string.join_challenge_company_email))
                }
            }
        }
    }

    private fun initializePresenter() {
        // The anonymous View turns presenter requests into view changes, and several of its
        // methods return early when the fragment is no longer added.
        presenter = JoinChallengePresenter(object : JoinChallengePresenter.View {

            override fun showProgressBar() {
                if (!isAdded) return
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun hideProgressBar() {
                if (!isAdded) return
                binding.progressBar.visibility = View.GONE
            }

            override fun disableInput() {
                binding.run {
                    btnPrimary.isEnabled = false
                    etField.isEnabled = false
                    btnSecondary.isEnabled = false
                }
            }

            override fun enableInput() {
                binding.run {
                    btnPrimary.isEnabled = true
                    etField.isEnabled = true
                    btnSecondary.isEnabled = true
                }
            }

            override fun clearErrors() {
                if (!isAdded) return
                binding.tvFieldLayout.error = null
            }

            override fun showConfirmationPendingDialog(email: String, img: String?) {
                // A pending email confirmation is handed to the host together with the optional
                // image value, and the fragment shows no dialog itself.
                listener?.onEmailSent(email, img)
            }

            override fun showEmptyFieldError() {
                if (!isAdded) return
                // Errors appear on the field's layout, and clearErrors resets them by setting the
                // error to null.
                binding.tvFieldLayout.error = translation.tr(R.string.profile_empty_field)
            }

            override fun showNotMatchedError() {
                if (!isAdded) return
                binding.tvFieldLayout.error = translation.tr(R.string.join_challenge_no_such_challenge_title)
            }

            override fun goToSettings() {
                listener?.onChallengeJoined()
            }

            override fun finish() {
                listener?.onJoinChallengeCancelled()
            }
        })
    }

    private fun openEmailApp() {
       activity?.let {
           ViewUtils.launchEmailApp(it)
       }
    }

    private fun bindListeners() {
        binding.let { safeBinding ->

            safeBinding.etField.addTextChangedListener(object : AfterTextChangedListener() {

                override fun afterTextChanged(s: Editable?) {
                    // A null Editable is ignored, so the presenter only ever receives real text,
                    // which may be empty.
                    s?.let {
                        presenter.onCredentialsUpdated(s.toString())
                    }
                }
            })

            safeBinding.btnPrimary.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {
                    presenter.onJoinClicked()
                }
            })

            safeBinding.btnSecondary.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {
                    presenter.onCancelClicked()
                }
            })
        }
    }
}
