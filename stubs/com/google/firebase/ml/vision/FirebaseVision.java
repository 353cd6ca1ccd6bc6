/*
 * Stand-in for Firebase ML Vision's entry point (firebase-ml-vision is not served), written from its
 * callers: hands out barcode detectors, which decode with the served zxing library.
 */
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions;

public final class FirebaseVision {
  private static final FirebaseVision INSTANCE = new FirebaseVision();

  private FirebaseVision() {}

  public static FirebaseVision getInstance() {
    return INSTANCE;
  }

  public FirebaseVisionBarcodeDetector getVisionBarcodeDetector(FirebaseVisionBarcodeDetectorOptions options) {
    return new FirebaseVisionBarcodeDetector(options);
  }
}
