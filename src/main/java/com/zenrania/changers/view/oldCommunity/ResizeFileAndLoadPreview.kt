/*
 * Turns a picked image Uri into a JPEG preview for the post editor. It decodes the bitmap and
 * rotates it to match the EXIF orientation using the fragment's rotateImage. It then scales it
 * with ViewUtils.scaledBitmapFrom and writes it at quality 85 to a fixed file in the cache
 * directory. Once the fragment is resumed, it shows the bitmap, reveals the remove button and
 * stores the file in fragment.picture. Exceptions thrown before the coroutine is launched are only
 * printed, so the fragment keeps its previous picture.
 */
package com.zenrania.changers.view.oldCommunity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import coil.load
import com.zenrania.changers.R
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Logger
import java.io.File
import java.io.FileOutputStream

internal fun resizeFileAndLoadPreview(fragment: EditPostFragment, context: Context, picturePath: Uri) {
    @Suppress("BlockingMethodInNonBlockingContext")
    try {
        val targetWidth = 1000
        // closed after the rotation has been applied
        val inPicture = context.contentResolver?.openInputStream(picturePath)
        var sourceBitmap = BitmapFactory.decodeStream(inPicture)
        try {
            // rotate according to the EXIF orientation
            val ei = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.contentResolver
                    ?.openInputStream(picturePath)
                    ?.use { stream ->
                        ExifInterface(stream)
                    }
            } else {
                @Suppress("DEPRECATION")
                ExifInterface(picturePath.path!!)
            }
            Logger.logIfDebug(fragment::class.simpleName, "Got exif: $ei")
            // ei is null when the resolver or the stream is null; orientation is then null and
            // falls to the else branch.
            val orientation = ei?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            Logger.logIfDebug(fragment::class.simpleName, "Got orientation: $orientation")

            // Only the three pure rotations are corrected, for example ORIENTATION_ROTATE_90
            // yields a bitmap turned by 90f; flipped, transposed or undefined orientations keep
            // the bitmap unchanged.
            sourceBitmap = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    Logger.logIfDebug(fragment::class.simpleName, "Will rotate 90 degrees: $orientation")
                    fragment.rotateImage(sourceBitmap, 90f)
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    Logger.logIfDebug(fragment::class.simpleName, "Will rotate 180 degrees: $orientation")
                    fragment.rotateImage(sourceBitmap, 180f)
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    Logger.logIfDebug(fragment::class.simpleName, "Will rotate 270 degrees: $orientation")
                    fragment.rotateImage(sourceBitmap, 270f)
                }
                else -> {
                    sourceBitmap
                }
            }
        } catch (e: Exception) {
            // keep the original bitmap
        }

        // Close now, we do not need it anymore
        inPicture?.close()
        Logger.logIfDebug(EditPostFragment::class.simpleName, "SOURCE : ${sourceBitmap.width} x ${sourceBitmap.height}")
        val bitmap = ViewUtils.scaledBitmapFrom(sourceBitmap, targetWidth, 100)
        // delete previous file if existed
        try {
            // Deleted first so that createNewFile below creates a fresh empty file.
            File(context.cacheDir, "new_post_image.jpg").delete()
        } catch (e: Exception) {
            Logger.logIfDebug(EditPostFragment::class.simpleName, "CANNOT DELETE FILE: ${context.cacheDir}/new_post_image.jpg")
        }
        // The fixed name means every call overwrites the previous preview file instead of adding a
        // new one.
        val compressedFile = File(context.cacheDir, "new_post_image.jpg").apply {
            createNewFile()
            deleteOnExit()
        }
        val out = FileOutputStream(compressedFile)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)

        Logger.logIfDebug(EditPostFragment::class.simpleName, "TARGET: ${bitmap.width} x ${bitmap.height}")

        out.flush()
        out.close()

        // View work waits until the fragment is resumed, since this function may run while the
        // fragment is not in the foreground.
        fragment.lifecycleScope.launchWhenResumed {
            val pictureImageView = fragment.view!!.findViewById<AppCompatImageView>(R.id.fragment_newpost_picture)
            pictureImageView.load(bitmap, fragment.gifLoader)
            fragment.view!!
                .findViewById<StyleableImageButton>(R.id.fragment_newpost_removePicture).visibility = View.VISIBLE
            // The file is stored only after the preview and remove button are shown, so
            // fragment.picture is never set for a compression that threw earlier.
            fragment.picture = compressedFile
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }
}
