/*
 * View contract for the login host, exposing only end.
 */
package com.zenrania.commonclient.presentation.login

interface ILoginActivityView {

    fun end()
}
