/*
 * Stand-in for Firebase ML Vision's barcode detector (firebase-ml-vision is not served), written from its
 * callers: reads the QR codes in an image with the served zxing library, on the calling thread, and
 * answers with a completed gms Task (the codes found, none when there is no code; failed when the image
 * can't be read). QR is the one format it reads. It holds nothing, so closing it releases nothing and
 * it stays usable.
 */
package com.google.firebase.ml.vision.barcode;

import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.common.FirebaseMLException;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class FirebaseVisionBarcodeDetector implements Closeable {
  private final FirebaseVisionBarcodeDetectorOptions options;

  public FirebaseVisionBarcodeDetector(FirebaseVisionBarcodeDetectorOptions options) {
    this.options = options;
  }

  public Task<List<FirebaseVisionBarcode>> detectInImage(FirebaseVisionImage image) {
    List<FirebaseVisionBarcode> barcodes = new ArrayList<>();
    if (!options.reports(FirebaseVisionBarcode.FORMAT_QR_CODE)) return Tasks.forResult(barcodes);
    try {
      BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(image.toLuminanceSource()));
      Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
      hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
      for (Result result : new QRCodeMultiReader().decodeMultiple(bitmap, hints)) {
        barcodes.add(new FirebaseVisionBarcode(FirebaseVisionBarcode.FORMAT_QR_CODE, result.getText(),
            uprightBox(result.getResultPoints(), image)));
      }
    } catch (NotFoundException e) {
      // no code in this image
    } catch (FirebaseMLException e) {
      return Tasks.forException(e);
    }
    return Tasks.forResult(barcodes);
  }

  /** The box around the code's finder points, turned as the image is turned to stand upright. */
  private static Rect uprightBox(ResultPoint[] points, FirebaseVisionImage image) {
    int w = image.getWidth();
    int h = image.getHeight();
    Rect box = null;
    for (ResultPoint point : points) {
      if (point == null) continue;
      int x = Math.round(point.getX());
      int y = Math.round(point.getY());
      int ux, uy;
      switch (image.getRotation()) {
        case FirebaseVisionImageMetadata.ROTATION_90: ux = h - y; uy = x; break;
        case FirebaseVisionImageMetadata.ROTATION_180: ux = w - x; uy = h - y; break;
        case FirebaseVisionImageMetadata.ROTATION_270: ux = y; uy = w - x; break;
        default: ux = x; uy = y;
      }
      if (box == null) box = new Rect(ux, uy, ux, uy); else box.union(ux, uy);
    }
    return box != null ? box : new Rect();
  }

  @Override
  public void close() throws IOException {}
}
