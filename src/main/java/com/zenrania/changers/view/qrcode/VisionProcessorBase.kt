/*
 * Each frame is wrapped as a FirebaseVisionImage and passed to detect, which starts the subclass's
 * detectInImage task and calls onSuccess or onFailure from the task's listeners. The busy flag is
 * the only shared state. detect sets it before starting a task, and each listener clears it before
 * calling the subclass, so a new frame can be accepted from inside the callback.
 */
package com.zenrania.changers.view.qrcode

import android.graphics.Bitmap
import com.google.android.gms.tasks.Task
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata
import java.nio.ByteBuffer

/**
 * Runs a detector over bitmaps and NV21 preview frames and hands each result, with the frame it
 * came from, to onSuccess. A frame that arrives while the previous one is still being detected is
 * dropped.
 */
abstract class VisionProcessorBase<T> : VisionImageProcessor {

    private var busy = false

    protected abstract fun detectInImage(image: FirebaseVisionImage): Task<T>

    protected abstract fun onSuccess(
        originalCameraImage: Bitmap?,
        results: T,
        frameMetadata: FrameMetadata,
        graphicOverlay: GraphicOverlay
    )

    protected abstract fun onFailure(e: Exception)

    override fun process(bitmap: Bitmap, graphicOverlay: GraphicOverlay) {
        // A bitmap gets rotation 0 and facing 0 in its FrameMetadata, and the bitmap itself
        // reaches onSuccess.
        detect(FirebaseVisionImage.fromBitmap(bitmap), bitmap, FrameMetadata(bitmap.width, bitmap.height, 0, 0), graphicOverlay)
    }

    override fun process(data: ByteBuffer?, frameMetadata: FrameMetadata, graphicOverlay: GraphicOverlay) {
        // A null buffer is dropped without detection and without any callback.
        data ?: return
        val metadata = FirebaseVisionImageMetadata.Builder()
            .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
            .setWidth(frameMetadata.width)
            .setHeight(frameMetadata.height)
            .setRotation(frameMetadata.rotation)
            .build()
        // Buffer frames have no bitmap, so onSuccess receives null as originalCameraImage.
        detect(FirebaseVisionImage.fromByteBuffer(data, metadata), null, frameMetadata, graphicOverlay)
    }

    private fun detect(image: FirebaseVisionImage, bitmap: Bitmap?, frameMetadata: FrameMetadata, graphicOverlay: GraphicOverlay) {
        if (busy) return
        busy = true
        detectInImage(image)
            .addOnSuccessListener { results ->
                busy = false
                onSuccess(bitmap, results, frameMetadata, graphicOverlay)
            }
            .addOnFailureListener { e ->
                busy = false
                onFailure(e)
            }
    }
}
