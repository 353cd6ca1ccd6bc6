/*
 * Wraps the offer-details layout, whose root is a ScrollView, in an object holding one typed
 * reference per required child view. Either inflate overload builds the layout and hands the root
 * to bind. bind looks up fifteen views by ID in a fixed order, stops at the first one absent and
 * reports it by resource name in a NullPointerException. The loading indicator is wrapped in its
 * own ProgressBarLayoutBinding rather than kept as a raw view. Every field is final and set only
 * through the private constructor, which bind calls as its last step.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableButton;
import com.zenrania.changers.view.customviews.StyleableCheckBox;
import com.zenrania.changers.view.customviews.StyleableTextView;

/**
 * This class holds reference to all views in a given scrollView. Abstracts
 * the findViewById call and rebinds the views every time you inflate the layout.
 */
public final class FragmentOfferDetailsBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy. bind casts the passed view to ScrollView only after every lookup
   * succeeds, so a layout with a different root type fails with ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView offerDetailsAddressIconImageView;

  @NonNull
  public final StyleableTextView offerDetailsAddressTextView;

  @NonNull
  public final StyleableTextView offerDetailsCostTextView;

  @NonNull
  public final WebView offerDetailsDescriptionWebView;

  @NonNull
  public final StyleableTextView offerDetailsHowToButton;

  @NonNull
  public final ImageView offerDetailsImageImageView;

  /**
   * Holds the ProgressBarLayoutBinding built from the view found at the loading-progress ID, not
   * that view itself.
   */
  @NonNull
  public final ProgressBarLayoutBinding offerDetailsLoadingProgressBar;

  @NonNull
  public final StyleableButton offerDetailsMainActionButton;

  @NonNull
  public final StyleableTextView offerDetailsNearbyOffersButton;

  @NonNull
  public final StyleableTextView offerDetailsOnsiteOfferExplanation;

  /**
   * This and the next field are looked up under separate IDs, and bind fails if either one is
   * absent.
   */
  @NonNull
  public final StyleableTextView offerDetailsRemainingLessThanTenTextView;

  @NonNull
  public final StyleableTextView offerDetailsRemainingTenOrMoreTextView;

  @NonNull
  public final StyleableTextView offerDetailsTermsButton;

  @NonNull
  public final StyleableTextView offerDetailsTitleTextView;

  @NonNull
  public final StyleableCheckBox offerDetailsWishlistedCheckBox;

  /**
   * Private so that bind is the only way to build an instance. bind reaches this call only after
   * every lookup has succeeded, so none of the stored references is null.
   */
  private FragmentOfferDetailsBinding(@NonNull ScrollView rootView,
      @NonNull ImageView offerDetailsAddressIconImageView,
      @NonNull StyleableTextView offerDetailsAddressTextView,
      @NonNull StyleableTextView offerDetailsCostTextView,
      @NonNull WebView offerDetailsDescriptionWebView,
      @NonNull StyleableTextView offerDetailsHowToButton,
      @NonNull ImageView offerDetailsImageImageView,
      @NonNull ProgressBarLayoutBinding offerDetailsLoadingProgressBar,
      @NonNull StyleableButton offerDetailsMainActionButton,
      @NonNull StyleableTextView offerDetailsNearbyOffersButton,
      @NonNull StyleableTextView offerDetailsOnsiteOfferExplanation,
      @NonNull StyleableTextView offerDetailsRemainingLessThanTenTextView,
      @NonNull StyleableTextView offerDetailsRemainingTenOrMoreTextView,
      @NonNull StyleableTextView offerDetailsTermsButton,
      @NonNull StyleableTextView offerDetailsTitleTextView,
      @NonNull StyleableCheckBox offerDetailsWishlistedCheckBox) {
    this.rootView = rootView;
    this.offerDetailsAddressIconImageView = offerDetailsAddressIconImageView;
    this.offerDetailsAddressTextView = offerDetailsAddressTextView;
    this.offerDetailsCostTextView = offerDetailsCostTextView;
    this.offerDetailsDescriptionWebView = offerDetailsDescriptionWebView;
    this.offerDetailsHowToButton = offerDetailsHowToButton;
    this.offerDetailsImageImageView = offerDetailsImageImageView;
    this.offerDetailsLoadingProgressBar = offerDetailsLoadingProgressBar;
    this.offerDetailsMainActionButton = offerDetailsMainActionButton;
    this.offerDetailsNearbyOffersButton = offerDetailsNearbyOffersButton;
    this.offerDetailsOnsiteOfferExplanation = offerDetailsOnsiteOfferExplanation;
    this.offerDetailsRemainingLessThanTenTextView = offerDetailsRemainingLessThanTenTextView;
    this.offerDetailsRemainingTenOrMoreTextView = offerDetailsRemainingTenOrMoreTextView;
    this.offerDetailsTermsButton = offerDetailsTermsButton;
    this.offerDetailsTitleTextView = offerDetailsTitleTextView;
    this.offerDetailsWishlistedCheckBox = offerDetailsWishlistedCheckBox;
  }

  /**
   * Returns the ScrollView that bind received. This is the view to place in the hierarchy when
   * inflate was called without attaching.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach, so layout params declared on the
   * root in the XML are not applied.
   */
  @NonNull
  public static FragmentOfferDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfferDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the inflater build layout params for the
    // root from the parent's type without adding it. The explicit addView below does any
    // attaching.
    View root = inflater.inflate(R.layout.fragment_offer_details, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing, the root stays added to the parent and
    // the exception still propagates.
    return bind(root);
  }

  @NonNull
  public static FragmentOfferDetailsBinding bind(@NonNull View rootView) {
    // Each step assigns this before its findViewById, so after a break it holds the ID of the
    // first missing view.
    int id;
    // The labeled block acts as a single exit for every failed lookup. The only normal way out is
    // the return at its end, and any break falls through to the exception below.
    missingId: {
      id = R.id.offer_details_address_icon_imageView;
      ImageView offerDetailsAddressIconImageView = rootView.findViewById(id);
      if (offerDetailsAddressIconImageView == null) {
        break missingId;
      }

      id = R.id.offer_details_address_textView;
      StyleableTextView offerDetailsAddressTextView = rootView.findViewById(id);
      if (offerDetailsAddressTextView == null) {
        break missingId;
      }

      id = R.id.offer_details_cost_textView;
      StyleableTextView offerDetailsCostTextView = rootView.findViewById(id);
      if (offerDetailsCostTextView == null) {
        break missingId;
      }

      id = R.id.offer_details_description_webView;
      WebView offerDetailsDescriptionWebView = rootView.findViewById(id);
      if (offerDetailsDescriptionWebView == null) {
        break missingId;
      }

      id = R.id.offer_details_how_to_button;
      StyleableTextView offerDetailsHowToButton = rootView.findViewById(id);
      if (offerDetailsHowToButton == null) {
        break missingId;
      }

      id = R.id.offer_details_image_imageView;
      ImageView offerDetailsImageImageView = rootView.findViewById(id);
      if (offerDetailsImageImageView == null) {
        break missingId;
      }

      // Looked up as a plain View because it is handed to ProgressBarLayoutBinding.bind rather
      // than stored directly.
      id = R.id.offer_details_loading_progressBar;
      View offerDetailsLoadingProgressBar = rootView.findViewById(id);
      if (offerDetailsLoadingProgressBar == null) {
        break missingId;
      }
      // If this nested bind throws, none of the lookups below it run.
      ProgressBarLayoutBinding binding_offerDetailsLoadingProgressBar = ProgressBarLayoutBinding.bind(offerDetailsLoadingProgressBar);

      id = R.id.offer_details_main_action_button;
      StyleableButton offerDetailsMainActionButton = rootView.findViewById(id);
      if (offerDetailsMainActionButton == null) {
        break missingId;
      }

      id = R.id.offer_details_nearby_offers_button;
      StyleableTextView offerDetailsNearbyOffersButton = rootView.findViewById(id);
      if (offerDetailsNearbyOffersButton == null) {
        break missingId;
      }

      id = R.id.offer_details_onsite_offer_explanation;
      StyleableTextView offerDetailsOnsiteOfferExplanation = rootView.findViewById(id);
      if (offerDetailsOnsiteOfferExplanation == null) {
        break missingId;
      }

      id = R.id.offer_details_remaining_less_than_ten_textView;
      StyleableTextView offerDetailsRemainingLessThanTenTextView = rootView.findViewById(id);
      if (offerDetailsRemainingLessThanTenTextView == null) {
        break missingId;
      }

      id = R.id.offer_details_remaining_ten_or_more_textView;
      StyleableTextView offerDetailsRemainingTenOrMoreTextView = rootView.findViewById(id);
      if (offerDetailsRemainingTenOrMoreTextView == null) {
        break missingId;
      }

      id = R.id.offer_details_terms_button;
      StyleableTextView offerDetailsTermsButton = rootView.findViewById(id);
      if (offerDetailsTermsButton == null) {
        break missingId;
      }

      id = R.id.offer_details_title_textView;
      StyleableTextView offerDetailsTitleTextView = rootView.findViewById(id);
      if (offerDetailsTitleTextView == null) {
        break missingId;
      }

      id = R.id.offer_details_wishlisted_checkBox;
      StyleableCheckBox offerDetailsWishlistedCheckBox = rootView.findViewById(id);
      if (offerDetailsWishlistedCheckBox == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast to ScrollView is the last check,
      // made after the IDs.
      return new FragmentOfferDetailsBinding((ScrollView) rootView,
          offerDetailsAddressIconImageView, offerDetailsAddressTextView, offerDetailsCostTextView,
          offerDetailsDescriptionWebView, offerDetailsHowToButton, offerDetailsImageImageView,
          binding_offerDetailsLoadingProgressBar, offerDetailsMainActionButton,
          offerDetailsNearbyOffersButton, offerDetailsOnsiteOfferExplanation,
          offerDetailsRemainingLessThanTenTextView, offerDetailsRemainingTenOrMoreTextView,
          offerDetailsTermsButton, offerDetailsTitleTextView, offerDetailsWishlistedCheckBox);
    }
    // getResourceName gives "package:type/entry". A missing title view reports "Missing required
    // view with ID: com.zenrania.changers:id/offer_details_title_textView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
