/*
 * Exception signalling that a token value was empty, with a fixed message.
 */
package com.zenrania.changers.data.repository.shared

class EmptyTokenException : Exception("Token cannot be empty")
