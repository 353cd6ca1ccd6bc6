/*
 * Resolves Firebase Dynamic Links, given either as an Intent or as a URI string, and turns the
 * link's path into app actions reported through a Listener. Both handle overloads pass the link to
 * FirebaseDynamicLinks. On success, team invite links are stored whole in preferences, and any
 * other link has its path segments walked until an invite or custom-activity handler takes over.
 * Invites save the referee id in preferences. Custom activities run AddCustomActivity and show a
 * reward prompt. The activity is held only through a weak reference, and work that needs it
 * returns early once it is gone.
 */
package com.zenrania.changers.shared

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zenrania.changers.app.App
import com.zenrania.changers.domain.model.activity.CreateCustomActivityResponse
import com.zenrania.changers.domain.model.shared.Weight
import com.zenrania.changers.domain.usecase.customactivity.AddCustomActivity
import com.zenrania.changers.data.web.errorhandling.AppError
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.sync.LastAdded
import com.zenrania.changers.view.manualtracking.prompts.ActivityPrompt
import com.zenrania.changers.view.manualtracking.prompts.getCustomActivityPrompt
import com.zenrania.changers.view.manualtracking.prompts.getRewardPrompt
import com.zenrania.changers.view.shared.RepositoryFactory
import com.zenrania.commonclient.service.translation.ITranslationService
import com.zenrania.commonclient.shared.Logger
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Keeps the activity only in a WeakReference, so a pending link lookup does not stop it from being
 * collected; translation is used only to build reward prompts.
 */
class UriHandler(activity: AppCompatActivity, val translation: ITranslationService) {

  interface Listener {
    fun onUriNotFound() {

    }

    fun onInviteNotAllowed(): Unit
    fun onInviteFinished(): Unit
    fun onRewardPromptDismissed(): Unit
  }

  companion object {

    /**
     * Matches https links on the dynamic link host and captures everything after the optional
     * slash, as long as it uses only the listed URL characters.
     */
    private val pattern = Pattern.compile("^https://dynamiclinks.example/?([-a-zA-Z0-9+&@#/%?=~_|!:,.;]+)\$")
    val dynamicLinkRegex = pattern.toRegex()
  }

  private val activityRef: WeakReference<AppCompatActivity> = WeakReference(activity)
  private val tag: String = this::class.java.simpleName

  /**
   * In this entry point, a lookup failure reaches the caller's listener as onUriNotFound, unlike
   * the string overload.
   */
  fun handle(listener: Listener, intent: Intent) {
    FirebaseDynamicLinks.getInstance()
      .getDynamicLink(intent)
      .addOnSuccessListener(newSuccessListener(listener))
      .addOnFailureListener(newFailureListener(listener))
      .addOnCompleteListener {
        Log.e("MKTX", "Completed this right here")
      }
  }

  // region Handle
  private fun newFailureListener(listener: Listener): OnFailureListener = object : OnFailureListener {

    // Any lookup error is logged and then treated as a missing link.
    override fun onFailure(exception: Exception) {
      Log.e(tag, exception.localizedMessage)
      listener.onUriNotFound()
    }
  }

  /**
   * Used only by the string overload: instead of notifying a listener, it shows a plain alert on
   * the activity and does nothing if the activity is gone.
   */
  private fun newFailureListener() = object : OnFailureListener {
    override fun onFailure(e: java.lang.Exception) {
      val activity = activityRef.get() ?: return
      AlertDialog.Builder(activity)
        .setTitle("GOT A LINK")
        .setMessage("But I cannot handle it 😢")
        .setPositiveButton("OK") { di, _ ->
          di.dismiss()
        }
        .show()
    }
  }

  private fun newSuccessListener(listener: Listener): OnSuccessListener<in PendingDynamicLinkData> {
    return object : OnSuccessListener<PendingDynamicLinkData> {
      override fun onSuccess(pendingDynamicLinkData: PendingDynamicLinkData?) {
        // A null result means the lookup found no dynamic link.
        if (pendingDynamicLinkData != null) {

          // Get deep link from result (may be null if no link is found)
          val deepLink: Uri? = pendingDynamicLinkData.link
          // Team invite links are not parsed into segments; the whole link string is saved as the
          // deepLink preference, and that write finishes before onInviteFinished is called.
          if (deepLink.toString().contains("team_invite")) {
            runBlocking {
              App.prefs().deepLink = deepLink.toString()
            }
            listener.onInviteFinished()
            return
          }
          Log.e("Link", "Here: $deepLink")

          // A link without a path gives an empty list, which handlePathSegments reports as
          // onUriNotFound.
          val pathSegments = deepLink?.pathSegments ?: emptyList()
          handlePathSegments(listener, pathSegments)
        } else {
          listener.onUriNotFound()
        }
      }
    }
  }
  // endregion

