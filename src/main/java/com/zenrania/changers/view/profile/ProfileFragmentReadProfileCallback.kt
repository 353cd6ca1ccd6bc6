/*
 * Delivers a read profile to the fragment's bindProfile. When a refresh fails but a cached profile
 * exists, the cached copy is bound instead, so the screen still shows the last known data.
 */
package com.zenrania.changers.view.profile

import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.webapi.errorhandling.ErrorFactory

class ProfileFragmentReadProfileCallback(private val profileFragment: ProfileFragment) : ReadEntity.Callback<Profile> {

    override fun onCannotRefresh(throwable: Throwable, cachedVersion: Profile) {
        profileFragment.bindProfile(cachedVersion)
    }

    override fun onSuccess(entity: Profile) {
        profileFragment.bindProfile(entity)
    }

    override fun onError(throwable: Throwable) {
        // The throwable is not inspected; every failure is reported as a connection error.
        ErrorReportService.report(ErrorFactory.connectionError())
    }
}
