package com.zenrania.changers.view.qrcode

/**
 * Set while the camera permission request of the QR scanner is open; cleared when the scanner
 * closes.
 */
object CameraRequest {
    var requested = false
}