  // region String (Link)
  fun handle(listener: Listener, uriString: String) {
    // The string is parsed into a Uri and looked up the same way as an intent, with the same
    // success handling.
    val uri = Uri.parse(uriString)

    FirebaseDynamicLinks.getInstance()
      .getDynamicLink(uri)
      .addOnSuccessListener(newSuccessListener(listener))
      .addOnFailureListener(newFailureListener())
  }
  // endregion

  private fun handlePathSegments(listener: Listener, pathSegments: List<String>) {
    // Stops the recursion: running out of segments without meeting a known keyword means the link
    // is not handled.
    if (pathSegments.isEmpty()) {
      listener.onUriNotFound()
      return
    }

    // Scans forward: links and unknown segments are dropped one at a time until a keyword is
    // reached, whose remaining segments go to its handler. For example,
    // /links/custom-activity/42/add drops links and passes [42, add] to handleCustomActivity,
    // while /foo/bar ends in onUriNotFound.
    when (pathSegments.first()) {
      "links" -> handlePathSegments(listener, pathSegments.drop(1))
      "custom-activity" -> handleCustomActivity(listener, pathSegments.drop(1))
      "invite" -> handleInvite(listener, pathSegments.drop(1))
      else -> handlePathSegments(listener, pathSegments.drop(1))
    }
  }

  private fun handleInvite(listener: Listener, pathSegments: List<String>) {
    try {
      // The segment right after invite is the referee id; first() throws on an empty list, and the
      // catch turns that into an error report and onUriNotFound.
      val refereeId = pathSegments.first()
      // The preference write and onInviteFinished run in an IO coroutine, so the listener is
      // called off the main thread.
      GlobalScope.launch(Dispatchers.IO) {
        val prefs = App.prefs()
        Log.e(tag, "REFEREE ID = $refereeId")
        prefs.refereeId = refereeId
        listener.onInviteFinished()
      }
    } catch(err: Throwable) {
      ErrorReportService.report(AppError("Invalid referee user id"))
      listener.onUriNotFound()
    }
  }

  private fun handleCustomActivity(listener: Listener, pathSegments: List<String>) {
    // expects the custom activity id followed by the action
    if (pathSegments.size < 2) {
      return
    }
    val customActivityId = pathSegments.first()
    // For the segments [42, ADD], the id is 42 and the action ADD lowercases to add; any action
    // other than add does nothing.
    val action = pathSegments.drop(1).first()

    val activity = activityRef.get() ?: return
    when (action.lowercase(Locale.US)) {
      "add" ->
          AddCustomActivity(
            customActivityId,
            RepositoryFactory.createTransactionsRepository(),
            activity.lifecycleScope,
            CoroutineScope(Dispatchers.IO),
            LastAdded,
            object : AddCustomActivity.Callback {
              override fun onError(t: Throwable) {
                Logger.e(tag, t)
                ErrorReportService.report(t)
              }

              override fun onActivityCreated(customActivity: CreateCustomActivityResponse) {
                val rewardPrompt: ActivityPrompt
                // A missing CO2 amount or reward amount counts as zero.
                val co2Avoided = customActivity.co2Avoided ?: Weight(0.0)
                val recoins = customActivity.recoins ?: 0.0

                // A positive CO2 saving gets the reward prompt; otherwise the category prompt is
                // used, and only that prompt reports its dismissal through
                // onRewardPromptDismissed.
                if (co2Avoided.kg > 0.0) {
                  rewardPrompt = getRewardPrompt(translation, recoins, co2Avoided)
                } else {
                  val slug = customActivity.customActivityCategory?.slug
                  rewardPrompt = getCustomActivityPrompt(translation, recoins, slug)
                  rewardPrompt.withOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(dialog: DialogInterface) {
                      listener.onRewardPromptDismissed()
                    }
                  })
                }
                val currentActivity = activityRef.get()
                // The dialog is not shown while the activity is finishing.
                if (currentActivity != null && currentActivity.isFinishing) {
                  // skip the prompt when the activity is finishing
                  return
                }
                // Showing a dialog fragment can throw once the activity state has been saved; such
                // failures are only printed.
                try {
                  rewardPrompt.show(activity.supportFragmentManager, ActivityPrompt.TAG)
                } catch (e: Exception) {
                  e.printStackTrace()
                }
              }
            },
            null
          ).perform()
    }
  }
}
