package com.zenrania.changers.view.qrcode

import android.Manifest
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.zenrania.changers.R
import com.zenrania.changers.view.UibJobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/**
 * QR codes: the invite card opens the user's invitation code, shows its QR image, readable, shares its link and
 * saves the image for a viewer to open (the scanner is RewardsJobsTest's, where a climate partner's code leads to its offers).
 */
@RunWith(RobolectricTestRunner::class)
class QrCodeJobsTest : UibJobs() {

    /** The child of [container] that holds this view. */
    private fun View.rootOf(container: View): View = if (parent === container) this else (parent as View).rootOf(container)

    @Test
    fun inviteCardSharesTheInvitationLink() {
        signIn("demo-company")
        val home = home()
        waitFor("the invite friends card") { home.findViewById<View>(R.id.invitefriends_root) != null }
        home.findViewById<View>(R.id.invitefriends_root).performClick()
        waitFor("the invite code") { home.findViewById<View>(R.id.qrcodeinvite_shareLink)?.isShown == true }
        waitFor("the QR code image") { home.findViewById<ImageView>(R.id.qrcodeinvite_qrcode).drawable is BitmapDrawable }
        screenshot(home.findViewById<View>(R.id.coordinatorLayout), "qr-invite")
        // A camera pointed at the screen reads the code: zxing finds it in the screen's picture.
        val screen = picture(home.window.decorView)
        val pixels = IntArray(screen.width * screen.height).also { screen.getPixels(it, 0, screen.width, 0, 0, screen.width, screen.height) }
        val link = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(screen.width, screen.height, pixels)))).text
        // The QR screen covers the home screen it opens over.
        val qr = home.findViewById<View>(R.id.qrcodeinvite_shareLink).rootOf(home.findViewById(R.id.coordinatorLayout))
        assertEquals(home.findViewById<View>(R.id.coordinatorLayout).height, qr.height)
        assertEquals(PixelFormat.OPAQUE, qr.background.opacity)
        home.findViewById<View>(R.id.qrcodeinvite_shareLink).performClick()
        val chooser = generateSequence { shadowOf(home).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER } // a prompt may come first
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(link.startsWith("https://") && shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains(link))

        // The user saves the code to the downloads and opens the saved file from the message.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // As on a phone, the public Downloads folder lies in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toPath().parent)
        // The message can come and go within one step of the test's clock, so the test keeps hold of it as it is added.
        var message: View? = null
        home.findViewById<ViewGroup>(android.R.id.content).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { if (child.findViewById<View>(R.id.snackbar_action) != null) message = child }
            override fun onChildViewRemoved(parent: View, child: View) = Unit
        })
        home.findViewById<View>(R.id.qrcodeinvite_downloadIcon).performClick()
        waitFor("the saved message") { message != null }
        message!!.findViewById<View>(R.id.snackbar_action).performClick()
        val view = generateSequence { shadowOf(home).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The viewer finds the saved image through the app's provider.
        home.contentResolver.query(view.data!!, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst() && it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)) > 0)
        }
    }
}
