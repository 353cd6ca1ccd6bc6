/*
 * Supplies a device identifier string, which may be null.
 */
package com.zenrania.commonclient.presentation.login

interface IDeviceIdProvider {
    fun getDeviceIdentifier(): String?
}
