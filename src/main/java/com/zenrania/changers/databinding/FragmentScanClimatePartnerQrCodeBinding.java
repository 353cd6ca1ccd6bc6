/*
 * Maps the fragment_scan_climate_partner_qr_code layout onto typed fields: a camera source
 * preview, a graphic overlay, and a nested binding for an included progress-bar layout. The
 * inflate methods build the view tree and hand it to bind, and bind can also wrap a view that was
 * inflated elsewhere. bind looks up each required child by id in a fixed order. It constructs the
 * binding only when every lookup succeeds, and otherwise throws with the resource name of the
 * first id it could not find.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.qrcode.CameraSourcePreview;
import com.zenrania.changers.view.qrcode.GraphicOverlay;

public final class FragmentScanClimatePartnerQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraSourcePreview offerDetailsQrCodeCameraSourcePreview;

  @NonNull
  public final GraphicOverlay offerDetailsQrCodeGraphicOverlay;

  /**
   * Typed as the included layout's binding, not as a View, so the progress bar's own children are
   * reached through it.
   */
  @NonNull
  public final ProgressBarLayoutBinding offerDetailsResolvingQrCodeProgressBar;

  private FragmentScanClimatePartnerQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraSourcePreview offerDetailsQrCodeCameraSourcePreview,
      @NonNull GraphicOverlay offerDetailsQrCodeGraphicOverlay,
      @NonNull ProgressBarLayoutBinding offerDetailsResolvingQrCodeProgressBar) {
    this.rootView = rootView;
    this.offerDetailsQrCodeCameraSourcePreview = offerDetailsQrCodeCameraSourcePreview;
    this.offerDetailsQrCodeGraphicOverlay = offerDetailsQrCodeGraphicOverlay;
    this.offerDetailsResolvingQrCodeProgressBar = offerDetailsResolvingQrCodeProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanClimatePartnerQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanClimatePartnerQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent. The parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_scan_climate_partner_qr_code, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanClimatePartnerQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it still holds the id that was not
    // found, which the code after this block reports.
    missingId: {
      id = R.id.offer_details_qr_code_cameraSourcePreview;
      CameraSourcePreview offerDetailsQrCodeCameraSourcePreview = rootView.findViewById(id);
      if (offerDetailsQrCodeCameraSourcePreview == null) {
        break missingId;
      }

      id = R.id.offer_details_qr_code_graphicOverlay;
      GraphicOverlay offerDetailsQrCodeGraphicOverlay = rootView.findViewById(id);
      if (offerDetailsQrCodeGraphicOverlay == null) {
        break missingId;
      }

      id = R.id.offer_details_resolving_qr_code_progressBar;
      View offerDetailsResolvingQrCodeProgressBar = rootView.findViewById(id);
      if (offerDetailsResolvingQrCodeProgressBar == null) {
        break missingId;
      }
      ProgressBarLayoutBinding binding_offerDetailsResolvingQrCodeProgressBar = ProgressBarLayoutBinding.bind(offerDetailsResolvingQrCodeProgressBar);

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentScanClimatePartnerQrCodeBinding((ConstraintLayout) rootView,
          offerDetailsQrCodeCameraSourcePreview, offerDetailsQrCodeGraphicOverlay,
          binding_offerDetailsResolvingQrCodeProgressBar);
    }
    // getResourceName gives the full package:type/entry form, e.g. a missing overlay yields
    // "Missing required view with ID: <package>:id/offer_details_qr_code_graphicOverlay".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
