/*
 * Shows a non-cancelable dialog that sends the user to the app under NEW_PACKAGE, with texts and
 * button action chosen by whether that package is installed. showDialog fills the layout with
 * translated texts, registers mBroadcastReceiver with the local broadcast manager and then shows
 * the dialog. A local CLOSE_ALERT broadcast dismisses it from elsewhere in the app, and the
 * dismiss listener unregisters the receiver again.
 */
package com.zenrania.changers.shared

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.commonclient.service.translation.ITranslationService

class AppDeprecatedError(
    private val context: Context,
    private val email: String,
    private val translation: ITranslationService,
    private val isRegister: Boolean = false
) {
    /**
     * Created with the instance but only filled and shown in showDialog; the receiver dismisses
     * this same dialog.
     */
    val dialog: Dialog = Dialog(context)

    protected var mLocalBroadcastManager: LocalBroadcastManager? = null
    /**
     * Every action other than CLOSE_ALERT is ignored, and a dialog that is no longer showing is
     * left alone.
     */
    protected var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                CLOSE_ALERT -> {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
            }
        }
    }

    fun showDialog( ) {
        // requestWindowFeature has to come before setContentView, or Android throws when the
        // feature is requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(R.color.black_overlay)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.layout_app_deprecated)

        val firstTxt = dialog.findViewById<View>(R.id.firstTxt) as TextView
        val secondTxt = dialog.findViewById<View>(R.id.secondTxt) as TextView
        val thirdTxt = dialog.findViewById<View>(R.id.thirdTxt) as TextView
        val emailTxt  = dialog.findViewById<View>(R.id.emailTxt) as TextView
        val okBtn: AppCompatButton = dialog.findViewById(R.id.okBtn)

        Applanga.setText(thirdTxt, translation.tr(R.string.download_prompt_copy))
        Applanga.setText(emailTxt, email)
        Applanga.setText(secondTxt, translation.tr(R.string.delete_prompt_open_new_app))

        // Checked once per showDialog call and captured by the click listener, so installing the
        // app while the dialog is open does not switch the button to opening it.
        val newPackageInstalled = isAppInstalled()
        secondTxt.visibility = if (newPackageInstalled) View.VISIBLE else View.GONE
        Applanga.setText(okBtn, translation.tr(if (newPackageInstalled) R.string.delete_prompt_open_new else R.string.download_prompt_new_app))
        Applanga.setText(firstTxt, translation.tr(if (newPackageInstalled) R.string.delete_prompt_copy else R.string.download_prompt_download))

        okBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (newPackageInstalled) {
                    context.startActivity(context.packageManager.getLaunchIntentForPackage(NEW_PACKAGE))
                } else {
                    // Not installed: opens the store listing for NEW_PACKAGE through a view
                    // intent.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$NEW_PACKAGE")))
                }
            }
        })

        // In the registration flow the copy prompt and the email are hidden.
        thirdTxt.visibility = if (isRegister) View.GONE else View.VISIBLE
        emailTxt.visibility = if (isRegister) View.GONE else View.VISIBLE

        registerTheBroadCast()
        dialog.show()

    }

    private fun isAppInstalled(): Boolean {
        return try {
            // getApplicationInfo throws when the package is unknown, which the catch turns into
            // false.
            context.packageManager.getApplicationInfo(NEW_PACKAGE, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun registerTheBroadCast() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(context)
        // Set before registering so the receiver is released however the dialog is dismissed, by
        // broadcast or otherwise.
        dialog.setOnDismissListener { mLocalBroadcastManager?.unregisterReceiver(mBroadcastReceiver) }

        val intentFilter = IntentFilter()
        intentFilter.addAction(CLOSE_ALERT)

        mLocalBroadcastManager?.registerReceiver(mBroadcastReceiver, intentFilter)
    }

    companion object {
        const val NEW_PACKAGE = "de.zenrania.changers"
        const val CLOSE_ALERT = "close_alerts"
    }

}
