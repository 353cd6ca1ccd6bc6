/*
 * Stand-in for Firebase ML Vision's image (firebase-ml-vision is not served), written from its callers:
 * an upright bitmap, or a camera frame (NV21 or YV12 bytes, whose leading luminance plane is read) with
 * the rotation that makes it upright.
 */
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;
import com.google.firebase.ml.common.FirebaseMLException;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import java.nio.ByteBuffer;

public final class FirebaseVisionImage {
  private final Bitmap bitmap;
  private final ByteBuffer bytes;
  private final FirebaseVisionImageMetadata metadata;

  private FirebaseVisionImage(Bitmap bitmap, ByteBuffer bytes, FirebaseVisionImageMetadata metadata) {
    this.bitmap = bitmap;
    this.bytes = bytes;
    this.metadata = metadata;
  }

  public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
    return new FirebaseVisionImage(bitmap, null, null);
  }

  public static FirebaseVisionImage fromByteBuffer(ByteBuffer bytes, FirebaseVisionImageMetadata metadata) {
    return new FirebaseVisionImage(null, bytes, metadata);
  }

  /** The upright bitmap: the given one, or null for a camera frame. */
  public Bitmap getBitmap() {
    return bitmap;
  }

  /** Width and height of the image as stored, before it is turned upright. */
  public int getWidth() {
    return bitmap != null ? bitmap.getWidth() : metadata.getWidth();
  }

  public int getHeight() {
    return bitmap != null ? bitmap.getHeight() : metadata.getHeight();
  }

  /** Quarter turns clockwise that make the image upright. */
  public int getRotation() {
    return bitmap != null ? FirebaseVisionImageMetadata.ROTATION_0 : metadata.getRotation();
  }

  /** The image's brightness, for the decoder. */
  public LuminanceSource toLuminanceSource() throws FirebaseMLException {
    if (bitmap != null) {
      int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
      bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
      return new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
    }
    int format = metadata.getFormat();
    if (format != FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21 && format != FirebaseVisionImageMetadata.IMAGE_FORMAT_YV12) {
      throw new FirebaseMLException("Unsupported image format " + format, FirebaseMLException.INVALID_ARGUMENT);
    }
    int width = metadata.getWidth();
    int height = metadata.getHeight();
    ByteBuffer buffer = bytes.duplicate();
    buffer.rewind();
    if (width <= 0 || height <= 0 || buffer.remaining() < width * height) {
      throw new FirebaseMLException("Frame smaller than " + width + "x" + height, FirebaseMLException.INVALID_ARGUMENT);
    }
    byte[] data = new byte[buffer.remaining()];
    buffer.get(data);
    return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
  }
}
