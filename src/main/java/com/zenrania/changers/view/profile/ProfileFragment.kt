/*
 * Drives a profile screen: names, about text, avatar and background pictures, privacy and
 * leaderboard toggles, locally kept health details, and account actions. A ProfileScreenPresenter
 * decides what is shown through the View callbacks here, and ReadProfile delivers the loaded
 * profile to bindProfile through readProfileCallback. The picture flow launches camera or gallery,
 * hands the returned image to ResizeImageAction, and takes the crop activity's result, all through
 * onActivityResult; isPickingBackground decides avatar or background at every step. Health values
 * picked on number wheels go straight into prefs. hasChanges compares the edited names and any
 * pending pictures with the last bound profile.
 */
package com.zenrania.changers.view.profile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import com.zenrania.changers.BuildConfig
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.databinding.ProfileFragmentBinding
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.presentation.shared.BaseActivity
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.user.UserApi
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.login.ResetPasswordActivity
import com.zenrania.changers.view.morescreen.ProfileScreenPresenter
import com.zenrania.changers.view.shared.CameraOrGalleryDialogFragment
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import com.zenrania.commonclient.view.messaging.SnackBarData
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment(),
    CameraOrGalleryDialogFragment.Callback,
    ProfileScreenPresenter.View {
    /**
     * Set in onCreate. Every View callback, onViewCreated, onStart and onStop use it, so touching
     * it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var presenter: ProfileScreenPresenter

    /**
     * Holds the last profile passed to bindProfile, or null before the first bind. hasChanges
     * compares against it, and goToChangePassword reads its email.
     */
    internal var profile: Profile? = null

    fun getProfile(): Profile? {
        return profile
    }

    fun setProfile(p: Profile?) {
        profile = p
    }

    /**
     * Built once, at construction, and shared by logoutFromApp and deleteAccount.
     */
    val userApi = UserApi(AuthStorageService)

    /**
     * Backing fields for the read-only firstName, lastName and about properties. bindProfile fills
     * them. Names are never null, but about may be.
     */
    internal var _firstName: String = ""
    internal lateinit var binding: ProfileFragmentBinding
    internal var _lastName: String = ""
    internal var _about: String? = null

    val about: String?
        get() = _about
    val firstName: String
        get() = _firstName
    val lastName: String
        get() = _lastName
    /**
     * Pending picked pictures stay null until a crop result arrives in onActivityResult. Any
     * non-null value makes hasChanges true and takes priority over the server image in
     * bindProfile.
     */
    private var _croppedProfilePicture: Uri? = null
    val croppedProfilePicture get() = _croppedProfilePicture
    private var _backgroundPicture: Uri? = null
    val backgroundPicture get() = _backgroundPicture

    /**
     * Created with a reference to this fragment and passed to ReadProfile in onActivityCreated, so
     * the loaded profile comes back through it.
     */
    val readProfileCallback = ProfileFragmentReadProfileCallback(this)
    val readAboutCallback = ProfileFragmentReadAboutCallback()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter needs translation, so it is built here rather than at construction.
        presenter = ProfileScreenPresenter(this, translation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the fragment returns the root itself, and every binding
        // access below needs this to have run.
        binding = ProfileFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Texts and listeners are set before the presenter starts, so its show, hide and bind
        // calls act on views that are already filled in.
        translate()
        bindListeners()
        tintViews(view)
        presenter.onUiCreated()
        // In builds without health settings, the whole health block is removed, whatever the
        // presenter does.
        if (!BuildConfig.SUPPORTS_HEALTH_SETTINGS) {
            binding.health.visibility = View.GONE
        }
    }

    /**
     * Both edit buttons get the same primary color, read from the view's context.
     */
    private fun tintViews(view: View) {
        binding.profileFragmentEditUserPicture.backgroundTintList =
            ColorStateList.valueOf(ViewUtils.primaryColor(view.context))
        binding.profileFragmentEditBackgroundImage.backgroundTintList =
            ColorStateList.valueOf(ViewUtils.primaryColor(view.context))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The use case gets an IO scope, the lifecycle scope, the repository and the two
        // sync-state objects. Its results arrive through readProfileCallback.
        ReadProfile(
            readProfileCallback,
            CoroutineScope(Dispatchers.IO),
            lifecycleScope,
            profileRepository,
            LastSynced,
            LastFailure
        )
            .perform()
    }

    /**
     * The listener wiring lives in ProfileFragmentBindListeners, which gets this fragment to call
     * back into.
     */
    private fun bindListeners() {
        ViewUtils.presentSafelyWithContext(this, ProfileFragmentBindListeners(this))
    }


    /**
     * The progress spinner and the checkbox swap places. INVISIBLE keeps their space in the
     * layout, so the row does not jump while loading.
     */
    override fun hideLoadingProfile() {
        ViewUtils.presentSafelyWithContext(this) {
            binding.profileFragmentProfileProgress.visibility = View.INVISIBLE
            binding.profileFragmentProfileCheckBox.visibility = View.VISIBLE
        }
    }

    override fun showLoadingProfile() {
        ViewUtils.presentSafelyWithContext(this) {
            binding.profileFragmentProfileProgress.visibility = View.VISIBLE
            binding.profileFragmentProfileCheckBox.visibility = View.INVISIBLE
        }
    }

    override fun showProfileVisibility() {
        ViewUtils.presentSafelyWithContext(this) {
            setProfileVisibility(View.VISIBLE)
        }
    }

    override fun hideProfileVisibility() {
        ViewUtils.presentSafelyWithContext(this) {
            setProfileVisibility(View.GONE)
        }
    }

    /**
     * Applies one visibility to all four views of the public-profile row, including the spinner.
     */
    private fun setProfileVisibility(visibility: Int) {
        ViewUtils.presentSafelyWithContext(this) {
            binding.profileFragmentProfileCheckBox.visibility = visibility
            binding.profileFragmentProfileProgress.visibility = visibility
            binding.profileFragmentProfileSection.visibility = visibility
            binding.profileFragmentProfileText.visibility = visibility
        }
    }

    override fun showLoadingVisibility() {
        ViewUtils.presentSafelyWithContext(this) {
            binding.profileFragmentVisibilityProgress.visibility = View.VISIBLE
            binding.profileFragmentVisibilityCheckBox.visibility = View.INVISIBLE
        }
    }

    override fun hideLoadingVisibility() {
        ViewUtils.presentSafelyWithContext(this) {
            binding.profileFragmentVisibilityProgress.visibility = View.INVISIBLE
            binding.profileFragmentVisibilityCheckBox.visibility = View.VISIBLE
        }
    }

    /**
     * Only the checked state changes; visibility is left to the other calls.
     */
    override fun bindVisibility(visible: Boolean) {
        ViewUtils.presentSafelyWithContext(this) {
            binding.profileFragmentVisibilityCheckBox.isChecked = visible
        }
    }

    override fun bindPublicProfileVisibility(publicProfileVisible: Boolean) {
        ViewUtils.presentSafelyWithContext(this) {
            binding.profileFragmentProfileCheckBox.isChecked = publicProfileVisible
        }
    }

    /**
     * Reports through ErrorReportService with a translated title. A throwable with no message
     * gives an empty detail string.
     */
    override fun showErrorReadingProfile(e: Throwable) {
        ViewUtils.presentSafelyWithContext(this) {
            ErrorReportService.report(
                AppError(
                    translation.tr(R.string.cannot_read_profile),
                    e.message ?: ""
                )
            )
        }
    }

    /**
     * Uses the same title and detail as showErrorReadingProfile, so both cases look the same to
     * the user.
     */
    override fun showCannotRefreshProfile(e: Throwable) {
        ViewUtils.presentSafelyWithContext(this) {
            ErrorReportService.report(
                AppError(
                    translation.tr(R.string.cannot_read_profile),
                    e.message ?: ""
                )
            )
        }
    }

    /**
     * The avatar and its edit button are set visible both here and in hideShowMeInLeaderboard, so
     * the picture stays visible whether or not the leaderboard section is shown.
     */
    override fun showShowMeInLeaderboard() {
        ViewUtils.presentSafelyWithContext(this) {
            binding.profileFragmentVisibilitySection.visibility = View.VISIBLE
            binding.profileFragmentVisibilityText.visibility = View.VISIBLE
            binding.profileFragmentVisibilityCheckBox.visibility = View.VISIBLE
            binding.profileFragmentUserPicture.visibility = View.VISIBLE
            binding.profileFragmentEditUserPicture.visibility = View.VISIBLE
        }
    }

    override fun hideShowMeInLeaderboard() {
        ViewUtils.presentSafelyWithContext(this) {
            binding.profileFragmentVisibilitySection.visibility = View.GONE
            binding.profileFragmentVisibilityText.visibility = View.GONE
            binding.profileFragmentVisibilityCheckBox.visibility = View.GONE
            binding.profileFragmentUserPicture.visibility = View.VISIBLE
            binding.profileFragmentEditUserPicture.visibility = View.VISIBLE
        }
    }

    /**
     * In the Radkultur build this delegates to hideShowMyStats, so a request to show the stats
     * section still hides it.
     */
    override fun showShowMyStats() {
        ViewUtils.presentSafelyWithContext(this) {
            if (BuildUtils.isRadkultur()) {
                hideShowMyStats()
            } else {
                binding.profileFragmentProfileSection.visibility = View.VISIBLE
                binding.profileFragmentProfileText.visibility = View.VISIBLE
                binding.profileFragmentProfileCheckBox.visibility = View.VISIBLE
            }
        }
    }

    override fun hideShowMyStats() {
        ViewUtils.presentSafelyWithContext(this) {
            binding.profileFragmentProfileSection.visibility = View.GONE
            binding.profileFragmentProfileText.visibility = View.GONE
            binding.profileFragmentProfileCheckBox.visibility = View.GONE
        }
    }

    /**
     * Shows the header, the input layout and the text field together; hideAboutMe removes the same
     * three views.
     */
    override fun showAboutMe() {
        ViewUtils.presentSafelyWithContext(this) {
            binding.profileFragmentAboutMeHeader.visibility = View.VISIBLE
            binding.profileFragmentAboutMeLayout.visibility = View.VISIBLE
            binding.profileFragmentAboutMeText.visibility = View.VISIBLE
        }
    }

    override fun hideAboutMe() {
        ViewUtils.presentSafelyWithContext(this) {
            binding.profileFragmentAboutMeHeader.visibility = View.GONE
            binding.profileFragmentAboutMeLayout.visibility = View.GONE
            binding.profileFragmentAboutMeText.visibility = View.GONE
        }
    }

    override fun showPreviewProfile() {
        ViewUtils.presentSafelyWithContext(this) {
            binding.profileFragmentPreviewLink.visibility = View.VISIBLE
        }
    }

    override fun hidePreviewProfile() {
        ViewUtils.presentSafelyWithContext(this) {
            binding.profileFragmentPreviewLink.visibility = View.GONE
        }
    }

    /**
     * The privacy block is two dividers, a background and a title, toggled as a unit.
     */
    override fun showPrivacyHeader() {
        ViewUtils.presentSafelyWithContext(this) {
            binding.profileFragmentPrivacyDividerTop.visibility = View.VISIBLE
            binding.profileFragmentPrivacyBackground.visibility = View.VISIBLE
            binding.profileFragmentPrivacySection.visibility = View.VISIBLE
            binding.profileFragmentPrivacyDividerBottom.visibility = View.VISIBLE
        }
    }

    override fun hidePrivacyHeader() {
        ViewUtils.presentSafelyWithContext(this) {
            binding.profileFragmentPrivacyDividerTop.visibility = View.GONE
            binding.profileFragmentPrivacyBackground.visibility = View.GONE
            binding.profileFragmentPrivacySection.visibility = View.GONE
            binding.profileFragmentPrivacyDividerBottom.visibility = View.GONE
        }
    }

    override fun hideOrganizationDetails() {
        binding.profileFragmentOrganizationDetails.visibility = View.GONE
    }

    /**
     * The top date is capped at the current time when this runs, so the wheel offers no future
     * birth dates.
     */
    internal fun setupDobPicker() {
        binding.dobPicker.maxDate = System.currentTimeMillis()
        binding.dobPicker.setOnDateChangedListener { _, year, month, day ->
            binding.profileFragmentDobCopy.setText("${day}/${month + 1}/${year}")
            // DatePicker months start at 0, hence the +1. For example, picking 5 March 1990 gives
            // month 2 and stores "5/3/1990". The same string is shown and saved.
            prefs.dob = "${day}/${month + 1}/${year}"
        }
    }

    /**
     * Each show*Picker toggles its own wheel and closes the other three, so at most one health
     * picker is open at a time.
     */
    internal fun showDobPicker() {
        binding.dobPicker.visibility = if (binding.dobPicker.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        binding.heightPicker.visibility = View.GONE
        binding.genderPicker.visibility = View.GONE
        binding.weightPicker.visibility = View.GONE
    }

    internal fun showHeightPicker() {
        binding.heightPicker.visibility = if (binding.heightPicker.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        binding.genderPicker.visibility = View.GONE
        binding.dobPicker.visibility = View.GONE
        binding.weightPicker.visibility = View.GONE
    }

    internal fun showWeightPicker() {
        binding.weightPicker.visibility = if (binding.weightPicker.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        binding.genderPicker.visibility = View.GONE
        binding.dobPicker.visibility = View.GONE
        binding.heightPicker.visibility = View.GONE
    }

    /**
     * Positions 1 to 3 map to genders[newVal - 1]. For example, position 2 selects the translated
     * "female" label.
     */
    internal fun setupGenderPicker() {
        val genders = arrayOf(
            translation.tr(R.string.male),
            translation.tr(R.string.female),
            translation.tr(R.string.gender_other)
        )
        binding.genderPicker.minValue = 1
        binding.genderPicker.maxValue = 3
        binding.genderPicker.displayedValues = genders
        binding.genderPicker.wrapSelectorWheel = false
        // wrapSelectorWheel false stops the wheel from cycling from the last entry back to the
        // first.
        binding.genderPicker.setOnValueChangedListener { _, _, newVal ->
            binding.profileFragmentGenderCopy.setText(genders[newVal - 1])
            // The translated label itself is stored, not a code, so the saved value depends on the
            // language in use when it was picked.
            prefs.gender = genders[newVal - 1]
        }
    }

    /**
     * These value lists are built once, at construction. cms holds 122 strings from "130" to
     * "251", and fts steps from 4.2 by 0.1 with one decimal. Each list feeds a value wheel whose
     * positions start at 1.
     */
    val cms = (130..251).map { "$it" }
    val fts = (4.2..8.3 step 0.1).map { "%.1f".format(it) }
    /**
     * unit starts as "cm", matching the unit wheel's initial position, so a first height pick
     * stores a value with its unit, for example "170 cm".
     */
    var unit = "cm"
    /**
     * Last picked height number, set only by the value wheel listener.
     */
    var value = ""
    /**
     * kgs holds 322 whole numbers from 30 to 351. lbs and sts use the step extension below and are
     * formatted to one decimal.
     */
    val kgs = (30..351).map { "$it" }
    val lbs = (66.1..771.7 step 0.1).map { "%.1f".format(it) }
    val sts = (4.7..55.2 step 0.1).map { "%.1f".format(it) }
    /**
     * Starts as "KG" to match the weight unit wheel's first position, just as unit starts as "cm".
     */
    var unitW = "KG"
    var valueW = ""

    internal fun setupHeightPicker() {
        val units = arrayOf("cm", "ft")
        binding.heightUnitPicker.minValue = 1
        binding.heightUnitPicker.maxValue = 2
        binding.heightUnitPicker.displayedValues = units
        binding.heightUnitPicker.wrapSelectorWheel = false
        // Position 1 selects centimetres and position 2 selects feet. The value wheel is rebuilt
        // with the matching list.
        binding.heightUnitPicker.setOnValueChangedListener { _, _, newVal ->
            unit = units[newVal - 1]
            if (newVal == 1) {
                setupHeightValuePicker(cms)
            } else setupHeightValuePicker(fts)
            // Changing the unit clears the shown height and prefs.height. Two empty strings joined
            // by a space give a lone " ", until a new value is picked.
            updateHeight("", "")
        }
        // The first value list is centimetres, matching the unit wheel's first position and the
        // initial unit.
        setupHeightValuePicker(cms)
    }

    private fun setupHeightValuePicker(range: List<String>) {
        binding.heightValuePicker.minValue = 1
        // Setting maxValue to the list size keeps every wheel position a valid index. For cms the
        // maximum is 122, and position 41 maps to range[40], which is "170".
        binding.heightValuePicker.maxValue = range.size
        binding.heightValuePicker.displayedValues = range.toTypedArray()
        binding.heightValuePicker.wrapSelectorWheel = false
        // The listener is replaced on every rebuild and captures the current list, so a pick
        // always indexes the list being shown.
        binding.heightValuePicker.setOnValueChangedListener { _, _, newVal ->
            value = range[newVal-1]
            updateHeight(value, unit)
        }
    }

    private fun updateHeight(value:String, unit:String) {
        binding.profileFragmentHeightCopy.setText("$value $unit")
        // Height is saved as one string with its unit, for example "170 cm", unlike weight, which
        // is split in two.
        prefs.height = "$value $unit"
    }

    internal fun setupWeightPicker() {
        val units = arrayOf("KG", "LB", "ST")
        binding.weightUnitPicker.minValue = 1
        binding.weightUnitPicker.maxValue = 3
        binding.weightUnitPicker.displayedValues = units
        binding.weightUnitPicker.wrapSelectorWheel = false
        // Positions 1, 2 and 3 select KG, LB and ST, with the kgs, lbs and sts lists.
        binding.weightUnitPicker.setOnValueChangedListener { _, _, newVal ->
            unitW = units[newVal - 1]
            if (newVal == 1) {
                setupWeightValuePicker(kgs)
            } else if (newVal == 2) {
                setupWeightValuePicker(lbs)
            } else setupWeightValuePicker(sts)
            // Clears the shown weight and stores empty value and unit strings. unitW keeps the new
            // unit, so the next value pick saves it.
            updateWeight("", "")
        }
        // Starts with kilograms, matching the initial unitW of "KG".
        setupWeightValuePicker(kgs)
    }

    /**
     * Follows the same position rule as the height value wheel: position n reads range[n - 1].
     */
    private fun setupWeightValuePicker(range: List<String>) {
        binding.weightValuePicker.minValue = 1
        binding.weightValuePicker.maxValue = range.size
        binding.weightValuePicker.displayedValues = range.toTypedArray()
        binding.weightValuePicker.wrapSelectorWheel = false
        binding.weightValuePicker.setOnValueChangedListener { _, _, newVal ->
            valueW = range[newVal-1]
            updateWeight(valueW, unitW)
        }
    }

    private fun updateWeight(value:String, unit:String) {
        binding.profileFragmentWeightCopy.setText("$value $unit")
        // Number and unit are stored separately. translate joins them again as "value unit" when
        // the view is next created.
        prefs.weight = value
        prefs.weightUnit = unit
    }

    internal fun showGenderPicker() {
        binding.genderPicker.visibility = if (binding.genderPicker.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        binding.dobPicker.visibility = View.GONE
        binding.heightPicker.visibility = View.GONE
        binding.weightPicker.visibility = View.GONE
    }

    /**
     * Results that are not RESULT_OK are ignored. Camera and gallery results go to the resize step
     * for the view that matches the request code. The crop activity's result is stored as the
     * pending avatar or background and previewed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ViewUtils.presentSafelyWithContext(this) {

            // With no context, the whole block returns early, and the super call at its end is
            // skipped too.
            val context = context ?: return@presentSafelyWithContext

            if (resultCode == Activity.RESULT_OK) {
                when (requestCode) {
                    REQUEST_PROFILE_IMAGE_FROM_CAMERA -> {
                        // The image is read from the same cache file that openCamera told the
                        // camera to write to. The intent data is not used for camera results.
                        val photoFile = File(context.cacheDir, FILE_FROM_CAMERA)
                        val imageUri = FileProvider.getUriForFile(context, provider(), photoFile)
                        Logger.logIfDebug(ProfileFragment::class.java.simpleName, "Got file from camera: $imageUri")
                        resizeImageAndLoadPreview(imageUri, binding.profileFragmentUserPicture)
                    }

                    REQUEST_PROFILE_IMAGE_FROM_GALLERY -> {
                        // A gallery result without a uri is dropped with no message.
                        val imageUri = data?.data ?: return@presentSafelyWithContext
                        Logger.logIfDebug(ProfileFragment::class.java.simpleName, "Got file from gallery: $imageUri")
                        resizeImageAndLoadPreview(imageUri, binding.profileFragmentUserPicture)
                    }

                    REQUEST_BACKGROUND_IMAGE_FROM_CAMERA -> {
                        val photoFile = File(context.cacheDir, FILE_FROM_CAMERA)
                        val imageUri = FileProvider.getUriForFile(context, provider(), photoFile)
                        Logger.logIfDebug(ProfileFragment::class.java.simpleName, "Got file from camera: $imageUri")
                        resizeImageAndLoadPreview(imageUri, binding.profileFragmentBackgroundImage)
                    }

                    REQUEST_BACKGROUND_IMAGE_FROM_GALLERY -> {
                        val imageUri = data?.data ?: return@presentSafelyWithContext
                        Logger.logIfDebug(ProfileFragment::class.java.simpleName, "Got file from gallery: $imageUri")
                        resizeImageAndLoadPreview(imageUri, binding.profileFragmentBackgroundImage)
                    }

                    // The crop activity was started with this fragment as its target, so its
                    // result arrives here under the library's request code.
                    CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                        val result = CropImage.getActivityResult(data)
                        // The crop result carries no target, so this flag must still hold the
                        // value it had when the pick began.
                        if (isPickingBackground) {
                            _backgroundPicture = result.uri
                            Logger.logIfDebug(ProfileFragment::class.java.simpleName, "Got background: ${result.uri}")
                            loadBackgroundImagePreview(result.uri)
                        } else {
                            _croppedProfilePicture = result.uri
                            Logger.logIfDebug(ProfileFragment::class.java.simpleName, "Got preview: ${result.uri}")
                            loadProfilePicturePreview(result.uri)
                        }
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Scale.FILL makes the image cover the whole view, trimming any overflow, rather than fitting
     * inside it.
     */
    private fun loadBackgroundImagePreview(uri: Uri?) {
        ViewUtils.presentSafelyWithContext(this) {
            val view = binding.profileFragmentBackgroundImage
            Coil.imageLoader(view.context).enqueue(
                ImageRequest.Builder(view.context)
                    .data(uri)
                    .target(view)
                    .scale(Scale.FILL)
                    .build()
            )
        }
    }

    /**
     * A resource id of 0 is never a valid drawable, so it is skipped before any request is made.
     */
    private fun loadBackgroundImagePreview(@DrawableRes drawable: Int) {
        ViewUtils.presentSafelyWithContext(this) {
            if (drawable == 0) return@presentSafelyWithContext
            binding.profileFragmentBackgroundImage.also {
                Coil.imageLoader(it.context).enqueue(
                    ImageRequest.Builder(it.context)
                        .data(drawable)
                        .target(binding.profileFragmentBackgroundImage)
                        .build()
                )
            }
        }
    }

    /**
     * Only the pending value is cleared; the preview already shown is not reset. hasChanges then
     * ignores the pick.
     */
    fun clearProfilePicture() {
        ViewUtils.presentSafelyWithContext(this) {
            _croppedProfilePicture = null
        }
    }

    fun clearBackgroundImage() {
        ViewUtils.presentSafelyWithContext(this) {
            _backgroundPicture = null
        }
    }

    /**
     * Shows a snackbar listing the allowed sizes and the picked size, for example "500x300".
     * Nothing is shown unless the host activity is a BaseActivity.
     */
    internal fun showInvalidBackgroundSize(width: Int, height: Int) {
        ViewUtils.presentSafelyWithContext(this) {
            (activity as? BaseActivity)?.let { baseActivity ->
                baseActivity.showMessage(
                    SnackBarData(
                        baseActivity.translation.tr(R.string.invalid_background_image),
                        baseActivity.translation.tr(
                            R.string.valid_sizes_are_s_s,
                            "640x360 ",
                            "1000x1000",
                            "${width}x${height}"
                        )
                    )
                )
            }
        }
    }

    /**
     * A null uri passes a null string to loadUrl.
     */
    private fun loadProfilePicturePreview(uri: Uri?) {
        ViewUtils.presentSafelyWithContext(this) {
            binding.profileFragmentUserPicture.loadUrl(uri?.toString())
        }
    }

    /**
     * The removal itself runs in RemovePhotoAction, which is given this fragment.
     */
    override fun removePhoto() {
        ViewUtils.presentSafelyWithContext(
            this,
            RemovePhotoAction(this)
        )
    }

    override fun openCamera() {
        ViewUtils.presentSafelyWithContext(this) {
            val activity = activity ?: return@presentSafelyWithContext
            // Without camera permission, the call only requests it with request code 0 and does
            // not start the camera.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.CAMERA),
                    0
                )
            } else {
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                val packageManager = activity.packageManager ?: return@presentSafelyWithContext
                // If no installed app can handle image capture, the method returns without any
                // message.
                if (takePictureIntent.resolveActivity(packageManager) == null) {
                    return@presentSafelyWithContext
                }
                // Every capture reuses one fixed file name in the cache directory.
                // onActivityResult rebuilds the same path to read the result.
                val photoFile = File(activity.cacheDir, FILE_FROM_CAMERA)
                try {
                    // If creating the file throws, the error is reported with its stack trace and
                    // the camera is not opened.
                    photoFile.createNewFile()
                    photoFile.deleteOnExit()
                } catch (e: Exception) {
                    ErrorReportService.report(
                        AppError(
                            translation.tr(R.string.cannot_open_camera),
                            Log.getStackTraceString(e)
                        )
                    )
                    return@presentSafelyWithContext
                }
                val imageUri = FileProvider.getUriForFile(
                    activity,
                    provider(),
                    photoFile
                )
                // EXTRA_OUTPUT makes the camera app write the full image to this content uri
                // instead of returning it in the intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                // The request code records both the source and the target, because the four camera
                // and gallery cases are told apart only by it in onActivityResult.
                val requestCode = if (isPickingBackground) REQUEST_BACKGROUND_IMAGE_FROM_CAMERA else REQUEST_PROFILE_IMAGE_FROM_CAMERA
                startActivityForResult(takePictureIntent, requestCode)
            }
        }
    }

    /**
     * Resizing runs in ResizeImageAction, which gets the picked uri and the view the preview
     * should appear in.
     */
    private fun resizeImageAndLoadPreview(picturePath: Uri, view: View) {
        ViewUtils.presentSafelyWithContext(
            this,
            ResizeImageAction(this, picturePath, view)
        )
    }

    /**
     * True when a name or about differs from the last bound profile, or when any picture was
     * picked. A null name on the profile compares equal to the "" kept after binding, and before
     * any bind every non-null value counts as a change.
     */
    fun hasChanges(): Boolean {
        Logger.logIfDebug(ProfileFragment::class.java.simpleName, "first: '$firstName'/'${profile?.user?.firstname}'")
        Logger.logIfDebug(ProfileFragment::class.java.simpleName, "last: '$lastName'/'${profile?.user?.lastname}")
        Logger.logIfDebug(ProfileFragment::class.java.simpleName, "about: '$about'/'${profile?.user?.about}'")
        Logger.logIfDebug(ProfileFragment::class.java.simpleName, "avatar: '$croppedProfilePicture'")
        Logger.logIfDebug(ProfileFragment::class.java.simpleName, "bg: '$backgroundPicture'")
        // Each null profile name is mapped to "" before comparing. For example, a bound profile
        // with firstname null and an untouched field compares "" with "", so no change. Typing
        // "Ann" makes it differ.
        return firstName != profile?.user?.let { it.firstname ?: "" }
                || lastName != profile?.user?.let { it.lastname ?: "" }
                || about != profile?.user?.about
                || croppedProfilePicture != null
                || backgroundPicture != null
    }

    /**
     * Crops are held between 640x360 and 1000x1000 at a 640:360 ratio. RESIZE_FIT scales the
     * result to fit within 1000x1000 while keeping that ratio, which gives about 1000x562. The
     * activity is started with this fragment as target so the result returns to onActivityResult.
     */
    internal fun cropBackgroundImage(imageFile: File) {
        activity?.also { activity ->
            Logger.logIfDebug(
                ProfileFragment::class.java.simpleName,
                imageFile.absolutePath
            )
            CropImage.activity(Uri.fromFile(imageFile))
                .setMaxCropResultSize(1000, 1000)
                .setMinCropResultSize(640, 360)
                .setRequestedSize(
                    1000,
                    1000,
                    CropImageView.RequestSizeOptions.RESIZE_FIT
                )
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setAspectRatio(640, 360)
                .start(activity, this)
        }
    }

    /**
     * Returns the path background.jpg in the app's private "images" directory; the file itself is
     * not created here.
     */
    internal fun backgroundImageFile(): File {
        // Context.getDir creates the directory when it is missing. The check below handles it
        // still being absent, and a throwing mkdir is logged as a non-fatal analytics event
        // instead of propagating.
        val directory = ContextWrapper(activity).getDir("images", Context.MODE_PRIVATE)
        if (!directory.exists()) {
            try {
                directory.mkdir()
            } catch (t: Throwable) {
                analytics.sendCustomEvent(
                    "non_fatal",
                    bundleOf(
                        "details" to "directory images cannot be created",
                        "stacktrace" to Log.getStackTraceString(t)
                    )
                )
            }
        }
        return File(directory, NEW_BACKGROUND_IMAGE)
    }

    /**
     * Avatar crops are a square held between PROFILE_MIN_SIZE and PROFILE_MAX_SIZE pixels, shown
     * with an oval mask and resized to fit 580x580. Nothing starts when the fragment has no
     * activity.
     */
    internal fun cropProfileImage(imageFile: File) =
        ViewUtils.presentSafelyWithContext(this) {
            activity?.also { activity ->
                Logger.logIfDebug(
                    ProfileFragment::class.java.simpleName,
                    imageFile.absolutePath
                )
                CropImage.activity(Uri.fromFile(imageFile))
                    .setMaxCropResultSize(PROFILE_MAX_SIZE, PROFILE_MAX_SIZE)
                    .setMinCropResultSize(PROFILE_MIN_SIZE, PROFILE_MIN_SIZE)
                    .setRequestedSize(
                        PROFILE_MAX_SIZE,
                        PROFILE_MAX_SIZE,
                        CropImageView.RequestSizeOptions.RESIZE_FIT
                    )
                    .setCropShape(CropImageView.CropShape.OVAL)
                    .setAspectRatio(1, 1)
                    .start(activity, this@ProfileFragment)
            }
        }

    /**
     * A 90 or 270 degree turn swaps the dimensions, so a 400x300 bitmap comes back as 300x400. The
     * final true asks for filtered resampling.
     */
    internal fun rotateImage(src: Bitmap, degree: Float): Bitmap {
        // Create new matrix object
        val matrix = android.graphics.Matrix()
        // Setup rotation degree
        matrix.postRotate(degree)
        // Return new bitmap rotated using matrix
        return Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
    }

    override fun openGallery() {
        ViewUtils.presentSafelyWithContext(this) {
            // GET_CONTENT with CATEGORY_OPENABLE asks for image content that can be opened as a
            // stream. The chosen uri returns as the intent data.
            val takeIntent = Intent(Intent.ACTION_GET_CONTENT)
            takeIntent.addCategory(Intent.CATEGORY_OPENABLE)
            takeIntent.type = "image/*"
            val requestCode = if (isPickingBackground) REQUEST_BACKGROUND_IMAGE_FROM_GALLERY else REQUEST_PROFILE_IMAGE_FROM_GALLERY
            startActivityForResult(takeIntent, requestCode)
        }
    }

    internal fun transitionToEditEmailActivity() {
        ViewUtils.presentSafelyWithContext(this) {
            // When the change-email feature is turned off in the build, this method does nothing.
            if (BuildConfig.FEATURE_CHANGE_EMAIL_ENABLED) {
                activity?.also {
                    it.startActivity(EditEmailActivity.newIntent(it))
                }
            }
        }
    }

    internal fun goToChangePassword() {
        ViewUtils.presentSafelyWithContext(this) {
            activity?.also {
                // The email comes from the last bound profile and is null when none has been bound
                // yet.
                val intent = ResetPasswordActivity.newIntent(it, true, getProfile()?.user?.email)
                startActivity(intent)
                // Slides the new screen in from the right; 0 means the screen being left has no
                // exit animation.
                it.overridePendingTransition(R.anim.slide_in_right, 0)
            }
        }
    }

    /**
     * Stores the profile first, so hasChanges and goToChangePassword see it, then copies names and
     * about into the backing fields and the text fields.
     */
    override fun bindProfile(profile: Profile) {
        ViewUtils.presentSafelyWithContext(this) {
            setProfile(profile)
            // A null name becomes "". hasChanges also treats a null profile name as "".
            _lastName = profile.user.lastname ?: ""
            _firstName = profile.user.firstname ?: ""
            // Receives the raw first name, which may be null, not the "" kept in _firstName.
            binding.profileFragmentUserPicture.setFallbackText(profile.user.firstname)
            _about = profile.user.about
            binding.profileFragmentFirstName.setText(firstName)
            binding.profileFragmentLastName.setText(lastName)
            binding.profileFragmentAboutMeText.setText(about ?: "")
            binding.profileFragmentAboutMeLayout.isHintEnabled = false
            binding.profileFragmentEmail.setText(profile.user.email)
            // A pending picked background wins over the server's background_image, so rebinding
            // after a refresh keeps an unsaved pick on screen.
            val backPhoto = backgroundPicture
                ?: profile.user.background_image?.let { Uri.parse(it) }
            // The Vienna build always shows its bundled landscape. The Bielefeld build shows its
            // own only when there is no picked or server background. Otherwise nothing is loaded
            // when backPhoto is null.
            if (BuildUtils.isVienna()) {
                loadBackgroundImagePreview(R.drawable.vienna_profile_landscape)
            } else if (backPhoto == null && BuildUtils.isBielefeld()) {
                loadBackgroundImagePreview(R.drawable.bielefeld_profile_landscape)
            } else backPhoto?.apply { loadBackgroundImagePreview(this) }
            // The avatar follows the same priority: a pending cropped picture first, then the
            // server image url.
            val avatar = croppedProfilePicture ?: profile.user.image?.let { Uri.parse(it) }
            loadProfilePicturePreview(avatar)
        }
    }

    /**
     * This authority string is used both when creating the camera file uri and when reading it
     * back. It has to match the FileProvider authority declared for the app.
     */
    private fun provider() = "com.zenrania.changers.psd.provider"

    /**
     * Besides the translated labels, this copies the saved health values from prefs into their
     * rows, so earlier picks show again each time the view is created.
     */
    private fun translate() {
        ViewUtils.presentSafelyWithContext(this) {
            binding.profileFragmentUnitsOption.text =
                translation.tr(R.string.settings_unit_text)
            binding.profileFragmentChangePassword.text =
                translation.tr(R.string.drawer_change_password)
            binding.profileFragmentChangeEmail.text =
                translation.tr(R.string.change_your_email)
            binding.profileFragmentLogout.text = translation.tr(R.string.drawer_logout)
            binding.profileFragmentDeleteAccount.text =
                translation.tr(R.string.drawer_delete_account)

            binding.profileFragmentAboutMeHeader.text = translation.tr(R.string.about_me)
            binding.profileFragmentPreviewLink.text =
                Utils.fromHtml(translation.tr(R.string.preview_my_public_profile))
            binding.profileFragmentPrivacySection.text = Utils.fromHtml(
                translation.tr(
                    R.string.profile_privacy
                )
            )
            binding.profileFragmentVisibilitySection.text =
                translation.tr(R.string.leaderboard_visibility_section)
            binding.profileFragmentVisibilityText.text =
                translation.tr(
                    R.string.leaderboard_visibility_text,
                    translation.tr(R.string.leaderboard_invisible_name)
                )
            binding.profileFragmentProfileText.text =
                translation.tr(R.string.profile_visibility_text)
            binding.profileFragmentProfileSection.text =
                translation.tr(R.string.profile_visibility_section)
            binding.profileFragmentMoreSection.text =
                translation.tr(R.string.profile_more)
            binding.profileFragmentGenderTitle.text =
                translation.tr(R.string.profile_gender)
            binding.profileFragmentHealthMsg.text =
                translation.tr(R.string.profile_health_copy)
            binding.profileFragmentHealthSection.text =
                translation.tr(R.string.profile_health)
            binding.profileFragmentDobTitle.text =
                translation.tr(R.string.profile_dob)
            binding.profileFragmentHeightTitle.text =
                translation.tr(R.string.profile_height)
            binding.profileFragmentWeightTitle.text =
                translation.tr(R.string.profile_weight)
            // Weight is rebuilt from its two stored parts, so an empty value and unit show as " ".
            binding.profileFragmentWeightCopy.text = "${prefs.weight} ${prefs.weightUnit}"
            binding.profileFragmentHeightCopy.text = prefs.height
            binding.profileFragmentGenderCopy.text = prefs.gender
            binding.profileFragmentDobCopy.text = prefs.dob

        }
    }

    /**
     * onUiShown and onUiHidden are paired with onStart and onStop, so the presenter hears about
     * every time the screen becomes visible or hidden.
     */
    override fun onStart() {
        super.onStart()
        presenter.onUiShown()
    }

    override fun onStop() {
        super.onStop()
        presenter.onUiHidden()
    }

    /**
     * contentRes is the dialog text, and isLogout tells ShowAreYouSureDialogAction whether to
     * confirm a logout or a deletion.
     */
    internal fun showAreYouSureDialog(contentRes: Int, isLogout: Boolean) {
        ViewUtils.presentSafelyWithContext(
            this,
            ShowAreYouSureDialogAction(this, contentRes, isLogout)
        )
    }

    /**
     * Defaults to 5 retries and a count of 0. Both counters are handed unchanged to the callback
     * along with isDelete set to false.
     */
    internal fun logoutFromApp(
        context: Context, retries: Int = 5, retryCount: Int = 0
    ) {
        ViewUtils.presentSafelyWithContext(this) {
            userApi.logUserOut(
                logoutCallback(
                    context,
                    retryCount,
                    retries,
                    false
                )
            )
        }
    }

    internal fun deleteAccount(
        profile: Profile,
        context: Context,
        retries: Int = 5,
        retryCount: Int = 0
    ) {
        ViewUtils.presentSafelyWithContext(this) {
            // Deletes by the profile's id and passes the same kind of callback with isDelete set
            // to true.
            userApi.deleteUser(
                profile.id,
                logoutCallback(
                    context,
                    retryCount,
                    retries,
                    true
                )
            )
        }
    }

    /**
     * One callback class serves both logout and deletion; the isDelete flag tells the two apart.
     */
    private fun logoutCallback(
        context: Context,
        retryCount: Int,
        retries: Int,
        isDelete: Boolean
    ): BaseCallback<Any> = ProfileFragmentLogoutCallback(this, context, isDelete, retryCount, retries)

    /**
     * Builds an error with a title, a message, a retry label and a retry action.
     */
    internal fun logoutError() =
        AppError(
            translation.tr(R.string.home_dialog_error_conecting),
            translation.tr(R.string.cant_log_out),
            translation.tr(R.string.action_retry),
            {
                // The retry calls logoutFromApp with its defaults, so a manual retry starts again
                // at 0 of 5. It does nothing once the fragment has lost its context.
                context?.also { context ->
                    logoutFromApp(
                        context
                    )
                }
            })

    // Lazily walks from start to endInclusive in increments of step.
    infix fun ClosedRange<Double>.step(step: Double): Iterable<Double> {
        // Non-finite bounds or a step of zero or less fail with IllegalArgumentException before
        // any value is produced.
        require(start.isFinite())
        require(endInclusive.isFinite())
        require(step > 0.0) { "Step must be positive, was: $step." }
        // The sequence starts at start and is built lazily, so each list above is only walked when
        // map runs over it.
        val sequence = generateSequence(start) { previous ->
            if (previous == Double.POSITIVE_INFINITY) return@generateSequence null
            val next = previous + step
            // Ends at the first value above endInclusive, so the last element is the largest
            // generated value that is not past the end.
            if (next > endInclusive) null else next
        }
        return sequence.asIterable()
    }

    companion object {
        @Deprecated("we should use results API")
        const val EDIT_USER_PICTURE_REQUEST_CODE = 124

        @Deprecated("we should use results API")
        const val EDIT_BACKGROUND_REQUEST_CODE = 123

        /**
         * Shared by openCamera and the two camera cases in onActivityResult, which must agree on
         * the name to find the captured image.
         */
        @Deprecated("we should use results API")
        private const val FILE_FROM_CAMERA = "capture.jpg"

        @Deprecated("we should use results API")
        const val NEW_PROFILE_IMAGE = "profile.jpg"

        @Deprecated("we should use results API")
        const val NEW_BACKGROUND_IMAGE = "background.jpg"

        /**
         * The four codes 125 to 128 each pair a source, camera or gallery, with a target, avatar
         * or background. openCamera and openGallery choose one, and onActivityResult switches on
         * it.
         */
        @Deprecated("we should use results API")
        const val REQUEST_PROFILE_IMAGE_FROM_CAMERA = 125

        @Deprecated("we should use results API")
        const val REQUEST_PROFILE_IMAGE_FROM_GALLERY = 126

        @Deprecated("we should use results API")
        const val REQUEST_BACKGROUND_IMAGE_FROM_CAMERA = 127

        @Deprecated("we should use results API")
        const val REQUEST_BACKGROUND_IMAGE_FROM_GALLERY = 128

        /**
         * Pixel bounds for the square avatar crop in cropProfileImage.
         */
        @Deprecated("we should use results API")
        const val PROFILE_MAX_SIZE = 580

        @Deprecated("we should use results API")
        const val PROFILE_MIN_SIZE = 240

    }

    /**
     * Chooses the avatar or the background as the target. It is read when camera or gallery is
     * launched and again when the crop result returns.
     */
    internal var isPickingBackground: Boolean = false
}
