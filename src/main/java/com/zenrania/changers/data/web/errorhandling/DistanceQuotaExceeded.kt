/*
 * Marker throwable for an exceeded distance quota that carries no message.
 */
package com.zenrania.changers.data.web.errorhandling

class DistanceQuotaExceeded : Throwable()
