/*
 * Binds the offer purchase result screen, giving typed access to its text views, images, card and
 * circular progress indicator. Both inflate overloads funnel into bind, which looks up eight
 * children by id in a fixed order, stops at the first one missing and throws with its resource
 * name. The root plays two roles: it is the private value returned by getRoot and is also exposed
 * as purchaseResultParentLayout, so both refer to one object. Every public field is final and set
 * once construction succeeds.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ActivityOfferPurchaseResultBinding implements ViewBinding {
  /**
   * Final, so getRoot returns the same view for the life of this object.
   */
  @NonNull
  private final StyleableConstraintLayout rootView;

  @NonNull
  public final StyleableTextView offerPurchaseResultClimatePartnerNameTextView;

  /**
   * Typed as the Material CircularProgressIndicator, so the lookup in bind assigns to that class.
   */
  @NonNull
  public final CircularProgressIndicator offerPurchaseResultExpirationProgressBar;

  @NonNull
  public final ImageView offerPurchaseResultImageView;

  @NonNull
  public final CardView offerPurchaseResultOfferCardView;

  @NonNull
  public final ImageView offerPurchaseResultOfferImageImageView;

  @NonNull
  public final StyleableTextView offerPurchaseResultOfferTitleTextView;

  @NonNull
  public final StyleableTextView offerPurchaseResultPurchaseDateTextView;

  @NonNull
  public final StyleableTextView offerPurchaseResultUntilExpirationTextView;

  /**
   * Same object as the root: bind fills it from rootView directly instead of a lookup, so changes
   * made through this field and through getRoot affect one view.
   */
  @NonNull
  public final StyleableConstraintLayout purchaseResultParentLayout;

  private ActivityOfferPurchaseResultBinding(@NonNull StyleableConstraintLayout rootView,
      @NonNull StyleableTextView offerPurchaseResultClimatePartnerNameTextView,
      @NonNull CircularProgressIndicator offerPurchaseResultExpirationProgressBar,
      @NonNull ImageView offerPurchaseResultImageView,
      @NonNull CardView offerPurchaseResultOfferCardView,
      @NonNull ImageView offerPurchaseResultOfferImageImageView,
      @NonNull StyleableTextView offerPurchaseResultOfferTitleTextView,
      @NonNull StyleableTextView offerPurchaseResultPurchaseDateTextView,
      @NonNull StyleableTextView offerPurchaseResultUntilExpirationTextView,
      @NonNull StyleableConstraintLayout purchaseResultParentLayout) {
    this.rootView = rootView;
    this.offerPurchaseResultClimatePartnerNameTextView = offerPurchaseResultClimatePartnerNameTextView;
    this.offerPurchaseResultExpirationProgressBar = offerPurchaseResultExpirationProgressBar;
    this.offerPurchaseResultImageView = offerPurchaseResultImageView;
    this.offerPurchaseResultOfferCardView = offerPurchaseResultOfferCardView;
    this.offerPurchaseResultOfferImageImageView = offerPurchaseResultOfferImageImageView;
    this.offerPurchaseResultOfferTitleTextView = offerPurchaseResultOfferTitleTextView;
    this.offerPurchaseResultPurchaseDateTextView = offerPurchaseResultPurchaseDateTextView;
    this.offerPurchaseResultUntilExpirationTextView = offerPurchaseResultUntilExpirationTextView;
    this.purchaseResultParentLayout = purchaseResultParentLayout;
  }

  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfferPurchaseResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfferPurchaseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; it must be non-null when attachToParent is true, since
    // addView is called on it below.
    View root = inflater.inflate(R.layout.activity_offer_purchase_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfferPurchaseResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The order of checks decides the message. If the image view and the title text view are both
    // missing, id still holds offer_purchase_result_imageView at the break, so that one is named.
    missingId: {
      id = R.id.offer_purchase_result_climate_partner_name_textView;
      // findViewById is generic, so a view whose class does not match the declared type throws
      // ClassCastException at this assignment instead of breaking out.
      StyleableTextView offerPurchaseResultClimatePartnerNameTextView = rootView.findViewById(id);
      if (offerPurchaseResultClimatePartnerNameTextView == null) {
        break missingId;
      }

      id = R.id.offer_purchase_result_expiration_progressBar;
      CircularProgressIndicator offerPurchaseResultExpirationProgressBar = rootView.findViewById(id);
      if (offerPurchaseResultExpirationProgressBar == null) {
        break missingId;
      }

      id = R.id.offer_purchase_result_imageView;
      ImageView offerPurchaseResultImageView = rootView.findViewById(id);
      if (offerPurchaseResultImageView == null) {
        break missingId;
      }

      id = R.id.offer_purchase_result_offer_cardView;
      CardView offerPurchaseResultOfferCardView = rootView.findViewById(id);
      if (offerPurchaseResultOfferCardView == null) {
        break missingId;
      }

      id = R.id.offer_purchase_result_offer_image_imageView;
      ImageView offerPurchaseResultOfferImageImageView = rootView.findViewById(id);
      if (offerPurchaseResultOfferImageImageView == null) {
        break missingId;
      }

      id = R.id.offer_purchase_result_offer_title_textView;
      StyleableTextView offerPurchaseResultOfferTitleTextView = rootView.findViewById(id);
      if (offerPurchaseResultOfferTitleTextView == null) {
        break missingId;
      }

      id = R.id.offer_purchase_result_purchase_date_textView;
      StyleableTextView offerPurchaseResultPurchaseDateTextView = rootView.findViewById(id);
      if (offerPurchaseResultPurchaseDateTextView == null) {
        break missingId;
      }

      id = R.id.offer_purchase_result_until_expiration_textView;
      StyleableTextView offerPurchaseResultUntilExpirationTextView = rootView.findViewById(id);
      if (offerPurchaseResultUntilExpirationTextView == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself fills this field, so it cannot be missing,
      // but it must be a StyleableConstraintLayout or the cast throws.
      StyleableConstraintLayout purchaseResultParentLayout = (StyleableConstraintLayout) rootView;

      // The root is passed twice, once as the private root and once as purchaseResultParentLayout.
      return new ActivityOfferPurchaseResultBinding((StyleableConstraintLayout) rootView,
          offerPurchaseResultClimatePartnerNameTextView,
          offerPurchaseResultExpirationProgressBar, offerPurchaseResultImageView,
          offerPurchaseResultOfferCardView, offerPurchaseResultOfferImageImageView,
          offerPurchaseResultOfferTitleTextView, offerPurchaseResultPurchaseDateTextView,
          offerPurchaseResultUntilExpirationTextView, purchaseResultParentLayout);
    }
    // Turns the numeric id into its full resource name for the message, e.g.
    // "com.zenrania.changers:id/offer_purchase_result_imageView".
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object is created on this path, so nothing partly bound reaches the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
