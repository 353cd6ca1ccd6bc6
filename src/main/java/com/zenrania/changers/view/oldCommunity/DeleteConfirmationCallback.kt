/*
 * When a delete succeeds, closes the fragment's activity with RESULT_OK.
 */
package com.zenrania.changers.view.oldCommunity

import android.app.Activity
import com.zenrania.changers.service.webapi.errorhandling.BaseCallback

internal class DeleteConfirmationCallback(private val fragment : PostDetailsFragment) : BaseCallback<Unit>() {

    override fun onSuccess(result: Unit) {
        // The result has to be set before finish() to reach the caller.
        fragment.activity?.setResult(Activity.RESULT_OK)
        fragment.activity?.finish()
    }
}
