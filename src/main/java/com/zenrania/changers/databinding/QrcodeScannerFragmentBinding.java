/*
 * Holds typed references to the views of the qrcode_scanner_fragment layout: a camera preview, a
 * graphic overlay, text views and guidelines. inflate builds the layout and hands its root to
 * bind, and bind finds each child by ID, stopping at the first one missing and throwing with its
 * resource name. The root is a StyleableConstraintLayout and is exposed twice, through getRoot and
 * through qrcodeFragmentFireTopLayout.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.qrcode.CameraSourcePreview;
import com.zenrania.changers.view.qrcode.GraphicOverlay;

public final class QrcodeScannerFragmentBinding implements ViewBinding {
  @NonNull
  private final StyleableConstraintLayout rootView;

  @NonNull
  public final GraphicOverlay activityBarcodeFireFaceOverlay;

  @NonNull
  public final CameraSourcePreview activityBarcodeFirePreview;

  @NonNull
  public final StyleableTextView activityBarcodeText;

  @NonNull
  public final StyleableConstraintLayout qrcodeFragmentFireTopLayout;

  @NonNull
  public final Guideline qrcodeFragmentGuideline19;

  @NonNull
  public final Guideline qrcodeFragmentGuideline81;

  @NonNull
  public final Guideline qrcodeFragmentGuidelineh40;

  @NonNull
  public final StyleableTextView qrcodeFragmentTitle;

  /**
   * Private, so bind is the only caller; arguments arrive already checked for null.
   */
  private QrcodeScannerFragmentBinding(@NonNull StyleableConstraintLayout rootView,
      @NonNull GraphicOverlay activityBarcodeFireFaceOverlay,
      @NonNull CameraSourcePreview activityBarcodeFirePreview,
      @NonNull StyleableTextView activityBarcodeText,
      @NonNull StyleableConstraintLayout qrcodeFragmentFireTopLayout,
      @NonNull Guideline qrcodeFragmentGuideline19, @NonNull Guideline qrcodeFragmentGuideline81,
      @NonNull Guideline qrcodeFragmentGuidelineh40,
      @NonNull StyleableTextView qrcodeFragmentTitle) {
    this.rootView = rootView;
    this.activityBarcodeFireFaceOverlay = activityBarcodeFireFaceOverlay;
    this.activityBarcodeFirePreview = activityBarcodeFirePreview;
    this.activityBarcodeText = activityBarcodeText;
    this.qrcodeFragmentFireTopLayout = qrcodeFragmentFireTopLayout;
    this.qrcodeFragmentGuideline19 = qrcodeFragmentGuideline19;
    this.qrcodeFragmentGuideline81 = qrcodeFragmentGuideline81;
    this.qrcodeFragmentGuidelineh40 = qrcodeFragmentGuidelineh40;
    this.qrcodeFragmentTitle = qrcodeFragmentTitle;
  }

  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrcodeScannerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrcodeScannerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the view is added by hand afterwards so that bind gets the
    // inflated root and not the parent. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.qrcode_scanner_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up seven child IDs in order and reports only the first one missing.
   */
  @NonNull
  public static QrcodeScannerFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.activity_barcode_fireFaceOverlay;
      GraphicOverlay activityBarcodeFireFaceOverlay = rootView.findViewById(id);
      if (activityBarcodeFireFaceOverlay == null) {
        break missingId;
      }

      id = R.id.activity_barcode_firePreview;
      CameraSourcePreview activityBarcodeFirePreview = rootView.findViewById(id);
      if (activityBarcodeFirePreview == null) {
        break missingId;
      }

      id = R.id.activity_barcode_text;
      StyleableTextView activityBarcodeText = rootView.findViewById(id);
      if (activityBarcodeText == null) {
        break missingId;
      }

      // Taken by a cast instead of findViewById, so it cannot be missing. A root of another type
      // throws ClassCastException here, before any later lookup runs, and id still holds the
      // previous, successfully found ID.
      StyleableConstraintLayout qrcodeFragmentFireTopLayout = (StyleableConstraintLayout) rootView;

      id = R.id.qrcodeFragment_guideline19;
      Guideline qrcodeFragmentGuideline19 = rootView.findViewById(id);
      if (qrcodeFragmentGuideline19 == null) {
        break missingId;
      }

      id = R.id.qrcodeFragment_guideline81;
      Guideline qrcodeFragmentGuideline81 = rootView.findViewById(id);
      if (qrcodeFragmentGuideline81 == null) {
        break missingId;
      }

      id = R.id.qrcodeFragment_guidelineh40;
      Guideline qrcodeFragmentGuidelineh40 = rootView.findViewById(id);
      if (qrcodeFragmentGuidelineh40 == null) {
        break missingId;
      }

      id = R.id.qrcodeFragment_title;
      StyleableTextView qrcodeFragmentTitle = rootView.findViewById(id);
      if (qrcodeFragmentTitle == null) {
        break missingId;
      }

      // Passes the root twice, as rootView and as qrcodeFragmentFireTopLayout.
      return new QrcodeScannerFragmentBinding((StyleableConstraintLayout) rootView,
          activityBarcodeFireFaceOverlay, activityBarcodeFirePreview, activityBarcodeText,
          qrcodeFragmentFireTopLayout, qrcodeFragmentGuideline19, qrcodeFragmentGuideline81,
          qrcodeFragmentGuidelineh40, qrcodeFragmentTitle);
    }
    // Turns the failed numeric ID into its package:type/entry name for the message; an ID unknown
    // to these resources would make getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
