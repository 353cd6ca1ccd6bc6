package com.zenrania.changers.view.shared

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment

import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest

import com.zenrania.changers.R
import com.zenrania.changers.view.customviews.StyleableImageButton

/**
 * Shows one image full screen on a black, frameless dialog, with the image given by a path stored
 * in the fragment arguments. newInstance stores the path, onCreate reads it back, and
 * onViewCreated loads it into the image view with a Coil loader that can decode animated GIFs.
 * Back-press and outside-touch cancelling are turned off in onCreateDialog, so the dialog closes
 * only through the close button or a released touch on the root view.
 */
class FullScreenImagePreviewDialog: DialogFragment() {

    private lateinit var imagePath: String

    companion object {
        private const val IMAGE_PATH = "image_path"

        fun newInstance(imagePath: String): FullScreenImagePreviewDialog {
            val newInstance = FullScreenImagePreviewDialog()
            newInstance.arguments = Bundle().apply { putString(IMAGE_PATH, imagePath) }
            return newInstance
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogFullScreen_Black)
        // The !! throws if the fragment was created without newInstance, because the path argument
        // is then absent.
        imagePath = requireArguments().getString(IMAGE_PATH)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fullscreenimagepreview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageLoader = ImageLoader.Builder(view.context)
            .components {
                // From API 28 the platform ImageDecoder handles GIFs, including animated ones, and
                // older versions use Coil's own GifDecoder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) add(ImageDecoderDecoder.Factory())
                else add(GifDecoder.Factory())
            }
            .build()
        val imageView = requireView().findViewById<AppCompatImageView>(R.id.fullscreenpreview_image)
        imageLoader.enqueue(ImageRequest.Builder(imageView.context)
            .data(imagePath).target(imageView).build())

        requireView().findViewById<StyleableImageButton>(R.id.fullscreenpreview_close).setOnClickListener { dismiss() }
        // True is returned only for ACTION_UP, which dismisses the dialog, and every other action
        // is left unconsumed.
        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    dismiss()
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    override fun onStart() {
        super.onStart()
        // Stretches the window to match the screen once the dialog has started, replacing the
        // default wrapped dialog size.
        dialog?.let { it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
