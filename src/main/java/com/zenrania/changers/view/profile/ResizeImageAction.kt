/*
 * Decodes a picked image Uri on the IO dispatcher and turns it upright from its EXIF orientation.
 * It then scales the image, writes it as a JPEG and hands the file to the fragment's crop step.
 * The fragment's isPickingBackground flag picks the target size, the destination file and which
 * crop method runs. The invalid-size message goes back through the main dispatcher, and cropping
 * through the fragment's lifecycle scope.
 */
package com.zenrania.changers.view.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Logger
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class ResizeImageAction(private val fragment: ProfileFragment,
                        private val picturePath: Uri,
                        private val view: View) : (Context) -> Unit {

    override fun invoke(it: Context) {
        val tag = fragment::class.simpleName
        Logger.logIfDebug(tag, "Got image: $picturePath")
        GlobalScope.launch(Dispatchers.IO) {
            val stream =
                view.context
                    .contentResolver?.openInputStream(picturePath)
            var bitmap = BitmapFactory.decodeStream(stream)
            // A null bitmap means decoding failed, so the stream is closed here and the let block
            // is skipped, which leaves no file written.
            if (bitmap == null) stream?.close()
            bitmap?.let { bmp ->
                try {
                    // Decoding has already read the first stream, so on N and later a second
                    // stream is opened on the same Uri for EXIF. Older versions read EXIF from the
                    // Uri's path.
                    val exif =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            view.context
                                .contentResolver?.openInputStream(picturePath)?.use { exifStream ->
                                    ExifInterface(exifStream)
                                }
                        } else {
                            ExifInterface(picturePath.path!!)
                        }
                    Logger.logIfDebug(tag, "Got exif: $exif")
                    val orientation = exif?.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
                    Logger.logIfDebug(tag, "Got orientation: $orientation")
                    // Values 6, 3 and 8 map to 90, 180 and 270 degree rotations. Both 0 (the
                    // default when the tag is missing) and null (no EXIF) leave the bitmap as
                    // decoded, as does any other value.
                    when (orientation) {
                        6 -> {
                            Logger.logIfDebug(tag, "Will rotate 90 degrees: $orientation")
                            bitmap = fragment.rotateImage(bmp, 90f)
                        }
                        3 -> {
                            Logger.logIfDebug(tag, "Will rotate 180 degrees: $orientation")
                            bitmap = fragment.rotateImage(bmp, 180f)
                        }
                        8 -> {
                            Logger.logIfDebug(tag, "Will rotate 270 degrees: $orientation")
                            bitmap = fragment.rotateImage(bmp, 270f)
                        }
                    }
                } catch (ex: Exception) {
                    // Unreadable EXIF data leaves the image unrotated
                }
                Logger.logIfDebug(ProfileFragment::class.simpleName,
                    "SOURCE : ${bitmap.width} x ${bitmap.height}"
                )
                stream?.close()
                // Backgrounds go through scaledBitmapFrom with 1000 by 640, which throws
                // InvalidBitmapRatioException for sizes it rejects.
                val scaledBitmap = if (fragment.isPickingBackground) {
                    try {
                        ViewUtils.scaledBitmapFrom(bitmap,
                            1000,
                            640
                        )
                    } catch (ex: ViewUtils.InvalidBitmapRatioException) {
                        Logger.e(ProfileFragment::class.simpleName, ex)
                        bitmap.recycle()
                        // The size error is shown on the main dispatcher, and returning from the
                        // launch ends the work without writing a file.
                        GlobalScope.launch(Dispatchers.Main) { fragment.showInvalidBackgroundSize(
                            bitmap.width, bitmap.height) }
                        return@launch
                    }
                } else {
                    // Portrait images go to 580 by 580. Otherwise the width is scaled by 580 /
                    // height: for 1600 x 1200 the ratio is 0.4833, giving 773 x 773.
                    if (bitmap.width < bitmap.height) {
                        ViewUtils.scaledBitmapFrom(bitmap,
                            580,
                            580
                        )
                    } else {
                        val ratio = 580f / bitmap.height
                        val scaledSize = (ratio * bitmap.width).toInt()
                        ViewUtils.scaledBitmapFrom(bitmap, scaledSize, scaledSize)
                    }
                }

                val imageFile = if (fragment.isPickingBackground) fragment.backgroundImageFile() else
                    File(view.context.cacheDir, "profile.jpg")

                // An old file is deleted first so that the new JPEG replaces it; a failed delete
                // is only logged.
                try {
                    imageFile.delete()
                } catch (ex: Exception) {
                    Logger.logIfDebug(ProfileFragment::class.simpleName,
                        "CANNOT DELETE FILE: ${imageFile.absolutePath}"
                    )
                }
                imageFile.createNewFile()
                imageFile.deleteOnExit()
                // Compressed at JPEG quality 85, then flushed and closed before the file is passed
                // on.
                val fileOut = FileOutputStream(imageFile)
                scaledBitmap
                    .compress(Bitmap.CompressFormat.JPEG,
                        85,
                        fileOut
                    )
                Logger.logIfDebug(ProfileFragment::class.simpleName,
                    "TARGET: ${scaledBitmap.width} x ${scaledBitmap.height}"
                )
                fileOut.apply {
                    flush()
                    close()
                }

                if (!fragment.isPickingBackground) {
                    // launchWhenResumed holds the crop call until the fragment is resumed, because
                    // this IO work may finish while it is paused.
                    fragment.lifecycleScope.launchWhenResumed {
                        fragment.cropProfileImage(imageFile)
                    }
                } else {
                    fragment.lifecycleScope.launchWhenResumed {
                        fragment.cropBackgroundImage(imageFile)
                    }
                }
            }
        }
    }
}
