/*
 * On click, reloads the home screen, has the presenter read the profile again, and then dismisses
 * the prompt, in that order.
 */
package com.zenrania.changers.view.settings

import android.view.View
import com.zenrania.changers.view.manualtracking.prompts.ActivityPrompt

internal class LeaveChallengePromptListener(
    private val prompt: ActivityPrompt,
    private val fragment: MoreScreenFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.reloadHome()
        fragment.presenter.readProfile()
        prompt.dismiss()
    }
}
