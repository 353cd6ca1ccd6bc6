package com.zenrania.commonclient.presentation.login

interface IDeviceIdProvider {
    /**
     * Non-null, so implementations must always provide some identifier.
     */
    val deviceIdentifier: String
}
