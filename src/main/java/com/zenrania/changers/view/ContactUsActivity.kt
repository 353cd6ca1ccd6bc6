/*
 * Runs a contact form screen that checks three text fields, gathers device and tracking
 * diagnostics, and submits both through SubmitContactUsInfo. onCreate inflates the binding, sets
 * up the toolbar and translated labels, and wires the send button. It then starts fetchProfile,
 * whose result fills in email and name only where the user has not typed anything yet. The
 * progress view titleAndWebProgress is shared: a submission shows it, and the success callback,
 * the error callback and bindData each hide it. Before any of this, attachBaseContext hands the
 * base context to Applanga.wrap.
 */
package com.zenrania.changers.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.prompts.PromptsWebApi
import com.zenrania.changers.databinding.ActivityContactUsBinding
import com.zenrania.changers.domain.model.profile.ContactUs
import com.zenrania.changers.domain.model.profile.DebugInfo
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.tracking.TrackingSource
import com.zenrania.changers.domain.usecase.notification.SubmitContactUsInfo
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.changers.view.shared.showCustomToast
import de.solvaren.tracker.SolvaRen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.util.Locale

class ContactUsActivity : BaseActivityAuto() {

    /**
     * Stays null until onCreate inflates the layout. Later code reaches it through safe calls, so
     * while it is null those UI updates do nothing.
     */
    var binding: com.zenrania.changers.databinding.ActivityContactUsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactUsBinding.inflate(layoutInflater)
        // The binding was assigned on the line above, so the non-null assertion cannot throw here.
        setContentView(binding!!.root)

