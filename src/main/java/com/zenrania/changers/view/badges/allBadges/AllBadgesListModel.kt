/*
 * Row models for the badges screen, one subtype per kind of row, where group is the diff key for
 * badge rows.
 */
package com.zenrania.changers.view.badges.allBadges

import com.zenrania.changers.domain.model.badges.Badge

sealed class AllBadgesListModel {

    data class CategoryTitleModel(val title: String) : AllBadgesListModel()

    data class CategorySubtitleModel(val subtitle: String) : AllBadgesListModel()

    data class BadgesListModel(val group: String, val badges: List<Badge>) : AllBadgesListModel()
}
