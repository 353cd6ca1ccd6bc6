/*
 * Hosts a ProfileFragment that holds the edited first name, last name, about text and any pending
 * profile or background picture, and saves them when the checkmark is tapped or when the user
 * confirms on leaving. Saving runs as a chain of callbacks: EditProfile sends the text fields, its
 * success starts the profile picture upload if one is pending, and that upload hands over to the
 * background upload. The last step refreshes profile and statistics and hides the loading frame,
 * also finishing the activity when finishWhenDone is true. The fragment is looked up again from
 * the fragment manager at each step instead of being held in a field.
 */
package com.zenrania.changers.view.profile

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.data.storage.couchbase.LastFailure
import com.zenrania.changers.data.storage.couchbase.LastSynced
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.statistics.UserStatistics
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.domain.usecase.settings.EditProfile
import com.zenrania.changers.domain.usecase.settings.ReadProfile
import com.zenrania.changers.domain.usecase.statistics.ReadAnotherUserStatistics
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.auth.AuthStorageService
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback
import com.zenrania.changers.service.webapi.user.UserApi
import com.zenrania.changers.shared.stockcallbacks.DummyReadEntityCallback
import com.zenrania.changers.view.shared.ViewUtils
import com.zenrania.commonclient.shared.Logger
import com.theartofdev.edmodo.cropper.CropImage
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

@AndroidEntryPoint
class ProfileActivity : Hilt_ProfileActivity() {

	companion object {

		fun newIntent(context: Context): Intent {
			return Intent(context, ProfileActivity::class.java)
		}

	}

	/**
	 * Built once per activity instance and shared by both picture uploads.
	 */
	private val userApi = UserApi(AuthStorageService)

	/**
	 * Statistics refreshed after a save are only logged, never shown. ModifyImageCallback declares
	 * its own field with this name, which hides this one inside that class.
	 */
	private val dummyCallback = object : ReadEntity.Callback<UserStatistics> {
		override fun onSuccess(entity: UserStatistics) {
			Logger.logIfDebug(ProfileActivity::class.simpleName, "About read. $entity")
		}

		override fun onCannotRefresh(throwable: Throwable, cachedVersion: UserStatistics) {
			Logger.logIfDebug(ProfileActivity::class.simpleName, "Cannot read about. $throwable")
		}

		override fun onError(throwable: Throwable) {
			Logger.logIfDebug(ProfileActivity::class.simpleName, "Cannot read about. $throwable")
		}
	}

	/**
	 * On success and on a failed refresh with a cached copy, the profile is bound to the fragment.
	 * On a plain error the fragment keeps what it shows. Without a fragment nothing is bound.
	 */
	private val readProfileCallback = object : ReadEntity.Callback<Profile> {
		override fun onSuccess(entity: Profile) {
			profileFragment()?.bindProfile(entity)
			Logger.logIfDebug(ProfileActivity::class.simpleName, "Profile read. $entity")
		}

		override fun onCannotRefresh(throwable: Throwable, cachedVersion: Profile) {
			profileFragment()?.bindProfile(cachedVersion)
			Logger.logIfDebug(ProfileActivity::class.simpleName, "Cannot refresh profile. ${Log.getStackTraceString(throwable)}")
		}

		override fun onError(throwable: Throwable) {
			Logger.logIfDebug(ProfileActivity::class.simpleName, "Cannot refresh profile. ${Log.getStackTraceString(throwable)}")
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.profile_activity)
		setupToolbar()
	}

