/*
 * Gives typed access to one row of the nearby-offer list: an offer image and text views for the
 * title, the cost and two remaining variants. A caller either inflates a row, optionally into a
 * parent, or binds a root that already exists. bind looks up all five children and constructs the
 * binding only when every one is present. Otherwise it throws with the name of the first id
 * missing.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableConstraintLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class NearbyOfferListItemBinding implements ViewBinding {
  @NonNull
  private final StyleableConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgOffer;

  @NonNull
  public final StyleableTextView tvOfferCost;

  @NonNull
  public final StyleableTextView tvOfferRemainingLess;

  @NonNull
  public final StyleableTextView tvOfferRemainingMore;

  @NonNull
  public final StyleableTextView tvOfferTitle;

  private NearbyOfferListItemBinding(@NonNull StyleableConstraintLayout rootView,
      @NonNull ShapeableImageView imgOffer, @NonNull StyleableTextView tvOfferCost,
      @NonNull StyleableTextView tvOfferRemainingLess,
      @NonNull StyleableTextView tvOfferRemainingMore, @NonNull StyleableTextView tvOfferTitle) {
    this.rootView = rootView;
    this.imgOffer = imgOffer;
    this.tvOfferCost = tvOfferCost;
    this.tvOfferRemainingLess = tvOfferRemainingLess;
    this.tvOfferRemainingMore = tvOfferRemainingMore;
    this.tvOfferTitle = tvOfferTitle;
  }

  @Override
  @NonNull
  public StyleableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyOfferListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyOfferListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the row's layout params correctly. The row is
    // attached only through addView, which fails on a null parent.
    View root = inflater.inflate(R.layout.nearby_offer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyOfferListItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing, the message reports only
      // the earliest one.
      id = R.id.imgOffer;
      ShapeableImageView imgOffer = rootView.findViewById(id);
      if (imgOffer == null) {
        break missingId;
      }

      id = R.id.tvOfferCost;
      StyleableTextView tvOfferCost = rootView.findViewById(id);
      if (tvOfferCost == null) {
        break missingId;
      }

      id = R.id.tvOfferRemainingLess;
      StyleableTextView tvOfferRemainingLess = rootView.findViewById(id);
      if (tvOfferRemainingLess == null) {
        break missingId;
      }

      id = R.id.tvOfferRemainingMore;
      StyleableTextView tvOfferRemainingMore = rootView.findViewById(id);
      if (tvOfferRemainingMore == null) {
        break missingId;
      }

      id = R.id.tvOfferTitle;
      StyleableTextView tvOfferTitle = rootView.findViewById(id);
      if (tvOfferTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, and must be a StyleableConstraintLayout.
      return new NearbyOfferListItemBinding((StyleableConstraintLayout) rootView, imgOffer,
          tvOfferCost, tvOfferRemainingLess, tvOfferRemainingMore, tvOfferTitle);
    }
    // For example, if only tvOfferRemainingMore is missing, three lookups pass, id ends at
    // R.id.tvOfferRemainingMore, and tvOfferTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
