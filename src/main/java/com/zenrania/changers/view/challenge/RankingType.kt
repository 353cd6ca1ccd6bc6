/*
 * Lists three ranking kinds, each pairing the ranked entity with its group.
 */
package com.zenrania.changers.view.challenge

enum class RankingType {
    USER_IN_ORGANISATION,
    USER_IN_TEAM,
    TEAM_IN_TEAM_TYPE
}
