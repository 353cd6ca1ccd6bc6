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
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.BaseBottomSheetDialogFragment

class PickMobilityTypeBottomSheet : BaseBottomSheetDialogFragment() {

    private var binding: BottomSheetPickMobilityTypeBinding? = null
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
        // Keeps the radio buttons in step with the view model. A code with no button here leaves
        // every button unchecked.
        viewModel.mobilityType.observe(viewLifecycleOwner) { type ->

            // Types 3 and 4 are both shown as public transport
            val showPublicTransport = listOf(3, 4).contains(type)

            binding?.run {
                mobilityTypeWalkingRadioButton.isChecked = type == 10
                mobilityTypeCyclingRadioButton.isChecked = type == 2
                mobilityTypePublicTransportRadioButton.isChecked = showPublicTransport
                mobilityTypeCarRadioButton.isChecked = type == 6
            }
        }

        binding?.run {
            // An id not in the map, such as -1 when the group is cleared, is stored as 6, the car
            // code.
            pickMobilityTypeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                viewModel.setSelectedMobilityType(
                    radioButtonsIdsAndMobilityTypes[checkedId]
                        ?: 6
                )
            }
            pickMobilityTypeConfirmButton.setOnClickListener {
                // The value is whatever the view model holds and may be null if nothing was ever
                // set.
                setFragmentResult(
                    MOBILITY_TYPE, bundleOf(
                        MOBILITY_TYPE to viewModel.mobilityType.value
                    )
                )

                dismissAllowingStateLoss()
            }
            // Cancel sends no result, so the listener receives nothing.
            pickMobilityTypeCancelButton.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    private fun setupStrings() = with(translation) {
        binding?.apply {
            // Arguments without TEXT_RES make getInt return 0.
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
        const val TEXT_RES = "TEXT_RES"
        const val MOBILITY_TYPE = "MOBILITY_TYPE"

        /**
         * The codes must match the checks in the observer. Public transport always stores 3,
         * although the observer also checks it for 4.
         */
        private val radioButtonsIdsAndMobilityTypes = mapOf(
            R.id.mobility_type_walking_radioButton to 10,
            R.id.mobility_type_cycling_radioButton to 2,
            R.id.mobility_type_public_transport_radio_button to 3,
            R.id.mobility_type_car_radioButton to 6
        )
    }
}
