/*
 * Exception that carries a Pusher authentication failure's message and cause.
 */
package com.zenrania.changers.service.pushnotifications

class PusherAuthenticationFailure(message: String?, innerException: Exception?) :
    Exception(message, innerException)
