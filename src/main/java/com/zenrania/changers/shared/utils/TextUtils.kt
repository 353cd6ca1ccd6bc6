/*
 * Derives display values for a Charity, choosing between its tree-planting and donation project
 * data by isTree, and falling back to an empty string or 0.0 when any link in the chain is null.
 */
package com.zenrania.changers.shared.utils

import com.zenrania.changers.R
import com.zenrania.changers.domain.model.statistics.Charity
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory
import com.zenrania.changers.shared.BuildUtils

object TextUtils {
    /**
     * Unlike currencyFrom, this ignores isTree and reads the donation project's symbol whenever
     * BuildUtils.isBielefeld() is false.
     */
    fun currencySymbolFrom(charity: Charity): String =
        if(BuildUtils.isBielefeld()) ErrorFactory.translation.tr(R.string.bielefeld_currency)
        else charity.donation?.project?.currency?.symbol ?: ""

    fun currencyFrom(entity: Charity): String =
        if(BuildUtils.isBielefeld()) ErrorFactory.translation.tr(R.string.bielefeld_currency)
        else if(entity.isTree) ""
        else entity.donation?.project?.currency?.symbol ?: ""

    fun orgUnitFrom(entity: Charity): Double {
        return if (entity.isTree) {
            entity.treePlanting?.project?.organisation?.trees
        } else {
            entity.donation?.project?.organisation?.amount
        } ?: 0.0
    }

    fun maxAmountFrom(entity: Charity): Double {
        return if (entity.isTree) {
            entity.treePlanting?.project?.goal
        } else {
            entity.donation?.project?.goal
        } ?: 0.0
    }
}
