/*
 * A two-sided result type in which Left and Right each wrap one value.
 */
package com.zenrania.changers.domain.model.shared

sealed class Either<out A, out B>
