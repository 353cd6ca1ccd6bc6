/*
 * Collects the report view model's UI state within the fragment and reacts to each report outcome.
 * User and post reports show a feedback dialog whose callback goes back, a comment report shows
 * one that recreates the activity, and an error shows a toast. collectLatest drops the work for a
 * state once a newer one arrives, and the call suspends for as long as the flow is collected.
 */
package com.zenrania.changers.view.oldCommunity

import com.zenrania.changers.R
import com.zenrania.changers.data.viewmodel.report.ContentReportViewModel
import com.zenrania.changers.data.viewmodel.report.UiState
import com.zenrania.changers.view.shared.showReportFeedbackDialog
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ContentReportViewModel.showReportFeedbackIn(fragment: PostDetailsFragment) = with(fragment) {
    contentReportViewModel.uiState.collectLatest { uiState ->
        if (uiState is UiState.UserReported) {
            showReportFeedbackDialog(R.string.community_alert_report_feedback_user_copy) {
                activity?.onBackPressed()
            }
        }
        if (uiState is UiState.PostReported) {
            showReportFeedbackDialog(R.string.community_alert_report_feedback_post_copy) {
                activity?.onBackPressed()
            }
        }
        if (uiState is UiState.CommentReported) {
            showReportFeedbackDialog(R.string.community_alert_report_feedback_comment_copy) {
                activity?.recreate()
            }
        }
        if (uiState is UiState.Error) {
            showToast(translation.tr(R.string.content_not_reported))
        }
    }
}
