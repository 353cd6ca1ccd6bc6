/*
 * Turns a profile read into a yes-only signal: a fresh profile invokes the lambda with true, while
 * refresh failures and errors are only reported.
 */
package com.zenrania.changers.shared.stockcallbacks

import com.zenrania.changers.domain.model.profile.Profile
import com.zenrania.changers.domain.usecase.ReadEntity
import com.zenrania.changers.service.error.ErrorReportService

class UpToDateProfileCallback(val callback: ((Boolean) -> Unit)?) : ReadEntity.Callback<Profile> {
    override fun onSuccess(entity: Profile) {
        callback?.invoke(true)
    }

    /**
     * The cached profile is dropped here, so the lambda never receives false.
     */
    override fun onCannotRefresh(throwable: Throwable, cachedVersion: Profile) {
        ErrorReportService.report(throwable)
    }

    override fun onError(throwable: Throwable) {
        ErrorReportService.report(throwable)
    }
}
