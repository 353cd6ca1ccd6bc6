package com.zenrania.changers.service.thirdpart

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast

import com.zenrania.changers.presentation.shared.BaseActivity
import com.zenrania.commonclient.shared.Utils

/**
 * listener for the install google fit button
 */
class InstallGoogleFitClickListener(private val activityContext: Activity): DialogInterface.OnClickListener {
    /**
     * The dialog is dismissed on both paths, so the user is never left on it after tapping
     * install.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        //Gets the Google Fit application intent from the play store and checks if playstore exists
        val intent: Intent = Utils.playStoreIntent(GoogleFitReader.GOOGLE_FIT_PACKAGE)
        // activityContext must be a BaseActivity or this cast throws. A null from resolveActivity
        // means no installed app can open the Play Store intent.
        if(intent.resolveActivity((activityContext as BaseActivity).packageManager) != null){
            //Start the activity containing the playstore activity
            activityContext.startActivity(intent)
            //Dismiss the dialog box
            dialog.dismiss()
        }else{//Tell the user that the playstore could not be found
            dialog.dismiss()
            Toast.makeText(activityContext, "Could not find Play Store", Toast.LENGTH_LONG).show()
        }
    }
}
