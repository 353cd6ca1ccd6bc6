/*
 * Runs barcode detection limited to the QR format on frames supplied through VisionProcessorBase,
 * draws every result on the GraphicOverlay and reports to a Listener. A code is valid when its URL
 * matches UriHandler.dynamicLinkRegex. The first valid code is reported once; after that the
 * detector is closed and later results are ignored.
 */
package com.zenrania.changers.view.qrcode

import android.graphics.Bitmap
import com.zenrania.changers.shared.UriHandler
import com.zenrania.commonclient.shared.Logger
import com.google.android.gms.tasks.Task
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import java.io.IOException

class QrCodeScanningProcessor(private val listener: Listener?) : VisionProcessorBase<List<FirebaseVisionBarcode>>() {

    /**
     * Built on first use, so the detector is created only when a frame is detected or stop is
     * called.
     */
    private val detector by lazy {
        val options: FirebaseVisionBarcodeDetectorOptions =
            FirebaseVisionBarcodeDetectorOptions.Builder()
                .setBarcodeFormats(FirebaseVisionBarcode.FORMAT_QR_CODE)
                .build()
        FirebaseVision.getInstance().getVisionBarcodeDetector(options)
    }

    /**
     * Never reset, so each processor reports at most one valid code; the fragment builds a new
     * processor whenever it sets up the camera.
     */
    private var alreadyFound = false

    override fun stop() {
        try {
            detector.close()
        } catch (e: IOException) {
            Logger.e(TAG, "Exception thrown while trying to close Barcode Detector: $e")
        }
    }

    override fun detectInImage(image: FirebaseVisionImage): Task<List<FirebaseVisionBarcode>> {
        return detector.detectInImage(image)
    }

    override fun onSuccess(
        originalCameraImage: Bitmap?,
        barcodes: List<FirebaseVisionBarcode>,
        frameMetadata: FrameMetadata,
        graphicOverlay: GraphicOverlay
    ) {
        // Once a code has been found, later frames are not even drawn.
        if (alreadyFound) return
        // The overlay is cleared and the camera frame is added first, so the QR graphics are drawn
        // above it.
        graphicOverlay.clear()
        if (originalCameraImage != null) {
            graphicOverlay.add(CameraImageGraphic(graphicOverlay, originalCameraImage))
        }
        barcodes.forEach { barcode ->
            val validUrl = barcode.url?.url?.let { url -> UriHandler.dynamicLinkRegex.matches(url) } ?: false
            graphicOverlay.add(QrCodeGraphic(graphicOverlay, barcode, validUrl))
            // The flag check keeps this to one report per frame: if a frame holds two valid codes,
            // only the first is reported, though both are drawn.
            if (validUrl && !alreadyFound) {
                listener?.onValidQrCode(barcode)
                stop()
                alreadyFound = true
            }
        }
        listener?.onBarcodesFound(barcodes)
        if (alreadyFound) stop()
        graphicOverlay.postInvalidate()
    }

    /**
     * Failures are only logged; alreadyFound is left unchanged.
     */
    override fun onFailure(e: Exception) {
        Logger.e(TAG, "Barcode detection failed $e")
    }

    interface Listener {
        fun onValidQrCode(barCode: FirebaseVisionBarcode)
        fun onBarcodesFound(barCodes: List<FirebaseVisionBarcode>)
    }

    companion object {
        private const val TAG = QrCodeScanFragment.TAG
    }
}
