/*
 * Asks the user to confirm buying an offer. The message depends on the offer type passed in the
 * arguments under OFFER_TYPE. OK calls purchase() on the OfferDetailsViewModel scoped to the host
 * activity, and Cancel only dismisses the dialog.
 */
package com.zenrania.changers.view.rewards.offerDetials

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.rewards.Offer
import com.zenrania.commonclient.service.translation.ITranslationService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PurchaseOfferConfirmationDialog : Hilt_PurchaseOfferConfirmationDialog() {
    companion object {
        const val OFFER_TYPE = "offer_type"
    }
    @Inject
    lateinit var translation: ITranslationService

    /**
     * activityViewModels gives the same OfferDetailsViewModel instance that the host activity and
     * its fragments use, so purchase() acts on their state.
     */
    private val viewModel: OfferDetailsViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())


        // If there are no arguments at all, the type falls back to TYPE_OFF_SITE. If the arguments
        // exist but lack the key, getInt returns 0 instead.
        val offerType = arguments?.getInt(OFFER_TYPE) ?: Offer.TYPE_OFF_SITE


        // Each Applanga call returns the builder, so the nesting applies the title first, then the
        // message, then OK, then Cancel.
        return Applanga.setNegativeButton(
            Applanga.setPositiveButton(
                Applanga.setMessage(
                    Applanga.setTitle(builder, R.string.climate_partner_purchase_offer_confirmation_dialog_title),
                    translation.tr(
                        when (offerType) {
                            // Only TYPE_ON_SITE gets the on-site message. Any other value,
                            // including the fallback, gets the online message.
                            Offer.TYPE_ON_SITE -> R.string.climate_partner_purchase_offer_confirmation_dialog_message
                            else -> R.string.climate_partner_purchase_online_offer_confirmation_dialog_message
                        }
                    )
                ),
                R.string.action_ok
            )
            { _, _ -> viewModel.purchase() },
            R.string.dialog_cancel
        )
        { _, _ -> }
            .create()
    }


}
