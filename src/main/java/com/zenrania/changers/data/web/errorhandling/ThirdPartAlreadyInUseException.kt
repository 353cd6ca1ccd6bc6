/*
 * Exception that carries the tracking source which is already in use.
 */
package com.zenrania.changers.data.web.errorhandling

import com.zenrania.changers.domain.model.tracking.TrackingSource

class ThirdPartAlreadyInUseException(val source: TrackingSource) : java.lang.Exception()
