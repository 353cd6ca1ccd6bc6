/*
 * Tests reach the profile through the More tab of a newly logged-in user, change one thing, and
 * verify it either on screen or by reading the server afresh through offMain. Edits are saved by
 * passing the done menu item straight to onOptionsItemSelected. Confirmation dialogs are answered
 * through confirm. The photo test plays the gallery and crop steps by hand: it feeds each activity
 * result back to the profile through its shadow and runs the real crop activity in between.
 */
package com.zenrania.changers.view

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenrania.changers.R
import com.zenrania.changers.app.App
import com.zenrania.changers.data.web.user.ProfileWebApi
import com.zenrania.changers.domain.model.shared.DistanceUnit
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.WebClient
import com.zenrania.changers.view.login.AccountDeletedPromptActivity
import com.zenrania.changers.view.login.LoggedOutPromptActivity
import com.zenrania.changers.view.login.ResetEmailSentFragment
import com.zenrania.changers.view.login.ResetPasswordActivity
import com.zenrania.changers.view.morescreen.UnitSettingsActivity
import com.zenrania.changers.view.profile.EditEmailActivity
import com.zenrania.changers.view.profile.ProfileActivity
import com.zenrania.changers.view.settings.MoreScreenFragment
import com.zenrania.changers.view.shared.RepositoryFactory
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.google.android.material.textfield.TextInputLayout
import com.zenrania.changers.view.shared.CameraOrGalleryDialogFragment
import java.io.File
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The profile, reached from the More tab: edit, units, logout, account deletion and the e-mail change.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest : UiaJobTest() {

    private fun profile(): ProfileActivity {
        val home = logInToHome()
        // Setting the selected item runs the bottom bar's listener, which shows the More tab.
        home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavView)
            .selectedItemId = R.id.bottomnav_more
        var more: MoreScreenFragment? = null
        waitUntil("the More tab") {
            // The tab is a child fragment of one of the home's fragments, so the search goes one
            // level down.
            more = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<MoreScreenFragment>().firstOrNull()
            more?.view != null
        }
        more!!.binding.fragmentMoreChallengeSettingsProfile.fragmentMoreProfileOption.performClick()
        val profile = open<ProfileActivity>(nextScreen())
        // A non-empty first name shows that the profile has arrived from the server.
        waitUntil("the profile") { profile.findViewById<EditText>(R.id.profileFragment_firstName).text.isNotEmpty() }
        return profile
    }

    private fun confirm() {
        // Idling first lets the dialog appear; the cast fails if the latest dialog is not an
        // AlertDialog.
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun nameAndBioAreSaved() {
        val profile = profile()
        profile.findViewById<EditText>(R.id.profileFragment_firstName).setText("Augusta")
        profile.findViewById<EditText>(R.id.profileFragment_aboutMeText).setText("Counting steps")
        screenshot(profile, "profile")
        profile.onOptionsItemSelected(RoboMenuItem(R.id.action_done))
        // Polls the server until the new name is saved; the bio is checked once after that.
        waitUntil("the saved profile") { offMain { RepositoryFactory.createProfileRepository().fresh() }!!.user.firstname == "Augusta" }
        assertEquals("Counting steps", offMain { RepositoryFactory.createProfileRepository().fresh() }!!.user.about)
    }

    @Test
    fun heightIsShownWithItsUnit() {
        val profile = profile()
        click(profile, R.id.profileFragment_heightCopy)
        // The user turns the height wheel, left on centimetres, to 170.
        val picker = profile.findViewById<NumberPicker>(R.id.heightValuePicker)
        // setValueInternal with true notifies the picker's listener, as a user's turn of the wheel
        // does; the assertion expects index 41 to read 170 cm.
        ReflectionHelpers.callInstanceMethod<Unit>(picker, "setValueInternal",
            ClassParameter.from(Int::class.javaPrimitiveType, 41), ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        assertEquals("170 cm", profile.findViewById<TextView>(R.id.profileFragment_heightCopy).text.toString())
    }

    @Test
    fun galleryPhotoIsUploaded() {
        val profile = profile()
        // Drains the screens already started for a result, so the next one taken is the gallery.
        while (shadowOf(profile).nextStartedActivityForResult != null) Unit
        click(profile, R.id.profileFragment_user_picture)
        // The dialog fragment is tagged with its class's simple name; the non-null assertion fails
        // if it is not shown.
        val choice = profile.supportFragmentManager.findFragmentByTag(CameraOrGalleryDialogFragment::class.simpleName)!!
        choice.requireView().findViewById<View>(R.id.dialog_cameraOrGallery_pickFromLibrary).performClick()
        val photo = File(profile.cacheDir, "gallery.png")
        // A 600 by 600 PNG is written to the cache for the gallery result to point at.
        photo.outputStream().use { Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val gallery = shadowOf(profile).nextStartedActivityForResult
        // The gallery's OK result carries the file's Uri back to the profile.
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        var crop: ShadowActivity.IntentForResult? = null
        // The profile answers the picked image by starting the crop screen for a result.
        waitUntil("the crop screen") { crop = shadowOf(profile).nextStartedActivityForResult; crop != null }
        val cropped = Robolectric.buildActivity(CropImageActivity::class.java, crop!!.intent).setup().get()
        val cropScreen = cropped.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // The last child of the crop screen's root is clicked, and whatever result the crop
        // activity then holds is handed back to the profile.
        cropScreen.getChildAt(cropScreen.childCount - 1).performClick()
        shadowOf(profile).receiveResult(crop!!.intent, shadowOf(cropped).resultCode, shadowOf(cropped).resultIntent)
        profile.onOptionsItemSelected(RoboMenuItem(R.id.action_done))
        // Read from the server without storing it: the save and upload read the app's stored profile meanwhile.
        waitUntil("the uploaded photo") { !offMain { ProfileWebApi(WebClient.forSst).readProfile(AuthStorageService.load()).execute() }.body()!!.data.user.image.isNullOrEmpty() }
    }

    @Test
    fun unitsSwitchToMiles() {
        val profile = profile()
        click(profile, R.id.profileFragment_unitsOption)
        val units = open<UnitSettingsActivity>(nextScreen())
        click(units, R.id.unit_distance_mile)
        // The unit is polled on App, where the choice is applied.
        waitUntil("miles") { App.distanceUnit == DistanceUnit.MI }
        screenshot(units, "units")
        assertTrue(units.findViewById<CheckBox>(R.id.checkbox_miles).isChecked)
    }

    @Test
    fun logoutEndsInTheLoggedOutPrompt() {
        val profile = profile()
        click(profile, R.id.profileFragment_logout)
        // confirm answers the logout question; the next started screen must then be the logged-out
        // prompt.
        confirm()
        open<LoggedOutPromptActivity>(nextScreen()).also { screenshot(it, "logged-out") }
    }

    @Test
    fun deletedAccountEndsInItsPrompt() {
        val profile = profile()
        click(profile, R.id.profileFragment_deleteAccount)
        confirm()
        open<AccountDeletedPromptActivity>(nextScreen()).also { screenshot(it, "account-deleted") }
    }

    @Test
    fun passwordChangeSendsItsMail() {
        val profile = profile()
        click(profile, R.id.profileFragment_changePassword)
        val reset = open<ResetPasswordActivity>(nextScreen())
        click(reset, R.id.btn_primary)
        // The reset screen shows its sent state as a fragment rather than as a new screen.
        waitUntil("the e-mail sent screen") { reset.supportFragmentManager.fragments.any { it is ResetEmailSentFragment } }
    }

    @Test
    fun emailChangeIsRequested() {
        val profile = profile()
        click(profile, R.id.profileFragment_changeEmail)
        val edit = open<EditEmailActivity>(nextScreen())
        idle()
        // The current address is read before the malformed attempt, to prove that attempt changes
        // nothing.
        val email = offMain { RepositoryFactory.createProfileRepository().fresh() }!!.user.email
        type(edit, R.id.et_field, "not-an-email")
        click(edit, R.id.btn_primary)
        // The malformed address must set an error on the field's layout.
        waitUntil("the invalid e-mail error") { edit.findViewById<TextInputLayout>(R.id.tv_field_layout).error != null }
        assertEquals(email, offMain { RepositoryFactory.createProfileRepository().fresh() }!!.user.email)
        // A random address on each run keeps it from clashing with accounts made in earlier runs.
        type(edit, R.id.et_field, "ada-${UUID.randomUUID()}@mail.example")
        screenshot(edit, "change-email")
        click(edit, R.id.btn_primary)
        // The same sent fragment confirms the change request.
        waitUntil("the confirmation screen") { edit.supportFragmentManager.fragments.any { it is ResetEmailSentFragment } }
    }
}
