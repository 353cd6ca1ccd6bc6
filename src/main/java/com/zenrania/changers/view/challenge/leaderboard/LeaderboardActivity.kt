/*
 * Hosts one leaderboard fragment, chosen by a RankingType passed as an ordinal in the launching
 * Intent. The companion factories write that ordinal and, where needed, a team or team-type id.
 * onCreate reads them back through loadArgs before it picks the fragment. The base context is
 * passed through Applanga.wrap before the activity uses it.
 */
package com.zenrania.changers.view.challenge.leaderboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.applanga.android.Applanga
import com.zenrania.changers.R
import com.zenrania.changers.view.challenge.RankingType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LeaderboardActivity : Hilt_LeaderboardActivity() {

    private lateinit var type: RankingType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.newleaderboard_activity)

        loadArgs()
        // On recreation the fragment manager restores the existing fragment, so adding again only
        // on a fresh start avoids a duplicate in the container.
        if (savedInstanceState == null) addContentsFragment()
    }

    private fun addContentsFragment() {
        val view = when (type) {
            RankingType.TEAM_IN_TEAM_TYPE ->
                TeamInTeamTypeFragment
                    .newInstance(
                        intent.getLongExtra(TEAM_TYPE, 0L)
                    )

            RankingType.USER_IN_TEAM -> UserInTeamFragment.newInstance(intent.getLongExtra(TEAM, 0L))
            RankingType.USER_IN_ORGANISATION -> UserInOrganisationFragment.newInstance()
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.container, view, ROOT_FRAGMENT_TAG)
            .commitAllowingStateLoss()
    }

    private fun loadArgs() {
        val ordinal = intent.getIntExtra(TYPE, RankingType.USER_IN_ORGANISATION.ordinal)
        // The ordinal is trusted as given: one outside RankingType's range throws here. A missing
        // TYPE extra falls back to USER_IN_ORGANISATION.
        type = RankingType.values()[ordinal]
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Applanga.wrap(newBase))
    }

    companion object {
        private const val TYPE = "type"
        private const val TEAM = "team"
        private const val TEAM_TYPE = "team_type"
        private const val ROOT_FRAGMENT_TAG = "fragment_root"

        /**
         * Only the ranking type is set, because the organisation leaderboard needs no id.
         */
        fun forUserInOrganisation(context: Context): Intent {
            return Intent(context, LeaderboardActivity::class.java)
                .apply {
                    putExtra(TYPE, RankingType.USER_IN_ORGANISATION.ordinal)
                }
        }

        fun forUserInTeam(context: Context, teamId: Long): Intent {
            return Intent(context, LeaderboardActivity::class.java)
                .apply {
                    putExtra(TYPE, RankingType.USER_IN_TEAM.ordinal)
                    putExtra(TEAM, teamId)
                }
        }

        fun forTeamInTeamType(context: Context, teamTypeId: Long): Intent {
            return Intent(context, LeaderboardActivity::class.java)
                .apply {
                    putExtra(TYPE, RankingType.TEAM_IN_TEAM_TYPE.ordinal)
                    putExtra(TEAM_TYPE, teamTypeId)
                }
        }
    }
}