        setupToolbar()
        val drawable = ViewUtils.navUpArrow(this)
        // navUpArrow can return null, and in that case setUpAs is not called.
        if (drawable != null) {
            setUpAs(drawable)
        }
        val toolbarTitle: AppCompatTextView =
            findViewById<AppCompatTextView>(com.zenrania.changers.psd.R.id.toolbar_title)
        Applanga.setText(
            toolbarTitle,
            translation.tr(R.string.contact_us_form_title)
        )
        loadTranslations()
        // Checks run in the order email, name, message and stop at the first empty field, so one
        // tap marks only one error. For example, with both email and name empty, only the email
        // field gets its error.
        binding?.btnContactUs?.setOnClickListener {
            if (binding?.emailTxt?.text.isNullOrEmpty()) {
                binding?.email?.error = translation.tr(R.string.contact_us_form_email_error)
                return@setOnClickListener
            }
            if (binding?.nameTxt?.text.isNullOrEmpty()) {
                binding?.name?.error = translation.tr(R.string.contact_us_form_name_error)
                return@setOnClickListener
            }
            if (binding?.msgTxt?.text.isNullOrEmpty()) {
                binding?.message?.error = translation.tr(R.string.contact_us_form_message_error)
                return@setOnClickListener
            }

            // Gather debug info
            val powerSaverMode: Boolean = getPowerSaverMode()
            val powerOptimizationEnabled: Boolean = getBatteryOptimizationStatus()
            val deviceModel: String =
                "${android.os.Build.MANUFACTURER.uppercase(Locale.ROOT)} ${android.os.Build.MODEL}"
            // Asks the tracking library whether recording is active at the moment the button is
            // pressed.
            val isTracking: Boolean = SolvaRen.getInstance().isTrackingActive()
            val gpsPermission: String = getGpsPermissionStatus()
            val autoTracking: Boolean = getAutoTrackingStatus()
            val clientVersion: String = BuildConfig.VERSION_NAME
            // The REST API level is a fixed string, not read at runtime.
            val restApiLevel: String = "6.1.1"
            val androidApiLevel: String = android.os.Build.VERSION.SDK_INT.toString()

            // The arguments are positional, so their order must match DebugInfo's constructor. The
            // sixth argument is always the constant false.
            val dbg = DebugInfo(
                powerSaverMode,
                powerOptimizationEnabled,
                deviceModel,
                isTracking,
                gpsPermission,
                false,
                autoTracking,
                clientVersion,
                restApiLevel,
                androidApiLevel
            )
            // Name, email and message are passed by position, and the diagnostics are passed by
            // name.
            val us = ContactUs(
                binding?.nameTxt?.text.toString(),
                binding?.emailTxt?.text.toString(),
                binding?.msgTxt?.text.toString(),
                debugInfo = dbg
            )
            // Shown before the request starts. onSuccess and onError hide it again.
            binding?.titleAndWebProgress?.visibility = View.VISIBLE
            // The use case receives the callback, an IO scope, the activity's lifecycleScope, the
            // payload and a PromptsWebApi built on WebClient.forSst and AuthStorageService.
            // perform() starts the submission.
            SubmitContactUsInfo(
                object : SubmitContactUsInfo.Callback {
                    override fun onSuccess() {
                        binding?.titleAndWebProgress?.visibility = View.GONE
                        // The success toast is shown only while the binding exists, and it stays
                        // up for 5000 ms.
                        binding?.let { mBinding ->
                            showCustomToast(
                                mBinding.root,
                                this@ContactUsActivity,
                                translation
                                    .tr(R.string.contact_us_success_message),
                                5000L
                            )
                        }
                    }

                    override fun onError(t: Throwable) {
                        binding?.titleAndWebProgress?.visibility = View.GONE
                        // Shows the throwable's localized message as a short toast. The message
                        // can be null when the throwable has none.
                        Toast.makeText(
                            this@ContactUsActivity,
                            t.localizedMessage,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                },
                CoroutineScope(Dispatchers.IO),
                lifecycleScope,
                us,
                PromptsWebApi(WebClient.forSst,AuthStorageService)
            )
                .perform()
        }
        fetchProfile()
    }

    fun getPowerSaverMode(): Boolean {
        // Reports whether the system battery saver is currently on.
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isPowerSaveMode
    }

    fun getBatteryOptimizationStatus(): Boolean {
        val powerManager = applicationContext.getSystemService(POWER_SERVICE) as PowerManager
        // The result is negated, so true means the package is not exempt from the system's battery
        // optimizations.
        return !powerManager.isIgnoringBatteryOptimizations(applicationContext.packageName)
    }

    fun getAutoTrackingStatus(): Boolean {
        // runBlocking holds the calling thread until the query on Dispatchers.IO returns, which
        // lets the click handler use the result directly.
        return runBlocking(Dispatchers.IO) {
            // any returns false for an empty table and true as soon as one row has the MOTION_TAG
            // source.
            App.room.trackingStatusDao().getAllTrackingStatus().any { tracking ->
                tracking.sourceId == TrackingSource.MOTION_TAG
            }
        }
    }

    private fun getAndroid11(): Boolean {
        // True on API 30 (Android 11) and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    fun getGpsPermissionStatus(): String {
        return when {
            // "always" is only reported on API 29 and above. On lower levels a granted background
            // permission still falls through to the foreground checks below.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED -> "always"

            // Either a coarse or a fine grant is enough for "while_in_use". For example, a device
            // on API 28 with only coarse location granted reports "while_in_use".
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED -> "while_in_use"

            else -> "denied"
        }
    }


    /**
     * Reads the profile through ReadProfile with the repository and the LastSynced and LastFailure
     * stores, and passes a loaded profile to bindData.
     */
    private fun fetchProfile() {
        ReadProfile(
            ReadEntityCallback { profile: Profile ->
                bindData(profile)
            },
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            profileRepository,
            LastSynced,
            LastFailure
        )
            .perform()
    }

    private fun bindData(p: Profile) {
        // Also hides the shared progress view, so the profile load clears the same indicator that
        // a submission uses.
        binding?.titleAndWebProgress?.visibility = View.GONE
        // The profile result only fills the email and name fields that are still empty.
        binding?.emailTxt?.let {
            if (it.text.isNullOrEmpty()) Applanga.setText(it, p.user.email)
        }
        binding?.nameTxt?.let {
            // The name is built as firstname, a space, then lastname. If either part is empty, a
            // leading or trailing space remains.
            if (it.text.isNullOrEmpty()) Applanga.setText(it, "${p.user.firstname} ${p.user.lastname}")
        }
    }

    /**
     * The button label and field hints come from the translation lookup at runtime rather than
     * from the layout.
     */
    private fun loadTranslations() {
        binding?.btnContactUs?.let {
            Applanga.setText(it, translation.tr(R.string.action_send))
        }
        binding?.email?.hint = translation.tr(R.string.contact_us_form_email)
        binding?.name?.hint = translation.tr(R.string.contact_us_form_name)
        binding?.message?.hint = translation.tr(R.string.contact_us_form_message)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow closes the screen. Every item, including home, still goes
                // on to the superclass handler.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context before attaching it lets Applanga supply this activity's
        // resources.
        super.attachBaseContext(Applanga.wrap(newBase))
    }
}
