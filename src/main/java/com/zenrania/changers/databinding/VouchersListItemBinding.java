/*
 * Turns the vouchers_list_item layout into ten typed child references under a
 * StyleableConstraintLayout root. The children are mostly StyleableTextView, plus two ProgressBar
 * views and a Material ShapeableImageView. inflate builds the tree and delegates to bind, which
 * can also be called alone on an existing tree. bind checks the IDs one at a time in declaration
 * order and builds the binding only when all are present. Otherwise it stops at the first absent
 * one and reports its resource name in a NullPointerException.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class VouchersListItemBinding implements ViewBinding {
  /**
   * Root of the item. bind casts it to StyleableConstraintLayout only after all ten children are
   * found.
   */
  @NonNull
  private final StyleableConstraintLayout rootView;

  /**
   * voucher10OrMoreRemainingTextView and voucherLessThanTenRemainingTextView are separate required
   * views. bind fails if either one is absent from the layout, whichever one a caller later shows.
   */
  @NonNull
  public final StyleableTextView voucher10OrMoreRemainingTextView;

  @NonNull
  public final StyleableTextView voucherCostTextView;

  @NonNull
  public final StyleableTextView voucherDistanceTextView;

  @NonNull
  public final StyleableTextView voucherExpirationCountDownTextView;

  /**
   * voucherExpirationProgressBar and voucherExpiredProgressBar are distinct views, each with its
   * own ID. Each must be found, and both are typed as plain ProgressBar.
   */
  @NonNull
  public final ProgressBar voucherExpirationProgressBar;

  @NonNull
  public final ProgressBar voucherExpiredProgressBar;

  @NonNull
  public final StyleableTextView voucherExpiredTextView;

  /**
   * Typed as ShapeableImageView, so the view under voucher_image_imageView must be that class or a
   * subclass of it. Any other type fails when findViewById assigns it here.
   */
  @NonNull
  public final ShapeableImageView voucherImageImageView;

  @NonNull
  public final StyleableTextView voucherLessThanTenRemainingTextView;

  @NonNull
  public final StyleableTextView voucherTitleTextView;

  /**
   * Private, so instances exist only through bind, which has null-checked all ten arguments.
   */
  private VouchersListItemBinding(@NonNull StyleableConstraintLayout rootView,
      @NonNull StyleableTextView voucher10OrMoreRemainingTextView,
      @NonNull StyleableTextView voucherCostTextView,
      @NonNull StyleableTextView voucherDistanceTextView,
      @NonNull StyleableTextView voucherExpirationCountDownTextView,
      @NonNull ProgressBar voucherExpirationProgressBar,
      @NonNull ProgressBar voucherExpiredProgressBar,
      @NonNull StyleableTextView voucherExpiredTextView,
      @NonNull ShapeableImageView voucherImageImageView,
      @NonNull StyleableTextView voucherLessThanTenRemainingTextView,
      @NonNull StyleableTextView voucherTitleTextView) {
    this.rootView = rootView;
    this.voucher10OrMoreRemainingTextView = voucher10OrMoreRemainingTextView;
    this.voucherCostTextView = voucherCostTextView;
    this.voucherDistanceTextView = voucherDistanceTextView;
    this.voucherExpirationCountDownTextView = voucherExpirationCountDownTextView;
    this.voucherExpirationProgressBar = voucherExpirationProgressBar;
    this.voucherExpiredProgressBar = voucherExpiredProgressBar;
    this.voucherExpiredTextView = voucherExpiredTextView;
    this.voucherImageImageView = voucherImageImageView;
    this.voucherLessThanTenRemainingTextView = voucherLessThanTenRemainingTextView;
    this.voucherTitleTextView = voucherTitleTextView;
  }

  /**
   * Returns the root given to bind, typed as StyleableConstraintLayout.
   */
  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VouchersListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are dropped and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VouchersListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so root is the item view itself. When attachToParent is
    // true the parent must be non-null, because addView is called on it without a check.
    View root = inflater.inflate(R.layout.vouchers_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so each binding is checked the same way.
    return bind(root);
  }

  @NonNull
  public static VouchersListItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // Lookups run top to bottom and the first null wins. If the remaining-count view and the
      // title view are both absent, only voucher_10_or_more_remaining_textView is reported.
      id = R.id.voucher_10_or_more_remaining_textView;
      StyleableTextView voucher10OrMoreRemainingTextView = rootView.findViewById(id);
      if (voucher10OrMoreRemainingTextView == null) {
        break missingId;
      }

      id = R.id.voucher_cost_textView;
      StyleableTextView voucherCostTextView = rootView.findViewById(id);
      if (voucherCostTextView == null) {
        break missingId;
      }

      id = R.id.voucher_distance_textView;
      StyleableTextView voucherDistanceTextView = rootView.findViewById(id);
      if (voucherDistanceTextView == null) {
        break missingId;
      }

      id = R.id.voucher_expiration_count_down_textView;
      StyleableTextView voucherExpirationCountDownTextView = rootView.findViewById(id);
      if (voucherExpirationCountDownTextView == null) {
        break missingId;
      }

      id = R.id.voucher_expiration_progressBar;
      ProgressBar voucherExpirationProgressBar = rootView.findViewById(id);
      if (voucherExpirationProgressBar == null) {
        break missingId;
      }

      id = R.id.voucher_expired_progressBar;
      ProgressBar voucherExpiredProgressBar = rootView.findViewById(id);
      if (voucherExpiredProgressBar == null) {
        break missingId;
      }

      id = R.id.voucher_expired_textView;
      StyleableTextView voucherExpiredTextView = rootView.findViewById(id);
      if (voucherExpiredTextView == null) {
        break missingId;
      }

      id = R.id.voucher_image_imageView;
      ShapeableImageView voucherImageImageView = rootView.findViewById(id);
      if (voucherImageImageView == null) {
        break missingId;
      }

      id = R.id.voucher_less_than_ten_remaining_textView;
      StyleableTextView voucherLessThanTenRemainingTextView = rootView.findViewById(id);
      if (voucherLessThanTenRemainingTextView == null) {
        break missingId;
      }

      id = R.id.voucher_title_textView;
      StyleableTextView voucherTitleTextView = rootView.findViewById(id);
      if (voucherTitleTextView == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. Several arguments share the StyleableTextView
      // type, so their order against the constructor is not caught by the compiler.
      return new VouchersListItemBinding((StyleableConstraintLayout) rootView,
          voucher10OrMoreRemainingTextView, voucherCostTextView, voucherDistanceTextView,
          voucherExpirationCountDownTextView, voucherExpirationProgressBar,
          voucherExpiredProgressBar, voucherExpiredTextView, voucherImageImageView,
          voucherLessThanTenRemainingTextView, voucherTitleTextView);
    }
    // id still holds the lookup that failed. getResourceName throws Resources.NotFoundException if
    // that id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
