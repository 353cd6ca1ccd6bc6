/*
 * Removes the profile picture or the background image, chosen by the fragment's
 * isPickingBackground flag. It first runs the callback's default removePhoto. It then asks userApi
 * to remove the image on the server with a result callback, and clears the local copy: the
 * background file is deleted and its Coil request disposed, or the profile picture view is
 * cleared.
 */
package com.zenrania.changers.view.profile

import android.content.Context
import coil.util.CoilUtils
import com.zenrania.changers.view.shared.CameraOrGalleryDialogFragment

internal class RemovePhotoAction(private val fragment: ProfileFragment) : (Context) -> Unit {
    override fun invoke(it: Context) {
        // Runs the default Callback.removePhoto, not the fragment's own override
        object : CameraOrGalleryDialogFragment.Callback by fragment {
            override fun removePhoto() {
                super.removePhoto()
            }
        }.removePhoto()
        if (fragment.isPickingBackground) {
            // With no loaded profile the server call is skipped, but the local background file is
            // still removed.
            fragment.profile?.let { profile ->
                fragment.userApi.removeBackgroundImage(profile.user.id, RemoveBackgroundImageCallback(profile, fragment))
            }
            try {
                fragment.backgroundImageFile().delete()
                CoilUtils.dispose(fragment.binding.profileFragmentBackgroundImage)
            } catch (ex: Throwable) {
                fragment.analytics
                    .sendCustomEvent("cannot_delete_background_image")
            }
        } else {
            fragment.profile?.let { profile ->
                fragment.userApi.removeProfilePicture(profile.user.id, RemoveProfilePictureCallback(profile, fragment))
                fragment.binding.profileFragmentUserPicture.clear()
            }
        }
    }
}
