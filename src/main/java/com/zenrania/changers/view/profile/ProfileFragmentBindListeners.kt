package com.zenrania.changers.view.profile

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.view.shared.CameraOrGalleryDialogFragment

/**
 * Wires every click, touch and text listener on the profile screen to the fragment's binding.
 */
class ProfileFragmentBindListeners(private val profileFragment: ProfileFragment):
    (Context) -> Unit {
    override fun invoke(context: Context) {
        val emailListener = View.OnClickListener {
            profileFragment.transitionToEditEmailActivity()
        }

        val editUserPictureListener = View.OnClickListener {
            // Reset before the dialog opens so the picked image is handled as the user picture,
            // not the background.
            profileFragment.isPickingBackground = false
            val fragmentManager = profileFragment.fragmentManager
            // When the fragment has no fragment manager, the click does nothing.
            fragmentManager?.beginTransaction()?.also { transaction ->
                val dialog = CameraOrGalleryDialogFragment().apply {
                    // Remove is offered only when the user already has an image; a null profile,
                    // user or image hides it.
                    this.showRemove = !TextUtils.isEmpty(profileFragment.profile?.user?.image)
                    // Request code for picking the user picture
                    setTargetFragment(profileFragment, 124)
                }
                // Tagged with the dialog class name.
                dialog.show(transaction, CameraOrGalleryDialogFragment::class.simpleName)
            }
        }

        val editBackgroundListener = EditBackgroundListener(this)

        // Both the picture and its edit icon open the same dialog.
        profileFragment.binding.profileFragmentUserPicture.setOnClickListener(editUserPictureListener)
        profileFragment.binding.profileFragmentEditUserPicture.setOnClickListener(editUserPictureListener)
        profileFragment.binding.profileFragmentChangeEmail.setOnClickListener(emailListener)
        profileFragment.binding.profileFragmentLogout.setOnClickListener(LogoutClickListener(this))
        profileFragment.binding.profileFragmentDeleteAccount.setOnClickListener(DeleteAccountClickListener(this))
        profileFragment.binding.profileFragmentLastName.addTextChangedListener(LastNameTextWatcher(this))
        profileFragment.binding.profileFragmentFirstName.addTextChangedListener(FirstNameTextWatcher(this))
        profileFragment.binding.profileFragmentAboutMeText.addTextChangedListener(AboutMeTextWatcher(this))
        profileFragment.binding.profileFragmentUnitsOption.setOnClickListener(UnitsOptionClickListener(this))
        profileFragment.binding.profileFragmentChangePassword.setOnClickListener(ChangePasswordClickListener(this))

        // On Vienna builds the background cannot be edited: no listener is attached and the edit
        // icon is hidden, though the image stays visible.
        if (BuildUtils.isVienna().not()) {
            profileFragment.binding.profileFragmentBackgroundImage.setOnClickListener(editBackgroundListener)
            profileFragment.binding.profileFragmentEditBackgroundImage.setOnClickListener(editBackgroundListener)
        } else {
            profileFragment.binding.profileFragmentEditBackgroundImage.visibility = View.GONE
        }

        profileFragment.binding.profileFragmentVisibilityCheckBox.setOnClickListener(VisibilityCheckBoxClickListener(this))
        profileFragment.binding.profileFragmentVisibilityText.setOnClickListener(VisibilityTextClickListener(this))
        profileFragment.binding.profileFragmentProfileCheckBox.setOnClickListener(ProfileCheckBoxClickListener(this))
        profileFragment.binding.profileFragmentProfileText.setOnClickListener(ProfileTextClickListener(this))
        profileFragment.binding.profileFragmentPreviewLink.setOnClickListener(PreviewLinkClickListener(this))
        profileFragment.binding.profileFragmentOrganizationDetails.setOnClickListener(OrganizationDetailsClickListener(this))

        profileFragment.binding.profileFragmentLayout.setOnTouchListener(LayoutTouchListener(this))

        // Gender picker
        profileFragment.binding.profileFragmentGenderTitle.setOnClickListener(GenderTitleClickListener(this))
        // Title, copy text and icon each open the picker, and setup runs once they are bound; date
        // of birth, height and weight follow the same pattern.
        profileFragment.binding.profileFragmentGenderCopy.setOnClickListener(GenderCopyClickListener(this))
        profileFragment.binding.genderIcon.setOnClickListener(GenderIconClickListener(this))
        profileFragment.setupGenderPicker()

        // Date of birth picker
        profileFragment.binding.profileFragmentDobTitle.setOnClickListener(DobTitleClickListener(this))
        profileFragment.binding.profileFragmentDobCopy.setOnClickListener(DobCopyClickListener(this))
        profileFragment.binding.dobIcon.setOnClickListener(DobIconClickListener(this))
        profileFragment.setupDobPicker()

        // Height picker
        profileFragment.binding.profileFragmentHeightTitle.setOnClickListener(HeightTitleClickListener(this))
        profileFragment.binding.profileFragmentHeightCopy.setOnClickListener(HeightCopyClickListener(this))
        profileFragment.binding.heightIcon.setOnClickListener(HeightIconClickListener(this))
        profileFragment.setupHeightPicker()

        // Weight picker
        profileFragment.binding.profileFragmentWeightTitle.setOnClickListener(WeightTitleClickListener(this))
        profileFragment.binding.profileFragmentWeightCopy.setOnClickListener(WeightCopyClickListener(this))
        profileFragment.binding.weightIcon.setOnClickListener(WeightIconClickListener(this))
        profileFragment.setupWeightPicker()
    }
}
