/*
 * Wraps the Payload object produced for a scanned climate partner QR code.
 */
package com.zenrania.changers.domain.model.rewards

data class ScanClimatePartnerQRCodeResponse(val payload : Payload)
