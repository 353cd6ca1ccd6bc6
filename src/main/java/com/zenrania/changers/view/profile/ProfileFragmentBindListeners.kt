/*
 * Wires every interactive view of the profile screen to its handler when this object is invoked as
 * a (Context) -> Unit function. Most handlers are small listener classes built with this object,
 * which reach the fragment through the fragment property; email and user picture use inline
 * lambdas instead. Text fields get watchers, and the root layout gets a touch listener. Each of
 * the four pickers gets three click targets followed by its setup call on the fragment. Background
 * editing is wired only when BuildUtils.isVienna() is false.
 */
package com.zenrania.changers.view.profile

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.shared.CameraOrGalleryDialogFragment

/**
 * The listener classes receive this object, not the fragment, and read the fragment through the
 * fragment getter.
 */
class ProfileFragmentBindListeners(private val profileFragment: ProfileFragment):
    (Context) -> Unit {
    /**
     * The fragment the listeners act on.
     */
    val fragment: ProfileFragment get() = profileFragment

    override fun invoke(context: Context) {
        // Opens the email editing screen directly; no profile state is read first.
        val emailListener = View.OnClickListener {
            profileFragment.transitionToEditEmailActivity()
        }

        // A single instance serves both the picture itself and its edit icon.
        val editUserPictureListener = View.OnClickListener {
            // The flag is cleared before the dialog opens, so the fragment treats the pick that
            // follows as the user picture rather than the background.
            profileFragment.isPickingBackground = false
            val fragmentManager = profileFragment.fragmentManager
            // If the fragment has no fragment manager, the safe calls skip the dialog and the
            // click does nothing.
            fragmentManager?.beginTransaction()?.also { transaction ->
                val dialog = CameraOrGalleryDialogFragment().apply {
                    // TextUtils.isEmpty is true for null or "", so a missing profile, user or
                    // image hides the remove option; with an image of "a.jpg", showRemove is true.
                    this.showRemove = !TextUtils.isEmpty(profileFragment.profile?.user?.image)
                    // Request code for picking the user picture
                    setTargetFragment(profileFragment, ProfileFragment.EDIT_USER_PICTURE_REQUEST_CODE)
                }
                // The dialog is tagged with its class's simple name.
                dialog.show(transaction, CameraOrGalleryDialogFragment::class.simpleName)
            }
        }

        // Created once so both background views share the same instance.
        val editBackgroundListener = BackgroundImageClickListener(this)

        profileFragment.binding.profileFragmentUserPicture.setOnClickListener(editUserPictureListener)
        profileFragment.binding.profileFragmentEditUserPicture.setOnClickListener(editUserPictureListener)
        profileFragment.binding.profileFragmentChangeEmail.setOnClickListener(emailListener)
        profileFragment.binding.profileFragmentLogout.setOnClickListener(LogoutClickListener(this))
        profileFragment.binding.profileFragmentDeleteAccount.setOnClickListener(AccountDeleteClickListener(this))
        // Watchers are added, not set, so each further call of invoke stacks another watcher on
        // these fields, while click and touch listeners are replaced.
        profileFragment.binding.profileFragmentLastName.addTextChangedListener(LastNameWatcher(this))
        profileFragment.binding.profileFragmentFirstName.addTextChangedListener(FirstNameWatcher(this))
        profileFragment.binding.profileFragmentAboutMeText.addTextChangedListener(AboutWatcher(this))
        profileFragment.binding.profileFragmentUnitsOption.setOnClickListener(UnitSettingsClickListener(this))
        profileFragment.binding.profileFragmentChangePassword.setOnClickListener(ChangePasswordClickListener(this))

        // When isVienna() is true, neither background view gets a click listener here and only the
        // edit icon is hidden; the background image keeps its visibility.
        if (BuildUtils.isVienna().not()) {
            profileFragment.binding.profileFragmentBackgroundImage.setOnClickListener(editBackgroundListener)
            profileFragment.binding.profileFragmentEditBackgroundImage.setOnClickListener(editBackgroundListener)
        } else {
            profileFragment.binding.profileFragmentEditBackgroundImage.visibility = View.GONE
        }

        profileFragment.binding.profileFragmentVisibilityCheckBox.setOnClickListener(LeaderboardVisibilityCheckBoxClickListener(this))
        profileFragment.binding.profileFragmentVisibilityText.setOnClickListener(LeaderboardVisibilityTextClickListener(this))
        profileFragment.binding.profileFragmentProfileCheckBox.setOnClickListener(ProfileVisibilityCheckBoxClickListener(this))
        profileFragment.binding.profileFragmentProfileText.setOnClickListener(ProfileVisibilityTextClickListener(this))
        profileFragment.binding.profileFragmentPreviewLink.setOnClickListener(AboutUserClickListener(this))
        profileFragment.binding.profileFragmentOrganizationDetails.setOnClickListener(OrganisationDetailsClickListener(this))

        profileFragment.binding.profileFragmentLayout.setOnTouchListener(HideKeyboardTouchListener(this))

        // Gender picker
        profileFragment.binding.profileFragmentGenderTitle.setOnClickListener(GenderPickerClickListener(this))
        // Title, copy text and icon each get their own listener instance, and the picker's setup
        // runs only after all three are attached.
        profileFragment.binding.profileFragmentGenderCopy.setOnClickListener(GenderPickerClickListener(this))
        profileFragment.binding.genderIcon.setOnClickListener(GenderPickerClickListener(this))
        profileFragment.setupGenderPicker()

        // Date of birth picker
        profileFragment.binding.profileFragmentDobTitle.setOnClickListener(DobPickerClickListener(this))
        profileFragment.binding.profileFragmentDobCopy.setOnClickListener(DobPickerClickListener(this))
        profileFragment.binding.dobIcon.setOnClickListener(DobPickerClickListener(this))
        profileFragment.setupDobPicker()

        // Height picker
        profileFragment.binding.profileFragmentHeightTitle.setOnClickListener(HeightPickerClickListener(this))
        profileFragment.binding.profileFragmentHeightCopy.setOnClickListener(HeightPickerClickListener(this))
        profileFragment.binding.heightIcon.setOnClickListener(HeightPickerClickListener(this))
        profileFragment.setupHeightPicker()

        // Weight picker
        profileFragment.binding.profileFragmentWeightTitle.setOnClickListener(WeightPickerClickListener(this))
        profileFragment.binding.profileFragmentWeightCopy.setOnClickListener(WeightPickerClickListener(this))
        profileFragment.binding.weightIcon.setOnClickListener(WeightPickerClickListener(this))
        profileFragment.setupWeightPicker()
    }
}
