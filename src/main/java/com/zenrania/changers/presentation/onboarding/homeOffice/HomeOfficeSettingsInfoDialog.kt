/*
 * Dialog that shows one of two organisation-provided HTML info texts in a web view, chosen by an
 * integer argument. Each non-null profile emission reloads the web view with the selected text
 * completed by ViewUtils.completeHtmlFrom. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.zenrania.changers.presentation.onboarding.homeOffice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.zenrania.changers.data.viewmodel.ProfileViewModel
import com.zenrania.changers.databinding.DialogHomeOfficeInfoBinding
import com.zenrania.changers.view.shared.ViewUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HomeOfficeSettingsInfoDialog : DialogFragment() {
    private var _binding: DialogHomeOfficeInfoBinding? = null
    /**
     * Throws if read outside the view's lifetime.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to this dialog, not shared with the activity.
     */
    private val profileViewModel: ProfileViewModel by viewModels()

    companion object {
        // Argument key whose value is FOOTPRINT_INFO or COMMUTE_INFO.
        const val INFO_TEXT = "INFO_TEXT"
        const val FOOTPRINT_INFO = 1
        const val COMMUTE_INFO = 2
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogHomeOfficeInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner stops updates once the view and its binding are gone.
        profileViewModel.profile.observe(viewLifecycleOwner){
            it?.let {
                // Any value other than FOOTPRINT_INFO selects the commute text. For example, 2
                // selects it, and missing arguments also select it because getInt yields 0.
                val html = if(arguments?.getInt(INFO_TEXT) == FOOTPRINT_INFO) it.organisation.homeOfficeCalculationInfoText else it.organisation.homeOfficeCalculationCommuteInfoText

                // Loads the HTML with no base or history URL.
                binding.homeOfficeSettingsInfoWebView.loadDataWithBaseURL(
                    null,
                    ViewUtils.completeHtmlFrom(html),
                    "text/html",
                    "utf-8",
                    null
                )
            }
        }

        binding.homeOfficeInfoDialogClose.setOnClickListener { dismissAllowingStateLoss() }
    }

}
