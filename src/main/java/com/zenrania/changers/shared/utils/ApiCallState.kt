/*
 * Models the state of an API call as loading, empty, success with its data, or failure with an
 * optional exception.
 */
package com.zenrania.changers.shared.utils

sealed class ApiCallState<out T> {
    class Loading<out T> : ApiCallState<T>()
    class Empty<out T> : ApiCallState<T>()
    data class Succeed<out T>(val data: T) : ApiCallState<T>()
    data class Failed<out T>(val exception: Exception? = null) : ApiCallState<T>()
}