	private fun setupToolbar() {
		// The toolbar ids come from a different R package than the layout ids.
		val toolbar = findViewById<View>(com.zenrania.changers.psd.R.id.toolbar) as Toolbar
		val toolbarTitle = findViewById<View>(com.zenrania.changers.psd.R.id.toolbar_title) as TextView
		Applanga.setText(toolbarTitle, translation.tr(R.string.profile))

		setSupportActionBar(toolbar)
		val actionBar: ActionBar? = supportActionBar
		// The built-in title is hidden because the translated TextView set above shows the title.
		actionBar?.setDisplayShowTitleEnabled(false)
		actionBar?.setDisplayHomeAsUpEnabled(true)
		actionBar?.setHomeAsUpIndicator(ViewUtils.navUpArrow(this))
		actionBar?.setHomeButtonEnabled(true)
		styleToolbarAndTitle(toolbar, toolbarTitle)
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		// The inflater comes from Applanga so the checkmark menu's titles can be localized.
		// Returning true makes the menu visible.
		val menuInflater = Applanga.getMenuInflater(Applanga.getMenuInflater(this, menuInflater))
		menuInflater.inflate(R.menu.menu_checkmark_white, menu)
		Applanga.localizeMenu(menuInflater, R.menu.menu_checkmark_white, menu)
		Applanga.localizeMenu(R.menu.menu_checkmark_white, menu)
		return true
	}

	/**
	 * Up goes through the same confirmation as back. The checkmark saves but keeps the activity
	 * open.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			finishWithConfirmation()
			return true
		} else if (item.itemId == R.id.action_done) {
			saveProfile(false)
			return true
		}
		return super.onOptionsItemSelected(item)
	}

	/**
	 * With no changes, or with no fragment at all, it finishes at once. Otherwise Save runs
	 * saveProfile(true), which finishes only after the whole upload chain ends, and Discard
	 * finishes without saving.
	 */
	private fun finishWithConfirmation() {
		if (!hasChanges()) {
			finish()
			return
		}
		Applanga.setNegativeButton(
				Applanga.setPositiveButton(
						Applanga.setMessage(
								Applanga.setTitle(AlertDialog.Builder(ContextThemeWrapper(this, R.style.AppTheme_AlertDialogStyle)), translation.tr(R.string.save_profile_changes_title)),
								translation.tr(R.string.save_profile_changes_message)),
						translation.tr(R.string.action_save), object : DialogInterface.OnClickListener {
					override fun onClick(di: DialogInterface, i: Int) {
						di.dismiss()
						saveProfile(true)
					}
				}),
				translation.tr(R.string.action_discard), object : DialogInterface.OnClickListener {
			override fun onClick(di: DialogInterface, i: Int) {
				di.dismiss()
				finish()
			}
		})
				.show()
	}

	private fun hasChanges(): Boolean {
		// A missing fragment counts as having no changes.
		return profileFragment()?.hasChanges() ?: false
	}

	/**
	 * Returns null when the container holds no fragment or a fragment of another type, so every
	 * caller has to handle null.
	 */
	private fun profileFragment(): ProfileFragment? {
		return supportFragmentManager
				.findFragmentById(R.id.viewProfileActivity_fragment) as? ProfileFragment
	}

	override fun onBackPressed() {
		finishWithConfirmation()
	}

	/**
	 * Does nothing when no fragment is found.
	 */
	private fun saveProfile(finishWhenDone: Boolean) {
		val fragment = profileFragment()
		if (fragment != null) {
			Logger.logIfDebug("ViewProfileActivity", "        EditProfile(\n" +
					"            callback,\n" +
					"            CoroutineScope(Dispatchers.IO),\n" +
					"            lifecycleScope,\n" +
					"            profileRepository,\n" +
					"            ${fragment.firstName},\n" +
					"            ${fragment.lastName},\n" +
					"            ${fragment.about}\n" +
					"        ).perform()\n")
			// The first name is checked before the last name, so only one error shows at a time. A
			// name of "  " counts as blank. Both checks return before the loading frame is shown.
			if (fragment.firstName.isBlank()) {
				ErrorReportService.reportInDialog(AppError(translation.tr(R.string.cannot_save_profile), translation.tr(R.string.first_name_cannot_be_empty)))
				return
			} else if (fragment.lastName.isBlank()) {
				ErrorReportService.reportInDialog(AppError(translation.tr(R.string.cannot_save_profile), translation.tr(R.string.last_name_cannot_be_empty)))
				return
			}
			val loadingFrame = findViewById<FrameLayout>(R.id.viewProfileActivity_loading)
			// Stays visible until the last step of the chain, or an EditProfile error, hides it.
			loadingFrame.visibility = View.VISIBLE
			EditProfile(
					object : EditProfile.Callback {
						// The picture Uris are read here, after the text fields are saved. With a
						// cropped profile picture, the background waits for that upload. Without
						// one, the background is uploaded or the chain ends directly.
						override fun onSuccess(profile: Profile) {
							val fragment = profileFragment()
							val croppedProfilePicture: Uri? = fragment?.croppedProfilePicture
							val backgroundPicture: Uri? = fragment?.backgroundPicture
							if (croppedProfilePicture != null) {
								uploadProfileAndBackground(croppedProfilePicture, backgroundPicture, profile, finishWhenDone)
							} else {
								uploadBackgroundOrFinish(backgroundPicture, profile, finishWhenDone)
							}
						}

						// Retry calls saveProfile(false), so a save started from the leave dialog
						// does not finish the activity when it is retried.
						override fun onError(throwable: Throwable) {
							if (isFinishing) {
								return
							}
							val loadingFrame = findViewById<FrameLayout>(R.id.viewProfileActivity_loading)
							loadingFrame.visibility = View.GONE
							ErrorReportService.report(AppError(translation.tr(R.string.cannot_save_profile), translation.tr(R.string.error_connecting_internet), translation.tr(R.string.action_retry), {
								saveProfile(false)
							}))
						}
					},
					CoroutineScope(Dispatchers.IO),
					lifecycleScope,
					profileRepository,
					userStatisticsRepository,
					fragment.firstName,
					fragment.lastName,
					about = fragment.about
			).perform()
		}
	}

