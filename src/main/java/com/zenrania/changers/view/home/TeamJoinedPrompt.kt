package com.zenrania.changers.view.home

import android.os.Bundle
import android.view.View
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.view.main.TopLevelActivity
import com.zenrania.commonclient.shared.Utils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TeamJoinedPrompt(
	val orgaName: String,
	val teamName: String,
	val onClose: () -> Unit
) : BaseInteractivePrompt() {
	/**
	 * For the system, which re-creates a shown prompt (a turned screen, a restored process) without
	 * its names and callback; onCreate closes such a prompt at once.
	 */
	constructor() : this("", "", {})

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The prompt stands on the back stack in place of the home content, which the pop brings back.
		if (savedInstanceState != null) parentFragmentManager.popBackStack()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		loadStrings()
	}

	private fun loadStrings() {
		binding.apply {
			// Each element is made visible explicitly because this prompt uses all of them.
			imgIllustration.visibility = View.VISIBLE
			imgIllustration.setImageResource(R.drawable.splash_illustration)

			tvTitle.visibility = View.VISIBLE
			Applanga.setText(tvTitle, translation.tr(R.string.team_joined_prompt_title))

			tvDescription.visibility = View.VISIBLE
			Applanga.setText(
				tvDescription,
				Utils.fromHtml(
					translation.tr(
						R.string.team_joined_prompt_copy,
						teamName,
						orgaName
					)
				)
			)

			btnPrimary.visibility = View.VISIBLE
			Applanga.setText(btnPrimary, translation.tr(R.string.action_ok))

			tvFooter.visibility = View.VISIBLE
			Applanga.setText(tvFooter, translation.tr(R.string.team_joined_prompt_footer_text))

			btnPrimary.setOnClickListener {
				(requireActivity() as TopLevelActivity).reload()
				onClose()
			}
		}
	}

	companion object {
		const val TAG = "TeamJoined"
	}
}
