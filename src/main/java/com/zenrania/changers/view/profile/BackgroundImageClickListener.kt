/*
 * Opens a camera-or-gallery picker for the profile background, targeted back at the profile
 * fragment with the background request code.
 */
package com.zenrania.changers.view.profile

import android.view.View

import com.zenrania.changers.view.shared.CameraOrGalleryDialogFragment

class BackgroundImageClickListener(private val holder: ProfileFragmentBindListeners) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The flag is set first and stays set even when no fragment manager exists and no dialog
        // opens.
        holder.fragment.isPickingBackground = true
        // A null fragment manager or transaction skips the dialog.
        holder.fragment.fragmentManager?.run {
            val transaction = this.beginTransaction()
                ?: return
            CameraOrGalleryDialogFragment()
                .apply {
                    // The remove option is offered only when the user already has a background
                    // image.
                    this.showRemove = holder.fragment.profile?.user?.background_image != null
                    // request code for picking the background picture
                    this.setTargetFragment(holder.fragment, ProfileFragment.EDIT_BACKGROUND_REQUEST_CODE)
                }
                .show(transaction, CameraOrGalleryDialogFragment::class.simpleName)
        }
    }
}
