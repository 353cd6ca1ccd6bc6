/*
 * Sends reports on users, comments and posts through the repository and exposes each outcome as a
 * UiState. Each report method launches a coroutine on the IO dispatcher in viewModelScope. It
 * calls reportContent with a fixed type string and the id, then writes the matching reported state
 * on true, or Error on false, into one shared state flow that observers collect.
 */
package com.zenrania.changers.data.viewmodel.report

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrania.changers.data.repository.report.ContentReportRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ContentReportViewModel @Inject constructor(
    val repository: ContentReportRepository
): ViewModel() {

    /**
     * Starts as null, so observers see no outcome until the first report finishes. No shown code
     * sets it back to null, and when reports overlap the one that finishes last decides the value.
     */
    private val _uiState = MutableStateFlow<UiState?>(null)
    val uiState: StateFlow<UiState?> = _uiState

    fun reportUser(userId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            if(repository.reportContent("user", userId)) {
                _uiState.value = UiState.UserReported
            } else {
                _uiState.value = UiState.Error
            }
        }
    }

    fun reportComment(commentId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            if(repository.reportContent("comment", commentId)) {
                _uiState.value = UiState.CommentReported
            } else {
                _uiState.value = UiState.Error
            }
        }
    }

    fun reportPost(postId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            if(repository.reportContent("post", postId)) {
                _uiState.value = UiState.PostReported
            } else {
                _uiState.value = UiState.Error
            }
        }
    }
}
