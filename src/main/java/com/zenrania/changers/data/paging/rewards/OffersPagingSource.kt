package com.zenrania.changers.data.paging.rewards

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.zenrania.changers.data.repository.rewards.RewardsRepository
import com.zenrania.changers.domain.model.latestLocation.LatestLocation
import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.model.rewards.OfferWithClimatePartners

import javax.inject.Inject

import kotlin.math.max

import kotlinx.coroutines.flow.first

class OffersPagingSource @Inject constructor(
    private val rewardsRepository: RewardsRepository,
    private val marketplaceSettings: Profile.MarketplaceSettings?
) : PagingSource<Int, OfferWithClimatePartners>() {

    override fun getRefreshKey(state: PagingState<Int, OfferWithClimatePartners>): Int? {
        // Try to find the page key of the closest page to anchorPosition, from
        // either the prevKey or the nextKey, but you need to handle nullability
        // here:
        //  * prevKey == null -> anchorPage is the first page.
        //  * nextKey == null -> anchorPage is the last page.
        //  * both prevKey and nextKey null -> anchorPage is the initial page, so
        //    return null.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { anchorPage ->
                anchorPage.prevKey?.plus(PAGE_SIZE) ?: anchorPage.nextKey?.minus(PAGE_SIZE)
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OfferWithClimatePartners> {

        // When both offer kinds are disabled, an empty page with no keys ends paging without any
        // repository call.
        if (marketplaceSettings != null &&
            marketplaceSettings.disable_onsite_offers &&
            marketplaceSettings.disable_online_offers
        )
            return LoadResult.Page(emptyList(), null, null)

        return try {
            val offset = params.key ?: 0
            // Suspends until the location flow emits, then uses only that one value for this page.
            val location: LatestLocation? = rewardsRepository.latestLocationFlow.first()
            // && binds tighter than ||, so a missing location always disables on-site offers,
            // whatever the settings are.
            val disableOnSite: Boolean =
                marketplaceSettings != null && marketplaceSettings.disable_onsite_offers
                        || location == null
            val offers = rewardsRepository.getOffersWithClimatePartners(
                PAGE_SIZE, offset,
                location?.latitude, location?.longitude, disableOnSite
            )

            // Clamped at 0, so key 30 gives prevKey 0 and never a negative offset.
            val prevKey = if (offset == 0) null else max(0, offset - PAGE_SIZE)
            // A page with fewer than PAGE_SIZE offers is treated as the last one.
            val nextKey = if (offers.size < PAGE_SIZE) null else offset + PAGE_SIZE

            return LoadResult.Page(offers, prevKey, nextKey)
        } catch (exception: Exception) {
            return LoadResult.Error(exception)
        }
    }

    companion object {
        const val PAGE_SIZE = 50
    }
}
