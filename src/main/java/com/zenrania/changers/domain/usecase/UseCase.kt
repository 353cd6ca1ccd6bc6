/*
 * Declares the single perform() entry point that starts a use case.
 */
package com.zenrania.changers.domain.usecase

interface UseCase {

    fun perform()

}
