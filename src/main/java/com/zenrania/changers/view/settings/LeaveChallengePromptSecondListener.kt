package com.zenrania.changers.view.settings

import android.view.View
import com.zenrania.changers.view.manualtracking.prompts.ActivityPrompt

internal class LeaveChallengePromptSecondListener(
    private val prompt: ActivityPrompt,
    private val fragment: MoreScreenFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        // These are the same steps as LeaveChallengePromptListener: refresh home, re-read the
        // profile, then dismiss.
        fragment.reloadHome()
        fragment.presenter.readProfile()
        prompt.dismiss()
    }
}
