/*
 * Fills a screen that explains how to grant location permission, setting each text through
 * Applanga from the inherited translation object. The first step's text embeds the app name and is
 * rendered from HTML. Tapping that step opens the system app-details settings page for this
 * package, where the user can change the permission.
 */
package com.zenrania.changers.view.shared

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.FragmentLocationPermissionInfoBinding
import com.zenrania.commonclient.shared.Utils

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LocationPermissionInfoFragment: Hilt_LocationPermissionInfoFragment() {

    companion object {
        protected const val TAG = "LocationPermissionInfoFragment"
    }

    private lateinit var binding: FragmentLocationPermissionInfoBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is assigned here and read in onViewCreated, so it cannot be used before
        // onCreateView has run.
        binding = FragmentLocationPermissionInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Applanga.setText(binding.fragmentLocationPermissionInfoTitle, translation.tr(R.string.locationInfoTitle))
        Applanga.setText(binding.fragmentLocationPermissionInfoIntro, translation.tr(R.string.locationInfoIntroduction))
        Applanga.setText(binding.fragmentLocationPermissionInfoHowToLabel, translation.tr(R.string.locationInfoSteps))
        Applanga.setText(binding.fragmentLocationPermissionsStep2TextView, translation.tr(R.string.locationInfoStep2))
        Applanga.setText(binding.fragmentLocationPermissionsStep3TextView, translation.tr(R.string.locationInfoStep3))

        val html: CharSequence = Utils.fromHtml(
            translation.tr(R.string.locationInfoStep1, translation.tr(R.string.app_name))
        )
        Applanga.setText(binding.fragmentLocationPermissionsStep1TextView, html)

        binding.fragmentLocationPermissionsStep1TextView.setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A URI with the package scheme and this app's package name tells the settings screen
            // which app's details page to open.
            val uri = Uri.fromParts("package", activity?.packageName, null)
            intent.setData(uri)
            startActivity(intent)
        }
    }
}
