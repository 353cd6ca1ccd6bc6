/*
 * Presents two opt-in checkboxes and hands their states back to the hosting activity as an
 * activity result. Labels are set through Applanga from translated strings parsed as HTML. The
 * always-accept checkbox is seeded from a settings object, which is restored from the saved bundle
 * or, when absent, fetched from the server. The fetched value is kept in a field so that
 * onSaveInstanceState can persist it and a recreated fragment skips the request. Confirm returns
 * RESULT_OK with both flags, close returns RESULT_CANCELED, and both finish the activity; the
 * binding is assigned in onCreateView, before onActivityCreated calls showSettings.
 */
package com.zenrania.changers.view.undefinedjourneys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.web.tracking.ITrackingApi
import com.zenrania.changers.databinding.UndefinedJourneySettingsFragmentBinding
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.tracking.TrackingApi
import com.zenrania.changers.view.shared.FontCreatorImpl
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UndefinedJourneySettingsFragment : Hilt_UndefinedJourneySettingsFragment() {

    private lateinit var binding: UndefinedJourneySettingsFragmentBinding
    /**
     * Built once per fragment instance from AuthStorageService and used only for the settings
     * request in showSettings.
     */
    private val trackingApi = TrackingApi(AuthStorageService)
    /**
     * Stays null until it is restored from saved state or loaded from the server; showSettings
     * treats null as the signal to start a request.
     */
    private var settings: ITrackingApi.SolvaRenSettings? = null

    companion object {
        fun newInstance(): UndefinedJourneySettingsFragment {
            return UndefinedJourneySettingsFragment()
        }

        /**
         * Bundle key under which the define flag survives recreation.
         */
        private const val DEFINE = "DEFINE"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UndefinedJourneySettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Applanga.setText(binding.undefinedSettingsAcceptAllTitle, translateHtml(R.string.undefinedsettings_acceptall_title))
        Applanga.setText(binding.undefinedSettingsAcceptAllCheckBox, translateHtml(R.string.undefinedsettings_acceptall_checkbox))
        Applanga.setText(binding.undefinedSettingsAutoDefineTitle, translateHtml(R.string.undefinedsettings_autodefine_title))
        Applanga.setText(binding.undefinedAlwaysAcceptCheckBox, translateHtml(R.string.undefinedsettings_autodefine_checkbox))
        Applanga.setText(binding.undefinedConfirmButton, translateHtml(R.string.misc_prompt_confirm))

        for (box in arrayOf(binding.undefinedSettingsAcceptAllCheckBox, binding.undefinedAlwaysAcceptCheckBox)) {
            box.typeface = FontCreatorImpl.regular
        }

        binding.undefinedCloseButton.setOnClickListener {
            activity?.setResult(Activity.RESULT_CANCELED)
            activity?.finish()
        }
        binding.undefinedConfirmButton.setOnClickListener {
            // The result is set only while an activity is attached; when activity is null, the
            // finish below is skipped as well.
            activity?.also {
                val intent = Intent().apply {
                    putExtra(UndefinedListActivity.UNDEFINED_SETTINGS_ACCEPT_ALL, binding.undefinedSettingsAcceptAllCheckBox.isChecked)
                    putExtra(UndefinedListActivity.UNDEFINED_SETTINGS_ALWAYS_ACCEPT, binding.undefinedAlwaysAcceptCheckBox.isChecked)
                }
                it.setResult(Activity.RESULT_OK, intent)
            }
            activity?.finish()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Example: a bundle holding DEFINE=true yields settings with define true, so showSettings
        // checks the box without a network call. A bundle without the key, or no bundle at all,
        // leaves settings null and triggers the load.
        savedInstanceState?.also {
            if (it.containsKey(DEFINE)) {
                settings = ITrackingApi.SolvaRenSettings(it.getBoolean(DEFINE))
            }
        }
        showSettings()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When settings are known, define is saved under DEFINE.
        // Otherwise nothing is saved for this pass.
        settings?.let {
            outState.putBoolean(DEFINE, it.define)
        }
    }

    private fun showSettings() {
        // When settings are known, define is pushed into the checkbox.
        // Otherwise a server load starts.
        settings?.let {
            binding.undefinedAlwaysAcceptCheckBox.isChecked = it.define
        }?:run {
            // No settings known yet: load them from the server
            trackingApi.solvaRenListSettings(object : BaseCallback<ITrackingApi.SolvaRenSettings>() {
                override fun onSuccess(result: ITrackingApi.SolvaRenSettings) {
                    // The response can arrive after the fragment has been detached, so the result
                    // is dropped then and settings stays null.
                    if(!isAdded) { return }
                    settings = result
                    binding.undefinedAlwaysAcceptCheckBox.isChecked = result.define
                }
            })
        }
    }

    /**
     * Looks up the string through translation.tr and converts its HTML markup to a Spanned so the
     * labels keep their formatting.
     */
    private fun translateHtml(id: Int) : Spanned {
        return Utils.fromHtml(translation.tr(id))
    }
}
