/*
 * Turns the view_statistics_banner layout into typed references. Both inflate overloads build the
 * view tree and then call bind, and bind can also be used on a tree inflated elsewhere, so every
 * path runs the same lookups. bind looks up eight child views by ID, in declaration order, and
 * passes them with the root, cast to ConstraintLayout, to the private constructor. The first
 * absent view stops the lookups and raises a NullPointerException naming its resource, so no
 * binding is ever built with a null field.
 */
package com.zenrania.changers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrania.changers.R;
import com.zenrania.changers.view.customviews.StyleableFrameLayout;
import com.zenrania.changers.view.customviews.StyleableImageButton;
import com.zenrania.changers.view.customviews.StyleableTextView;

public final class ViewStatisticsBannerBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to ConstraintLayout, so a layout whose top
   * element is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and is assigned once from a lookup that bind has already
   * null-checked, so it stays non-null for the life of the binding.
   */
  @NonNull
  public final StyleableFrameLayout statsBannerActivities;

  @NonNull
  public final StyleableImageButton statsBannerActivitiesArrow;

  @NonNull
  public final StyleableTextView statsBannerActivitiesText;

  @NonNull
  public final AppCompatImageView statsBannerBoy;

  @NonNull
  public final FrameLayout statsBannerBoylayout;

  @NonNull
  public final StyleableFrameLayout statsBannerUndefined;

  @NonNull
  public final StyleableImageButton statsBannerUndefinedArrow;

  @NonNull
  public final StyleableTextView statsBannerUndefinedText;

  /**
   * Private, so instances come only from bind, after every argument has been found in the tree.
   */
  private ViewStatisticsBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyleableFrameLayout statsBannerActivities,
      @NonNull StyleableImageButton statsBannerActivitiesArrow,
      @NonNull StyleableTextView statsBannerActivitiesText,
      @NonNull AppCompatImageView statsBannerBoy, @NonNull FrameLayout statsBannerBoylayout,
      @NonNull StyleableFrameLayout statsBannerUndefined,
      @NonNull StyleableImageButton statsBannerUndefinedArrow,
      @NonNull StyleableTextView statsBannerUndefinedText) {
    this.rootView = rootView;
    this.statsBannerActivities = statsBannerActivities;
    this.statsBannerActivitiesArrow = statsBannerActivitiesArrow;
    this.statsBannerActivitiesText = statsBannerActivitiesText;
    this.statsBannerBoy = statsBannerBoy;
    this.statsBannerBoylayout = statsBannerBoylayout;
    this.statsBannerUndefined = statsBannerUndefined;
    this.statsBannerUndefinedArrow = statsBannerUndefinedArrow;
    this.statsBannerUndefinedText = statsBannerUndefinedText;
  }

  /**
   * Returns the same view that was given to bind, narrowed from View to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params, and the view
   * is left unattached.
   */
  @NonNull
  public static ViewStatisticsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStatisticsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand, so root is the inflated view
    // itself rather than the parent. The parent still shapes the layout params. With
    // attachToParent true the parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.view_statistics_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a fresh inflation gets the same checks as a tree that was
    // bound later.
    return bind(root);
  }

  @NonNull
  public static ViewStatisticsBannerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported. If stats_banner_activities and
      // stats_banner_undefined are both absent, only stats_banner_activities is named.
      id = R.id.stats_banner_activities;
      StyleableFrameLayout statsBannerActivities = rootView.findViewById(id);
      if (statsBannerActivities == null) {
        break missingId;
      }

      id = R.id.stats_banner_activities_arrow;
      StyleableImageButton statsBannerActivitiesArrow = rootView.findViewById(id);
      if (statsBannerActivitiesArrow == null) {
        break missingId;
      }

      id = R.id.stats_banner_activities_text;
      StyleableTextView statsBannerActivitiesText = rootView.findViewById(id);
      if (statsBannerActivitiesText == null) {
        break missingId;
      }

      id = R.id.stats_banner_boy;
      AppCompatImageView statsBannerBoy = rootView.findViewById(id);
      if (statsBannerBoy == null) {
        break missingId;
      }

      id = R.id.stats_banner_boylayout;
      FrameLayout statsBannerBoylayout = rootView.findViewById(id);
      if (statsBannerBoylayout == null) {
        break missingId;
      }

      id = R.id.stats_banner_undefined;
      StyleableFrameLayout statsBannerUndefined = rootView.findViewById(id);
      if (statsBannerUndefined == null) {
        break missingId;
      }

      id = R.id.stats_banner_undefined_arrow;
      StyleableImageButton statsBannerUndefinedArrow = rootView.findViewById(id);
      if (statsBannerUndefinedArrow == null) {
        break missingId;
      }

      id = R.id.stats_banner_undefined_text;
      StyleableTextView statsBannerUndefinedText = rootView.findViewById(id);
      if (statsBannerUndefinedText == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root is cast only at this point, so a
      // missing child is reported before any wrong root type.
      return new ViewStatisticsBannerBinding((ConstraintLayout) rootView, statsBannerActivities,
          statsBannerActivitiesArrow, statsBannerActivitiesText, statsBannerBoy, statsBannerBoylayout,
          statsBannerUndefined, statsBannerUndefinedArrow, statsBannerUndefinedText);
    }
    // getResourceName turns the numeric id into the package:type/entry form for the message. It
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
