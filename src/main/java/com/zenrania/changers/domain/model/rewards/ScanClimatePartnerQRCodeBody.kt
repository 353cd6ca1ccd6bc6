/*
 * Carries the raw payload string read from a climate partner QR code.
 */
package com.zenrania.changers.domain.model.rewards

data class ScanClimatePartnerQRCodeBody(val payload : String)
