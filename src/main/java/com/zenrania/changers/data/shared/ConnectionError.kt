/*
 * A checked-free Exception subclass holding only a message string; no cause is stored.
 */
package com.zenrania.changers.data.shared

class ConnectionError(message: String) : Exception(message)
