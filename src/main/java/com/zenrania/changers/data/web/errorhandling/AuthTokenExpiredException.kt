/*
 * Signals an expired authentication token and carries a fixed message.
 */
package com.zenrania.changers.data.web.errorhandling

class AuthTokenExpiredException : Throwable("Authentication token has expired")
