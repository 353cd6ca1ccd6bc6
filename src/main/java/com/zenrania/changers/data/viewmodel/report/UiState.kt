/*
 * The outcomes a content report can end in: one per kind of content reported, or Error.
 */
package com.zenrania.changers.data.viewmodel.report

sealed class UiState {
    object UserReported : UiState()
    object CommentReported : UiState()
    object PostReported : UiState()
    object Error : UiState()
}
