/*
 * Shows a warning snackbar whose title, message and action label are translated when it is shown.
 * Its action is KudosNotReadyClickLambda, which leaves this activity for the organisation settings
 * screen.
 */
package com.zenrania.changers.view.main

import com.zenrania.changers.R
import com.zenrania.commonclient.view.messaging.MessageSeverity
import com.zenrania.commonclient.view.messaging.SnackBarData

internal class ShowKudosNotReadyMessageLambda(private val activity: TopLevelActivity) {
    operator fun invoke() {
        activity.showMessage(
            SnackBarData(
                activity.translation.tr(R.string.kudos_setup_not_complete_title),
                activity.translation.tr(R.string.kudos_setup_not_complete_message),
                activity.translation.tr(R.string.kudos_action_take_me_there),
                KudosNotReadyClickLambda(activity),
                MessageSeverity.WARN
            )
        )
    }
}
