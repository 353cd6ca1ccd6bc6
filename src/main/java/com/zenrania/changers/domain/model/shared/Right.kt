/*
 * Wraps a value on the B side of Either, with the A side set to Nothing.
 */
package com.zenrania.changers.domain.model.shared

class Right<B>(val value: B) : Either<Nothing, B>()
