/*
 * Bottom sheet for choosing one mobility type from four radio buttons. The choice lives in a view
 * model: its observer checks the matching button, and the radio group listener maps the checked
 * button back to a type and stores it. Confirm sends the stored type to the caller as a fragment
 * result and closes the sheet; cancel closes it without sending anything.
 */
package com.zenrania.changers.presentation.onboarding.homeOffice.pickMobility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.BottomSheetPickMobilityTypeBinding
import com.zenrania.changers.presentation.onboarding.homeOffice.util.MobilityType
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.BaseBottomSheetDialogFragment

class PickMobilityTypeBottomSheet : BaseBottomSheetDialogFragment() {

    private var binding: BottomSheetPickMobilityTypeBinding? = null
    /**
     * Scoped to this sheet, so the selection survives a configuration change while the sheet is
     * open.
     */
    private val viewModel by viewModels<PickMobilityViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetPickMobilityTypeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupStrings()
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. For example,
        // CYCLING checks only the cycling button, and LONG_DISTANCE_PUBLIC_TRANSPORT checks the
        // public transport button.
        viewModel.mobilityType.observe(viewLifecycleOwner) { type ->

            // Public transport and long-distance public transport are both shown as public transport
            val showPublicTransport = listOf(MobilityType.PUBLIC_TRANSPORT, MobilityType.LONG_DISTANCE_PUBLIC_TRANSPORT).contains(type)

            binding?.run {
                mobilityTypeWalkingRadioButton.isChecked = type == MobilityType.WALKING
                mobilityTypeCyclingRadioButton.isChecked = type == MobilityType.CYCLING
                mobilityTypePublicTransportRadioButton.isChecked = showPublicTransport
                mobilityTypeCarRadioButton.isChecked = type == MobilityType.CAR
            }
        }

        binding?.run {
            // An id not in the map, such as -1 when the group is cleared, is stored as the car code.
            pickMobilityTypeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                viewModel.setSelectedMobilityType(
                    radioButtonsIdsAndMobilityTypes[checkedId]
                        ?: MobilityType.CAR
                )
            }
            pickMobilityTypeConfirmButton.setOnClickListener {
                // The result goes out under the request key MOBILITY_TYPE. It carries the view
                // model's current value in a bundle, under the same key, so the caller must listen
                // on that key.
                setFragmentResult(
                    MOBILITY_TYPE, bundleOf(
                        MOBILITY_TYPE to viewModel.mobilityType.value
                    )
                )

                dismissAllowingStateLoss()
            }
            // Cancel sends no fragment result, so the caller's listener is not called.
            pickMobilityTypeCancelButton.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    private fun setupStrings() = with(translation) {
        binding?.apply {
            // The title is set only when arguments exist. It reads the string resource id stored
            // under TEXT_RES.
            arguments?.let { args ->
                val titleResource = args.getInt(TEXT_RES)
                Applanga.setText(pickMobilityTypeTitleTextView, tr(titleResource))
            }
            Applanga.setText(pickMobilityTypeConfirmButton, tr(R.string.misc_prompt_confirm))
            Applanga.setText(
                pickMobilityTypeCancelButton,
                Utils.fromHtml(tr(R.string.pick_mobility_type_bottom_sheet_cancel))
            )
        }
    }

    companion object {
        /**
         * Argument key under which the caller passes the title string resource id.
         */
        const val TEXT_RES = "TEXT_RES"
        /**
         * Used both as the fragment result request key and as the key of the type inside the
         * result bundle.
         */
        const val MOBILITY_TYPE = "MOBILITY_TYPE"

        /**
         * The codes must match the checks in the observer. Public transport always stores
         * PUBLIC_TRANSPORT, although the observer also checks it for LONG_DISTANCE_PUBLIC_TRANSPORT.
         */
        private val radioButtonsIdsAndMobilityTypes = mapOf(
            R.id.mobility_type_walking_radioButton to MobilityType.WALKING,
            R.id.mobility_type_cycling_radioButton to MobilityType.CYCLING,
            R.id.mobility_type_public_transport_radio_button to MobilityType.PUBLIC_TRANSPORT,
            R.id.mobility_type_car_radioButton to MobilityType.CAR
        )
    }
}
