package com.zenrania.changers.view.qrcode

import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.view.View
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
import org.robolectric.Shadows.shadowOf

/**
 * QR codes: the invite card opens the user's invitation code, shows its QR image, readable, and shares its link
 * (the scanner is RewardsJobsTest's, where a climate partner's code leads to its offers).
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
    }
}
