/*
 * Throwable for too many requests that carries the related ApiError.
 */
package com.zenrania.changers.data.web.errorhandling

class TooManyRequestsException(val error: ApiError) : Throwable()
