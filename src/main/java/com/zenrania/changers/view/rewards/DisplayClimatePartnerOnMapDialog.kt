/*
 * Asks the user to confirm before opening a map search for a point passed in the fragment
 * arguments under LATITUDE_KEY and LONGITUDE_KEY. The Applanga setters are nested because each one
 * returns the builder for the next call. OK builds a Google Maps search URL and starts an
 * ACTION_VIEW intent for it, while Cancel only closes the dialog.
 */
package com.zenrania.changers.view.rewards

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.applanga.android.Applanga
import com.zenrania.changers.R

class DisplayClimatePartnerOnMapDialog : DialogFragment() {
    companion object {
        const val LATITUDE_KEY = "latitude"
        const val LONGITUDE_KEY = "longitude"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        Applanga.setNegativeButton(
            Applanga.setPositiveButton(
                Applanga.setMessage(builder, R.string.climate_partner_display_climate_partner_on_the_map_confirmation),
                R.string.action_ok
            ) { dialog, _ ->
                val latitude = arguments?.getDouble(LATITUDE_KEY)
                val longitude = arguments?.getDouble(LONGITUDE_KEY)
                // Latitude and longitude are joined by an encoded comma, so 52.5 and 13.4 give
                // query=52.5%2C13.4.
                val gmmIntentUri = Uri.parse("https://www.google.com/maps/search/?api=1&query=${latitude}%2C${longitude}")
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                startActivity(mapIntent)
            },
            R.string.dialog_cancel
        ) { dialog, _ -> }

        return builder.create()
    }
}
