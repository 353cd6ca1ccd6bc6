/*
 * Gives typed access to the nearby offers fragment layout. The layout is a CoordinatorLayout
 * holding a map container, partner detail views, a bottom sheet scroll view, an offers
 * RecyclerView, two progress layouts and an empty-state label. Both inflate methods pass their
 * result to bind, which makes thirteen child lookups and treats the root itself as the fourteenth
 * field. A binding is returned only when every lookup succeeds. Otherwise bind throws with the
 * resource name of the first id missing.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableLinearLayout;
import com.zenrania.changers.view.customviews.StyleableTextView;
import com.zenrania.changers.view.customviews.StyleableView;

public final class NearbyOffersFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView imgPartner;

  @NonNull
  public final StyleableLinearLayout layoutProgress;

  @NonNull
  public final FragmentContainerView map;

  /**
   * Same object as rootView, because bind assigns the root instead of finding it by id.
   */
  @NonNull
  public final CoordinatorLayout nearbyOffersLayout;

  @NonNull
  public final RecyclerView offersListView;

  @NonNull
  public final StyleableLinearLayout offersProgress;

  @NonNull
  public final ConstraintLayout partnerContent;

  @NonNull
  public final StyleableView sheetThumb;

  /**
   * The layout id standard_bottom_sheet is exposed under this camel-case field name.
   */
  @NonNull
  public final NestedScrollView standardBottomSheet;

  @NonNull
  public final StyleableTextView tvEmpty;

  @NonNull
  public final StyleableTextView tvPartnerAddress;

  @NonNull
  public final StyleableTextView tvPartnerDistance;

  @NonNull
  public final StyleableTextView tvPartnerTitle;

  private NearbyOffersFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView imgPartner,
      @NonNull StyleableLinearLayout layoutProgress, @NonNull FragmentContainerView map,
      @NonNull CoordinatorLayout nearbyOffersLayout, @NonNull RecyclerView offersListView,
      @NonNull StyleableLinearLayout offersProgress, @NonNull ConstraintLayout partnerContent,
      @NonNull StyleableView sheetThumb, @NonNull NestedScrollView standardBottomSheet,
      @NonNull StyleableTextView tvEmpty, @NonNull StyleableTextView tvPartnerAddress,
      @NonNull StyleableTextView tvPartnerDistance, @NonNull StyleableTextView tvPartnerTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imgPartner = imgPartner;
    this.layoutProgress = layoutProgress;
    this.map = map;
    this.nearbyOffersLayout = nearbyOffersLayout;
    this.offersListView = offersListView;
    this.offersProgress = offersProgress;
    this.partnerContent = partnerContent;
    this.sheetThumb = sheetThumb;
    this.standardBottomSheet = standardBottomSheet;
    this.tvEmpty = tvEmpty;
    this.tvPartnerAddress = tvPartnerAddress;
    this.tvPartnerDistance = tvPartnerDistance;
    this.tvPartnerTitle = tvPartnerTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyOffersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyOffersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; when attachToParent is true, the root is added by
    // addView, so the parent must not be null.
    View root = inflater.inflate(R.layout.nearby_offers_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyOffersFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The lookups follow alphabetical field order, with the root assignment slotted in at its
      // own position in that order. The reported id is therefore the first missing one in that
      // order.
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.imgPartner;
      AppCompatImageView imgPartner = rootView.findViewById(id);
      if (imgPartner == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      StyleableLinearLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.map;
      FragmentContainerView map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      // nearbyOffersLayout is the root itself, placed in field order. If the root is not a
      // CoordinatorLayout, the cast throws ClassCastException after the first four lookups have
      // passed.
      CoordinatorLayout nearbyOffersLayout = (CoordinatorLayout) rootView;

      id = R.id.offersListView;
      RecyclerView offersListView = rootView.findViewById(id);
      if (offersListView == null) {
        break missingId;
      }

      id = R.id.offersProgress;
      StyleableLinearLayout offersProgress = rootView.findViewById(id);
      if (offersProgress == null) {
        break missingId;
      }

      id = R.id.partnerContent;
      ConstraintLayout partnerContent = rootView.findViewById(id);
      if (partnerContent == null) {
        break missingId;
      }

      id = R.id.sheetThumb;
      StyleableView sheetThumb = rootView.findViewById(id);
      if (sheetThumb == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet;
      NestedScrollView standardBottomSheet = rootView.findViewById(id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      StyleableTextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvPartnerAddress;
      StyleableTextView tvPartnerAddress = rootView.findViewById(id);
      if (tvPartnerAddress == null) {
        break missingId;
      }

      id = R.id.tvPartnerDistance;
      StyleableTextView tvPartnerDistance = rootView.findViewById(id);
      if (tvPartnerDistance == null) {
        break missingId;
      }

      id = R.id.tvPartnerTitle;
      StyleableTextView tvPartnerTitle = rootView.findViewById(id);
      if (tvPartnerTitle == null) {
        break missingId;
      }

      // rootView and nearbyOffersLayout receive the same object, so both fields refer to the root.
      return new NearbyOffersFragmentBinding((CoordinatorLayout) rootView, contentLayout, imgPartner,
          layoutProgress, map, nearbyOffersLayout, offersListView, offersProgress, partnerContent,
          sheetThumb, standardBottomSheet, tvEmpty, tvPartnerAddress, tvPartnerDistance,
          tvPartnerTitle);
    }
    // For example, if tvEmpty is missing and all earlier views exist, nine lookups pass, the
    // message names tvEmpty, and the three partner text views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
