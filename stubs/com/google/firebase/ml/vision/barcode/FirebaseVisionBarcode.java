/*
 * Stand-in for Firebase ML Vision's barcode (firebase-ml-vision is not served), written from its callers:
 * one code read from an image: its text, its box in the upright image and, when the text is a web
 * address, that address.
 */
package com.google.firebase.ml.vision.barcode;

import android.graphics.Rect;

public class FirebaseVisionBarcode {
  public static final int FORMAT_ALL_FORMATS = 0;
  public static final int FORMAT_QR_CODE = 1;

  private final int format;
  private final String rawValue;
  private final Rect boundingBox;

  public FirebaseVisionBarcode(int format, String rawValue, Rect boundingBox) {
    this.format = format;
    this.rawValue = rawValue;
    this.boundingBox = boundingBox;
  }

  public int getFormat() {
    return format;
  }

  public String getRawValue() {
    return rawValue;
  }

  public Rect getBoundingBox() {
    return boundingBox;
  }

  /** The web address the code holds, or null when its text is no http(s) address. */
  public UrlBookmark getUrl() {
    if (rawValue == null) return null;
    String lower = rawValue.trim().toLowerCase(java.util.Locale.ROOT);
    return lower.startsWith("http://") || lower.startsWith("https://") ? new UrlBookmark(null, rawValue.trim()) : null;
  }

  public static class UrlBookmark {
    private final String title;
    private final String url;

    public UrlBookmark(String title, String url) {
      this.title = title;
      this.url = url;
    }

    public String getTitle() {
      return title;
    }

    public String getUrl() {
      return url;
    }
  }
}
