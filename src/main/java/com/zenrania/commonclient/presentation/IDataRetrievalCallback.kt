/*
 * Generic callback that delivers either a retrieved value of type T or an error message.
 */
package com.zenrania.commonclient.presentation

interface IDataRetrievalCallback<T> {

    fun onSuccess(data: T)
    fun onError(message: String)
}
