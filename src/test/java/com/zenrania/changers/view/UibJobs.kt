package com.zenrania.changers.view

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.hardware.Camera
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.zenrania.changers.app.App
import com.zenrania.changers.data.web.user.IUserApi
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.view.qrcode.CameraSource
import com.zenrania.changers.view.qrcode.CameraSourcePreview
import java.time.Duration
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/**
 * What the UI B job tests add to the UI C ones: screens started and found, rows, dialogs, the camera. The
 * screen is a tall phone's, so that long forms fit without scrolling.
 */
@Config(qualifiers = "w360dp-h1000dp")
abstract class UibJobs : UicJobs() {

    /** The databases of an earlier test's process are gone too; onboarding asked for notifications. */
    @Before
    fun freshInstall() {
        App.couchbase.delete()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /** The phone has a back camera that the user lets the app use. */
    fun allowCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
    }

    /** The back camera shows the scanner on screen a QR code of [text]: one 640x480 NV21 preview frame; returns the camera. */
    fun showQrCode(root: View, text: String): Camera {
        fun preview(view: View): CameraSourcePreview? = view as? CameraSourcePreview
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { preview(group.getChildAt(it)) } }
        val scanner = preview(root) ?: throw AssertionError("no scanner on screen")
        val surface = scanner.getChildAt(0) as SurfaceView
        shadowOf(surface).fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(surface.holder) }
        val camera = ReflectionHelpers.getField<Camera>(ReflectionHelpers.getField<CameraSource>(scanner, "cameraSource"), "camera")
        val (width, height) = 640 to 480
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
        val frame = ByteArray(width * height * 3 / 2) { 128.toByte() }
        for (y in 0 until height) for (x in 0 until width) {
            val dark = x - 120 in 0 until 400 && y - 40 in 0 until 400 && code[x - 120, y - 40]
            frame[y * width + x] = if (dark) 0 else 255.toByte()
        }
        shadowOf(camera).invokePreviewCallback(frame)
        return camera
    }

    /** The app starts a screen with [intent]. */
    fun <T : Activity> launch(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get().also { screen = it }

    /** The user sets a company e-mail of the Demo Company's own domain (verified at once) and their office. */
    fun setCompanyEmail(account: IUserApi.CreateUserResponseData) {
        WebClient.forSst.create(IUserApi::class.java).updateProfile("Bearer ${account.token}", account.user.id,
            IUserApi.UpdateProfileRequestData(companyEmail = "${account.user.id}@company.example", organisationEntityId = 1, organisationAreaId = 12)
        ).execute()
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Waits for the dialog or sheet that shows [text] and returns it. */
    fun dialogShowing(text: String): Dialog {
        // Another dialog (a prompt of the home screen) may have been shown after it.
        val showing = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && texts(it.window!!.decorView).any { it.contains(text) } } }
        waitFor("a dialog with $text") { showing() != null }
        return showing()!!
    }

    /** The user taps the dialog's positive button. */
    fun Dialog.confirm() {
        findViewById<View>(android.R.id.button1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The user picks the entry [text] of the dialog's list. */
    fun Dialog.choose(text: String) {
        fun lists(view: View): List<ListView> = when (view) {
            is ListView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
            else -> emptyList()
        }
        val list = lists(window!!.decorView).single()
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString().contains(text) }
        list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The row of a list or form that holds the text [label] and a view [id]. */
    fun View.rowOf(label: String, id: Int): View {
        fun find(view: View): View? = when {
            view is TextView && view.isShown && view.text.toString() == label -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var row = find(this) ?: throw AssertionError("nothing shows $label")
        while (row.findViewById<View>(id) == null) row = row.parent as View
        return row
    }

    /** Intents started while the test looked for another screen; a later [opened] still finds them. */
    private val passedOver = mutableListOf<Intent>()

    /** Waits until [from] starts a [screen], then opens it as Android would (other started intents are kept aside). */
    fun <T : Activity> opened(from: Activity, screen: Class<T>): T {
        fun wanted(it: Intent) = it.component?.className == screen.name
        var intent: Intent? = passedOver.firstOrNull(::wanted)?.also { passedOver.remove(it) }
        waitFor("${screen.simpleName} to be started") {
            while (intent == null) {
                val next = shadowOf(from).nextStartedActivity ?: return@waitFor false
                if (wanted(next)) intent = next else passedOver += next
            }
            true
        }
        return launch(screen, intent!!)
    }

    /** The user scrolls the screen's lists until a row shows [text]; false when none does. */
    fun scrollTo(activity: Activity, text: String): Boolean {
        fun lists(view: View): List<RecyclerView> = when (view) {
            is RecyclerView -> listOf(view) + (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
            is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
            else -> emptyList()
        }
        if (shows(activity, text)) return true
        for (list in lists(activity.window.decorView).filter { it.isShown && it.parent !is ViewPager2 }) for (i in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (shows(activity, text)) return true
        }
        return false
    }

    /** The user taps the row (the child of a list) that shows [text]. */
    fun tapRowShowing(activity: Activity, text: String) {
        fun find(view: View): View? = when {
            view is TextView && view.isShown && view.text.contains(text) -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var row = find(activity.window.decorView) ?: return fail("no row shows $text")
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
