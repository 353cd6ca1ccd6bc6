package com.zenrania.changers.view.qrcode

import android.graphics.Bitmap
import com.google.firebase.ml.common.FirebaseMLException
import java.nio.ByteBuffer

/** An interface to process images with vision detectors. */
interface VisionImageProcessor {

    /** Processes a bitmap image.  */
    fun process(bitmap: Bitmap, graphicOverlay: GraphicOverlay)

    /** Processes ByteBuffer image data.  */
    @Throws(FirebaseMLException::class)
    fun process(data: ByteBuffer?, frameMetadata: FrameMetadata, graphicOverlay: GraphicOverlay)

    /** Stops the underlying detector and releases resources.  */
    fun stop()
}
