/*
 * Sealed base for custom-activity errors, so a when over its subclasses can be exhaustive.
 */
package com.zenrania.changers.data.web.errorhandling

sealed class CustomActivityException(message: String? = null) : Throwable(message)
