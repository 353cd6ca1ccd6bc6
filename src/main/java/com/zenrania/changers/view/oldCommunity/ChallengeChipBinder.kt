/*
 * Inflates one chip per call for a label and an optional team. It adds the chip to the fragment's
 * team chip group and to the shared chips list. Its checked and enabled state comes from the
 * already-checked team ids and from whether the fragment holds a post.
 */
package com.zenrania.changers.view.oldCommunity

import android.view.LayoutInflater
import android.view.View
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.domain.model.statistics.TeamStatistics
import com.zenrania.commonclient.shared.Logger
import com.zenrania.commonclient.shared.removeSelf
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

internal class ChallengeChipBinder(
    private val fragment: EditPostFragment,
    private val inflater: LayoutInflater,
    private val lp: ChipGroup.LayoutParams,
    private val chips: MutableList<Chip?>,
    private val checkedTeams: List<Long>,
) : Function2<String, TeamStatistics?, Unit> {
    override fun invoke(label: String, team: TeamStatistics?) {
        val chip = inflater.inflate(R.layout.view_chip, null) as Chip

        Logger.logIfDebug(fragment::class.simpleName, chip.javaClass.toString())
        Applanga.setText(chip, label)
        chip.tag = team
        chip.removeSelf()
        fragment.view!!.findViewById<ChipGroup>(R.id.fragment_newpost_teamsLayout)
            .addView(chip, lp)
        chips += chip

        if (team == null) {

            // A chip without a team stands for all teams
            fragment.allChip = chip
            // With an empty checked list, only this all-teams chip starts checked.
            if (checkedTeams.isEmpty()) {
                chip.isChecked = true
            }

        } else if (checkedTeams.contains(team.id)) {
            chip.isChecked = true
        }

        // Chips are clickable only for a new post with no teams preselected; otherwise every chip
        // is disabled, so the shown selection cannot change.
        if (checkedTeams.isEmpty() && fragment.post == null) {
            chip.setOnClickListener(View.OnClickListener { fragment.onChipClicked(chip) })
        } else {
            chip.isEnabled = false
        }

    }
}
