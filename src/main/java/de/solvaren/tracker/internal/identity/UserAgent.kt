package de.solvaren.tracker.internal.identity

import kotlinx.serialization.Serializable

/**
 * Describes the app, SDK and device; sent as JSON with every event batch.
 */
@Serializable
data class UserAgent(
    val appName: String,
    val sdkVersionCode: Int,
    val sdkVersion: String,
    val deviceModel: String,
    val appVersionCode: Long,
    val osVersion: String,
    val platform: String,
    val appVersion: String,
    val deviceId: String,
)
