/*
 * Shows a camera preview that scans QR codes, sends matching URLs to the activity-scoped
 * OfferDetailsViewModel, and closes the screen on success or on a failure that has a message.
 * Camera permission is checked once the view exists. If it is granted, scanning starts at once;
 * otherwise it starts after the request, and a denial pops the back stack. Two view-model flows
 * update the isResolving and isWrongCP flags. The barcode listener reads these flags to stop
 * sending codes while one is being resolved or after a wrong-partner failure.
 */
package com.zenrania.changers.view.rewards.offerDetials

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zenrania.changers.R
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.databinding.FragmentScanClimatePartnerQrCodeBinding
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.shared.utils.ApiCallState
import com.zenrania.changers.view.qrcode.CameraSource
import com.zenrania.changers.view.qrcode.QrCodeScanningProcessor
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class ScanClimatePartnerQRCodeFragment : Hilt_ScanClimatePartnerQRCodeFragment() {

    /**
     * Scoped to the host activity, so the resolution state is shared with the activity's other
     * fragments.
     */
    private val viewModel: OfferDetailsViewModel by activityViewModels()

    private var _binding: FragmentScanClimatePartnerQrCodeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so callbacks that use it must run
     * while the view exists.
     */
    private val binding: FragmentScanClimatePartnerQrCodeBinding
        get() = _binding!!
    /**
     * Set by the listener before the view model call, then mirrored from isResolvingQRCodeFlow.
     */
    private var isResolving = false
    /**
     * Once true, the listener ignores every further barcode.
     */
    private var isWrongCP = false

    /**
     * Registered as a property initializer because the result API requires launchers to be
     * registered before the fragment starts.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            startScanning()
        } else {
            // Without camera access the screen cannot do anything, so it closes.
            parentFragmentManager.popBackStack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        _binding = FragmentScanClimatePartnerQrCodeBinding.inflate(LayoutInflater.from(requireContext()), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScanning()
        } else {
            requestPermissionLauncher.launch(Manifest.permission.CAMERA)
        }

        // flowWithLifecycle stops collection whenever the view drops below STARTED and resumes it
        // when the view is started again.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.isResolvingQRCodeFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { isQRCodeHandling ->
                isResolving = isQRCodeHandling
                binding.offerDetailsResolvingQrCodeProgressBar.root.visibility =
                    if (isQRCodeHandling) View.VISIBLE
                    else View.GONE
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.qrCodeResultFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { apiCallState ->
                // A failure carrying a message means the scanned code belongs to another climate partner
                isWrongCP = apiCallState is ApiCallState.Failed && apiCallState.exception?.message != null
                when (apiCallState) {
                    is ApiCallState.Succeed -> parentFragmentManager.popBackStack()
                    is ApiCallState.Failed -> {
                        val exception = apiCallState.exception
                        // Failures without a message are reported with the translated generic text
                        // instead.
                        ErrorReportService.report(
                            AppError(
                                exception?.message
                                    ?: translation.tr(R.string.climate_partner_offer_details_qr_code_scan_failed)
                            )
                        )
                    }
                    else -> Unit
                }
                // Example: Failed with message "x" is reported and the screen pops. Failed with a
                // null exception is reported, the screen stays, and scanning continues.
                if (isWrongCP) {
                    parentFragmentManager.popBackStack()
                }
            }
        }
    }

    private fun startScanning() {
        binding.offerDetailsQrCodeCameraSourcePreview.start(
            CameraSource(requireActivity(), binding.offerDetailsQrCodeGraphicOverlay).apply {
                setMachineLearningFrameProcessor(
                    QrCodeScanningProcessor(
                        object : QrCodeScanningProcessor.Listener {
                            override fun onBarcodesFound(barcodes: List<FirebaseVisionBarcode>) {
                                // Frames arrive continuously, so these checks keep one code from
                                // being submitted once per frame.
                                if (!isResolving && !isWrongCP) {
                                    // Only the first barcode's URL payload is used, and a barcode
                                    // without a URL gives null.
                                    barcodes.firstOrNull()?.url?.url.apply {
                                        // Accepts a URL that starts with the rewards QR code
                                        // prefix or contains the climate-partner segment anywhere.
                                        // Null fails both checks.
                                        if (
                                            (this?.startsWith("https://api.rewards-host.example/qrcodes/") ?: false)
                                            || (this?.contains("/climate-partner/") ?: false)
                                        ) {
                                            // Set here rather than waiting for the flow, so frames
                                            // that arrive before the view model emits are ignored.
                                            isResolving = true
                                            // Not null here, because both checks are false for
                                            // null.
                                            viewModel.handleQRCode(this!!)
                                        }
                                    }
                                }
                            }

                            override fun onValidQrCode(barcode: FirebaseVisionBarcode) = Unit
                        }
                    )
                )
            },
            binding.offerDetailsQrCodeGraphicOverlay
        )
    }

    override fun onDestroyView() {
        // The camera and the code detector go with the screen.
        binding.offerDetailsQrCodeCameraSourcePreview.release()
        // Cleared only after the preview is released, because the release goes through the
        // binding.
        _binding = null
        super.onDestroyView()
    }
}
