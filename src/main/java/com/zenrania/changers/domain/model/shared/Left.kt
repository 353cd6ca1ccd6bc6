/*
 * Wraps a value on the A side of Either, with the B side set to Nothing.
 */
package com.zenrania.changers.domain.model.shared

class Left<A>(val value: A) : Either<A, Nothing>()
