package com.zenrania.changers.view.qrcode

/**
 * Size, rotation (a FirebaseVisionImageMetadata ROTATION_* value) and camera facing of one preview
 * frame.
 */
class FrameMetadata(val width: Int, val height: Int, val rotation: Int, val cameraFacing: Int)
