/*
 * Shows a camera preview that scans QR codes and sends a recognized link either to the
 * offer-selection screen or through UriHandler, then tells its Listener the scan is done. onStart
 * starts the camera when the camera permission is already held; otherwise it asks for it, and the
 * permission callback starts the camera once granted. onStop releases the camera, so each onStart
 * builds a fresh CameraSource with a new QrCodeScanningProcessor. That processor reports results
 * to processorListener, which acts on them.
 */
package com.zenrania.changers.view.qrcode

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.zenrania.changers.R
import com.zenrania.changers.presentation.shared.BaseActivity
import com.zenrania.changers.shared.UriHandler
import com.zenrania.changers.view.rewards.selectOffer.SelectOfferActivity
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.view.messaging.SnackBarData
import com.google.firebase.ml.common.FirebaseMLException
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException

@AndroidEntryPoint
class QrCodeScanFragment : Hilt_QrCodeScanFragment() {

    /**
     * Null means no camera is held: it is set in createCameraSource and cleared in onStop or when
     * starting fails.
     */
    private var cameraSource: CameraSource? = null
    /**
     * Assigned in onViewCreated, which runs before onStart, so the camera is never set up before
     * these views exist.
     */
    private lateinit var firePreview: CameraSourcePreview
    private lateinit var graphicOverlay: GraphicOverlay

    /**
     * Once true it stays true for this fragment's life, so later frames never open the offer
     * screen again.
     */
    private var foundClimatePartner = false

    var listener: Listener? = null

    /**
     * Registered as a field initializer because AndroidX requires registration before the fragment
     * is created, not on demand. A denial shows a snackbar only when the host is a BaseActivity.
     */
    private val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            setupAndStartCamera()
        } else {
            (activity as? BaseActivity)?.showMessage(SnackBarData(translation.tr(R.string.cannot_open_camera)))
        }
    }

    /**
     * Only a dismissed reward prompt reports back; invite outcomes are ignored here.
     */
    private val uriHandlerListener = object : UriHandler.Listener {
        override fun onInviteFinished() {}
        override fun onInviteNotAllowed() {}

        override fun onRewardPromptDismissed() {
            listener?.onScanProcessDone()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.qrcode_scanner_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firePreview = view.findViewById(R.id.activity_barcode_firePreview)
        graphicOverlay = view.findViewById(R.id.activity_barcode_fireFaceOverlay)
    }

    /**
     * Pairs with onStop: the camera is rebuilt each time the fragment becomes visible again.
     */
    public override fun onStart() {
        super.onStart()
        if (allPermissionsGranted()) {
            setupAndStartCamera()
        } else {
            getRuntimePermissions()
        }
    }

    /**
     * Releases the camera when the fragment stops; onStart builds and starts a new one.
     */
    override fun onStop() {
        super.onStop()
        cameraSource?.release()
        // Clearing the field makes createCameraSource build a new source on the next start instead
        // of reusing a released one.
        cameraSource = null
    }

    private fun setupAndStartCamera() {
        createCameraSource()
        startCameraSource()
    }

    /**
     * Does nothing when the fragment has no activity. An existing source is reused, but it gets a
     * new processor on every call. A FirebaseMLException is only logged.
     */
    private fun createCameraSource() {
        activity?.let { activity ->
            if (cameraSource == null) {
                cameraSource = CameraSource(activity, graphicOverlay)
            }
            try {
                Logger.logIfDebug(TAG, "Using Barcode Detector Processor")
                cameraSource?.setMachineLearningFrameProcessor(QrCodeScanningProcessor(processorListener))
            } catch (e: FirebaseMLException) {
                Logger.logIfDebug(TAG, "can not create camera source")
            }
        }
    }

    private fun startCameraSource() {
        // The permission callback can arrive when the fragment is no longer attached to an
        // activity; nothing starts then.
        if (!isAdded) return
        cameraSource?.let {
            try {
                // A source that fails to start is released and cleared, so the next onStart tries
                // again from scratch.
                firePreview.start(cameraSource, graphicOverlay)
            } catch (e: IOException) {
                Logger.e(TAG, "Unable to start camera source.", e)
                cameraSource?.release()
                cameraSource = null
            }
        }
    }

    private val processorListener =
        object : QrCodeScanningProcessor.Listener {

            // Called by the processor at most once per processor instance. The host is notified
            // right away, and it is notified again through uriHandlerListener if a reward prompt
            // is later dismissed.
            override fun onValidQrCode(barCode: FirebaseVisionBarcode) {
                Logger.logIfDebug(TAG, "valid ${barCode.url?.url}")
                val url = barCode.url?.url
                if (url.isNullOrBlank()) {
                    return
                }

                listener?.onScanProcessDone()
                (activity as? AppCompatActivity)?.let { activity ->
                    UriHandler(activity, translation).handle(uriHandlerListener, url)
                }
            }

            // Receives every frame's full barcode list, including the frame in which onValidQrCode
            // fired.
            override fun onBarcodesFound(barCodes: List<FirebaseVisionBarcode>) {
                if (foundClimatePartner) return
                barCodes.forEach { barCode ->
                    Logger.logIfDebug(TAG, "list ${barCode.url?.url}")
                }
                // Only the first barcode's URL is checked: with codes [A, B] where only B matches,
                // nothing happens.
                val url = barCodes.firstOrNull()?.url?.url
                // Climate partner codes open the offer selection
                if (url?.startsWith("https://api.app.example/qrcodes/") == true || url?.contains("/climate-partner/") == true) {
                    foundClimatePartner = true
                    val intent = Intent(requireContext(), SelectOfferActivity::class.java)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    listener?.onScanProcessDone()
                }
            }
        }

    private fun getRuntimePermissions() {
        // Asks only when the permission is not already granted; with a null context it always
        // asks.
        if (!isPermissionGranted(context, Manifest.permission.CAMERA)) {
            CameraRequest.requested = true
            requestPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun allPermissionsGranted(): Boolean = isPermissionGranted(context, Manifest.permission.CAMERA)

    interface Listener {
        fun onScanProcessDone()
    }

    companion object {

        const val TAG = "QrCodeScanFragment"

        private const val CAMERA_PERMISSION_REQUEST = 1

        /**
         * A null context counts as not granted.
         */
        private fun isPermissionGranted(context: Context?, permission: String): Boolean {
            if (context != null) {
                if (ActivityCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    Logger.logIfDebug(TAG, "Permission granted: $permission")
                    return true
                }
                Logger.logIfDebug(TAG, "Permission NOT granted: $permission")
            }
            return false
        }
    }
}
