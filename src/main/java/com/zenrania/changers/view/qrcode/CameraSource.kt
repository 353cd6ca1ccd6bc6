package com.zenrania.changers.view.qrcode

import android.app.Activity
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata
import java.io.IOException
import java.nio.ByteBuffer

/**
 * The back camera of the device: shows its preview on a surface and hands every NV21 preview frame
 * to the frame processor, whose results are drawn on the overlay.
 */
@Suppress("DEPRECATION")
class CameraSource(private val activity: Activity, private val graphicOverlay: GraphicOverlay) {

    private var camera: Camera? = null
    private var frameProcessor: VisionImageProcessor? = null

    fun setMachineLearningFrameProcessor(processor: VisionImageProcessor) {
        frameProcessor?.stop()
        frameProcessor = processor
    }

    /**
     * Opens the camera and starts its preview on the holder's surface. Does nothing if it already
     * runs.
     */
    @Throws(IOException::class)
    fun start(surfaceHolder: SurfaceHolder) {
        if (camera != null) return
        val camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK) ?: throw IOException("No back camera")
        this.camera = camera
        val previewSize = camera.parameters.previewSize
        val rotation = rotation()
        graphicOverlay.setCameraInfo(previewSize.width, previewSize.height)
        camera.setPreviewDisplay(surfaceHolder)
        camera.setPreviewCallback { data, _ ->
            frameProcessor?.process(
                ByteBuffer.wrap(data),
                FrameMetadata(previewSize.width, previewSize.height, rotation, Camera.CameraInfo.CAMERA_FACING_BACK),
                graphicOverlay
            )
        }
        camera.startPreview()
    }

    fun stop() {
        camera?.run {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    fun release() {
        stop()
        frameProcessor?.stop()
        frameProcessor = null
    }

    /**
     * How far the frames are turned from the display's upright, for the back camera.
     */
    private fun rotation(): Int {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info)
        val displayDegrees = when (activity.windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        return when ((info.orientation - displayDegrees + 360) % 360) {
            90 -> FirebaseVisionImageMetadata.ROTATION_90
            180 -> FirebaseVisionImageMetadata.ROTATION_180
            270 -> FirebaseVisionImageMetadata.ROTATION_270
            else -> FirebaseVisionImageMetadata.ROTATION_0
        }
    }
}
