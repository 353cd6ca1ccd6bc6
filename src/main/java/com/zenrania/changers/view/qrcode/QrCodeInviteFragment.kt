/*
 * Shows the signed-in user's referral QR code, lets them send the invitation link or save the QR
 * image to the public Downloads folder, and tracks referral progress when referrals are enabled.
 * onStart reads the profile, and profileCallback then loads the QR image, wires the share and
 * download clicks, and may start a second read for referral progress. qrCodeUri is set by that
 * callback and read later by the download click and by onRequestPermissionsResult, which resumes
 * the download after a permission grant. Saving first fetches the image with Coil, writes it as a
 * PNG in the cache, then copies it to Downloads or shares its FileProvider URI.
 */
package com.zenrania.changers.view.qrcode

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope

import coil.Coil
import coil.request.ImageRequest
import coil.target.Target

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.databinding.QrcodeInviteFragmentBinding
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.profile.UserReferral
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.domain.usecase.settings.ReadUserReferral
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.shared.BuildUtils
import com.zenrania.changers.shared.stockcallbacks.ReadEntityCallback
import com.zenrania.commonclient.shared.Formatter
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.Utils
import com.google.android.material.snackbar.Snackbar

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class QrCodeInviteFragment: Hilt_QrCodeInviteFragment() {

    private val TAG = "QrCodeInviteFragment"
    /**
     * Set in onCreateView and used by every later view update, including the asynchronous
     * callbacks, so they must not run before the view is inflated.
     */
    private lateinit var binding: QrcodeInviteFragmentBinding
    /**
     * Null until a profile with a referral QR link arrives, or when that link is absent; while
     * null, the download paths do nothing.
     */
    private var qrCodeUri: Uri? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = QrcodeInviteFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun loadTranslations() {
        // Title, body copy and share label come from the translation lookup; the body and share
        // texts are read as HTML so their markup is rendered.
        Applanga.setText(binding.qrcodeinviteTitle, translation.tr(R.string.qrcode_invitefriends_title))
        Applanga.setText(binding.qrcodeinviteCopy, Utils.fromHtml(translation.tr(R.string.qrcode_invitefriends_copy)))
        Applanga.setText(binding.qrcodeinviteShareLink, Utils.fromHtml(translation.tr(R.string.qrcode_invitefriends_sendinvitation)))
        binding.qrcodeinviteDownloadIcon.contentDescription = Utils.fromHtml(translation.tr(R.string.qrcode_invitefriends_savetophotos))
        binding.qrcodeinviteShareIcon.contentDescription = Utils.fromHtml(translation.tr(R.string.qrcode_invitefriends_sendinvitation))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTranslations()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the profile, QR image and click listeners are refreshed each
        // time the fragment becomes visible again.
        ReadProfile(
            callback = profileCallback,
            backgroundScope = CoroutineScope(Dispatchers.IO),
            mainScope = lifecycleScope,
            repository = profileRepository,
            lastUpdateTable = LastSynced,
            lastFailureTable = LastFailure,
            preLoad = false
        ).perform()
    }

    private val profileCallback = ReadEntityCallback<Profile> { profile ->
        profile.user.referralLink?.let { referralLink ->
            val qrCodeView = binding.qrcodeinviteQrcode
            // Coil loads the QR image straight into the image view; the same URL is fetched again
            // later when the user saves it.
            Coil.imageLoader(qrCodeView.context).enqueue(
                ImageRequest.Builder(qrCodeView.context)
                    .data(referralLink.qrCode)
                    .target(qrCodeView)
                    .build()
            )
            // Share label and share icon use one listener, so both send the same link; a missing
            // link is sent as an empty string.
            val listener = View.OnClickListener {
                shareLink(referralLink.link.orEmpty())
            }

            binding.qrcodeinviteShareLink.setOnClickListener(listener)
            binding.qrcodeinviteShareIcon.setOnClickListener(listener)
        }

        // The two non-null assertions throw when there is no referral link or no QR URL, and
        // runCatching turns that into null.
        qrCodeUri = runCatching {
            Uri.parse(profile.user.referralLink!!.qrCode!!)
        }.getOrDefault(null)

        binding.qrcodeinviteDownloadIcon.setOnClickListener {
            // needsStoragePermission() is true while the permission is missing, so that case asks
            // for it first and the granted case goes straight to downloading.
            when (needsStoragePermission()) {
                true -> requestStoragePermission(REQUEST_PERMISSION_DOWNLOAD)
                false -> qrCodeUri?.let { fetchAndShare(it, true) }
            }
        }

        // with(BuildUtils) brings referralEnabled into scope as an extension on Profile.
        if (with(BuildUtils) { profile.referralEnabled() }) {
            val referralSettings = profile.organisation.referralSettings
            // Missing referral settings fall back to zero, giving an empty progress bar and a
            // hidden reward line.
            val maxReferrals = referralSettings?.referrals ?: 0
            val rewardQuantity = referralSettings?.rewardQuantity ?: 0
            binding.qrcodeinviteProgressbar.max = maxReferrals
            Applanga.setText(binding.qrcodeinviteProgressLabelLine2, translation.tr(
                R.string.qrcode_invitefriends_label_line2_coins,
                Formatter.getFormattedNoDecimal(rewardQuantity),
                translation.plural(R.plurals.coin_name, rewardQuantity)
            ))
            // Line two only makes sense with a reward, so it is hidden when the reward quantity is
            // zero.
            binding.qrcodeinviteProgressLabelLine2.visibility = if (rewardQuantity > 0) View.VISIBLE else View.GONE

            ReadUserReferral(
                callback = ReadEntityCallback<UserReferral> {
                    // With no next reward listed, the full maximum is shown as still needed, so
                    // progress is zero.
                    val nextReferralLevel = it.nextReward?.firstOrNull()?.referralsUntilNextReward ?: maxReferrals
                    // Progress counts referrals already made: for a maximum of 10 with 3 still
                    // needed, line one shows 3 and the bar is at 7 of 10.
                    val progress = maxReferrals - nextReferralLevel
                    Applanga.setText(binding.qrcodeinviteProgressLabelLine1, translation.tr(
                        R.string.qrcode_invitefriends_label_line1,
                        Formatter.getFormattedNoDecimal(nextReferralLevel)
                    ))
                    binding.qrcodeinviteProgressbar.progress = progress
                },
                executor = CoroutineScope(Dispatchers.IO),
                mainThread = lifecycleScope,
                repository = userReferralRepository,
                lastUpdateTable = LastSynced,
                lastFailureTable = LastFailure,
                preLoad = true
            ).perform()
        }
        else {
            // INVISIBLE keeps the space these views take, so the layout does not shift when
            // referrals are disabled.
            binding.qrcodeinviteProgressbar.visibility = View.INVISIBLE
            binding.qrcodeinviteProgressLabelLine1.visibility = View.INVISIBLE
            binding.qrcodeinviteProgressLabelLine2.visibility = View.INVISIBLE
        }
    }

    private fun shareLink(link: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        // The invitation text is a translated template with the link filled in; the chooser has no
        // title.
        sendIntent.putExtra(Intent.EXTRA_TEXT, translation.tr(R.string.invite_friends_share_text, link))
        startActivity(Intent.createChooser(sendIntent, null))
    }

    private fun requestStoragePermission(reference: Int) {
        // Without an attached activity no request is made and no result callback follows.
        activity?.let {
            ActivityCompat.requestPermissions(
                it,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                reference
            )
        }
    }

    // Returns true while the storage permission is not granted (or there is no context)
    private fun needsStoragePermission(): Boolean {
        return context?.let {
            // checkSelfPermission returns PERMISSION_GRANTED (0) when granted. With no context the
            // left side is null, which is also not PERMISSION_GRANTED.
            it.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } != PackageManager.PERMISSION_GRANTED
    }

    /**
     * The request code passed to requestStoragePermission comes back here and chooses which action
     * to resume.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        for (i in permissions.indices) {
            val permission = permissions[i]
            val value = grantResults[i]
            // A denied storage permission reports a translated error and stops, so neither share
            // nor download runs.
            if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE && value != PackageManager.PERMISSION_GRANTED) {
                ErrorReportService.report(
                    AppError(
                        message = translation.tr(R.string.required_permissions_not_granted)
                    )
                )
                return
            }
        }

        when (requestCode) {
            REQUEST_PERMISSION_SHARE -> qrCodeUri?.let {
                fetchAndShare(it, false)
            }
            REQUEST_PERMISSION_DOWNLOAD -> qrCodeUri?.let {
                fetchAndShare(it, true)
            }
            else -> {/* no op */}
        }
    }

    /**
     * The download flag selects the outcome after the image is saved: copy to Downloads when true,
     * share the cached file when false.
     */
    private fun fetchAndShare(srcUri: Uri, download: Boolean) {
        binding.qrcodeinviteQrcodeShareProgress.visibility = View.VISIBLE

        // Coil is asked for a non-hardware bitmap because the result is read back as a bitmap and
        // compressed to PNG.
        val request = ImageRequest.Builder(context ?: return)
            .data(srcUri)
            .allowHardware(false)
            .target(object : Target {
                override fun onStart(placeholder: Drawable?) {
                }

                override fun onError(error: Drawable?) {
                    // On a failed load only the progress indicator is hidden; nothing is saved or
                    // reported.
                    binding.qrcodeinviteQrcodeShareProgress.visibility = View.GONE
                }

                override fun onSuccess(result: Drawable) {
                    // The cast expects the loaded drawable to be a BitmapDrawable.
                    val bitmap = (result as BitmapDrawable).bitmap
                    binding.qrcodeinviteQrcodeShareProgress.visibility = View.GONE
                    // A null URI means saving failed and was already reported, so neither copy nor
                    // share follows.
                    saveShareImage(bitmap)?.let {
                        if (download) {
                            copyImageToExternalStorage()
                        } else {
                            shareTarget(it)
                        }
                    }
                }
            })
            .build()

        // execute suspends until the load finishes, so it runs in a background coroutine; the
        // context is checked again because the fragment may detach.
        CoroutineScope(Dispatchers.IO).launch {
            context?.let {
                val loader = Coil.imageLoader(it)
                loader.execute(request)
            }
        }
    }

    private fun shareTarget(uri: Uri) {
        // The read-URI flag lets the receiving app open the FileProvider URI for the cached PNG.
        with (Intent(Intent.ACTION_SEND)) {
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            type = "image/png"
            startActivity(this)
        }
    }

    /**
     * Every call writes the same cache file, images/invite.png, replacing the previous image.
     */
    private fun saveShareImage(resource: Bitmap): Uri? {
        context?.let {
            val imageDir = imagesDir()
            try {
                imageDir.mkdirs()
                val inviteFile = internalImageFile()
                FileOutputStream(inviteFile).use { fileOut ->
                    resource.compress(Bitmap.CompressFormat.PNG, 90, fileOut)
                    fileOut.flush()
                }
                // Any failure, from creating the folder, writing, or FileProvider refusing the
                // path, lands in the catch, is reported, and null is returned.
                return FileProvider.getUriForFile(it, "com.zenrania.changers.psd.provider", inviteFile)
            }
            catch (e: Throwable) {
                ErrorReportService.report(
                    AppError(
                        message = translation.tr(R.string.unable_to_share_voucher_qrcode),
                        details = translation.tr(R.string.cannot_write_share_image)
                    )
                )
            }
        }
        return null
    }

    /**
     * Rebuilt on each call from the current context's cache directory; requireContext throws once
     * the fragment is detached.
     */
    private fun imagesDir(): File {
        return File(requireContext().cacheDir, "images")
    }

    private val inviteFileName = "invite.png"

    private fun internalImageFile(): File {
        return File(imagesDir(), inviteFileName)
    }

    /**
     * Copies the cached PNG into the public Downloads folder and offers to open it from a
     * snackbar.
     */
    private fun copyImageToExternalStorage() {
        context?.let { _ ->
            val fileNameFromUrl = inviteFileNameFrom(inviteFileName)
            val externalFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileNameFromUrl)
            val copied = runCatching {
                internalImageFile().copy(externalFile)
                Logger.logIfDebug(TAG, "COPY DONE: ${externalFile.absolutePath}")
            }.onFailure {
                Logger.e(TAG, "COPY FAILED", it)
            }.isSuccess
            // Success needs both an error-free copy and the file present afterwards; otherwise an
            // error naming the path is reported.
            if (copied && externalFile.exists()) {
                with(Snackbar.make(requireActivity().findViewById(android.R.id.content), translation.tr(R.string.invite_qrcode_saved_to_downloads_dir), Snackbar.LENGTH_LONG), {
                    setAction(translation.tr(R.string.action_open_file)) {
                        // A viewer opens the file through the app's FileProvider, with permission to read it.
                        val path = FileProvider.getUriForFile(requireContext(), "com.zenrania.changers.psd.provider", externalFile)
                        val intent = Intent(Intent.ACTION_VIEW)
                        // When no app can view a PNG, starting the activity throws, and the
                        // failure is reported instead of crashing.
                        runCatching {
                            intent.setDataAndType(path, "image/png")
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            startActivity(intent)
                        }.getOrElse {
                            ErrorReportService.report(
                                AppError("No app can handle image/png")
                            )
                        }
                    }
                    show()
                })
                Logger.logIfDebug(TAG, "SUCCESS")
            } else {
                ErrorReportService.report(
                    AppError(
                        message = "File cannot be saved: ${externalFile.absolutePath}"
                    )
                )
                Logger.logIfDebug(TAG, "FAILURE")
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of input; use closes both streams
     * even when a read or write throws.
     */
    fun File.copy(dest: File) {
        inputStream().use { input ->
            dest.outputStream().use { out ->
                val buffer = ByteArray(1024)
                var nb = input.read(buffer)
                while (nb > 0) {
                    out.write(buffer, 0, nb)
                    nb = input.read(buffer)
                }
            }
        }
    }

    /**
     * Keeps everything from the last dot onward, so the extension of the given name is appended to
     * the fixed prefix.
     */
    private fun inviteFileNameFrom(uriString: String): String {
        return "qrcode-invite${uriString.substring(uriString.lastIndexOf("."))}"
    }

    /**
     * Distinct codes let onRequestPermissionsResult tell a pending share from a pending download.
     */
    companion object {
        const val REQUEST_PERMISSION_SHARE = 1123
        const val REQUEST_PERMISSION_DOWNLOAD = 1127
    }
}