	private fun hideLoading() {
		if (isFinishing) {
			return
		}
		val loadingFrame = findViewById<FrameLayout>(R.id.viewProfileActivity_loading)
		loadingFrame.visibility = View.GONE
	}

	/**
	 * The isFinishing guard also keeps finish() from being called a second time.
	 */
	private fun hideLoadingAndFinish() {
		if (isFinishing) {
			return
		}
		val loadingFrame = findViewById<FrameLayout>(R.id.viewProfileActivity_loading)
		loadingFrame.visibility = View.GONE
		finish()
	}

	override fun onResume() {
		super.onResume()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		when (requestCode) {
			// Only CropImage's request code is passed on to the fragment. When no fragment exists,
			// the method returns before calling super.
			CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
				val fragment = profileFragment() ?: return
				fragment.onActivityResult(requestCode, resultCode, data)
			}
		}
		super.onActivityResult(requestCode, resultCode, data)
	}

	private fun uploadProfileAndBackground(newProfilePicture: Uri, newBackgroundImage: Uri?, profile: Profile, finishWhenDone: Boolean) {
		val file: File = File(newProfilePicture.path)
		val reqFile: RequestBody = RequestBody.create("image/*".toMediaTypeOrNull(), file)
		val body: MultipartBody.Part = MultipartBody.Part.createFormData("image", file.name, reqFile)
		// The background upload waits until the profile picture upload has ended.
		userApi.uploadProfilePicture(profile.id, body, object : ModifyImageCallback() {
			// Clearing the fragment's pending picture, deleting the local file and moving on to
			// the background all happen only while the file still exists.
			override fun onSuccess() {
				val file = File(newProfilePicture.path)
				if (file.exists()) {
					profileFragment()?.clearProfilePicture()

					val deleted: Boolean = file.delete()
					if (deleted) {
						Logger.e("deleted")
					} else {
						Logger.e("not deleted")
					}
					uploadBackgroundOrFinish(newBackgroundImage, profile, finishWhenDone)
				}
			}
			// A failed profile picture upload still moves on, so the background is attempted
			// anyway.
			override fun onFailure() {
				uploadBackgroundOrFinish(newBackgroundImage, profile, finishWhenDone)
			}
		})
	}

	/** Uploads a pending background; with none, the profile is refreshed and the loading frame hidden. */
	private fun uploadBackgroundOrFinish(backgroundPicture: Uri?, profile: Profile, finishWhenDone: Boolean) {
		if (backgroundPicture != null) {
			uploadBackgroundImage(backgroundPicture, profile, finishWhenDone)
		} else {
			refreshProfile(profile)
			// finishWhenDone is true only for a save started from the leave dialog's Save button.
			if (finishWhenDone) {
				hideLoadingAndFinish()
			} else {
				hideLoading()
			}
		}
	}

	private fun uploadBackgroundImage(newBackgroundPicture: Uri, profile: Profile, finishWhenDone: Boolean) {
		val file: File = File(newBackgroundPicture.path)
		val reqFile: RequestBody = RequestBody.create("image/*".toMediaTypeOrNull(), file)
		val body: MultipartBody.Part = MultipartBody.Part.createFormData("image", file.name, reqFile)
		// Success refreshes the profile and ends the chain. Both error paths end the chain without
		// a refresh and return false to BaseCallback.
		userApi.uploadBackgroundImage(profile.id, body, object : BaseCallback<Profile.User>() {
			override fun onSuccess(result: Profile.User) {
				val file = File(newBackgroundPicture.path)
				if (file.exists()) {
					profileFragment()?.clearBackgroundImage()

					val deleted: Boolean = file.delete()
					if (deleted) {
						Logger.d("deleted")
					} else {
						Logger.d("not deleted")
					}

					refreshProfile(profile)
					if (finishWhenDone) {
						hideLoadingAndFinish()
					} else {
						hideLoading()
					}
				}
			}

			override fun onError(error: AppError?, httpStatusCode: Int): Boolean {
				if (finishWhenDone) hideLoadingAndFinish() else hideLoading()
				return false
			}

			override fun onConnectionError(): Boolean {
				if (finishWhenDone) hideLoadingAndFinish() else hideLoading()
				return false
			}
		})
	}

	/**
	 * The profile parameter is used only for the user id in the statistics read. ReadProfile's
	 * forced refresh rebinds the fragment through readProfileCallback.
	 */
	private fun refreshProfile(profile: Profile) {
		ReadProfile(
				readProfileCallback,
				CoroutineScope(Dispatchers.IO),
				lifecycleScope,
				profileRepository,
				LastSynced,
				LastFailure,
				forceRefresh = true
		).perform()

		ReadAnotherUserStatistics(
				profile.user.id,
				dummyCallback,
				CoroutineScope(Dispatchers.IO),
				lifecycleScope,
				userStatisticsRepository,
				LastSynced,
				LastFailure
		).perform()
	}

	/**
	 * Turns BaseCallback's results into two hooks, onSuccess() and onFailure(). It is an inner
	 * class so it can reach lifecycleScope and profileRepository. On success it forces a profile
	 * re-read whose result goes to its own dummyCallback, and then calls onSuccess().
	 */
	private abstract inner class ModifyImageCallback : BaseCallback<Profile.User>() {

		/**
		 * Inside this class, this field hides the activity's field of the same name.
		 */
		val dummyCallback: DummyReadEntityCallback<Profile> = DummyReadEntityCallback()

		override fun onSuccess(user: Profile.User) {
			ReadProfile(
					dummyCallback,
					CoroutineScope(Dispatchers.IO),
					lifecycleScope,
					profileRepository,
					LastSynced,
					LastFailure,
					forceRefresh = true
			).perform()
			onSuccess()
		}

		abstract fun onSuccess()

		abstract fun onFailure()

		/**
		 * Logs the failure and hands over to the subclass's onFailure(). The false result is
		 * returned to BaseCallback.
		 */
		override fun onError(error: AppError?, httpStatus: Int): Boolean {
			Logger.logIfDebug(ProfileActivity::class.java.simpleName, "HTTP Code: $httpStatus")
			Logger.logIfDebug(ProfileActivity::class.java.simpleName, "API ERROR: ${error?.apiError}")
			Logger.logIfDebug(ProfileActivity::class.java.simpleName, "Full error: $error")
			onFailure()
			return false
		}

		/**
		 * A connection error is handled like an HTTP error: it is logged, onFailure() runs and
		 * false is returned.
		 */
		override fun onConnectionError(): Boolean {
			Logger.logIfDebug(ProfileActivity::class.java.simpleName, "Connection error")
			onFailure()
			return false
		}

	}

	/**
	 * Wrapping the base context with Applanga lets the activity's resources be localized.
	 */
	override fun attachBaseContext(newBase: Context) {
		super.attachBaseContext(Applanga.wrap(newBase))
	}

}
