/*
 * Stand-in for Firebase ML Vision's barcode detector options (firebase-ml-vision is not served), written
 * from its callers: the barcode formats a detector reports (all, when none is set).
 */
package com.google.firebase.ml.vision.barcode;

import java.util.HashSet;
import java.util.Set;

public final class FirebaseVisionBarcodeDetectorOptions {
  private final Set<Integer> formats;

  private FirebaseVisionBarcodeDetectorOptions(Set<Integer> formats) {
    this.formats = formats;
  }

  public boolean reports(int format) {
    return formats.isEmpty() || formats.contains(FirebaseVisionBarcode.FORMAT_ALL_FORMATS) || formats.contains(format);
  }

  public static final class Builder {
    private final Set<Integer> formats = new HashSet<>();

    public Builder setBarcodeFormats(int format, int... moreFormats) {
      formats.clear();
      formats.add(format);
      for (int more : moreFormats) formats.add(more);
      return this;
    }

    public FirebaseVisionBarcodeDetectorOptions build() {
      return new FirebaseVisionBarcodeDetectorOptions(new HashSet<>(formats));
    }
  }
}
