/*
 * Handles the outcomes of AuthenticateSolvaRen. On success it writes a debug log and starts
 * SolvaRen tracking from the background. When there is nothing to do it only writes a debug log.
 * On error it logs the throwable and passes it to ErrorReportService. Every log entry is tagged
 * with AppUpdatedReceiver's simple name.
 */
package com.zenrania.changers.view.main

import com.zenrania.changers.domain.usecase.settings.AuthenticateSolvaRen
import com.zenrania.changers.service.error.ErrorReportService
import com.zenrania.changers.service.thirdpart.SolvaRenConnector
import com.zenrania.changers.service.update.AppUpdatedReceiver
import com.zenrania.commonclient.shared.Logger

class SolvaRenTokenCallback : AuthenticateSolvaRen.Callback {

    override fun onSuccess() {
        Logger.logIfDebug(
            AppUpdatedReceiver::class.simpleName,
            "GOT NEW TOKEN. START TRACKING."
        )
        // Only this success path starts tracking; the other two outcomes never reach this call.
        SolvaRenConnector.startSolvaRenFromBackground()
    }

    override fun onNothingToDo() {
        Logger.logIfDebug(
            AppUpdatedReceiver::class.simpleName,
            "MOTION TAG IS NOT ENABLED. NOT FETCHING ANYTHING."
        )
    }

    /**
     * Failures are logged and reported only; SolvaRen tracking is not started.
     */
    override fun onError(t: Throwable) {
        Logger.logIfDebug(AppUpdatedReceiver::class.simpleName, "GONE WRONG")
        Logger.e(AppUpdatedReceiver::class.simpleName, t)
        ErrorReportService.report(t)
    }

}
