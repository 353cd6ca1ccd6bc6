package com.zenrania.changers.shared.utils.extensions

/**
 * Does nothing; exceptions are not reported anywhere.
 */
fun Exception.report() {
}
