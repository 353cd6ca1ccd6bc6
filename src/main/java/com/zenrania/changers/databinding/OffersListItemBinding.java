/*
 * Binds the offers list item layout, whose root is a CardView, to typed references of its seven
 * child views. An instance comes from inflate, which builds the hierarchy and then delegates to
 * bind, or from bind called on an existing view. bind looks each required ID up in a fixed order
 * and fails on the first one it cannot find. The object holds only final view references and keeps
 * no other state.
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
import com.zenrania.changers.view.customviews.StyleableCheckBox;
import com.zenrania.changers.view.customviews.StyleableTextView;

/** A view binding for {@link com.zenrania.changers.R.layout.offers_list_item}. */
public final class OffersListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to CardView, so the layout's top element
   * must be one.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final StyleableTextView offerDistanceTextView;

  @NonNull
  public final ImageView offerImageImageView;

  @NonNull
  public final StyleableTextView offerLessThanTenLeftTextView;

  @NonNull
  public final StyleableTextView offerPriceTextView;

  @NonNull
  public final StyleableTextView offerTenLeftTextView;

  @NonNull
  public final StyleableTextView offerTitleTextView;

  @NonNull
  public final StyleableCheckBox offerWishlistedCheckBox;

  private OffersListItemBinding(@NonNull CardView rootView,
      @NonNull StyleableTextView offerDistanceTextView, @NonNull ImageView offerImageImageView,
      @NonNull StyleableTextView offerLessThanTenLeftTextView,
      @NonNull StyleableTextView offerPriceTextView,
      @NonNull StyleableTextView offerTenLeftTextView,
      @NonNull StyleableTextView offerTitleTextView,
      @NonNull StyleableCheckBox offerWishlistedCheckBox) {
    this.rootView = rootView;
    this.offerDistanceTextView = offerDistanceTextView;
    this.offerImageImageView = offerImageImageView;
    this.offerLessThanTenLeftTextView = offerLessThanTenLeftTextView;
    this.offerPriceTextView = offerPriceTextView;
    this.offerTenLeftTextView = offerTenLeftTextView;
    this.offerTitleTextView = offerTitleTextView;
    this.offerWishlistedCheckBox = offerWishlistedCheckBox;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root comes back detached and the caller must add it to
   * a container itself.
   */
  @NonNull
  public static OffersListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new view hierarchy from the layout resource and optionally adds it to
   * {@code parent}.
   *
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param parent An optional view to be the parent of the inflated hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be attached to the
   *     parent view. If false, parent is only used to create the correct subclass of
   *     LayoutParams for the root view in the XML.
   */
  @NonNull
  public static OffersListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, and addView below does it instead, so the view handed
    // to bind is the layout's own root rather than parent; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.offers_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OffersListItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup currently being tried, so after a break it names the view that
    // was missing.
    int id;
    // A break skips the return and falls through to the throw, and checks run in field order, so
    // only the first missing view is reported. For example, if only offer_price_textView is
    // absent, the first three lookups succeed, id becomes R.id.offer_price_textView, and the
    // message ends with that resource's name.
    missingId: {
      id = R.id.offer_distance_textView;
      StyleableTextView offerDistanceTextView = rootView.findViewById(id);
      if (offerDistanceTextView == null) {
        break missingId;
      }

      id = R.id.offer_image_imageView;
      ImageView offerImageImageView = rootView.findViewById(id);
      if (offerImageImageView == null) {
        break missingId;
      }

      id = R.id.offer_less_than_ten_left_textView;
      StyleableTextView offerLessThanTenLeftTextView = rootView.findViewById(id);
      if (offerLessThanTenLeftTextView == null) {
        break missingId;
      }

      id = R.id.offer_price_textView;
      StyleableTextView offerPriceTextView = rootView.findViewById(id);
      if (offerPriceTextView == null) {
        break missingId;
      }

      id = R.id.offer_ten_left_textView;
      StyleableTextView offerTenLeftTextView = rootView.findViewById(id);
      if (offerTenLeftTextView == null) {
        break missingId;
      }

      id = R.id.offer_title_textView;
      StyleableTextView offerTitleTextView = rootView.findViewById(id);
      if (offerTitleTextView == null) {
        break missingId;
      }

      id = R.id.offer_wishlisted_checkBox;
      StyleableCheckBox offerWishlistedCheckBox = rootView.findViewById(id);
      if (offerWishlistedCheckBox == null) {
        break missingId;
      }

      // Reached only when all seven lookups are non-null; the cast throws ClassCastException if
      // the root is not a CardView.
      return new OffersListItemBinding((CardView) rootView, offerDistanceTextView,
          offerImageImageView, offerLessThanTenLeftTextView, offerPriceTextView,
          offerTenLeftTextView, offerTitleTextView, offerWishlistedCheckBox);
    }
    // getResourceName turns the numeric ID into its package:type/entry form so the error is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
