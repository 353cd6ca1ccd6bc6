/*
 * Downloads the chosen media's downsized GIF into a cache file on the IO dispatcher and stores the
 * file on the fragment. Once the fragment is resumed, it loads that file into the preview image
 * through the fragment's gif loader. The progress bar shows while this runs. On a download or load
 * failure the bar is hidden, the remove-picture button is shown and an error with the stack trace
 * is reported. Any earlier preview and picture are cleared first, so the fragment is left holding
 * the GIF alone.
 */
package com.zenrania.changers.view.oldCommunity

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.zenrania.changers.R
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.view.customviews.StyleableImageButton
import com.giphy.sdk.core.models.Media
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class GifPicker(private val fragment: EditPostFragment, private val media: Media) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        val progressBar = fragment.view!!.findViewById<ProgressBar>(
            R.id.fragment_newpost_progressBar
        )
        progressBar.visibility = View.VISIBLE
        val gifUrl = media.images.downsized.gifUrl
        // Each pick overwrites the same cache file name, so only the latest GIF stays on disk.
        val imageFile = File(context.cacheDir, "new_post_image.gif")
        fragment.clearPreview()
        fragment.picture = null

        // Download the GIF into the cache, then show it in the preview
        GlobalScope.launch(Dispatchers.IO) {
            try {
                FirebasePerfUrlConnection.openStream(URL(gifUrl)).use { input ->
                    FileOutputStream(imageFile).use { output ->
                        input.copyTo(output)
                    }
                }
                // The gif field is set only after the whole stream has been copied without
                // throwing.
                fragment.gif = imageFile
            } catch (e: Throwable) {
                fragment.gif = null
                fragment.picture = null
                // View changes go back through the lifecycle scope because this coroutine runs on
                // an IO thread, and they wait until the fragment is resumed.
                fragment.lifecycleScope.launchWhenResumed {
                    fragment.clearPreview()
                    fragment.view!!.findViewById<ProgressBar>(
                        R.id.fragment_newpost_progressBar
                    ).visibility = View.GONE
                    fragment.view!!.findViewById<StyleableImageButton>(
                        R.id.fragment_newpost_removePicture
                    ).visibility = View.VISIBLE

                    ErrorReportService.report(AppError(fragment.translation.tr(
                        R.string.cannot_load_gif,
                        Log.getStackTraceString(e)
                    )))
                }
                // Returning here skips the preview step, so a failed download never reaches the
                // image loader.
                return@launch
            }
            fragment.lifecycleScope.launchWhenResumed {
                val imageView = fragment.view!!
                    .findViewById<AppCompatImageView>(R.id.fragment_newpost_picture)

                // The request reads the cached file and draws it into the preview image; the
                // listener then swaps the progress bar for the remove button.
                fragment.gifLoader.enqueue(with(ImageRequest.Builder(imageView.context)) {
                    data(imageFile)
                    target(imageView)
                    listener(object : ImageRequest.Listener {
                        override fun onCancel(request: ImageRequest) {}
                        // A load or decode failure reports the error and toggles the views, but
                        // gif still points at the downloaded file.
                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            ErrorReportService.report(
                                AppError(
                                    fragment.translation.tr(
                                        R.string.cannot_load_gif,
                                        Log.getStackTraceString(result.throwable)
                                    )
                                )
                            )
                            fragment.view!!.findViewById<ProgressBar>(
                                R.id.fragment_newpost_progressBar
                            ).visibility = View.GONE
                            fragment.view!!.findViewById<StyleableImageButton>(
                                R.id.fragment_newpost_removePicture
                            ).visibility = View.VISIBLE
                        }

                        override fun onStart(request: ImageRequest) {}
                        // Success toggles the same two views as the error path but reports
                        // nothing.
                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            result.dataSource.name
                            fragment.view!!.findViewById<ProgressBar>(
                                R.id.fragment_newpost_progressBar
                            ).visibility = View.GONE
                            fragment.view!!.findViewById<StyleableImageButton>(
                                R.id.fragment_newpost_removePicture
                            ).visibility = View.VISIBLE
                        }
                    })
                    build()
                })
            }
        }
    }
}
