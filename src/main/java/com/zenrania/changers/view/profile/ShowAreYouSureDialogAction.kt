/*
 * Shows a confirmation dialog with the translated contentRes message. Pressing OK then logs out or
 * deletes the account, depending on isLogout, while Cancel only dismisses. Nothing is shown while
 * DataManager reports manual tracking in progress, or when the fragment has no context.
 */
package com.zenrania.changers.view.profile

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.service.manager.DataManager

internal class ShowAreYouSureDialogAction(private val fragment: ProfileFragment,
                                 @StringRes private val contentRes: Int,
                                 private val isLogout : Boolean) : (Context) -> Unit {

    override fun invoke(it: Context) {
        if (DataManager.isCurrentlyManuallyTracking(fragment.activity)) {
            return
        }
        // The Applanga calls wrap the builder from the inside out: the message is set first, then
        // the OK and Cancel buttons, and show() runs on the result. The dialog uses the fragment's
        // context, not the invoke argument.
        fragment.context?.let { context ->
            Applanga.setNegativeButton(
                Applanga.setPositiveButton(
                    Applanga.setMessage(
                        AlertDialog.Builder(ContextThemeWrapper(context, R.style.AppTheme_AlertDialogStyle)),
                        fragment.translation.tr(contentRes)
                    ),
                    fragment.translation.tr(R.string.action_ok),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        if (isLogout) {
                            fragment.logoutFromApp(context)
                        } else {
                            // Account deletion is skipped when no profile is loaded; the dialog is
                            // already dismissed either way.
                            fragment.profile?.let { profile ->
                                fragment.deleteAccount(profile, context)
                            }
                        }
                    }
                ),
                fragment.translation.tr(R.string.dialog_cancel),
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                }
            ).show()
        }
    }
}
