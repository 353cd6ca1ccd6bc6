/*
 * A bottom-sheet dialog offering to take a photo, pick one from the library or remove the current
 * one. The labels come from the translation service. Each choice closes the sheet and is passed to
 * the target fragment through Callback. The remove option and its divider appear only when
 * showRemove is true.
 */
package com.zenrania.changers.view.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.databinding.DialogCameraorgalleryBinding
import com.zenrania.commonclient.view.BaseBottomSheetDialogFragment

class CameraOrGalleryDialogFragment: BaseBottomSheetDialogFragment() {
    private lateinit var binding: DialogCameraorgalleryBinding
    /**
     * This is read only in onViewCreated, so it must be set before the dialog's view is created.
     * Changing it afterwards does not update the sheet.
     */
    var showRemove = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCameraorgalleryBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        Applanga.setText(binding.dialogCameraOrGalleryTakePhoto, translation.tr(R.string.profile_take_photo))
        Applanga.setText(binding.dialogCameraOrGalleryPickFromLibrary, translation.tr(R.string.profile_choose_photo_library))
        Applanga.setText(binding.dialogCameraOrGalleryRemovePhoto, translation.tr(R.string.profile_remove_photo))

        // The sheet is dismissed first. If the target fragment is missing or does not implement
        // Callback, the click only closes the sheet.
        binding.dialogCameraOrGalleryTakePhoto.setOnClickListener {
            dismiss()
            (targetFragment as? Callback)?.openCamera()
        }

        binding.dialogCameraOrGalleryPickFromLibrary.setOnClickListener {
            dismiss()
            (targetFragment as? Callback)?.openGallery()
        }

        binding.dialogCameraOrGalleryRemovePhoto.setOnClickListener {
            dismiss()
            (targetFragment as? Callback)?.removePhoto()
        }

        // The divider is toggled together with the remove row, so no stray separator is left when
        // removal is hidden.
        if (showRemove) {
            binding.dialogCameraOrGalleryRemovePhoto.visibility = View.VISIBLE
            binding.dialogCameraOrGalleryRemovePhotoDivider.visibility = View.VISIBLE
        } else {
            binding.dialogCameraOrGalleryRemovePhoto.visibility = View.GONE
            binding.dialogCameraOrGalleryRemovePhotoDivider.visibility = View.GONE
        }

    }
    interface Callback {
        fun openCamera()
        fun openGallery()
        /**
         * The empty default lets hosts that never set showRemove skip implementing removal.
         */
        fun removePhoto() {}
    }
}
