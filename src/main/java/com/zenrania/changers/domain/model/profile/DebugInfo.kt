/*
 * Captures device and app state as flat fields carried inside ContactUs; permission, device name,
 * versions and OS are free-form strings, while the rest are on/off flags.
 */
package com.zenrania.changers.domain.model.profile

data class DebugInfo(
	var power_save_mode_enabled: Boolean,
	var battery_optimizations_enabled: Boolean,
	var device_name: String,
	var is_tracking: Boolean,
	var gps_permission_authorization: String,
	var motion_fitness_enabled: Boolean,
	var automatic_tracking_enabled: Boolean,
	var app_version: String,
	var sdk_version: String,
	var OS: String,
)
