/*
 * Shows a prompt saying that a third-party tracking source has been disconnected. It offers a
 * button to the settings screen and two ways to simply dismiss it. newInstance stores the source's
 * integer code in the arguments, then onCreateView inflates the layout and loadArgs turns that
 * code back into trackingSource. onViewCreated then fills in the icon and texts and wires the
 * buttons. trackingSource is lateinit, so it must be read from the arguments before bindData runs,
 * and this order of lifecycle calls ensures that.
 */
package com.zenrania.changers.view.thirdparty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.view.customviews.StyleableButton
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.zenrania.changers.view.customviews.StyleableTextView
import com.zenrania.changers.view.settings.MoreScreenParentFragment
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ReconnectThirdPartyPrompt: Hilt_ReconnectThirdPartyPrompt() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_reconnectthirdparty, container)
        // Runs before onViewCreated, so trackingSource is already set when bindData reads it.
        loadArgs()
        return view
    }

    private fun loadArgs() {
        // requireArguments throws when the fragment was created without newInstance, since no
        // Bundle is set in that case.
        trackingSource = TrackingSource.fromCode(requireArguments().getInt(TRACKING_SOURCE))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindData()
        bindListeners()
    }

    private fun bindListeners() {
        // The link and the close button only dismiss the prompt; only the accept button navigates
        // anywhere.
        requireView().findViewById<StyleableButton>(R.id.prompt_reconnectThirdPartySaved_link)
            .setOnClickListener { dismiss() }
        requireView().findViewById<StyleableImageButton>(R.id.prompt_reconnectThirdPartySaved_closeButton)
            .setOnClickListener { dismiss() }
        requireView().findViewById<StyleableButton>(R.id.prompt_reconnectThirdPartySaved_acceptButton)
            .setOnClickListener {
                dismiss()
                // If the fragment is no longer attached, activity is null and the whole call is
                // skipped, so nothing is started.
                activity?.startActivity(activity?.let { MoreScreenParentFragment.newIntent(it, true) })
            }
    }

    private fun bindData() {
        requireView().findViewById<AppCompatImageView>(R.id.prompt_reconnectThirdPartySaved_thirdpartyIcon).also {
            context?.let { con ->
                when (trackingSource) {
                    TrackingSource.FITBIT -> R.drawable.fitbiticon
                    TrackingSource.MISFIT -> R.drawable.ic_misfit
                    TrackingSource.GARMIN -> R.drawable.ic_garmin
                    else -> return
                }.let { res ->
                    it.setImageDrawable(ContextCompat.getDrawable(con, res))
                }
                // Texts are replaced only when the source has a name resource; the title puts the
                // translated source name into the disconnected-dialog title string.
                ViewUtils.nameResFor(trackingSource)?.let { nameRes ->
                    requireView().findViewById<StyleableTextView>(R.id.prompt_reconnectThirdPartySaved_title)
                        .also { title -> Applanga.setText(title, translation.tr(R.string.s_disconnected_dialog_title, translation.tr(nameRes))) }
                    requireView().findViewById<StyleableButton>(R.id.prompt_reconnectThirdPartySaved_acceptButton)
                        .also { acceptButton -> Applanga.setText(acceptButton, translation.tr(R.string.go_to_settings)) }
                    requireView().findViewById<StyleableTextView>(R.id.prompt_reconnectThirdPartySaved_messageLine1)
                        .also { message -> Applanga.setText(message, translation.tr(R.string.disconnected_dialog_message)) }
                    requireView().findViewById<StyleableButton>(R.id.prompt_reconnectThirdPartySaved_link)
                        .also { link -> Applanga.setText(link, Utils.fromHtml(translation.tr(R.string.thanks_not_now))) }
                }
            }
        }
    }

    /**
     * Assigned in loadArgs from the integer code in the arguments.
     */
    private lateinit var trackingSource: TrackingSource

    companion object {

        private const val TRACKING_SOURCE = "tracking_source"

        fun newInstance(source: TrackingSource): ReconnectThirdPartyPrompt =
            ReconnectThirdPartyPrompt().also {
                // Only the enum's code goes into the Bundle, and loadArgs maps it back with
                // TrackingSource.fromCode.
                it.arguments = Bundle().apply { putInt(TRACKING_SOURCE, source.code) }
            }

    }

}
