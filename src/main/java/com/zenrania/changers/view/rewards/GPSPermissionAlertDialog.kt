/*
 * Explains why location access is needed and lets the user start the permission request. The
 * title, message and dismiss label come from the translation service as text, while the positive
 * label is passed as a resource id. The positive button forwards to
 * RewardsViewModel.askForGPSPermission, and the dismiss button only closes the dialog.
 */
package com.zenrania.changers.view.rewards

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.commonclient.service.translation.ITranslationService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class GPSPermissionAlertDialog: Hilt_GPSPermissionAlertDialog() {

    @Inject
    lateinit var translation : ITranslationService
    /**
     * The view model is scoped to the parent fragment, so this dialog shares its instance and
     * state with that fragment. For that reason it must be shown as a child fragment, because
     * requireParentFragment throws otherwise.
     */
    private val viewModel: RewardsViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val title = translation.tr(R.string.climate_partner_location_permission_alert_title)
        val messageText = translation.tr(R.string.climate_partner_location_permission_alert_message)
        val dismissButtonText = translation.tr(R.string.climate_partner_location_permission_alert_negative_button)

        Applanga.setNegativeButton(
            Applanga.setPositiveButton(
                Applanga.setMessage(Applanga.setTitle(builder, title), messageText),
                R.string.climate_partner_location_permission_alert_positive_button
            ) { _, _ ->
                viewModel.askForGPSPermission()
            },
            dismissButtonText
        ) { _, _ -> }
        return builder.create()
    }
}
