/*
 * Shows a prompt that offers the user alternative transport types to the one requested, one image
 * button per candidate, or a link to discard the journey. onViewCreated runs its steps in a fixed
 * order: it decodes the type codes from the arguments, builds the buttons, sets the copy for the
 * requested type, wires the discard actions, and finally applies the Radkultur-only layout. Each
 * choice is reported to the Listener, and then the dialog dismisses itself.
 */
package com.zenrania.changers.view.manualtracking.prompts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.DialogHoustonpromptBinding
import com.zenrania.changers.domain.model.tracking.TransactionType
import com.zenrania.changers.domain.model.tracking.TransactionType.*
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.commonclient.shared.removeSelf

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HoustonPromptFragment : Hilt_HoustonPromptFragment() {

    /**
     * Set in loadArgs, and fromCode is force-unwrapped there, so an unknown requested code throws.
     */
    private lateinit var requestedActivity: TransactionType
    private lateinit var possibilities: List<TransactionType>
    private lateinit var binding: DialogHoustonpromptBinding

    /**
     * Kept only in memory, not in the arguments, so a recreated fragment has no listener and its
     * buttons only dismiss.
     */
    private var listener: Listener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogHoustonpromptBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run first because the next two steps read lateinit fields. If there are no
        // arguments, those fields stay uninitialised and the later reads throw.
        loadArgs()
        populatePossibilities()
        loadText()
        setListeners()
        // Runs last so that it can override the text and visibility set by the earlier steps.
        updateViewForNoHouston()
    }

    private fun updateViewForNoHouston() {
        // In Radkultur builds the type buttons and the link are hidden, and a single acknowledge
        // button discards the journey instead.
        if(BuildUtils.isRadkultur()) {
            Applanga.setText(binding.promptHustonText, translation.tr(R.string.houston_no_check_copy))
            binding.promptHustonLink.visibility = View.GONE
            binding.promptHoustonUnderstood.visibility = View.VISIBLE
            Applanga.setText(binding.promptHoustonUnderstood, translation.tr(R.string.houston_no_check_button_text))
            binding.promptHustonButtonsLayout.visibility = View.GONE
            binding.promptHustonImage.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.prompt_recovered_journey
                )
            )
            binding.promptHoustonUnderstood.setOnClickListener {
                listener?.onDiscardJourneySelected()
                dismiss()
            }
        }
    }

    private fun populatePossibilities() {
        val context = context ?: return

        // Drops a more specific type when its general one is also offered. For example, [WALKING,
        // RUNNING, CAR] gives buttons for WALKING and CAR only, while RUNNING on its own is kept
        // and shows the walking image.
        possibilities
            .filter { !(it == ACTIVITY_RUNNING && possibilities.contains(ACTIVITY_WALKING)) }
            .filter { !(it == ACTIVITY_LONG_DISTANCE_PUBLIC_TRANSPORT && possibilities.contains(ACTIVITY_PUBLIC_TRANSPORT)) }
            .forEach {
                val imageView = ImageView(context)
                imageView.apply {
                    setOnClickListener { _ ->
                        listener?.onActivityTypeSelected(it)
                        dismiss()
                    }
                    // A width of 0 with weight 1 makes the buttons share the row equally, so three
                    // buttons each take a third.
                    layoutParams = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    ).apply { weight = 1f }
                }
                val drawableRes = when (it) {
                    ACTIVITY_WALKING -> R.drawable.houston_walking
                    ACTIVITY_RUNNING -> R.drawable.houston_walking
                    ACTIVITY_CAR -> R.drawable.houston_car
                    ACTIVITY_AIRPLANE -> R.drawable.houston_plane
                    ACTIVITY_CYCLING -> R.drawable.huoston_bike
                    ACTIVITY_PUBLIC_TRANSPORT -> R.drawable.houston_pt
                    ACTIVITY_LONG_DISTANCE_PUBLIC_TRANSPORT -> R.drawable.houston_pt
                    else -> 0
                }
                imageView.setImageDrawable(ContextCompat.getDrawable(context, drawableRes))
                imageView.removeSelf()
                binding.promptHustonButtonsLayout.addView(imageView)
            }
    }

    private fun loadArgs() {
        val args = arguments ?: return
        requestedActivity = TransactionType.fromCode(args.getInt(REQUESTED_ACTIVITY))!!
        // Unknown codes are dropped by mapNotNull, and a missing array gives an empty list, which
        // means no buttons are shown.
        possibilities = args.getIntArray(POSSIBILITIES)?.asList()?.mapNotNull { TransactionType.fromCode(it) }.orEmpty()
    }

    private fun loadText() {
        Applanga.setText(binding.promptHustonTitle, translation.tr(R.string.prompt_track_houston))
        // The else branch covers the airplane type and any other type not listed.
        val copy = when (requestedActivity) {
            ACTIVITY_WALKING, ACTIVITY_RUNNING -> R.string.not_walking
            ACTIVITY_CYCLING -> R.string.not_on_a_bike
            ACTIVITY_PUBLIC_TRANSPORT, ACTIVITY_LONG_DISTANCE_PUBLIC_TRANSPORT -> R.string.not_on_public
            ACTIVITY_CAR -> R.string.not_on_a_car
            else -> R.string.not_on_a_plane
        }
        Applanga.setText(binding.promptHustonText, translation.tr(copy))
        Applanga.setText(binding.promptHustonLink, translation.tr(R.string.discard_the_journey))
    }

    private fun setListeners() {
        binding.promptHustonCloseButton.apply {
            // INVISIBLE hides the button but still keeps its space in the layout.
            visibility = View.INVISIBLE
            setOnClickListener {
                listener?.onDiscardJourneySelected()
                dismiss()
            }
        }
        binding.promptHustonLink.setOnClickListener {
            listener?.onDiscardJourneySelected()
            dismiss()
        }

    }

    /**
     * Returns this, so it can be chained, as in newInstance(type, list).withListener(l).
     */
    fun withListener(l: Listener?) = apply { this.listener = l }

    companion object {

        const val POSSIBILITIES = "possibilities"
        const val REQUESTED_ACTIVITY = "requested_activity"

        fun newInstance(
            requestedActivity: TransactionType,
            possibilities: List<TransactionType>
        ) = HoustonPromptFragment().apply {
            // The types are stored as int codes so they fit in the Bundle, and loadArgs decodes
            // them again with fromCode.
            arguments = bundleOf(
                POSSIBILITIES to possibilities.map { it.code }.toIntArray(),
                REQUESTED_ACTIVITY to requestedActivity.code
            )
        }
    }

    /**
     * Each callback is followed right away by dismiss() in the click handlers.
     */
    interface Listener {
        fun onActivityTypeSelected(activityType: TransactionType)
        fun onDiscardJourneySelected()
    }
}
